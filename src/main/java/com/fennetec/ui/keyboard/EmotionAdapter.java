/*
 * Binds a list of EmotionBean entries to grid cells of fixed width, each showing a network image
 * and, when a word is set, that word overlaid in the bean's text box. The cell width is fixed once
 * in the constructor from the screen width. onBindViewHolder sizes the image, picks a placeholder,
 * loads the URL, wires taps to the listener and lays out the text. Data arrives through the
 * refreshData overloads, checkFirstLoad or mockData. mIsMockData, set by mockData and cleared by
 * refreshData, switches binding to a resource-only mode, and setWord affects rows bound after it.
 */
package com.fennetec.ui.keyboard;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.fennetec.KeyBoardContext;
import com.fennetec.R;
import com.fennetec.modle.bean.EmotionBean;
import com.fennetec.widget.AutoResizeTextViewForQ;
import com.fennetec.widget.refresh.recyclerview.BaseRecyclerAdapter;
import com.fennetec.widget.refresh.utils.Utils;

import common.support.base.BaseApp;
import common.support.thrid.img.widget.NetImageView;
import common.support.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class EmotionAdapter extends BaseRecyclerAdapter {

    /**
     * Receives taps with the bean, its position, the current word and the computed font size;
     * while null, taps are ignored.
     */
    EmotionWidget.OnEmotionListener mListener;
    private List<EmotionBean> mDatas = new ArrayList<>();
    /**
     * Pixel width of every cell, and the height of square cells; fixed in the constructor.
     */
    int mItemWidth = 0;
    String mWord = "";
    boolean mIsMockData = false;
    /**
     * A span count of 4 selects the four-column width formula; 5 keeps every cell square.
     */
    int mSpanCount = 0;

    public EmotionAdapter(Context mContext, int spanCount) {
        int padding = DisplayUtil.dip2px(BaseApp.getContext(), 2);
        int dividerW = DisplayUtil.dip2px(BaseApp.getContext(), 1.5f);
        int screenW = Utils.getScreenWidth(BaseApp.getContext());
        // Screen width, minus two side paddings and the column gaps, divided by the column count.
        // E.g. with screenW 1080, padding 6 px and divider 4 px: span 4 gives (1080-12-12)/4 =
        // 264, and any other span gives (1080-12-20)/4.5 = 232.9, cut to 232.
        if (spanCount == 4) {
            mItemWidth = (int) (((screenW - padding * 2 - dividerW * 3) / 4.0f));
        } else {
            mItemWidth = (int) (((screenW - padding * 2 - dividerW * 5) / 4.5f));
        }
        mSpanCount = spanCount;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View itemView) {
        return new EmotionItemViewHolder(itemView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.keyboard_emotion_item, null);
        return new EmotionItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position, boolean isItem) {
        final EmotionBean bean = mDatas.get(position);
        EmotionItemViewHolder mHolder = (EmotionItemViewHolder) holder;
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mHolder.imageView.getLayoutParams();
        // Builds fresh params when the view has none; the width and height set below overwrite the
        // size either way.
        if (lp == null) {
            lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        }
        int height = mItemWidth;
        lp.width = mItemWidth;
        // With span 5, or for the first four positions, cells stay square; later cells take their
        // height from the bean's proportions, e.g. width 264 and a 200x300 bean give 396.
        if (mSpanCount != 5 && position >= 4) {
            height = getNewHeight(bean, mItemWidth);
        }
        lp.height = height;
        mHolder.imageView.setLayoutParams(lp);
        // Clears text left over from a recycled holder before either branch runs.
        mHolder.textView.setText("");
        if (mIsMockData) {
            // Mock mode shows only the bean's resource; no URL, click listener or overlay text is
            // set.
            mHolder.imageView.setImageResource(bean.getResId());
        } else {
            int resId;
            // With a word set and word emotions on, and in every other case below too, the
            // resource passed to displayHolderImage is white; position % 4 is 0 to 3 for any valid
            // position, so the default case does not occur.
            if (!TextUtils.isEmpty(mWord) && KeyBoardContext.getInstance().isWordEmotionOpen()) {
                resId = R.color.white;
                mHolder.imageView.setImageResource(resId);
            } else {
                switch (position % 4) {
                    case 0:
                        resId = R.color.white;
                        break;
                    case 1:
                        resId = R.color.white;
                        break;
                    case 2:
                        resId = R.color.white;
                        break;
                    case 3:
                        resId = R.color.white;
                        break;
                    default:
                        resId = -1;
                        break;
                }
            }
            mHolder.imageView.displayHolderImage(bean.getUrl(), resId, resId);
            // Scales the text view's current size by the bean's aspect ratio, e.g. 42 px × 1.5
            // gives 63, and captures the result for the click listener.
            final int fontSize = (int) (mHolder.textView.getTextSize() * bean.getAspectRatio());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onItemClickListener(bean, position, mWord, fontSize);
                    }
                }
            });
            // The overlay shows only when the bean has both text corners and a word is set;
            // otherwise it is INVISIBLE, so it still takes up its space.
            if (null != bean.start && null != bean.end) {
                if (!TextUtils.isEmpty(mWord)) {
                    mHolder.textView.setVisibility(View.VISIBLE);
                    setTextLayout(mHolder.textView, bean, mItemWidth, height);
                    mHolder.textView.setText(mWord);
                } else {
                    mHolder.textView.setVisibility(View.INVISIBLE);
                }
            } else {
                mHolder.textView.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public int getAdapterItemCount() {
        return mDatas.size();
    }

    public void setOnEmotionListener(EmotionWidget.OnEmotionListener listener) {
        this.mListener = listener;
    }


    static class EmotionItemViewHolder extends RecyclerView.ViewHolder {
        NetImageView imageView;
        AutoResizeTextViewForQ textView;

        public EmotionItemViewHolder(View itemView) {
            super(itemView);
            imageView = (NetImageView) itemView.findViewById(R.id.keyboard_emotion_item);
            textView = (AutoResizeTextViewForQ) itemView.findViewById(R.id.keyboard_emotion_text);
        }
    }

    /**
     * isRefresh false appends; a null list still triggers a full redraw and clears mock mode.
     */
    public void refreshData(List<EmotionBean> list, boolean isRefresh) {
        if (isRefresh) {
            mDatas.clear();
        }
        mIsMockData = false;
        if (list != null) {
            mDatas.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * position chooses the merge: 0 compares against the front through checkFirstLoad, 1 prepends,
     * 2 appends, and any other value ignores the list. A null list returns without notifying, but
     * mock mode is already cleared.
     */
    public void refreshData(List<EmotionBean> list, boolean isRefresh, int position) {
        mIsMockData = false;
        if (list == null) {
            return;
        }
        switch (position) {
            case 0:
                checkFirstLoad(isRefresh, list);
                break;
            case 1:
                if (isRefresh) {
                    mDatas.clear();
                }
                mDatas.addAll(0, list);
                notifyDataSetChanged();
                break;
            case 2:
                if (isRefresh) {
                    mDatas.clear();
                }
                mDatas.size();
                mDatas.addAll(list);
                notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    /**
     * Replaces only entries whose imgId differs and notifies just those rows. Any exception, such
     * as mDatas being shorter than list or a null imgId, falls back to a full add. Without
     * isRefresh, list then takes the place of the first list.size() entries and the rest stay.
     */
    public void checkFirstLoad(boolean isRefresh, List<EmotionBean> list) {
        try {
            for (int i = 0; i < list.size(); i++) {
                if (!mDatas.get(i).getImgId().equals(list.get(i).getImgId())) {
                    mDatas.set(i, list.get(i));
                    notifyItemChanged(i);
                }
            }
        } catch (Exception e) {
            if (isRefresh) {
                mDatas.clear();
            } else {
                // E.g. mDatas of 3 and a list of 5 clears all 3 and then inserts 5. Rows replaced
                // before the exception lie inside this cleared prefix, so none end up duplicated.
                mDatas.subList(0, Math.min(list.size(), mDatas.size())).clear();
            }
            mDatas.addAll(0, list);
            notifyDataSetChanged();
        }
    }


    /**
     * Returns the backing list itself; changes made through it are not announced to the adapter.
     */
    public List<EmotionBean> getmDatas() {
        return mDatas;
    }

    /**
     * 伪造5个占位
     *
     */
    public void mockData() {
        // Mock mode binds only each bean's resource id and lasts until a refreshData call clears
        // the flag; checkFirstLoad called on its own leaves it set.
        mDatas.clear();
        mIsMockData = true;
        mDatas.add(new EmotionBean(R.color.keyboard_emotion_empty_color, true));
        mDatas.add(new EmotionBean(R.color.keyboard_emotion_empty_color1, true));
        mDatas.add(new EmotionBean(R.color.keyboard_emotion_empty_color2, true));
        mDatas.add(new EmotionBean(R.color.keyboard_emotion_empty_color3, true));
        mDatas.add(new EmotionBean(R.color.keyboard_emotion_empty_color1, true));
        notifyDataSetChanged();
    }

    public boolean isMock() {
        return mIsMockData;
    }

    public void setWord(String mWord) {
        this.mWord = mWord;
    }

    /**
     * Falls back to a square cell for mock beans or when either dimension is zero. Otherwise it
     * uses aspectRatio as height over width when that is nonzero, else newWidth * height / width
     * in integer math, e.g. 264 * 300 / 200 = 396.
     */
    public int getNewHeight(EmotionBean bean, int newWidth) {
        int height = mItemWidth;
        if (bean.isMoke || bean.getHeight() == 0 || bean.getWidth() == 0) {
            return height;
        }
        if (bean.getAspectRatio() == 0) {
            height = newWidth * bean.getHeight() / bean.getWidth();
        } else {
            height = (int) (newWidth * bean.getAspectRatio());
        }
        return height;
    }

    /**
     * Maps the bean's start/end rectangle from image pixels into the cell: x scales by
     * containW/width and y by containH/height, +1 counts both edge pixels, and +0.5 rounds. E.g. a
     * 200x300 image in a 264x396 cell scales by 1.32, so start (20,30) to end (119,89) gives a 132
     * by 79 px box at margins 26 and 39. A rectangle with both y or both x at zero is hidden and
     * tagged 0f; otherwise the tag holds the horizontal scale.
     */
    private void setTextLayout(AutoResizeTextViewForQ tv, EmotionBean emotion, int containW, int containH) {
        int left = emotion.start.x;
        int top = emotion.start.y;
        int right = emotion.end.x;
        int bottom = emotion.end.y;
        float width = emotion.getWidth();
        float height = emotion.getHeight();
        boolean show = true;
        float w_scale = (float) containW / width;
        float h_scale = (float) containH / height;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tv.getLayoutParams();
        if (bottom == 0 && top == 0) {
            show = false;
        } else if (left == 0 && right == 0) {
            show = false;
        }
        params.width = (int) ((right - left + 1) * w_scale + 0.5);
        params.height = (int) ((bottom - top + 1) * h_scale + 0.5);
        params.leftMargin = (int) (left * w_scale);
        params.topMargin = (int) (top * h_scale);
        tv.setLayoutParams(params);
        tv.setAddEllipsis(false);
        tv.setMaxTextSize(DisplayUtil.dip2px(BaseApp.getContext(), 14));
        if (!show) {
            tv.setVisibility(View.INVISIBLE);
            tv.setTag(0f);
        } else {
            tv.setTag(w_scale);
        }
    }
}
