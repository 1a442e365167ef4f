/*
 * Forwards the IME's expression-panel calls to one container view built by the candidate view
 * manager. initExpressionContainer must run first: it creates the container, prepares its views,
 * attaches the IME and returns the view that getExpressionContainer later hands out. Apart from
 * getExpressionContainer, each method passes its arguments straight through when the container
 * exists. Otherwise it does nothing, or returns false, an empty string or a pair of empty strings.
 * The container reference is the only state kept.
 */
package com.qualavel.client.pinyin.express;

import android.view.View;
import android.view.inputmethod.InputConnection;

import com.qualavel.client.pinyin.CandidateViewManager;
import com.qualavel.client.pinyin.PinyinIME;
import com.qualavel.client.pinyin.pic.AccessibilityResultListener;
import com.qualavel.client.pinyin.pic.IMEBusinessHelper;
import com.qualavel.client.pinyin.widiget.QMIMEExpressionContainer;

import common.ConvertApp;
import common.support.share.bean.IMEExpressionData;

import java.util.List;

/**
 *   ime 与表情的交互类
 */
public class ExpressionServiceImp implements ExpressionServiceInterface {
    /**
     * Null until initExpressionContainer runs. Every other method checks it, so calls made earlier
     * do nothing and return defaults.
     */
    QMIMEExpressionContainer qmimeExpressionContainer;
    /**
     * Calling this again builds a new container and overwrites the field, so every later call here
     * reaches only the newest view and the earlier one is no longer driven by this class.
     */
    @Override
    public View initExpressionContainer(PinyinIME pinyinIME) {
        // Assumes that view type 3 yields a QMIMEExpressionContainer. Any other type throws
        // ClassCastException here.
        qmimeExpressionContainer = (QMIMEExpressionContainer) CandidateViewManager.getInstance().createCandidateView(pinyinIME.getLayoutInflater(), CandidateViewManager.TYPE_EXPRESSION);
        // initView runs before the IME is attached, so the container's views exist when
        // setPinyinIME is called.
        qmimeExpressionContainer.initView();
        qmimeExpressionContainer.setPinyinIME(pinyinIME);
        // The returned view is the instance held in the field, so the caller can place it in a
        // layout and get the same object back from getExpressionContainer.
        return qmimeExpressionContainer;
    }

    @Override
    public View getExpressionContainer() {
        // This has no null check, unlike the other methods, so before initExpressionContainer it
        // returns null and callers must handle a missing view.
        return qmimeExpressionContainer;
    }

    @Override
    public void changeFullScreenHeight() {
        if (qmimeExpressionContainer != null){
            qmimeExpressionContainer.changeFullScreenHeight();
        }
    }

    @Override
    public void changeExpressionHeight() {
        if (qmimeExpressionContainer != null){
            qmimeExpressionContainer.changeExpressionHeight();
        }
    }

    @Override
    public boolean isExpressionShown() {
        // Uses View.isShown, which is true only when this view and all its ancestors are visible,
        // so a visible container inside a hidden parent still reports false.
        if (qmimeExpressionContainer != null){
            return qmimeExpressionContainer.isShown();
        }
        return false;
    }

    @Override
    public String[] tpgIdAndTypesOnShow() {
        if (qmimeExpressionContainer != null){
            return qmimeExpressionContainer.tpgIdAndTypesOnShow();
        }
        // Before init, this returns two empty strings. EMPTY returns a zero-length array, so
        // callers should check the length before indexing.
        return new String[]{"",""};
    }

    @Override
    public String uploadIdsOnShow() {
        if (qmimeExpressionContainer != null){
            // The container's method name is singular while this one is plural; the string is
            // returned unchanged.
            return qmimeExpressionContainer.uploadIdOnShow();
        }
        return "";
    }

    @Override
    public String defaultType() {
        if (qmimeExpressionContainer != null){
            // The int default type is handed out as its decimal string. Before init it is "".
            return String.valueOf(qmimeExpressionContainer.getDefaulttype());
        }
        return "";
    }

    @Override
    public void clearData() {
        // Before init there is no data to clear, so skipping the call leaves nothing behind.
        if (qmimeExpressionContainer != null){
            qmimeExpressionContainer.clearData();
        }
    }

    @Override
    public void setCanClick(boolean canClick) {
        if (qmimeExpressionContainer != null){
            qmimeExpressionContainer.setCanClick(canClick);
        }
    }

    @Override
    public void setKeyWordAndRequestData(String text, IMEBusinessHelper.TemplateListResultListener templateListResultListener) {
        // Before init the listener is never invoked, so a caller waiting on it for the keyword
        // search receives no callback at all.
        if (qmimeExpressionContainer != null){
            qmimeExpressionContainer.setKeyWordAndRequestData(text,templateListResultListener);
        }
    }

