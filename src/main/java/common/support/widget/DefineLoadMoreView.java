/*
 * SwipeRecyclerView drives the footer through the LoadMoreView callbacks, and each callback sets
 * the footer's visibility, the spinner's visibility and the message text. The listener is stored
 * by onWaitToLoadMore or setLoadMoreListener and is used only by onClick. onClick reads the
 * spinner's visibility to tell whether a load is running.
 */
package common.support.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

/**
 * List footer for SwipeRecyclerView's load-more: a spinner while loading, a line of text when
 * the list ends or loading fails, and "tap to load more" while waiting, which loads on a tap.
 * With setShowMessage(false) the end of the list shows no text.
 */
public class DefineLoadMoreView extends LinearLayout implements SwipeRecyclerView.LoadMoreView,
        View.OnClickListener {
    private final ProgressBar progressBar;
    private final TextView messageView;
    private SwipeRecyclerView.LoadMoreListener loadMoreListener;
    private boolean showMessage = true;

    public DefineLoadMoreView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        // The footer fills the parent's width and has a fixed height of 48 dp.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, (int) (48 * density)));
        setGravity(Gravity.CENTER);
        // The footer stays hidden until the first callback arrives.
        setVisibility(GONE);
        progressBar = new ProgressBar(context);
        int size = (int) (20 * density);
        addView(progressBar, new LayoutParams(size, size));
        messageView = new TextView(context);
        messageView.setTextSize(13);
        messageView.setTextColor(0xFF999999);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = (int) (8 * density);
        addView(messageView, textParams);
        setOnClickListener(this);
    }

    public void setLoadMoreListener(SwipeRecyclerView.LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setShowMessage(boolean showMessage) {
        this.showMessage = showMessage;
    }

    @Override
    public void onLoading() {
        setVisibility(VISIBLE);
        progressBar.setVisibility(VISIBLE);
        messageView.setVisibility(VISIBLE);
        messageView.setText("正在加载...");
    }

    @Override
    public void onLoadFinish(boolean dataEmpty, boolean hasMore) {
        if (hasMore) {
            // When more pages remain, INVISIBLE keeps the 48 dp space but shows nothing. The
            // spinner's visibility is not changed here, so onClick keeps treating the footer as
            // loading until another callback hides the spinner.
            setVisibility(INVISIBLE);
            return;
        }
        progressBar.setVisibility(GONE);
        // With messages turned off, the end of the list hides the footer completely and it takes
        // no space.
        if (!showMessage) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        messageView.setVisibility(VISIBLE);
        // dataEmpty selects the empty-list text instead of the end-of-list text.
        messageView.setText(dataEmpty ? "暂无数据" : "没有更多数据了");
    }

    @Override
    public void onWaitToLoadMore(SwipeRecyclerView.LoadMoreListener loadMoreListener) {
        // The listener given here replaces any listener set earlier, so a tap always uses the
        // latest one.
        this.loadMoreListener = loadMoreListener;
        setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        messageView.setVisibility(VISIBLE);
        messageView.setText("点击加载更多");
    }

    @Override
    public void onLoadError(int errorCode, String errorMessage) {
        setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        messageView.setVisibility(VISIBLE);
        // The message is shown exactly as given, and errorCode is not displayed.
        messageView.setText(errorMessage);
    }

    /**
     * A tap loads the next page, except while a load is running.
     */
    @Override
    public void onClick(View v) {
        // The spinner's visibility acts as the busy flag: onLoading shows it, and the wait, error
        // and end-of-list paths hide it. A tap while loading therefore does nothing, and taps are
        // also ignored until a listener is set.
        if (loadMoreListener != null && progressBar.getVisibility() != VISIBLE) {
            // onLoading runs first so the spinner is already visible, which refuses a second tap
            // before onLoadMore is called.
            onLoading();
            loadMoreListener.onLoadMore();
        }
    }
}
