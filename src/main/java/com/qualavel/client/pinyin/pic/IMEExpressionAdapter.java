/*
 * Binds IMEExpressionData items to five item layouts in a multi-type list adapter, where convert
 * picks a handler by view type. Normal and local items load their image and then call handleTxt,
 * which draws the current keyWord as vertical or horizontal text inside the item's start/end box,
 * scaled to a 72dp cell. keyWord must be set through setKeyWord before binding, or every overlay
 * is hidden. Image views bound as normal items are collected in imgs so that setCanAni can start
 * or stop their GIFs later. getItemViewType also records the highest position it is asked about,
 * and setNewData resets that record.
 */
package com.qualavel.client.pinyin.pic;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brinotia.inputmethod.R;
import com.qualavel.client.pinyin.widiget.arttxt.HorizonTextView;
import com.qualavel.client.pinyin.widiget.arttxt.PlumbTextView;

import common.support.share.bean.ExpressionXY;
import common.support.share.bean.IMEExpressionData;
import common.support.thrid.img.widget.NetImageView;
import common.support.tools.giftools.TxtDrawUtils;
import common.support.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class IMEExpressionAdapter extends BaseMultiItemQuickAdapter<IMEExpressionData, BaseViewHolder> {

    /**
     * Each of the five item types is mapped to its layout before any binding happens, and then the
     * fixed text item is built.
     */
    public IMEExpressionAdapter(List<IMEExpressionData> data) {
        super(data);
        this.addItemType(IMEExpressionData.TYPE_NORMAL_EMOTION, R.layout.qbime_expression_item);
        this.addItemType(IMEExpressionData.TYPE_TAOBAO_AD_EMOTION, R.layout.qbime_expression_taobao_ad_item);
        this.addItemType(IMEExpressionData.TYPE_LOCAL_EMOTION, R.layout.qbime_expression_local_item);
        this.addItemType(IMEExpressionData.TYPE_LOCAL_MORE_EMOTION, R.layout.qbime_expression_local_more_item);
        this.addItemType(IMEExpressionData.TYPE_EMOTION_CATEGORY, R.layout.qbime_expression_category_item);
        initFixedExpressionItem();
    }

    /**
     * Rebuilds the fixed text item with new objects, discarding any changes made to the previous
     * one.
     */
    public void reset() {
        initFixedExpressionItem();
    }

    @Override
    public void setNewData(List<IMEExpressionData> data) {
        // Cleared before the new list is bound, so that getLastVisiablePosition only reflects
        // positions in the new data.
        lastPosition = 0;
        super.setNewData(data);
    }

    /**
     * A 240x240 item whose text box runs from (0,80) to (240,160): the full width and the middle
     * third of the height. That box is 240 wide and 80 tall, so handleTxt would lay out its text
     * horizontally.
     */
    private IMEExpressionData fixedTextExpressionItem;

    private void initFixedExpressionItem() {
        fixedTextExpressionItem = new IMEExpressionData();
        fixedTextExpressionItem.imgId = "-111";
        fixedTextExpressionItem.isGif = "0";
        fixedTextExpressionItem.width = "240";
        fixedTextExpressionItem.height = "240";
        fixedTextExpressionItem.start = new ExpressionXY(0, 80);
        fixedTextExpressionItem.end = new ExpressionXY(240, 160);
    }

    @Override
    protected void convert(BaseViewHolder helper, IMEExpressionData item) {
        // The default label shares the normal-emotion branch, so any unregistered type is bound as
        // a normal emotion.
        int itemType = helper.getItemViewType();
        switch (itemType) {
            case IMEExpressionData.TYPE_NORMAL_EMOTION: //普通表情
            default:
                handleNormalEmotion(helper, item);
                break;
            case IMEExpressionData.TYPE_TAOBAO_AD_EMOTION: //淘宝广告
                handleTaobaoAdEmotion(helper, item);
                break;
            case IMEExpressionData.TYPE_LOCAL_EMOTION: //本地表情
                handleLocalEmotion(helper, item);
                break;
            case IMEExpressionData.TYPE_LOCAL_MORE_EMOTION: //更多本地表情
                handleLocalMoreEmotion(helper, item);
                break;
            case IMEExpressionData.TYPE_EMOTION_CATEGORY: //表情分类
                handleCategoryEmotion(helper, item);
                break;
        }
    }

    private void handleLocalMoreEmotion(BaseViewHolder helper, IMEExpressionData item) {

    }


    /**
     * Loads item.url as a local file; the text overlay is wrapped so a bad number or colour string
     * in the item cannot break binding.
     */
    private void handleLocalEmotion(BaseViewHolder helper, IMEExpressionData item) {
        NetImageView image = helper.getView(R.id.expressionImage);
        image.displayFile(item.url);
        try {
            handleTxt(helper, item);
        }catch (Throwable e){
            e.getMessage();
        }
    }

    private void handleCategoryEmotion(BaseViewHolder helper, IMEExpressionData item) {
        TextView title = helper.getView(R.id.emotion_category_title);
        title.setText(item.imgName);
        if (!TextUtils.isEmpty(item.wordColor)) {
            // The colour is accepted with or without a leading '#'.
            title.setTextColor(Color.parseColor(item.wordColor.startsWith("#") ? item.wordColor : "#" + item.wordColor));
        }
        ImageView direction = helper.getView(R.id.emotion_category_direction);
        // The direction arrow is hidden only when emotionType is 0; every other value shows it.
        if (item.emotionType == 0) {
            direction.setVisibility(View.GONE);
        } else {
            direction.setVisibility(View.VISIBLE);
        }
    }

    private void handleTaobaoAdEmotion(BaseViewHolder helper, IMEExpressionData item) {
        NetImageView taoBaoImg = helper.getView(R.id.ad_taobao_img);
        taoBaoImg.display(item.url);
    }
    /**
     * Holds the last value passed to setCanAni.
     */
    private boolean canAni = true;
    /**
     * Each distinct image view bound as a normal item, added once thanks to the contains check, so
     * setCanAni can reach views recycled across rows.
     */
    private ArrayList<NetImageView> imgs = new ArrayList<>();
    private void handleNormalEmotion(BaseViewHolder helper, IMEExpressionData item) {
        NetImageView image = helper.getView(R.id.expressionImage);
        // Fixed text data gets a blank white background so only the overlay text shows; other
        // items clear the background and load with their declared size, which must be an integer
        // string for Integer.parseInt.
        if (item.isFixedTextData()) {
            image.setImageDrawable(null);
            image.setBackgroundColor(Color.WHITE);
        } else {
            image.setBackgroundColor(Color.TRANSPARENT);
            image.display(item.url, Integer.parseInt(item.width), Integer.parseInt(item.height));
        }
        if(!imgs.contains(image)) {
            imgs.add(image);
        }
        try {
            handleTxt(helper, item);
        }catch (Throwable e){
            e.getMessage();
        }
    }

    /**
     * A 0.5dp outline width, converted to pixels once and reused for every stroked overlay.
     */
    private int strokeWidth = DisplayUtil.dip2px(0.5f);

    /**
     * Coordinates in the item's own pixel space are scaled to the 72dp cell. With 72dp = 216px and
     * width 240, radioW = 0.9, so start (0,80) gives padding (0,72), and end (240,160) gives a
     * 216x72 box. Float.parseFloat requires width and height to be numeric.
     */
    private void handleTxt(BaseViewHolder helper, IMEExpressionData item) {
        if (TextUtils.isEmpty(keyWord)) {
            helper.getView(R.id.emotion_plumb_txt).setVisibility(View.GONE);
            helper.getView(R.id.emotion_horizon_txt).setVisibility(View.GONE);
            return;
        }
        if (item.start == null || item.end == null) {
            helper.getView(R.id.emotion_plumb_txt).setVisibility(View.GONE);
            helper.getView(R.id.emotion_horizon_txt).setVisibility(View.GONE);
            return;
        }
        int x = item.start.x;
        int y = item.start.y;
        int endX = item.end.x;
        int endY = item.end.y;
        float w = Float.parseFloat(item.width);
        float h = Float.parseFloat(item.height);
        float radioW = SizeUtils.dp2px(72) / w;
        float radioH = SizeUtils.dp2px(72) / h;
        int padingLeft = (int) (x * radioW);
        int padingTop = (int) (y * radioH);
        boolean isShow;
        // The overlay is dropped when both y values are 0 or both x values are 0; a flat box
        // elsewhere, such as y = endY = 50, still passes.
        if (0 == endY && 0 == y) {
            isShow = false;
        } else if (0 == x && 0 == endX) {
            isShow = false;
        } else {
            isShow = true;
        }
        if (!isShow) {
            helper.getView(R.id.emotion_plumb_txt).setVisibility(View.GONE);
            helper.getView(R.id.emotion_horizon_txt).setVisibility(View.GONE);
            return;
        }
        // Adding 0.5 before truncating rounds to the nearest pixel when the extent is
        // non-negative.
        int width = (int) ((endX - x) * radioW + 0.5);
        int height = (int) ((endY - y) * radioH + 0.5);
        String wordColor = "";
        String outlineColor = "";
        // Colours arrive without '#', and one is always prepended here. Defaults are black text
        // and a white outline.
        if (!TextUtils.isEmpty(item.wordColor)) {
            wordColor = "#" + item.wordColor;
        } else {
            wordColor = "#000000";
        }
        if (!TextUtils.isEmpty(item.outlineColor)) {
            outlineColor = "#" + item.outlineColor;
        } else {
            outlineColor = "#ffffff";
        }
        // taller than wide: vertical text
        if (endY - y > endX - x) {
            PlumbTextView vertical = helper.getView(R.id.emotion_plumb_txt);
            helper.getView(R.id.emotion_horizon_txt).setVisibility(View.GONE);
            vertical.setVisibility(View.VISIBLE);
            vertical.setTextSize(DisplayUtil.dip2px(14));
            vertical.setWidthAndHeight(width, height);
            vertical.setPadding(padingLeft, padingTop, 0, 0);
            vertical.setText(keyWord);
            vertical.setTextColor(Color.parseColor(wordColor));
            // Any value other than 1 explicitly clears the stroke, so a recycled view cannot keep
            // the previous item's outline.
            if (item.outline == 1) {
                vertical.setIsShowStroke(true);
                vertical.setStrokeWidth(strokeWidth);
                vertical.setStrokeColor(Color.parseColor(outlineColor));
            } else {
                vertical.setIsShowStroke(false);
                vertical.setStrokeWidth(0);
                vertical.setStrokeColor(0);
            }
            // Typeface 1 selects the art typeface in normal style; any other value selects the
            // default typeface in bold.
            if (item.typeface == 1) {
                vertical.setTextStyle(Typeface.NORMAL);
                vertical.setTypeface(TxtDrawUtils.artTypeface);
            } else {
                vertical.setTextStyle(Typeface.BOLD);
                vertical.setTypeface(TxtDrawUtils.defaultTypeface);
            }
        } else {
            // The vertical view is hidden first, because a recycled holder may still show it from
            // an earlier item.
            helper.getView(R.id.emotion_plumb_txt).setVisibility(View.GONE);
            HorizonTextView horizonTextView = helper.getView(R.id.emotion_horizon_txt);
            horizonTextView.setVisibility(View.VISIBLE);
            horizonTextView.setWidthAndHeight(width, height);
            horizonTextView.setPaddingLeftAndTop(padingLeft, padingTop);
            horizonTextView.setTextColor(Color.parseColor(wordColor));
            horizonTextView.setText(keyWord);
            horizonTextView.setTextSize(DisplayUtil.dip2px(14));
            if (item.outline == 1) {
                horizonTextView.setIsShowStroke(true);
                horizonTextView.setStrokeWidth(strokeWidth);
                horizonTextView.setStrokeColor(Color.parseColor(outlineColor));
            } else {
                horizonTextView.setIsShowStroke(false);
                horizonTextView.setStrokeWidth(0);
                horizonTextView.setStrokeColor(0);
            }
            if (item.typeface == 1) {
                horizonTextView.setTextStyle(Typeface.NORMAL);
                horizonTextView.setTypeface(TxtDrawUtils.artTypeface);
            } else {
                horizonTextView.setTextStyle(Typeface.BOLD);
                horizonTextView.setTypeface(TxtDrawUtils.defaultTypeface);
            }
        }
    }

    private int lastPosition = 0;

    @Override
    public int getItemViewType(int position) {
        // RecyclerView queries the type for each position it lays out, so lastPosition only grows
        // to the highest queried position until setNewData resets it.
        if (position > lastPosition) {
            lastPosition = position;
        }
        return super.getItemViewType(position);
    }

    /**
     * Returns the furthest position queried so far, which may already have scrolled off screen.
     */
    public int getLastVisiablePosition() {
        return lastPosition;
    }

    private String keyWord;

    /**
     * Nothing is refreshed here; the new keyword appears only on rows bound after this call, and
     * null or empty hides the overlays.
     */
    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public String getKeyWord() {
        return keyWord;
    }
    /**
     * Only GIF views are touched: one is started when animation is allowed and it is idle, and
     * stopped when animation is disallowed and it is running.
     */
    public void setCanAni(boolean canAni){
        this.canAni = canAni;
        if(imgs!=null && imgs.size()>0){
            for (NetImageView image:imgs){
                if(image.isGif()) {
                    if (canAni && !image.isRunning()) {
                        image.start();
                    } else if (!canAni && image.isRunning())
                        image.stop();
                }
            }
        }
    }

}