    @Override
    public void requestDataFixed(IMEBusinessHelper.TempletDataResultListener listener) {
        // As with the keyword request, the listener is neither called nor kept when the container
        // is missing.
        if (qmimeExpressionContainer != null){
            qmimeExpressionContainer.requestDataFixed(listener);
        }
    }

    @Override
    public void setData(List<IMEExpressionData> data, String key_word, int defaulttype) {
        if (qmimeExpressionContainer != null){
            // Keyword and default type are set before the data, so setData runs with both already
            // in place.
            qmimeExpressionContainer.setKeyWord(key_word);
            qmimeExpressionContainer.setDefaulttype(defaulttype);
            // The list is handed over as is; a null list or duplicate entries reach the container
            // unchanged.
            qmimeExpressionContainer.setData(data);
        }
    }

    @Override
    public void showExpressionScrollGuide() {
        if (qmimeExpressionContainer != null) {
            // The scroll guide is never shown inside a fast app.
            if (!ConvertApp.isFastApp()){
                qmimeExpressionContainer.showScrollGuide();
            }
        }
    }

    @Override
    public void setInputConnection(InputConnection ic) {
        if (qmimeExpressionContainer != null){
            // A connection passed before init is not stored anywhere, so it must be set again
            // after initExpressionContainer for the container to receive it.
            qmimeExpressionContainer.setMInputConnection(ic);
        }
    }

    @Override
    public void setAccessibilityResultListener(AccessibilityResultListener listener) {
        if (qmimeExpressionContainer != null){
            qmimeExpressionContainer.setAccessibilityResultListener(listener);
        }
    }

    @Override
    public void hideContainerTrack(String name) {
        if (qmimeExpressionContainer != null){
            // Passes empty strings for the two extra tracking arguments.
            qmimeExpressionContainer.hideContainerTrack(name,"","");
        }
    }

    @Override
    public boolean addSpaceIfSearchMode() {
        if (qmimeExpressionContainer != null){
            // The container's boolean is returned unchanged; before init the result is false, the
            // same as when search mode is off.
            return qmimeExpressionContainer.addSpaceIfSearchMode();
        }
        return false;
    }

    @Override
    public boolean getExpressionModel() {
        if (qmimeExpressionContainer != null){
            return qmimeExpressionContainer.getExpressionModel();
        }
        return false;
    }

    @Override
    public void onActionSearch() {
        if (qmimeExpressionContainer != null){
            qmimeExpressionContainer.onActionSearch();
        }
    }

    @Override
    public boolean editSearchTextIfSearchModel(String str) {
        if (qmimeExpressionContainer != null){
            // Returns false before init, which callers cannot tell apart from the container
            // declining to edit the search text.
            return qmimeExpressionContainer.editSearchTextIfSearchModel(str);
        }
        return false;
    }

    @Override
    public void setExpressMode(boolean show) {
        if (qmimeExpressionContainer != null){
            // The flag is forwarded only when the container exists, so a mode set before init is
            // lost.
            qmimeExpressionContainer.setExpressMode(show);
        }
    }

    @Override
    public void hideInputView() {
        if (qmimeExpressionContainer != null){
            qmimeExpressionContainer.hideInputView();
        }
    }

    @Override
    public void deleteSearchEditeText() {
        if (qmimeExpressionContainer != null){
            qmimeExpressionContainer.deleteSearchEditeText();
        }
    }

    @Override
    public String getKeyword() {
        // Before init this gives an empty string, the same value the container could return for an
        // empty keyword.
        if (qmimeExpressionContainer != null){
            return qmimeExpressionContainer.getKeyword();
        }
        return "";
    }

    @Override
    public void showExpressionPop(String uuid,String path) {
        if (qmimeExpressionContainer != null){
            // Both strings are passed through unchecked; null values reach the container as they
            // are.
            qmimeExpressionContainer.showExpressionPop(uuid,path);
        }
    }

    @Override
    public void openRedirectUrl(String url) {
        if (qmimeExpressionContainer != null){
            qmimeExpressionContainer.openRedirectUrl(url);
        }
    }

    @Override
    public void setNoData() {
        if (qmimeExpressionContainer != null){
            qmimeExpressionContainer.setNoData();
        }
    }

    @Override
    public boolean shouldSearchCorpus() {
        if (qmimeExpressionContainer != null){
            // False before init, so the corpus search is reported as not needed until the
            // container exists.
            return qmimeExpressionContainer.shouldSearchCorpus();
        }
        return false;
    }

    @Override
    public void actionExpressSearch() {
        if (qmimeExpressionContainer != null){
            // Like the other void methods here, this is silently skipped when the container has
            // not been created.
            qmimeExpressionContainer.actionExpressSearch();
        }
    }
}
