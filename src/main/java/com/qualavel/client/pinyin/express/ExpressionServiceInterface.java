/*
 * Declares the operations the input method uses to drive an expression panel: creating and
 * fetching its container view, resizing it, search-mode handling, data requests through
 * IMEBusinessHelper listeners, and tracking hooks. EMPTY is a do-nothing implementation. Its only
 * real work is inflating a placeholder view once and, in changeFullScreenHeight, reconfiguring the
 * window and stretching the placeholder's grandparent layout. Every other method does nothing or
 * returns false, an empty string or an empty array.
 */
package com.qualavel.client.pinyin.express;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputConnection;
import android.widget.LinearLayout;

import com.brinotia.inputmethod.R;
import com.qualavel.client.pinyin.PinyinIME;
import com.qualavel.client.pinyin.pic.AccessibilityResultListener;
import com.qualavel.client.pinyin.pic.IMEBusinessHelper;

import common.support.share.bean.IMEExpressionData;

import java.util.List;

/**
 *  表情插件的功能接口
 */


public interface ExpressionServiceInterface {

    View initExpressionContainer(PinyinIME pinyinIME);

    View getExpressionContainer();

    void changeFullScreenHeight();

    void changeExpressionHeight();

    boolean isExpressionShown();

    /**
     *
     * @return 可能为空
     */
    String[] tpgIdAndTypesOnShow();

    /**
     *
     * @return 可能为空
     */
    String uploadIdsOnShow();

    String defaultType();

    void clearData();

    void setCanClick(boolean canClick);

    void setKeyWordAndRequestData(String key, IMEBusinessHelper.TemplateListResultListener templateListResultListener);

    void requestDataFixed(IMEBusinessHelper.TempletDataResultListener listener);

    void setData(List<IMEExpressionData> data, String key_word, int defaulttype);

    void showExpressionScrollGuide();

    void setInputConnection(InputConnection ic);

    void setAccessibilityResultListener(AccessibilityResultListener listener);

    void hideContainerTrack(String name);

    boolean addSpaceIfSearchMode();

    boolean getExpressionModel();

    void onActionSearch();

    boolean editSearchTextIfSearchModel(String str);

    void setExpressMode(boolean show);

    void hideInputView();

    void deleteSearchEditeText();

    String getKeyword();

    void showExpressionPop(String uuid,String path);

    void openRedirectUrl(String url);

    void setNoData();

    boolean shouldSearchCorpus();

    void actionExpressSearch();

    /**
     * A single shared constant, so its emptyView and pinyinIME fields are shared by every user of
     * EMPTY; all its overrides are final.
     */
    ExpressionServiceInterface EMPTY = new ExpressionServiceInterface() {
        View emptyView;
        PinyinIME pinyinIME;
        @Override
        public final View initExpressionContainer(PinyinIME pinyinIME) {
            this.pinyinIME = pinyinIME;
            if (emptyView == null){
                // Inflated with a null root, so no parent layout params are applied; later calls
                // reuse this view and only replace pinyinIME.
                emptyView = pinyinIME.getLayoutInflater().inflate(R.layout.layout_empty_view,null);
            }
            return emptyView;
        }

        @Override
        public final View getExpressionContainer() {
            return emptyView;
        }

        @Override
        public final void changeFullScreenHeight() {
            // Does nothing until initExpressionContainer has stored the PinyinIME.
            if (pinyinIME != null){
                pinyinIME.onConfigureWindow(null,true,false);
                // emptyView must already sit under a parent when this runs, because getParent() is
                // dereferenced before the instanceof test; only a LinearLayout grandparent is
                // adjusted.
                if (emptyView != null && emptyView.getParent().getParent() instanceof LinearLayout){
                    LinearLayout container = (LinearLayout) emptyView.getParent().getParent();
                    container.setGravity(Gravity.BOTTOM);
                    // 0 is a fully transparent ARGB color.
                    container.setBackgroundColor(0);

                    if (container.getParent() instanceof ViewGroup && container.getLayoutParams() instanceof LinearLayout.LayoutParams){
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) container.getLayoutParams();
                        // Height 0 with weight 1 makes the container take the space left over in
                        // its LinearLayout parent instead of a fixed height; updateViewLayout
                        // applies the changed params.
                        params.height = 0;
                        params.weight = 1.0f;
                        ((ViewGroup)container.getParent()).updateViewLayout(container,params);
                    }
                }
            }
        }

        @Override
        public final void changeExpressionHeight() {

        }

        @Override
        public final boolean isExpressionShown() {
            // Always false, so the placeholder is never reported as shown.
            return false;
        }

        @Override
        public final String[] tpgIdAndTypesOnShow() {
            // Returns a new zero-length array rather than null on each call.
            return new String[0];
        }

        @Override
        public final String uploadIdsOnShow() {
            return "";
        }

        @Override
        public final String defaultType() {
            return "";
        }

        @Override
        public final void clearData() {

        }

        @Override
        public final void setCanClick(boolean canClick) {

        }

        @Override
        public final void setKeyWordAndRequestData(String key, IMEBusinessHelper.TemplateListResultListener templateListResultListener) {

        }

        @Override
        public final void requestDataFixed(IMEBusinessHelper.TempletDataResultListener listener) {

        }

        @Override
        public final void setData(List<IMEExpressionData> data, String key_word, int defaulttype) {

        }

        @Override
        public final void showExpressionScrollGuide() {

        }

        @Override
        public final void setInputConnection(InputConnection ic) {

        }

        @Override
        public final void setAccessibilityResultListener(AccessibilityResultListener listener) {

        }

        @Override
        public final void hideContainerTrack(String name) {

        }

        @Override
        public final boolean addSpaceIfSearchMode() {
            return false;
        }

        @Override
        public final boolean getExpressionModel() {
            return false;
        }

        @Override
        public final void onActionSearch() {

        }

        @Override
        public final boolean editSearchTextIfSearchModel(String str) {
            return false;
        }

        @Override
        public final void setExpressMode(boolean show) {

        }

        @Override
        public final void hideInputView() {

        }

        @Override
        public final void deleteSearchEditeText() {

        }

        @Override
        public final String getKeyword() {
            return "";
        }

        @Override
        public final void showExpressionPop(String uuid, String path) {

        }

        @Override
        public final void openRedirectUrl(String url) {

        }

        @Override
        public final void setNoData() {

        }

        @Override
        public final boolean shouldSearchCorpus() {
            return false;
        }

        @Override
        public final void actionExpressSearch() {

        }
    };
}
