/*
 * Builds and shows the app's pop-up dialogs: two share sheets, a withdrawal confirmation, a
 * permission prompt and a new-user red packet dialog with a pulsing button. initDialog creates an
 * AlertDialog, shows it if the activity is alive, sets its content view, dim, width and gravity,
 * and keeps it in the static dialog field. showShare, showJSBShare and payDialog fill the returned
 * view, and their click handlers dismiss that same field. The permission and red packet dialogs
 * build local dialogs instead and report taps through DialogClickListener.
 */
package common.support.tools;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import common.support.R;
import common.support.base.BaseApp;
import common.support.model.BindsInfo;
import common.support.share.ShareManager;
import common.support.share.adapter.ShareMultiPicAdapter;
import common.support.share.data.ShareUiItem;
import common.support.thrid.img.widget.NetImageView;
import common.support.utils.CountUtil;
import common.support.utils.SPUtils;
import common.support.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

public class DialogUtil {

    /**
     * Holds only the most recent dialog made by initDialog. dialogDismiss, getDialog and the click
     * handlers of showShare, showJSBShare and payDialog read this field when they run, so they act
     * on whatever dialog it holds then, not on the one they were built with.
     */
    private static Dialog dialog;

    public static Dialog getDialog() {
        return dialog;
    }

    /**
     * Decor view size of the last activity passed to initDialog, and only the width is used for
     * full-width dialogs. The size is 0 if that view has not been laid out yet.
     */
    private static int screenWidth;
    private static int screenHeight;

    public static void dialogDismiss() {
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
    }


