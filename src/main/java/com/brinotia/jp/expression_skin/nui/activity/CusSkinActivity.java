/*
 * Screen for building a custom keyboard skin. The presenter loads recommended skins and the screen
 * shows them in a six-column grid. Tapping one puts its background under a preview keyboard, and
 * two seek bars set the key colour and the blur level. Saving draws the preview keyboard into a
 * bitmap and hands it, with the chosen SkinBean, to the presenter; a skin with a coin price first
 * goes through an unlock dialog and request. The list in datas and the index in mCurrentPosition
 * are shared by the grid clicks, the title bar buttons and the blur bar, and the presenter reports
 * back through showSkinList, showNoData, showSkinBg, setInputBg and showSkin.
 */
package com.brinotia.jp.expression_skin.nui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.Shape;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.brinotia.jp.expression_skin.R;
import com.brinotia.jp.expression_skin.adapter.CusSkinAdapter;
import com.brinotia.jp.expression_skin.help.ColorPickGradient;
import com.brinotia.jp.expression_skin.presenter.CusSkinContract;
import com.brinotia.jp.expression_skin.presenter.CusSkinPresenter;
import com.brinotia.jp.expression_skin.widget.SeekBarPopWidget;
import com.lzy.okgo.model.HttpParams;

import common.support.base.BaseActivity;
import common.support.base.BaseApp;
import common.support.constant.ConstantLib;
import common.support.model.BaseResponse;
import common.support.model.LoginData;
import common.support.model.response.LoginResponse;
import common.support.model.skin.SkinBean;
import common.support.net.CQRequestTool;
import common.support.net.NetUtils;
import common.support.utils.CountUtil;
import common.support.utils.DisplayUtil;
import common.support.utils.ToastUtils;
import common.support.utils.UserUtils;
import common.support.widget.dialog.PublicDialogUtils;
import common.support.widget.loading.LoadingView;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers this screen under the router path "/skin/cus", so other modules open it through
 * ARouter rather than by class.
 */
@Route(path = "/skin/cus")
public class CusSkinActivity extends BaseActivity implements CusSkinContract.View {

    private RecyclerView mCusSkinView;
    /**
     * Preview background behind the keys; showSkinBg fills it from a URL through Glide, and
     * setInputBg fills it with a bitmap handed back by the presenter.
     */
    private ImageView mInputBg;
    /**
     * Colour bar: its progress is mapped to a point on the ColorPickGradient stops, and that
     * colour becomes the key text colour.
     */
    private SeekBar mPickerView;
    private CusSkinPresenter mPresenter;


    /**
     * Top-row icons; showSkin tints these and the bottom-row key icons with the main text colour.
     */
    private ImageView mSettingView;

    private ImageView mInputSwitchView;

    private ImageView mExpressionView;

    private ImageView mVoiceView;

    private ImageView mCloseView;

    /**
     * Key labels: in showSkin each view named Top gets iconColor, and every other label gets the
     * main colour.
     */
    private TextView mSkin1;
    private TextView mSkin1Top;
    private TextView mSkin1Bottom;

    private TextView mSkin2Top;
    private TextView mSkin2Bottom;

    private TextView mSkin3Top;
    private TextView mSkin3Bottom;

    private TextView mSkin4;
    private TextView mSkin4Top;
    private TextView mSkin4Bottom;

    private TextView mSkin5Top;
    private TextView mSkin5Bottom;

    private TextView mSkin6Top;
    private TextView mSkin6Bottom;

    private TextView mSkinReput;

    private TextView mSkin7;
    private TextView mSkin7Top;
    private TextView mSkin7Bottom;

    private TextView mSkin8Top;
    private TextView mSkin8Bottom;

    private TextView mSkin9Top;
    private TextView mSkin9Bottom;

    private TextView mSkin0;
    private TextView mSkinSylb;
    private TextView mSkin123;

    private ImageView mSkinSpace;
    private ImageView mSkinLan;
    private ImageView mSkinEnter;
    private ImageView mDeleteIcon;
    /**
     * Blur slider; every reported progress value is passed to the presenter together with the
     * current skin's preview URL.
     */
    private SeekBarPopWidget mBlurBar;

