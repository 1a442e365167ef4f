/*
 * Runs a sideways strip of expression pictures inside the keyboard, with a search bar that is
 * shown only in search mode. initView must run before the data, search and tracking methods,
 * because they use the adapter, list and text views it inflates. A keyword flows from
 * setKeyWordAndRequestData or onActionSearch into a server request, and the answer goes through
 * setData to the adapter and the empty-state text. A tap on an item goes through sendExpression to
 * IMEBusinessHelper together with the current keyword. The other methods resize the keyboard
 * window around the strip, report what is visible and edit the search text.
 */
package com.qualavel.client.pinyin.widiget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputConnection;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinotia.inputmethod.R;
import com.jk.lgxs.PlatformType;
import com.qualavel.client.pinyin.PinyinIME;
import com.qualavel.client.pinyin.helper.InputServiceHelper;
import com.qualavel.client.pinyin.pic.AccessibilityResultListener;
import com.qualavel.client.pinyin.pic.IMEBusinessHelper;
import com.qualavel.client.pinyin.pic.IMEExpressionAdapter;

import common.support.share.bean.IMEExpressionData;
import common.support.thrid.img.widget.NetImageView;
import common.support.utils.CountUtil;
import common.support.widget.RelativePopupWindow;

import java.util.HashMap;
import java.util.List;

/**
 * The expression strip above the keyboard: expression pictures for the word being typed (express
 * mode) or for what the user types into its search bar (search mode, where the keyboard's keys
 * edit the search text). Tapping a picture makes it with the word and sends it to the chat.
 */
public class QMIMEExpressionContainer extends LinearLayout {
    private PinyinIME pinyinIME;
    private RecyclerView recyclerView;
    private IMEExpressionAdapter adapter;
    private View searchBar;
    private TextView searchText;
    private TextView noData;
    private InputConnection mInputConnection;
    private AccessibilityResultListener accessibilityResultListener;
    /**
     * Never null, because setKeyWord maps null to empty. It tags outgoing pictures and is used to
     * drop server answers that arrive after it has changed.
     */
    private String keyword = "";
    private int defaulttype;
    /**
     * True by default, so the search bar starts hidden once initView applies the mode.
     */
    private boolean expressMode = true;
    /**
     * When false, taps on pictures are ignored; sendExpression checks it.
     */
    private boolean canClick = true;
    /**
     * Set from the server's shouldSearchCorpus flag on each keyword answer and cleared by
     * clearData.
     */
    private boolean searchCorpus;

    public QMIMEExpressionContainer(Context context) {
        this(context, null);
    }

    public QMIMEExpressionContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void initView() {
        // Earlier children are removed, so calling this again rebuilds the strip with a fresh,
        // empty adapter.
        removeAllViews();
        LayoutInflater.from(getContext()).inflate(R.layout.layout_qmime_expression, this, true);
        searchBar = findViewById(R.id.ll_expression_search);
        searchText = findViewById(R.id.tv_expression_search);
        noData = findViewById(R.id.tv_expression_no_data);
        recyclerView = findViewById(R.id.rv_expression);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        adapter = new IMEExpressionAdapter(null);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemClickListener((a, view, position) -> sendExpression(adapter.getItem(position)));
        findViewById(R.id.tv_expression_search_go).setOnClickListener(v -> onActionSearch());
        // Applies the stored mode to the newly inflated search bar.
        setExpressMode(expressMode);
    }

    public void setPinyinIME(PinyinIME pinyinIME) {
        this.pinyinIME = pinyinIME;
    }

    public void setMInputConnection(InputConnection ic) {
        mInputConnection = ic;
    }

    public void setAccessibilityResultListener(AccessibilityResultListener listener) {
        accessibilityResultListener = listener;
    }

    public void setCanClick(boolean canClick) {
        this.canClick = canClick;
    }

