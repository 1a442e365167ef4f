/*
 * Emotion strip above the keyboard, driven by EmotionPresenter with this widget as its
 * EmotionContract.View. It registers with KeyBoardContext so typed words arrive in hockInputText.
 * showTop, and each new word while the strip is visible, load the first page; scrolling to the end
 * asks for the next page. The presenter answers through showEmotion or showEmpty. Expanding swaps
 * in a new adapter and a four-column vertical grid, carrying the loaded list across. A tapped
 * emotion is reported to the presenter and then forwarded to the keyboard's listener.
 */
package com.fennetec.ui.keyboard;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennetec.KeyBoardContext;
import com.fennetec.R;
import com.fennetec.modle.api.EmotionApi;
import com.fennetec.modle.bean.EmotionBean;
import com.fennetec.presenter.keyboard.EmotionContract;
import com.fennetec.presenter.keyboard.EmotionPresenter;

import java.util.List;

/**
 * Strip of emotion images above the keyboard: recommended emotions, or those for the word being
 * typed (KeyBoardContext hands the word over). The expand button turns the strip into a grid up to
 * the top given by showTop; scrolling to the end loads the next page; the close button and a tap on
 * an emotion go to the keyboard's listener.
 */
public class EmotionWidget extends RelativeLayout implements EmotionContract.View, KeyBoardContext.EmotionHockInput {
    private static final int STRIP_SPAN = 1;
    private static final int GRID_SPAN = 4;

    private final EmotionContract.Presenter presenter;
    private final RecyclerView listView;
    private final TextView emptyView;
    private final ImageView expandView;
    private EmotionAdapter adapter;
    private OnEmotionListener emotionListener;
    private View ivEmotion;
    private String word = "";
    private int showTop;
    /**
     * Stays -1 until the first toggle records the original layout height, which collapsing
     * restores.
     */
    private int stripHeight = -1;
    private boolean expanded;
    /**
     * hasMore and loading gate next-page requests from the scroll listener; showEmotion and
     * showEmpty update both.
     */
    private boolean hasMore;
    private boolean loading;

    public interface OnEmotionListener {
        void onExpandListener();

        void onCloseListener();

        void onItemClickListener(EmotionBean bean, int position, String content, int type);
    }

    public EmotionWidget(Context context) {
        this(context, null);
    }