    /**
     * 当前选中的皮肤
     */
    private int mCurrentPosition = 0;

    /**
     * Filled from datas in showSkinList; its click listener is what moves mCurrentPosition.
     */
    CusSkinAdapter mAdapter;
    /**
     * Overlay inside mRootView, shown while the list or a background image is loading.
     */
    LoadingView mLoadingView;
    RelativeLayout mRootView;

    @Override
    public int getContentView() {
        return R.layout.activity_cus_skin;
    }

    /**
     * Back button: asks whether to save. Cancel closes the screen. Confirm runs the unlock flow
     * for a priced skin and otherwise saves it at once.
     */
    @Override
    public void titleBarLeftClick() {
        try {
            // If no skin list has loaded yet, there is nothing to save, so the screen just closes.
            if (mCurrentPosition >= datas.size()) {
                finish();
                return;
            }
            // Captured by both dialog listeners, so they act on the skin that was selected when
            // the dialog opened, even if the selection changes later.
            SkinBean skinBean = datas.get(mCurrentPosition);
            PublicDialogUtils.getInstance().showTwoButtonAlertDialog("是否保存自定义皮肤?", "", this,
                    "取消", "确定", new View
                            .OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PublicDialogUtils.getInstance().dismissDialog();
                            CusSkinActivity.this.finish();
                        }
                    }, new View
                            .OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (skinBean.coin > 0) {
                                needUnLock(skinBean);
                                return;
                            }
                            makeSkin(skinBean);
                            PublicDialogUtils.getInstance().dismissDialog();
                        }
                    });
            // The click event carrying the skin id is sent as soon as the dialog is shown, before
            // either button is pressed.
            Map<String, String> map = new HashMap<String, String>();
            map.put("SkinBg", skinBean.id + "");
            CountUtil.doClick(43, 1642, map);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Save button. If no list has loaded, datas.get throws, the exception is caught below, and
     * nothing happens.
     */
    @Override
    public void titleBarRightClick() {
        try {
            SkinBean skinBean = datas.get(mCurrentPosition);
            if (skinBean.coin > 0) {
                needUnLock(skinBean);
                return;
            }
            makeSkin(skinBean);
            Map<String, String> map = new HashMap<String, String>();
            map.put("SkinBg", skinBean.id + "");
            CountUtil.doClick(43, 1641, map);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Runs the loading overlay from the start and creates the presenter with this screen as its
     * view; initData and the listeners below depend on mPresenter being set here.
     */
    @Override
    public void initViews() {

        mRootView = (RelativeLayout) findViewById(R.id.cus_skin_view_root);
        mLoadingView = new LoadingView(mRootView.getContext(), mRootView);
        mLoadingView.displayLoadView();

        mPresenter = new CusSkinPresenter(this);
        TextView titleTv = findViewById(R.id.titleTv);
        titleTv.setText("制作皮肤");

        mCusSkinView = findViewById(R.id.cus_skin_top_recommend);
        mInputBg = findViewById(R.id.skin_cus_input_bg);
        mPickerView = findViewById(R.id.cus_skin_pick_color_cpv);

        mSettingView = findViewById(R.id.ivSetting);

        mInputSwitchView = findViewById(R.id.ivJianPanSwitch);

        mExpressionView = findViewById(R.id.ivExpression);

        mVoiceView = findViewById(R.id.ivVoice);
        mCloseView = findViewById(R.id.ivCloseIME);

        mSkin1 = findViewById(R.id.cus_skin_method_1);
        mSkin1Top = findViewById(R.id.cus_skin_method_1_top);
        mSkin1Bottom = findViewById(R.id.cus_skin_method_1_bottom);

        mSkin2Top = findViewById(R.id.cus_skin_method_2_top);
        mSkin2Bottom = findViewById(R.id.cus_skin_method_2_bottom);

        mSkin3Top = findViewById(R.id.cus_skin_method_3_top);
        mSkin3Bottom = findViewById(R.id.cus_skin_method_3_bottom);
        mDeleteIcon = findViewById(R.id.cus_skin_method_delete_icon);


        mSkin4 = findViewById(R.id.cus_skin_method_4);
        mSkin4Top = findViewById(R.id.cus_skin_method_4_top);
        mSkin4Bottom = findViewById(R.id.cus_skin_method_4_bottom);


        mSkin5Top = findViewById(R.id.cus_skin_method_5_top);
        mSkin5Bottom = findViewById(R.id.cus_skin_method_5_bottom);

        mSkin6Top = findViewById(R.id.cus_skin_method_6_top);
        mSkin6Bottom = findViewById(R.id.cus_skin_method_6_bottom);

        mSkinReput = findViewById(R.id.cus_skin_method_reput);

        mSkin7 = findViewById(R.id.cus_skin_method_7);
        mSkin7Top = findViewById(R.id.cus_skin_method_7_top);
        mSkin7Bottom = findViewById(R.id.cus_skin_method_7_bottom);

        mSkin8Top = findViewById(R.id.cus_skin_method_8_top);
        mSkin8Bottom = findViewById(R.id.cus_skin_method_8_bottom);

        mSkin9Top = findViewById(R.id.cus_skin_method_9_top);
        mSkin9Bottom = findViewById(R.id.cus_skin_method_9_bottom);

        mSkin0 = findViewById(R.id.cus_skin_method_0);
        mSkinSylb = findViewById(R.id.cus_skin_method_syll);
        mSkin123 = findViewById(R.id.cus_skin_method_123);

        mSkinSpace = findViewById(R.id.cus_skin_method_space);
        mSkinLan = findViewById(R.id.cus_skin_method_lau);
        mSkinEnter = findViewById(R.id.cus_skin_method_enter);
        mBlurBar = findViewById(R.id.cus_skin_pick_blur_picker);
        mBlurBar.setOnSeekListener(new SeekBarPopWidget.OnSeekListener() {
            @Override
            public void onSeek(int currentProgress) {
                // Reads datas at mCurrentPosition, so it expects a skin list to have loaded by the
                // time the bar is moved.
                mPresenter.blurImg(currentProgress, datas.get(mCurrentPosition).recommendPreviewUrl);
            }
        });
    }

    @Override
    public void setInputBg(Bitmap bg) {
        mInputBg.setImageBitmap(bg);
    }

    /**
     * Source of the visit, read from the "skin_from" extra (0 when absent); used only in the
     * page-show event.
     */
    private int mFrom;

    @Override
    public void initData() {
        mFrom = getIntent().getIntExtra("skin_from", 0);
        // The gradient is rebuilt for the drawable's current size on every resize. It runs from
        // (0,0) to (width,height), and CLAMP repeats the end colours beyond the ends.
        ShapeDrawable.ShaderFactory sf = new ShapeDrawable.ShaderFactory() {
            @Override
            public Shader resize(int width, int height) {
                LinearGradient lg = new LinearGradient(0, 0, width, height,
                        ColorPickGradient.PICKCOLORBAR_COLORS,
                        ColorPickGradient.PICKCOLORBAR_POSITIONS, Shader.TileMode.CLAMP);
                return lg;
            }
        };
        // Draws the gradient fill and then a 1px outline. Because the corner radius is above zero,
        // PaintDrawable.setCornerRadius replaces the RectShape with a rounded rectangle, so both
        // the fill and the outline get 10px corners.
        PaintDrawable p = new CusPaintDrawable(1);
        p.setShape(new RectShape());
        p.setCornerRadius(10f);
        p.setShaderFactory(sf);
        mPickerView.setProgressDrawable(p);
        mPickerView.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int max = seekBar.getMax();
                // Float division turns progress into a fraction: progress 50 of max 100 gives 0.5,
                // and ColorPickGradient samples its colour stops at that point.
                float position = ((float) progress) / max;
                ColorPickGradient gradient = new ColorPickGradient();
                int color = gradient.getColor(position);
                mPresenter.setFontColor(color);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Six skins per grid row; the same count is used in the spacing calculation below.
        final int column = 6;

        GridLayoutManager s = new GridLayoutManager(this, column);
        mCusSkinView.setLayoutManager(s);

        // The horizontal space left after six 47dp items and 9dp padding on each side. For
        // example, at 1080px wide and 3px per dp: 1080 - 6*141 - 2*27 = 180.
        int width = DisplayUtil.screenWidthPx - DisplayUtil.dp2px(47f) * column - DisplayUtil.dp2px(9f) * 2;

        // The leftover is split across six items, half on each side: 180 / 6 / 2 = 15px, so each
        // item gets 15px left and right, and six items use up 6 * 30 = 180. Integer division drops
        // any remainder.
        int margin = width / column / 2;

        mCusSkinView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.left = margin;
                // Top and bottom get the same margin, so rows sit 2*margin apart, matching the gap
                // between columns.
                outRect.top = margin;
                outRect.right = margin;
                outRect.bottom = margin;
            }
        });
        mAdapter = new CusSkinAdapter();
        mAdapter.setOnItemClickListener(new CusSkinAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(int position, View view) {
                // The background request starts before mCurrentPosition changes; both refer to the
                // same position, so the order does not change what is shown.
                showSkinBg(datas.get(position).recommendPreviewUrl);
                mCurrentPosition = position;

                // Resets the slider and the presenter's blur state to zero for the new skin, then
                // the presenter parses the skin's settings.
                mBlurBar.setProgress(0);
                mPresenter.parserSkin(datas.get(position));
                mPresenter.blurImg(0, "");
                Map<String, String> map = new HashMap<String, String>();
                map.put("SkinBg", datas.get(position).id + "");
                CountUtil.doClick(43, 1640, map);
            }
        });

        mCusSkinView.setAdapter(mAdapter);
        // The presenter answers later with showSkinList, or with showNoData when there is nothing
        // to show.
        mPresenter.loadSkinList();

        Map<String, String> map = new HashMap<String, String>();
        map.put("from", mFrom + "");
        CountUtil.doShow(43, 1639, map);
    }


    @Override
    public void showNoData() {
        mLoadingView.displayNoDataView("暂无数据",-1,null);
    }


    /**
     * 所有的数据
     */
    List<SkinBean> datas = new ArrayList();

    @Override
    public void showSkinList(List<SkinBean> dataList) {
        // With an empty dataList, datas.get(0) throws on the next lines, so the first call must
        // bring at least one skin.
        if (datas.size() == 0) {
            mLoadingView.dismissLayoutView();
            datas.addAll(dataList);
            SkinBean skinBean = datas.get(0);
            if (!TextUtils.isEmpty(skinBean.getColor())) {
                try {
                    // Parsed as a hex number, and intValue keeps the low 32 bits as ARGB:
                    // "FFFF0000" gives 0xFFFF0000, opaque red. Text that is not hex falls through
                    // to the catch below; an empty colour skips setting the colour at all.
                    BigInteger bigint = new BigInteger(skinBean.getColor(), 16);
                    int color = bigint.intValue();
                    mPresenter.setFontColor(color);
                } catch (Exception e) {
                    BigInteger bigint = new BigInteger("FFFFFF", 16);
                    int color = bigint.intValue();
                    mPresenter.setFontColor(color);
                }
            }
            // The first skin is shown without a click because mCurrentPosition starts at 0.
            showSkinBg(skinBean.recommendPreviewUrl);

            mAdapter.addData(datas);
            mAdapter.notifyDataSetChanged();
            // The preview keyboard stays hidden until the first list has arrived.
            findViewById(R.id.input_method).setVisibility(View.VISIBLE);
        } else {
            datas.addAll(dataList);
            mAdapter.addData(datas);
            mAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void showSkinBg(String url) {
        // The overlay comes up for every background change. Each of the three outcomes below
        // (ready, failed, cleared) dismisses it, so a failed or cancelled load does not leave it
        // on screen.
        mLoadingView.displayLoadView();
        RequestOptions options =
                new RequestOptions();
        CustomTarget<Drawable> simpleTarget = new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource,
                                        Transition<? super Drawable> transition) {
                mInputBg.setImageDrawable(resource);
                mLoadingView.dismissLayoutView();
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                mLoadingView.dismissLayoutView();
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
                mLoadingView.dismissLayoutView();
            }
        };
        // Glide.with(this) ties the request to this Activity's lifecycle, so a load still running
        // when the screen is destroyed is cleared, and onLoadCleared is called.
        Glide.with(this)
                .load(url)
                .apply(options)
                .into(simpleTarget);
    }

    @Override
    public void showSkin(int color, int iconColor) {
        mSkin1.setTextColor(color);
        mSkin4.setTextColor(color);
        mSkin1Top.setTextColor(iconColor);
        mSkin4Top.setTextColor(iconColor);
        mSkin1Bottom.setTextColor(color);
        mSkin4Bottom.setTextColor(color);

        mSkin2Top.setTextColor(iconColor);
        mSkin5Top.setTextColor(iconColor);
        mSkin2Bottom.setTextColor(color);
        mSkin5Bottom.setTextColor(color);

        mSkin3Top.setTextColor(iconColor);
        mSkin3Bottom.setTextColor(color);

        mSkin6Top.setTextColor(iconColor);
        mSkin6Bottom.setTextColor(color);
        mSkinReput.setTextColor(color);

        mSkin7.setTextColor(color);
        mSkin7Top.setTextColor(iconColor);
        mSkin7Bottom.setTextColor(color);

        mSkin8Top.setTextColor(iconColor);
        mSkin8Bottom.setTextColor(color);

        mSkin9Top.setTextColor(iconColor);
        mSkin9Bottom.setTextColor(color);

        mSkin0.setTextColor(color);
        mSkinSylb.setTextColor(color);
        mSkin123.setTextColor(color);

        mSettingView.setColorFilter(color);

        mInputSwitchView.setColorFilter(color);

        mExpressionView.setColorFilter(color);

        mVoiceView.setColorFilter(color);
        mCloseView.setColorFilter(color);

        mDeleteIcon.setColorFilter(color);
        mSkinSpace.setColorFilter(color);
        mSkinLan.setColorFilter(color);
        mSkinEnter.setColorFilter(color);
    }

    @Override
    public void onDestroy() {
        // The presenter is released before the base class tears the screen down.
        mPresenter.onDestroy();
        super.onDestroy();
    }

    private void needUnLock(SkinBean skinBean) {
        // The stored balance must be a numeric string, or Long.parseLong throws. For example, a
        // 100-coin skin with a balance of 150 shows the spend-confirmation dialog, and a balance
        // of 80 shows the not-enough-coins dialog.
        long balance = Long.parseLong(UserUtils.getAccountObject().getBalance());
        String title = "当前皮肤需要花费" + skinBean.coin + "金币解锁";
        if (balance >= skinBean.coin) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("SkinBg", skinBean.id + "");
            PublicDialogUtils.getInstance().showTwoButtonAlertDialog(title, "", this, "取消", "确定", new View
                    .OnClickListener() {
                @Override
                public void onClick(View v) {
                    PublicDialogUtils.getInstance().dismissDialog();
                    CountUtil.doClick(43, 1652, map);
                }
            }, new View
                    .OnClickListener() {
                @Override
                public void onClick(View v) {
                    PublicDialogUtils.getInstance().dismissDialog();


                    // The unlock request sends the skin id. On success, coin is set to 0 on the
                    // shared SkinBean so later saves skip this flow, the user info is refreshed to
                    // pick up the new balance, and the skin is saved.
                    CQRequestTool.unLockSkin(BaseApp.getContext(), BaseResponse.class, new NetUtils
                            .OnPostNetDataListener() {
                        @Override
                        public HashMap<String, Object> onParams(HashMap postParams) {
                            postParams.put("skinId", skinBean.id);
                            return postParams;
                        }

                        @Override
                        public void onSuccess(Object object) {
                            ToastUtils.showToast(BaseApp.getContext(), "解锁成功");
                            skinBean.coin = 0;
                            refreshLoginInfo();
                            makeSkin(skinBean);
                        }

                        @Override
                        public void onFail(int responseCode, String errorMessage, Object object) {
                            // Shows the server's message, or a fixed text when that message is
                            // empty.
                            ToastUtils.showToast(BaseApp.getContext(), TextUtils.isEmpty(errorMessage) ? "皮肤解锁失败" :
                                    errorMessage);
                        }
                    });
                    // Sent right after the request is issued, without waiting for its result.
                    CountUtil.doClick(43, 1651, map);

                }
            });
        } else {
            PublicDialogUtils.getInstance().showTwoButtonAlertDialog("金币不足，去赚取金币", "", this, "取消", "确定", new View
                    .OnClickListener() {
                @Override
                public void onClick(View v) {
                    PublicDialogUtils.getInstance().dismissDialog();
                }
            }, new View
                    .OnClickListener() {
                @Override
                public void onClick(View v) {
                    PublicDialogUtils.getInstance().dismissDialog();
                    // Opens the main screen on its "makeMoney" tab; NEW_TASK is set because the
                    // navigation is not guaranteed to start from an Activity context.
                    ARouter.getInstance()
                            .build("/main/fastindex")
                            .withBoolean(ConstantLib.IS_SHOW_AD_IN_MAIN, false)
                            .withBoolean(ConstantLib.IS_JUMP_MAIN, true)
                            .withString(ConstantLib.SHOW_MAIN_INDEX, "makeMoney")
                            .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .navigation();
                }
            });
        }
    }

    private void refreshLoginInfo() {
        // Fetches the user profile with no extra parameters and stores it only when both the
        // response and its data are non-null. Failures are ignored, so the cached balance then
        // stays as it was.
        CQRequestTool.updateUserInfo(BaseApp.getContext(), LoginResponse.class, new NetUtils
                .OnGetNetDataListener() {

            @Override
            public HttpParams onParams(HttpParams httpParams) {
                return httpParams;
            }

            @Override
            public void onSuccess(Object object) {
                if (object != null) {

                    LoginResponse response = (LoginResponse) object;
                    LoginData data = response.getData();
                    if (data != null) {
                        UserUtils.saveUserData(data);
                    }
                }
            }

            @Override
            public void onFail(int responseCode, String errorMessage, Object object) {

            }
        });
    }

    /**
     * 制作用户自定义皮肤
     */
    private void makeSkin(SkinBean skinBean) {
        // The bitmap is taken from the live preview, so it includes the current background, blur
        // and colours. It comes straight from the view's drawing cache and is handed to the
        // presenter as is.
        View skin = findViewById(R.id.keyboard_container);
        //启用DrawingCache并创建位图
        skin.setDrawingCacheEnabled(true);
        skin.buildDrawingCache();
        Bitmap bitmap = skin.getDrawingCache();
        mPresenter.makeSkin(skinBean, bitmap);
    }

    @Override
    public boolean needFullScreen() {
        return false;
    }

    /**
     * With the title bar and both of its buttons enabled, the back and save actions are handled by
     * titleBarLeftClick and titleBarRightClick.
     */
    @Override
    public boolean hasTitleBar() {
        return true;
    }

    @Override
    public boolean hasTitleBarRightBtn() {
        return true;
    }

    @Override
    public boolean hasTitleBarLeftBtn() {
        return true;
    }

    /**
     * PaintDrawable that also outlines its shape with a separate paint of the given pixel width.
     * The colour #CCDDDDDD is light grey at alpha 0xCC (204 of 255, about 80%).
     */
    class CusPaintDrawable extends PaintDrawable {

        private final Paint strokepaint = new Paint();

        public CusPaintDrawable(int strokewidthpx) {
            strokepaint.setStyle(Paint.Style.STROKE);
            strokepaint.setStrokeWidth(strokewidthpx);
            strokepaint.setColor(Color.parseColor("#CCDDDDDD"));
        }

        @Override
        protected void onDraw(Shape shape, Canvas canvas, Paint paint) {
            super.onDraw(shape, canvas, paint);
            // The outline is drawn after the fill so it sits on top, and it uses the same shape,
            // so its corners follow the fill's rounding.
            shape.draw(canvas, strokepaint);
        }
    }

}