    private void sendExpression(IMEExpressionData item) {
        // Ignored when taps are disabled, the item is missing or no IME has been set.
        if (!canClick || item == null || pinyinIME == null) {
            return;
        }
        // The target platform comes from the current editor: PlatformType.QQ when
        // InputServiceHelper.isInQQ says so, otherwise the other value.
        PlatformType platform = InputServiceHelper.isInQQ(pinyinIME.getCurrentInputEditorInfo()) ? PlatformType.QQ : PlatformType.WEIXIN;
        // The list's current height in pixels is passed as baseWidth, both to the send call and to
        // the listener.
        float baseWidth = recyclerView.getHeight();
        // The accessibility listener is told of success only from this callback, with an empty
        // string as its third argument.
        IMEBusinessHelper.sendExpressionForIME(pinyinIME, item, keyword, baseWidth, platform, () -> {
            if (accessibilityResultListener != null) {
                accessibilityResultListener.accessiblityResult(true, item, "", baseWidth);
            }
        });
        // The picture is recorded as recently used right after the send call, not inside its
        // callback.
        IMEBusinessHelper.recordRecentlyUsed(item.imgId, String.valueOf(item.imgType));
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyWord(String keyword) {
        this.keyword = keyword == null ? "" : keyword;
    }

    public int getDefaulttype() {
        return defaulttype;
    }

    public void setDefaulttype(int defaulttype) {
        this.defaulttype = defaulttype;
    }

    public void setData(List<IMEExpressionData> data) {
        // The adapter gets the keyword before the data, so the new items are bound with it.
        adapter.setKeyWord(keyword);
        adapter.setNewData(data);
        boolean empty = data == null || data.isEmpty();
        // A null or empty list shows the no-data text and hides the list; any other list does the
        // reverse.
        noData.setVisibility(empty ? VISIBLE : GONE);
        recyclerView.setVisibility(empty ? GONE : VISIBLE);
    }

    public void setNoData() {
        setData(null);
    }

    public void clearData() {
        // Unlike setNoData, this also hides the no-data text, so the strip is left blank, and it
        // resets the keyword and the corpus flag.
        keyword = "";
        searchCorpus = false;
        adapter.setNewData(null);
        noData.setVisibility(GONE);
    }

    /** Pictures for the word from the server; the listener gets the answer (null on failure). */
    public void setKeyWordAndRequestData(String key, IMEBusinessHelper.TemplateListResultListener listener) {
        setKeyWord(key);
        // The keyword as it was at request time. If the keyword changes before the answer arrives,
        // the answer is dropped below and its listener is not called.
        final String requested = keyword;
        IMEBusinessHelper.getTempletList(getContext(), requested, 1, 20, data -> {
            if (!requested.equals(keyword)) {
                return;
            }
            // A null answer, or a flag other than 1, clears the corpus flag.
            searchCorpus = data != null && data.shouldSearchCorpus == 1;
            // An answer with no images shows the empty state. The listener still receives the
            // whole answer, which may be null.
            if (data != null && data.images != null && !data.images.isEmpty()) {
                setData(data.images);
            } else {
                setNoData();
            }
            if (listener != null) {
                listener.onResult(data);
            }
        });
    }

    /** The fixed pictures shown before anything is typed. */
    public void requestDataFixed(IMEBusinessHelper.TempletDataResultListener listener) {
        // Nothing is checked here, so a fixed answer that arrives late replaces whatever is shown
        // at that time.
        IMEBusinessHelper.getTempletListFixed(getContext(), result -> {
            setData(result);
            if (listener != null) {
                listener.onResult(result);
            }
        });
    }

    /** true: express mode (pictures for the typed word); false: search mode with the search bar. */
    public void setExpressMode(boolean show) {
        expressMode = show;
        // Before initView the search bar is null, so only the flag is stored.
        if (searchBar != null) {
            searchBar.setVisibility(show ? GONE : VISIBLE);
        }
    }

    public boolean getExpressionModel() {
        return expressMode;
    }

    /**
     * Only the bar is hidden and expressMode is unchanged, so in search mode typed keys still go
     * into the search text.
     */
    public void hideInputView() {
        if (searchBar != null) {
            searchBar.setVisibility(GONE);
        }
    }

    /** In search mode the typed text goes into the search bar; answers whether it did. */
    public boolean editSearchTextIfSearchModel(String str) {
        // Returning false lets the caller handle the key. In search mode the string is appended:
        // "ab" followed by " " gives "ab ".
        if (expressMode || searchText == null) {
            return false;
        }
        searchText.append(str);
        return true;
    }

    public boolean addSpaceIfSearchMode() {
        return editSearchTextIfSearchModel(" ");
    }

    public void deleteSearchEditeText() {
        // Drops the last char, so "abc" becomes "ab". Empty text is left alone, and the mode is
        // not checked.
        if (searchText != null && searchText.length() > 0) {
            CharSequence text = searchText.getText();
            searchText.setText(text.subSequence(0, text.length() - 1));
        }
    }

    /** Enter searches when the search bar holds text, or the server asked for a corpus search. */
    public boolean shouldSearchCorpus() {
        // In express mode only the server flag counts. In search mode, non-empty search text also
        // counts.
        return (!expressMode && searchText != null && searchText.length() > 0) || searchCorpus;
    }

    public void actionExpressSearch() {
        onActionSearch();
    }

    public void onActionSearch() {
        // Search mode searches the trimmed bar text, while express mode asks again for the current
        // keyword. Blank text sends no request.
        String text = !expressMode && searchText != null ? searchText.getText().toString().trim() : keyword;
        if (!TextUtils.isEmpty(text)) {
            setKeyWordAndRequestData(text, null);
        }
    }

    /** ids and types of the pictures on show, each comma-joined. */
    public String[] tpgIdAndTypesOnShow() {
        StringBuilder ids = new StringBuilder();
        StringBuilder types = new StringBuilder();
        // Ids and types stay aligned by index: items 7 and 9 with types 1 and 2 give "7,9" and
        // "1,2". With nothing visible, both strings are empty.
        for (IMEExpressionData item : shown()) {
            ids.append(ids.length() > 0 ? "," : "").append(item.imgId);
            types.append(types.length() > 0 ? "," : "").append(item.imgType);
        }
        return new String[]{ids.toString(), types.toString()};
    }

    public String uploadIdOnShow() {
        StringBuilder ids = new StringBuilder();
        for (IMEExpressionData item : shown()) {
            // Items without an upload id are skipped, so this list may not line up with the ids
            // from tpgIdAndTypesOnShow.
            if (!TextUtils.isEmpty(item.uploadId)) {
                ids.append(ids.length() > 0 ? "," : "").append(item.uploadId);
            }
        }
        return ids.toString();
    }

    private List<IMEExpressionData> shown() {
        List<IMEExpressionData> data = adapter.getData();
        LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
        // With nothing laid out, both positions are NO_POSITION (-1). Clamping first to 0 then
        // makes last < first, which gives an empty list.
        int first = Math.max(0, lm.findFirstVisibleItemPosition());
        int last = lm.findLastVisibleItemPosition();
        if (last < first || data.isEmpty()) {
            return data.subList(0, 0);
        }
        // Returns a view of the adapter's list, not a copy. Visible positions 2..4 out of 10 items
        // give items 2, 3 and 4, and last is capped at the data size.
        return data.subList(first, Math.min(last + 1, data.size()));
    }

    /** Counts the strip closing with what it showed. */
    public void hideContainerTrack(String name, String from, String extra) {
        // The visible ids are read at call time, so calling this after clearData reports nothing
        // shown and an empty keyword.
        String[] shown = tpgIdAndTypesOnShow();
        HashMap<String, String> map = new HashMap<>();
        map.put("name", name);
        map.put("from", from);
        map.put("extra", extra);
        map.put("tpgId", shown[0]);
        map.put("type", shown[1]);
        map.put("keyword", keyword);
        CountUtil.doClick(27, 1264, map);
    }

    /** Lets the keyboard window take the whole screen so pop-ups can show above the keys. */
    public void changeFullScreenHeight() {
        if (pinyinIME == null) {
            return;
        }
        pinyinIME.onConfigureWindow(null, true, false);
        LinearLayout container = container();
        if (container != null) {
            container.setGravity(Gravity.BOTTOM);
            container.setBackgroundColor(0);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) container.getLayoutParams();
            // Height 0 with weight 1 makes the grandparent take all the space left in its own
            // parent, with its content pushed to the bottom over a transparent background.
            params.height = 0;
            params.weight = 1.0f;
            ((ViewGroup) container.getParent()).updateViewLayout(container, params);
        }
    }