    public EmotionWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.keyboard_emotion_widget, this);
        listView = findViewById(R.id.emotion_list);
        emptyView = findViewById(R.id.emotion_empty);
        expandView = findViewById(R.id.emotion_expand);
        presenter = new EmotionPresenter(this, new EmotionApi());
        setAdapter(STRIP_SPAN);
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // For the horizontal strip canScrollVertically is always false, and for the
                // vertical grid canScrollHorizontally is; so the check reduces to being at the end
                // of whichever direction is active.
                if (hasMore && !loading && !recyclerView.canScrollHorizontally(1) && !recyclerView.canScrollVertically(1)) {
                    loading = true;
                    // An empty word pages the general emotions; otherwise the word's own emotions
                    // are paged.
                    if (TextUtils.isEmpty(word)) {
                        presenter.upDownEmotions();
                    } else {
                        presenter.upDownWordEmotion(word);
                    }
                }
            }
        });
        expandView.setOnClickListener(v -> setExpanded(!expanded));
        findViewById(R.id.emotion_close).setOnClickListener(v -> {
            if (emotionListener != null) {
                emotionListener.onCloseListener();
            }
        });
        // From here on, words typed on the keyboard reach hockInputText.
        KeyBoardContext.getInstance().setEmotionHockInput(this);
    }

    public void setEmotionListener(OnEmotionListener listener) {
        emotionListener = listener;
    }

    /** The toolbar's emotion button, hidden while the strip is shown. */
    public void setIvEmotion(View ivEmotion) {
        this.ivEmotion = ivEmotion;
    }

    /**
     * Shows the strip and loads its emotions; top is the distance from the bottom of the input
     * area up to the strip, the height the grid takes when expanded.
     */
    public void showTop(int top) {
        // Stored for setExpanded. Only a positive value changes the height.
        showTop = top;
        if (ivEmotion != null) {
            ivEmotion.setVisibility(View.GONE);
        }
        // load does not check the loading flag, so a call here starts a new first-page request
        // even if one is running.
        load();
    }

    /** Forgets the list and the word. */
    public void cleanData() {
        presenter.cleanData();
        word = "";
        // With hasMore false, scrolling requests nothing until a later showEmotion sets it again.
        hasMore = false;
        loading = false;
        adapter.setWord("");
        adapter.refreshData(null, true);
        emptyView.setVisibility(View.GONE);
    }

    /** Back to the collapsed, empty strip. */
    public void resetWidget() {
        // Collapsing first restores the strip height and layout before the data is cleared.
        if (expanded) {
            setExpanded(false);
        }
        cleanData();
    }

    @Override
    public void hockInputText(String str) {
        // Null is treated as no word, which makes load ask for the general emotions.
        word = str == null ? "" : str;
        adapter.setWord(word);
        // A hidden widget only keeps the word; the next showTop loads it.
        if (getVisibility() == View.VISIBLE) {
            load();
        }
    }

    private void load() {
        loading = true;
        emptyView.setVisibility(View.GONE);
        // The adapter switches to its mock content until the answer replaces it.
        adapter.mockData();
        if (TextUtils.isEmpty(word)) {
            presenter.getEmotions(false);
        } else {
            presenter.getWordEmotions(word, false);
        }
    }

    private void setAdapter(int span) {
        // Only real data is carried into the new adapter. If mock content was showing, the new
        // adapter starts empty until the pending answer arrives.
        List<EmotionBean> old = adapter != null && !adapter.isMock() ? adapter.getmDatas() : null;
        adapter = new EmotionAdapter(getContext(), span);
        adapter.setWord(word);
        // The adapter's expand and close callbacks are ignored here; only item taps are used.
        adapter.setOnEmotionListener(new OnEmotionListener() {
            @Override
            public void onExpandListener() {
            }

            @Override
            public void onCloseListener() {
            }

            @Override
            public void onItemClickListener(EmotionBean bean, int position, String content, int type) {
                // The flag is set in KeyBoardContext before the presenter is told and before the
                // keyboard's listener runs.
                KeyBoardContext.getInstance().setEmotionItemClicked(true);
                presenter.postEmotion(bean, position);
                presenter.recordUsedEmotion(bean.getImgId(), String.valueOf(bean.getImgType()));
                if (emotionListener != null) {
                    emotionListener.onItemClickListener(bean, position, content, type);
                }
            }
        });
        // The strip is a single horizontal row; the expanded grid has four columns and scrolls
        // vertically.
        listView.setLayoutManager(span == STRIP_SPAN
                ? new CusStaggeredGridLayoutManager(STRIP_SPAN, StaggeredGridLayoutManager.HORIZONTAL)
                : new CusStaggeredGridLayoutManager(GRID_SPAN, StaggeredGridLayoutManager.VERTICAL));
        listView.setAdapter(adapter);
        if (old != null) {
            adapter.refreshData(old, true);
        }
    }

    private void setExpanded(boolean expand) {
        expanded = expand;
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null) {
            // Captured only once, so repeated toggles always return to the first recorded height.
            if (stripHeight == -1) {
                stripHeight = lp.height;
            }
            // Example: with showTop 600 the widget grows to 600 px. If showTop was never set (0),
            // the height stays at the strip height, but the grid layout is still used.
            lp.height = expand && showTop > 0 ? showTop : stripHeight;
            setLayoutParams(lp);
        }
        expandView.setSelected(expand);
        setAdapter(expand ? GRID_SPAN : STRIP_SPAN);
        if (expand && emotionListener != null) {
            emotionListener.onExpandListener();
        }
    }

    /**
     * The status decides how the list changes. 3 goes back to mock content. 2 and 4 append the
     * beans, with more pages expected only for 2. Any other value replaces the list and scrolls
     * back to its start, keeping the presenter's hasMore.
     */
    @Override
    public void showEmotion(List<EmotionBean> beans, boolean success, boolean highlight, boolean hasMore, int status) {
        loading = false;
        this.hasMore = hasMore;
        emptyView.setVisibility(View.GONE);
        if (status == 3) {
            adapter.mockData();
        } else if (status == 2 || status == 4) {
            adapter.refreshData(beans, false);
            this.hasMore = status == 2;
        } else {
            adapter.refreshData(beans, true);
            listView.scrollToPosition(0);
        }
    }

    @Override
    public void showEmpty(boolean up, int code, boolean needHead, boolean isEmpty) {
        loading = false;
        // A next-page answer that arrives while real items are showing keeps the list and only
        // stops paging. Otherwise the list is cleared and the message is shown.
        if (up && adapter.getAdapterItemCount() > 0 && !adapter.isMock()) {
            hasMore = false;
            return;
        }
        adapter.refreshData(null, true);
        // Code 0 with isEmpty false shows the network-error text; every other combination shows
        // the no-emotions text.
        emptyView.setText(code == 0 && !isEmpty ? "网络异常，请稍后再试" : "暂无相关表情");
        emptyView.setVisibility(View.VISIBLE);
    }
}