    /**
     * 初始化Dialog
     *
     * @param aty
     */
    public static View initDialog(AppCompatActivity aty, int layoutId, boolean isCancel, boolean isTop, boolean isFullWidth, boolean isButtonPop) {
        // Any exception, including one from a null activity, makes this return null, so callers
        // stop when the view is null. If the activity is finishing, the dialog is never shown and
        // the inflated view comes back without being attached.
        try {
            View decorView = aty.getWindow().getDecorView();
            screenWidth = decorView.getWidth();
            screenHeight = decorView.getHeight();
            View inflate = LayoutInflater.from(aty).inflate(layoutId, null);

            dialog = new AlertDialog.Builder(aty).create();
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            if (aty != null && !aty.isFinishing()) {
                dialog.show();
                // The content view is set after show() because AlertDialog installs its own
                // content when it is first shown; setting it afterwards replaces that content.
                dialog.getWindow().setContentView(inflate);
            }
            WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
            // A dimAmount of 0.7 darkens the screen behind the dialog to 70%, and it only takes
            // effect with the FLAG_DIM_BEHIND flag added below.
            attributes.dimAmount = 0.7f;
            if (isFullWidth)
                attributes.width = screenWidth;
            dialog.getWindow().setAttributes(attributes);
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

            // There is no centred option: isTop pins the dialog to the top and every other case
            // pins it to the bottom.
            if (isTop) {
                dialog.getWindow().setGravity(Gravity.TOP);
            } else
                dialog.getWindow().setGravity(Gravity.BOTTOM);

            // isCancel controls both outside taps and the back key.
            dialog.setCanceledOnTouchOutside(isCancel);
            dialog.setCancelable(isCancel);
            return inflate;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 初始化Dialog
     *
     * @param aty
     */
    public static View initDialog(AppCompatActivity aty, int layoutId) {
        // Uses the defaults: not cancelable, bottom gravity and the dialog's own width.
        return initDialog(aty, layoutId, false, false, false, false);
    }

    /**
     * Parallel arrays: index i in both gives the position reported to onDialogItemClick, and
     * showJSBShare hard-codes the same 0, 1, 2 order.
     */
    public static int[] shareicons = {R.mipmap.ic_wechat, R.mipmap.ic_pengyouquan, R.mipmap.ic_qq};
    public static String[] shareNames = {"微信", "朋友圈", "QQ"};

    public static void showShare(AppCompatActivity aty, ShareManager.DialogItemClickListener dialogItemClickListener) {
        if (aty == null) {
            return;
        }

        View view = initDialog(aty, R.layout.layout_tool_share_app, true, false, true, true);
        if (view == null) {
            return;
        }
        if (dialog != null && dialog.getWindow() != null)
            dialog.getWindow().setWindowAnimations(R.style.popuStyle2);
        RecyclerView shareRv = view.findViewById(R.id.shareRv);
        //分享顺序：微信  朋友圈   QQ
        GridLayoutManager gridlayoutManager = new GridLayoutManager(aty, shareNames.length);
        gridlayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        shareRv.setLayoutManager(gridlayoutManager);
        ShareMultiPicAdapter adapter = new ShareMultiPicAdapter(true);
        adapter.setOnItemClickListener((adapter1, view1, position) -> {
            if (dialogItemClickListener != null)
                dialogItemClickListener.onDialogItemClick(position);
            // The listener is told the adapter position (0 to 2) before the dialog is dismissed.
            dialog.dismiss();
        });
        shareRv.setAdapter(adapter);

        List<ShareUiItem> shareUiItemList = new ArrayList<>();
        for (int i = 0; i < shareicons.length; i++) {
            ShareUiItem shareUiItem = new ShareUiItem();
            shareUiItem.setContent(shareNames[i]);
            shareUiItem.setImg(shareicons[i]);
            shareUiItemList.add(shareUiItem);
        }
        adapter.setNewData(shareUiItemList);
    }

    public static void showJSBShare(AppCompatActivity aty, ShareManager.DialogItemClickListener dialogItemClickListener) {
        if (aty == null) {
            return;
        }
        // Uses a fixed layout with three tappable rows and a cancel text instead of a list.
        View view = initDialog(aty, R.layout.jsb_share_dialog, true, false, true, false);
        if (view == null) {
            return;
        }
        if (dialog != null && dialog.getWindow() != null)
            dialog.getWindow().setWindowAnimations(R.style.popuStyle2);
        LinearLayout layWXShare = (LinearLayout) view.findViewById(R.id.layWXShare);
        LinearLayout layWXPy = (LinearLayout) view.findViewById(R.id.layWXPy);
        LinearLayout layQQ = (LinearLayout) view.findViewById(R.id.layQQ);
        TextView tvShareCancel = (TextView) view.findViewById(R.id.tvShareCancel);
        layWXShare.setOnClickListener(view1 -> {
            if (dialogItemClickListener != null)
                dialogItemClickListener.onDialogItemClick(0);
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
        });
        layWXPy.setOnClickListener(view1 -> {
            if (dialogItemClickListener != null)
                dialogItemClickListener.onDialogItemClick(1);
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
        });
        layQQ.setOnClickListener(view1 -> {
            if (dialogItemClickListener != null)
                dialogItemClickListener.onDialogItemClick(2);
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
        });
        // Cancel only dismisses; the listener is not called.
        tvShareCancel.setOnClickListener(view1 -> {
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
        });
    }

    /**
     * type selects the account kind, 1, 2 or 3; any other value leaves the label, icon and both
     * texts at their layout or empty defaults.
     */
    public static void payDialog(AppCompatActivity aty, PayDialogCallBack dialogItemClickListener, final int type, double amount) {
        View view = initDialog(aty, R.layout.layout_alipay_account, true, false, true, true);
        if (view == null) {
            return;
        }
        if (dialog != null && dialog.getWindow() != null)
            dialog.getWindow().setWindowAnimations(R.style.popuStyle2);
        NetImageView userIcon = view.findViewById(R.id.alipayDialogUserIcon);
        TextView payment = view.findViewById(R.id.alipayDialogPayment);
        TextView desc = view.findViewById(R.id.alipayDialogDesc);
        TextView btn = view.findViewById(R.id.alipayDialogBtn);
        String tip = "";
        String tipDesc = "";
        // These are the default label and icon, kept when no binding of this type is found.
        if (type == 1) {
            payment.setText("支付宝");
            userIcon.setImageResource(R.mipmap.ic_zhifubao_icon);
        } else if (type == 2) {
            payment.setText("微信");
            userIcon.setImageResource(R.mipmap.ic_wechat);
        } else if (type == 3) {
            payment.setText("QQ");
            userIcon.setImageResource(R.mipmap.ic_qq);
        }
        boolean isBind = false;
        // The first binding whose type equals the requested type replaces the label with its
        // nickname and the icon with its portrait, if the portrait is non-empty; the labelled
        // break stops at that match.
        List<BindsInfo> userBinds = UserUtils.getUserBinds();
        if (null != userBinds) {
            from:
            for (int i = 0; i < userBinds.size(); i++) {
                BindsInfo bindsInfo = userBinds.get(i);
                int dataType = bindsInfo.getType();
                if (dataType == type) {
                    String portrait = bindsInfo.getPortrait();
                    String nickname = bindsInfo.getNickName();
                    if (!TextUtils.isEmpty(portrait)) {
                        userIcon.display(portrait);
                    }
                    payment.setText(nickname);
                    isBind = true;
                    break from;
                }

            }
        }

        // Example: type 2 with amount 10 gives a tip ending in ¥10.0元到微信, because the double is
        // concatenated as is.
        if (type == 1) {
            tip = "您将提现¥" + amount + "元到支付宝";
            tipDesc = "您还未绑定支付宝帐号~";
        } else if (type == 2) {
            tip = "您将提现¥" + amount + "元到微信";
            tipDesc = "您还未绑定微信帐号~";
        } else if (type == 3) {
            tip = "您将提现¥" + amount + "元到QQ";
            tipDesc = "您还未绑定QQ帐号~";
        }

        // A bound account sees the withdrawal tip and a withdraw button; otherwise the not-bound
        // text and a bind button are shown.
        if (isBind) {
            desc.setText(tip);
            btn.setText("立即提取");
        } else {
            desc.setText(tipDesc);
            btn.setText("立即绑定");
        }

        // Copied to a final local because the anonymous listener can only capture effectively
        // final values, and isBind is reassigned above.
        final boolean finBind = isBind;
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != dialogItemClickListener) {
                    // The callback gets the type and whether a binding was found, so the caller
                    // decides between withdrawing and binding.
                    dialogItemClickListener.onDialogCallBack(type, finBind);
                }
                dialog.dismiss();

            }
        });

        // Runs on any dismissal, whether by button, outside tap or back key, then removes itself
        // from the static dialog.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                CountUtil.doClose(2, 807);
                dialog.setOnDismissListener(null);
            }
        });

    }

    /**
     * 针对需要进行权限设置的地方进行统一提示
     *
     * @param context
     * @param iconResId 提示图标的资源id
     * @param dialogClickListener
     */
    public static void showPermissionJumpToSetTip(AppCompatActivity context, final int iconResId, String title, String content, String button, DialogClickListener dialogClickListener) {
        // Builds its own local dialog rather than using the static field, so dialogDismiss cannot
        // close it.
        android.support.v7.app.AlertDialog.Builder customizeDialog = new android.support.v7.app.AlertDialog.Builder(context);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.layout_permission_dialog, null);
        TextView tvTitle = (TextView) dialogView.findViewById(R.id.tvPermissionTitle);
        TextView tvContent = (TextView) dialogView.findViewById(R.id.tvContent);
        TextView btnSet = (TextView) dialogView.findViewById(R.id.btnYellow);
        ImageView dialogIcon = dialogView.findViewById(R.id.dialogIcon);
        dialogIcon.setImageResource(iconResId);
        btnSet.setText(button);
        tvTitle.setText(title);
        tvContent.setText(content);
        //设置滚动
        tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        // Not cancelable, so only the button closes it.
        customizeDialog.setCancelable(false);
        // 获取dialog
        android.support.v7.app.AlertDialog dialog = customizeDialog.create();
        // As in initDialog, the content is set after show(). When the activity is finishing, the
        // button listener and size below are still applied to a dialog that is never shown.
        if (!context.isFinishing()) {
            dialog.show();
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setContentView(dialogView);
        }

        btnSet.setOnClickListener(v -> {
            if (null != dialogClickListener) {
                dialogClickListener.onDialogClick();
            }
            dialog.dismiss();
        });
        // Example: a 1080x1920 display gives a 972x1056 dialog, that is 90% of the width and 55%
        // of the height, truncated to int.
        Display display = context.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.height = (int) (display.getHeight() * 0.55);
        lp.width = (int) (display.getWidth() * 0.9);
        dialog.getWindow().setAttributes(lp);
    }

    /**
     * 新人红包打开按钮的缩放动画
     */
    private static AnimatorSet newRedOpenAnim;

    /**
     * Full-screen, non-cancelable dialog. Tapping the background image or the close image
     * dismisses it, ends the pulse and stores key_new_red_dialog_show as true; only the background
     * tap calls the listener.
     */
    public static void showNewRedDialog(AppCompatActivity context, final float amount, DialogClickListener dialogClickListener) {
        android.support.v7.app.AlertDialog.Builder customizeDialog = new android.support.v7.app.AlertDialog.Builder(context);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.layout_new_red_dialog, null);
        customizeDialog.setCancelable(false);
        // 获取dialog
        android.support.v7.app.AlertDialog dialog = customizeDialog.create();
        if (!context.isFinishing()) {
            CountUtil.doShow(8, 1543);
            dialog.show();
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setContentView(dialogView);

            ImageView new_red_bg = dialogView.findViewById(R.id.new_red_bg);
            new_red_bg.setOnClickListener(view -> {
                if (dialogClickListener != null) {
                    dialogClickListener.onDialogClick();
                }
                dialog.dismiss();
                cancelNewRedAnim();
                SPUtils.put(BaseApp.getContext(), "key_new_red_dialog_show", true);
                CountUtil.doClick(8, 1544);
            });
            ImageView new_red_close = dialogView.findViewById(R.id.new_red_close);
            new_red_close.setOnClickListener(view -> {
                dialog.dismiss();
                cancelNewRedAnim();
                SPUtils.put(BaseApp.getContext(), "key_new_red_dialog_show", true);
                CountUtil.doClick(8, 1545);
            });

            TextView new_red_amount = dialogView.findViewById(R.id.new_red_amount);
            // String.valueOf on a float shows 5f as 5.0.
            new_red_amount.setText(String.valueOf(amount));

            ImageView new_red_open = dialogView.findViewById(R.id.new_red_open);
            // The shared set is reused only if the last dialog did not clear it, and a running one
            // is cancelled before new animators are added.
            if (null == newRedOpenAnim)
                newRedOpenAnim = new AnimatorSet();
            try {
                if (newRedOpenAnim.isRunning())
                    newRedOpenAnim.cancel();
            } catch (Exception e) {

            }

            // Each cycle scales 1, 1.2, 1.1, 1.2, 1 over 800 ms. REVERSE with a repeat count of -1
            // plays it back and forth until it is ended.
            ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(new_red_open, "scaleX", 1f, 1.2f, 1.1f, 1.2f, 1f);
            ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(new_red_open, "scaleY", 1f, 1.2f, 1.1f, 1.2f, 1f);
            scaleXAnim.setRepeatMode(ValueAnimator.REVERSE);
            scaleXAnim.setInterpolator(new AccelerateDecelerateInterpolator());
            scaleXAnim.setRepeatCount(-1);
            scaleXAnim.setDuration(800);
            scaleYAnim.setRepeatMode(ValueAnimator.REVERSE);
            scaleYAnim.setInterpolator(new AccelerateDecelerateInterpolator());
            scaleYAnim.setRepeatCount(-1);
            scaleYAnim.setDuration(800);
            newRedOpenAnim.play(scaleXAnim).with(scaleYAnim);
            newRedOpenAnim.start();
            // Captured so that a detach ends the set only if no later call has replaced it with a
            // different set; this keeps an old dialog from stopping a newer dialog's pulse.
            final AnimatorSet anim = newRedOpenAnim;
            new_red_open.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    if (anim == newRedOpenAnim)
                        cancelNewRedAnim();
                }
            });

        }
        // Width and height match the display, so the transparent dialog covers the whole screen.
        Display display = context.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.height = display.getHeight();
        lp.width = display.getWidth();
        dialog.getWindow().setAttributes(lp);
    }


    /**
     * end() moves the animators to their final value, 1f, which is also their start value. Nulling
     * the field makes the next dialog build a fresh set, and any exception is swallowed.
     */
    private static void cancelNewRedAnim() {
        try {
            if (null != newRedOpenAnim) {
                newRedOpenAnim.end();
                newRedOpenAnim = null;
            }
        } catch (Exception e) {

        }
    }


    /**
     * type is the same 1, 2 or 3 that was passed to payDialog.
     */
    public interface PayDialogCallBack {
        /**
         * @param type
         * @param isBind true代表已经绑定，false代表还没有绑定
         */
        void onDialogCallBack(int type, boolean isBind);
    }

    /**
     * Single-tap callback used by the permission and red packet dialogs.
     */
    public interface DialogClickListener {
        void onDialogClick();
    }
}