    /** Back to the keyboard's own height. */
    public void changeExpressionHeight() {
        if (pinyinIME == null) {
            return;
        }
        pinyinIME.onConfigureWindow(null, false, false);
        LinearLayout container = container();
        if (container != null) {
            // Only height and weight are reset; the gravity and background set by
            // changeFullScreenHeight stay as they are.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) container.getLayoutParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.weight = 0f;
            ((ViewGroup) container.getParent()).updateViewLayout(container, params);
        }
    }

    private LinearLayout container() {
        // The view that gets resized is this strip's grandparent, and only when it is a
        // LinearLayout with LinearLayout params inside a ViewGroup. Any other tree gives null, and
        // both resize methods then skip the layout step.
        if (getParent() != null && getParent().getParent() instanceof LinearLayout) {
            LinearLayout container = (LinearLayout) getParent().getParent();
            if (container.getParent() instanceof ViewGroup && container.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                return container;
            }
        }
        return null;
    }

    /** Shows the made picture at path over the strip until tapped. */
    public void showExpressionPop(String uuid, String path) {
        NetImageView image = new NetImageView(getContext());
        image.displayFile(path);
        // The uuid is kept as the image's tag.
        image.setTag(uuid);
        RelativePopupWindow pop = new RelativePopupWindow(getContext(), image,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        image.setOnClickListener(v -> pop.dismiss());
        // The pop-up is placed under the strip and shifted up by the strip's height, so its top
        // lines up with the strip's top.
        pop.showAsDropDown(this, 0, -getHeight());
    }

    public void openRedirectUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // FLAG_ACTIVITY_NEW_TASK lets the start work when the view's context is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }

    /** Nudges the strip sideways and back, to show it scrolls. */
    public void showScrollGuide() {
        // Only with two or more items. The strip scrolls a quarter of its width forward, then 600
        // ms later the same distance back; on a 1080 px list that is 270 px each way.
        if (adapter.getItemCount() > 1) {
            recyclerView.smoothScrollBy(recyclerView.getWidth() / 4, 0);
            recyclerView.postDelayed(() -> recyclerView.smoothScrollBy(-recyclerView.getWidth() / 4, 0), 600);
        }
    }
}
