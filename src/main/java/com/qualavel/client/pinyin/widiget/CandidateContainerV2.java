/*
 * Shows input-method candidates in a horizontal RecyclerView and forwards taps, focus changes,
 * load-more requests, clear and expand clicks to listeners set by the host. initControl wires the
 * views, the layout manager, the snap helper and a WordAdapter that renders JavaCandidateData
 * rows. updateWord and the insert and remove methods change the adapter's list. selectPos and
 * oldSelectPos are shared by the scroll listener, each row's touch listener and convert to decide
 * which row draws as selected. initControl must run after the child views exist and before any
 * data method, because the adapter, buttons and layout manager are only assigned there.
 */
package com.qualavel.client.pinyin.widiget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.inputmethodservice.InputMethodService;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brinotia.inputmethod.R;
import com.lib.pinyincore.JavaCandidateData;
import com.lib.pinyincore.PinyinCore;
import com.lib.pinyincore.PinyinCoreHelper;
import com.qualavel.client.pinyin.Environment;
import com.qualavel.client.pinyin.dwsdk.InputCandidate;
import com.qualavel.client.pinyin.helper.InputEveryStatusMananger;
import com.qualavel.client.pinyin.helper.RecordCandidateDrawLinearManager;
import com.qualavel.client.pinyin.utils.DrawableUtil;
import com.qualavel.client.pinyin.utils.TextViewHelper;

import common.support.utils.CountUtil;
import common.support.utils.SPUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import skin.support.content.res.SkinCompatResources;
import skin.support.widget.SkinCompatSupportable;

public class CandidateContainerV2 extends RelativeLayout implements SkinCompatSupportable {

    private RecyclerView wordRecyclerView;
    private ImageButton arrow_down_btn;

    private OnExpressShow onExpressShow;
    public WordAdapter wordAdapter;
    private LinearLayoutManager linearLayoutManager;
    private RebounceLayout rebounceLayout;
    private ImageButton clear_btn;
    public Context mContext;
    /**
     * When true, both click callbacks receive -1 instead of the candidate index; updateWord resets
     * it to false, and nothing in this class sets it to true.
     */
    public boolean isClipbroadData = false;
    /**
     * Set to true by every updateWord call and never cleared within this class.
     */
    public boolean isNewData = false;
    /**
     * Adapter position drawn as selected. It changes on a row's touch-down and when a finished
     * scroll moves it back into view, and it resets to 0 on new data or when the first insertWord
     * appends to a short list.
     */
    public int selectPos = 0;
    /**
     * Selection recorded just before a touch-down changes selectPos, so the dragging branch can
     * redraw both the old and the new row.
     */
    public int oldSelectPos = 0;
    private boolean isThinksData;
    private boolean isGameKeyboard;
    /**
     * While true, convert draws no row as selected; updateWord sets it, and the first touch-down
     * on any row clears it.
     */
    private boolean isFirstThinksData;

    /**
     * Only stores the context; views and the adapter stay null until initControl runs.
     */
    public CandidateContainerV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public void initControl() {
        // Text size and skin colours are prepared before the adapter exists, because convert reads
        // textSize and textColor when it binds each row.
        refreshSettingConfig();
        setBackground(SkinCompatResources.getDrawable(getContext(), R.drawable.sk_candidate_tools_bg));

        // 创建皮肤颜色
        createSkinColor();

        rebounceLayout = (RebounceLayout) findViewById(R.id.rebounce);
        wordRecyclerView = (RecyclerView) findViewById(R.id.wordList);
        arrow_down_btn = (ImageButton) findViewById(R.id.arrow_down_btn);
        clear_btn = (ImageButton) findViewById(R.id.clear_btn);
        // Kept in a field so the scroll listener and updateWord can query visible positions
        // without casting.
        linearLayoutManager = new RecordCandidateDrawLinearManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        wordRecyclerView.setLayoutManager(linearLayoutManager);
        wordRecyclerView.setItemViewCacheSize(8);

        gallerySnapHelper = new GallerySnapHelper();
        // Clears any fling listener already on the RecyclerView before the snap helper attaches
        // its own.
        wordRecyclerView.setOnFlingListener(null);
        gallerySnapHelper.attachToRecyclerView(wordRecyclerView);
        wordAdapter = new WordAdapter();
        wordAdapter.bindToRecyclerView(wordRecyclerView);
        // Reads the candidate from the row tag set in convert. A non-negative m_index wins over
        // the adapter position: m_index 7 at position 3 reports 7, and m_index -1 at position 3
        // reports 3. onItemClick always fires before onItemClickForCount.
        wordAdapter.setOnItemClickListener((quickAdapter, view1, position1) -> {
            if (onCadidateItemClick != null) {
                JavaCandidateData javaCandidateData = (JavaCandidateData) view1.getTag();
                new StringBuilder().append("RequestCloundLenovo: javaCandidateData index=").append(javaCandidateData.m_index);
                if (javaCandidateData != null) {
                    int index = 0;
                    if (javaCandidateData.m_index >= 0) {
                        index = javaCandidateData.m_index;
                    } else {
                        index = position1;
                    }
                    onCadidateItemClick.onItemClick((isClipbroadData ? -1 : index), javaCandidateData.m_text, javaCandidateData.m_type, javaCandidateData.m_srcDictId);
                    onCadidateItemClick.onItemClickForCount((isClipbroadData ? -1 : index),javaCandidateData);
                }
            }
        });

        // Sums horizontal movement during a gesture. When scrolling stops, it moves the selection
        // back into view and may ask the host for more candidates.
        wordRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // 本次滑动累计的水平距离
            int slidedx = 0;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {//滑动结束了
                    // The previous selection is kept so its row can be redrawn unselected after
                    // selectPos moves.
                    int preSelectPos = selectPos;
                    // Both lookups return -1 when no row is fully visible, which is why each
                    // assignment below clamps to 0.
                    int firstItemPos = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                    int lastItemPos = linearLayoutManager.findLastCompletelyVisibleItemPosition();

                    // 选中项滑出可见区域时，把选中项移到可见区域内
                    if (slidedx > 0 && firstItemPos > selectPos) {
                        // Content moved toward the end and the selection fell off the left edge.
                        // For example, selection 2 with first fully visible item 5 gives selectPos
                        // 5, and rows 2 and 5 are redrawn.
                        selectPos = firstItemPos < 0 ? 0 : firstItemPos;
                        if (selectPos != preSelectPos) {
                            if (preSelectPos >= 0 && preSelectPos < wordAdapter.getItemCount()) {
                                wordAdapter.notifyItemChanged(preSelectPos);
                            }
                            if (selectPos >= 0 && selectPos < wordAdapter.getItemCount()) {
                                wordAdapter.notifyItemChanged(selectPos);
                            }
                        }
                        if (onCadidateItemClick != null) {
                            onCadidateItemClick.onChangeFocusCandidate(selectPos);
                        }
                    } else if (slidedx < 0 && lastItemPos < selectPos) {
                        // Content moved back and the selection fell off the right edge; the snap
                        // helper's isFindSnap flag decides between the first and the last fully
                        // visible item.
                        if (gallerySnapHelper.isFindSnap) {
                            selectPos = firstItemPos < 0 ? 0 : firstItemPos;
                        } else {
                            selectPos = lastItemPos < 0 ? 0 : lastItemPos;
                        }
                        if (selectPos != preSelectPos) {
                            if (preSelectPos >= 0 && preSelectPos < wordAdapter.getItemCount()) {
                                wordAdapter.notifyItemChanged(preSelectPos);
                            }
                            if (selectPos >= 0 && selectPos < wordAdapter.getItemCount()) {
                                wordAdapter.notifyItemChanged(selectPos);
                            }
                        }
                        // The focus callback fires even when the selection did not move.
                        if (onCadidateItemClick != null) {
                            onCadidateItemClick.onChangeFocusCandidate(selectPos);
                        }
                    }

                    // Resetting here makes the next gesture's direction depend only on its own dx
                    // values.
                    slidedx = 0;

                    int itemCount = wordAdapter.getItemCount();
                    // 总数减10后不足10个时，不需要加载更多
                    if (itemCount - 10 < 10)
                        return;

                    // Load-more needs at least 20 items and fires once the last partly visible row
                    // is within the final ten. With 30 items, last visible 20 triggers it (20 >=
                    // 20); with 15 items the early return above applies (5 < 10).
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                    if (lastVisiblePosition >= itemCount - 10) {
                        if (onCadidateItemClick != null) {
                            onCadidateItemClick.onScrollBottomLoadMore();
                        }
                    }
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // A touch-down has already moved selectPos, so both rows are redrawn and
                    // oldSelectPos catches up. The focus callback then fires whether or not the
                    // selection changed.
                    if (oldSelectPos != selectPos) {
                        if (oldSelectPos >= 0 && oldSelectPos < wordAdapter.getItemCount()) {
                            wordAdapter.notifyItemChanged(oldSelectPos);
                        }
                        if (selectPos >= 0 && selectPos < wordAdapter.getItemCount()) {
                            wordAdapter.notifyItemChanged(selectPos);
                        }
                        oldSelectPos = selectPos;
                    }
                    if (onCadidateItemClick != null) {
                        onCadidateItemClick.onChangeFocusCandidate(selectPos);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The sign of the running total tells the idle branch which way the list moved
                // during this gesture.
                slidedx += dx;
            }
        });

        arrow_down_btn.setOnClickListener(view1 -> {
            if (onCandiateExpand != null)
                onCandiateExpand.onExpand();
        });

        // Transparent and skin-coloured drawables form the arrow button's background selector;
        // applySkin rebuilds the same pair.
        ColorDrawable mPressDrawable = new ColorDrawable(SkinCompatResources.getColor(getContext(),
                R.color.transparent));

        ColorDrawable mSelectDrawable = new ColorDrawable(SkinCompatResources.getColor(getContext(),
                R.color.sk_more_candidate_down_color));

        arrow_down_btn.setBackground(DrawableUtil.getDrawableSelector(mPressDrawable, mSelectDrawable));

        clear_btn.setOnClickListener(view1 -> {
            if (onCadidateItemClick != null) {
                onCadidateItemClick.onClearThinkWord();
            }
        });
        // The bar starts with the expand arrow shown and the clear button hidden.
        needClearThinkData(false);
    }

    /**
     * Selector between the normal and selected candidate text colours; convert uses it for both
     * the word text and the icon tint.
     */
    private ColorStateList textColor;
    private ColorStateList tintColor;

    /**
     * Re-reads skin colours, so a skin change reaches only rows bound after this call.
     */
    private void createSkinColor() {
        textColor = DrawableUtil.getColorSelector(SkinCompatResources.getColor(mContext, R.color.sk_input_candidate_text_color),
                SkinCompatResources.getColor(mContext, R.color.sk_input_candidate_text_select_color));
        tintColor = DrawableUtil.getColorSelector(SkinCompatResources.getColor(mContext, R.color.sk_icon_tint_cover_color),
                SkinCompatResources.getColor(mContext, R.color.sk_icon_tint_select_cover_color));
    }

    /**
     * Also read by the scroll listener, through its isFindSnap flag, when a backward scroll picks
     * the new selection.
     */
    private GallerySnapHelper gallerySnapHelper;

    /**
     * 设置最大飞行速度
     */
    public void setMaxFlingVelocity(RecyclerView recyclerView, int velocity) {
        // Reflection on the runtime class writes RecyclerView's private mMaxFlingVelocity. Any
        // exception is caught and printed, leaving the velocity unchanged.
        try {
            Field field = recyclerView.getClass().getDeclaredField("mMaxFlingVelocity");
            field.setAccessible(true);
            field.set(recyclerView, velocity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Exactly one of the clear and expand buttons is visible: true shows clear, false shows the
     * arrow.
     */
    public void needClearThinkData(boolean needClear) {
        if (needClear) {
            clear_btn.setVisibility(VISIBLE);
            arrow_down_btn.setVisibility(GONE);
        } else {
            clear_btn.setVisibility(GONE);
            arrow_down_btn.setVisibility(VISIBLE);
        }
    }

    public boolean isThinksData() {
        return isThinksData;
    }

    /**
     * Public and possibly null; every use in this class checks for null before calling.
     */
    public OnCadidateItemClick onCadidateItemClick;
    public OnCandiateExpand onCandiateExpand;

    public void setOnCadidateItemClick(OnCadidateItemClick onCadidateItemClick) {
        this.onCadidateItemClick = onCadidateItemClick;
    }

    public void setOnCandiateExpand(OnCandiateExpand onCandiateExpand) {
        this.onCandiateExpand = onCandiateExpand;
    }

    public void setOnExpressShow(OnExpressShow onExpressShow) {
        this.onExpressShow = onExpressShow;
    }

    /**
     * Candidate font size set by refreshSettingConfig: 17 on the game keyboard, otherwise the
     * stored preference, which defaults to 22.0.
     */
    private float textSize;

    /**
     * Replaces the list, resets the selection and scrolls to the start. The text size is reread
     * only when the game-keyboard flag changes. If dataList is null, the old list stays, but the
     * flags are still updated and the clipboard flag is cleared.
     */
    public void updateWord(InputCandidate inputCandidate, boolean isThinksData, boolean isGameKeyboard) {
        this.isFirstThinksData = isThinksData;
        this.isThinksData = isThinksData;
        this.isNewData = true;
        if (this.isGameKeyboard != isGameKeyboard) {
            this.isGameKeyboard = isGameKeyboard;
            refreshSettingConfig();
        }
        if (inputCandidate.dataList != null) {
            // Reset before setNewData so the rebind draws row 0 as selected, unless
            // isFirstThinksData hides the selection.
            selectPos = 0;
            wordAdapter.setNewData(inputCandidate.dataList);
            // 重置滑动距离
            wordRecyclerView.scrollToPosition(0);
            // 长文字首个item宽度测量 >  wordRecyclerView.getWidth()  时 会触发预选距离，显示出更多的首个字符，自己处理，把视觉效果改为正常
            // wordRecyclerView 是固定宽度
            if (linearLayoutManager != null) {
                // Returns null when no view is attached for position 0 yet; then no correction
                // scroll happens.
                ViewGroup viewGroup = (ViewGroup) linearLayoutManager.findViewByPosition(0);
                if (viewGroup != null) {
                    // A correction applies only when the first row is wider than the list minus
                    // 20dp and its text wraps at the list width. For example, a 500px row in a
                    // 400px list with 10dp = 30px scrolls by 70px.
                    if ((viewGroup.getWidth() + SizeUtils.dp2px(20)) > wordRecyclerView.getWidth()) {
                        try {
                            int textCount = TextViewHelper.getTextLineCount(inputCandidate.dataList.get(0).m_text,
                                    wordRecyclerView.getWidth(), SizeUtils.sp2px(textSize));
                            if (textCount > 1) {
                                wordRecyclerView.scrollBy(viewGroup.getWidth() - wordRecyclerView.getWidth() - SizeUtils.dp2px(10), 0);
                            }
                        } catch (Exception e) {
                            // Measurement failures are swallowed, leaving the list at position 0.
                            e.getMessage();
                        }
                    }
                }
            }
        }
        isClipbroadData = false;
    }

    /**
     * Checks the whole list for an equal text and answers true when the adapter is not built yet.
     * An empty list answers false, because the loop finds no match.
     */
    public boolean isHaveRepeatWord(String string) {
        if (wordAdapter == null) {
            return true;
        }
        List<JavaCandidateData> candidateDataList = wordAdapter.getData();
        if (candidateDataList == null || candidateDataList.size() < 0) {
            return true;
        }
        for (JavaCandidateData data : candidateDataList) {
            if (data.m_text.equals(string)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Position of the first type-15 entry (cloud word, per the adapter's comment), or -1 when
     * there is none.
     */
    public int getCloudLenovoFlag() {
        if(wordAdapter.getData() != null && wordAdapter.getData().size() > 0) {
            for (int i = 0; i < wordAdapter.getData().size(); i++) {
                JavaCandidateData data = wordAdapter.getData().get(i);
                if(data.m_type == 15) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Looks only at the first five candidates. An empty list or a missing adapter answers true,
     * which differs from isHaveRepeatWord.
     */
    public boolean isRepeatWord(String word) {
        if (wordAdapter == null) {
            return true;
        }
        List<JavaCandidateData> candidates = wordAdapter.getData();
        if (candidates.size() == 0) {
            return true;
        }

        int len = candidates.size() > 5 ? 5 : candidates.size();
        for (int i = 0; i < len; i++) {
            JavaCandidateData data = candidates.get(i);
            if (data.m_text.equals(word)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Builds a type-15 entry with srcDictId -1. If the list is longer than index, an existing
     * type-15 entry is overwritten at its own position; otherwise the entry is inserted at index.
     * A shorter list gets it appended, so list size 3 with index 5 puts it at position 3.
     * Exceptions are ignored.
     */
    public void insertWord(String word, int index) {
        try {
            JavaCandidateData data = new JavaCandidateData();
            data.m_text = word;
            data.m_type = 15;
            data.m_index = index;
            data.m_srcDictId = -1;
            if (wordAdapter.getData().size() > index) {
                int cloudIndex=getCloudLenovoFlag();
                if(cloudIndex>=0){
                    wordAdapter.setData(cloudIndex,data);
                }else{
                    wordAdapter.addData(index, data);
                }
            } else {
                selectPos = 0;
                wordAdapter.addData(data);
            }
        } catch (Exception e) {
        }
    }

    public void removeCloudWord(int index) {
        try {
            // An index equal to the size passes this check; get then throws, the catch below
            // absorbs it, and nothing is removed.
            if (wordAdapter.getData().size() < index) {
                return;
            }
            JavaCandidateData javaCandidateData = wordAdapter.getData().get(index);
            // Only a type-15 entry is removed; any other type at that index stays.
            if (javaCandidateData.m_type == 15) {
                wordAdapter.getData().remove(index);
                wordAdapter.notifyItemRemoved(index);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Removes whatever entry sits at index. Negative indexes are ignored, and failures from an
     * out-of-range index are swallowed. Removing from the backing list and then calling
     * notifyItemRemoved keeps the removal animation.
     */
    public void removeCandidateWord(int index) {
        if (index >= 0) {
            try {
                wordAdapter.getData().remove(index);
                wordAdapter.notifyItemRemoved(index);
            } catch (Exception e) {
            }
        }
    }

    /**
     * m_index and m_srcDictId keep JavaCandidateData's defaults, and the selection is not touched.
     */
    public void insertWord(String word, int index, int type) {
        JavaCandidateData data = new JavaCandidateData();
        data.m_text = word;
        data.m_type = type;
        wordAdapter.addData(index, data);
    }

    /**
     * Replaces the whole list, then posts a range-change notification to run after the current
     * frame. selectPos and isFirstThinksData are left as they were.
     */
    public void insertWord(InputCandidate inputCandidate,boolean isThinksData,int positionStart, int itemCount) {
        try {
            this.isThinksData = isThinksData;
            if (inputCandidate.dataList != null) {
                wordAdapter.setNewData(inputCandidate.dataList);
                post(() -> wordAdapter.notifyItemRangeChanged(positionStart, itemCount));
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }


    /**
     * 0 when there is any candidate, otherwise -1.
     */
    public int getWrodPosition() {
        if (wordAdapter == null) {
            return -1;
        }
        if (wordAdapter.getItemCount() > 0) {
            return 0;
        }
        return -1;
    }

    /**
     * Empties the list and returns the buttons to the expand-arrow state.
     */
    public void clearData() {
        wordAdapter.setNewData(null);
        needClearThinkData(false);
    }

    /**
     * Text of the first candidate, or an empty string when the list is empty.
     */
    public String getResult() {
        if (!wordAdapter.getData().isEmpty()) {
            return wordAdapter.getData().get(0).m_text;
        }
        return "";
    }

    public String getHWResult(InputMethodService ims) {
        // Candidate 0 is selected in the core before the result is read, so the string reflects
        // that choice rather than the adapter's list.
        PinyinCore.CoreSelectCandidate(0);
        return PinyinCoreHelper.getInputResultWithRecommend(InputEveryStatusMananger.getInstance().updatePreInputStr(ims, 1));
    }

    /**
     * Collects up to five non-type-15 entries as "text:type" and remembers the last type-15
     * position seen before five are collected. It then pads to six slots, using the sixth for the
     * type-15 entry. For example, [a:1, b:15, c:2] gives "[a:1, c:2, , , , b:15]".
     */
    public String getLogCandidateContent() {
        if (wordAdapter == null || wordAdapter.getData() == null) {
            return "";
        }
        List<String> records = new ArrayList<>();
        int position = -1;
        for (int i = 0; i < wordAdapter.getData().size() &&
                records.size()!=5; i++) {
            JavaCandidateData data = wordAdapter.getData().get(i);
            if (data.m_type == 15) {
                position = i;
            } else {
                records.add(data.m_text + ":" + data.m_type);
            }
        }
        try {
            // 不足6项时用空字符串补齐，第6项放云词（如果有）
            for (int i = records.size(); i < 6; i++) {
                if (i == 5) {
                    if (position != -1) {
                        JavaCandidateData data = wordAdapter.getData().get(position);
                        records.add(data.m_text + ":" + data.m_type);
                    }else{
                        records.add("");
                    }
                }else{
                    records.add("");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return records.toString();
    }

    /**
     * 获取前5个候选的类型、词库ID、词库名和文本长度
     *
     * @return 以"/"分隔的四项字符串
     */
    public List<String> getTrackerCandidateTypeAndSourceId() {
        // Returns four "/"-joined strings for the first five entries: types, source ids, source
        // names (null as empty) and text lengths. For example, texts "ab" and "c" with names null
        // and "x" give lengths "2/1" and names "/x".
        if (wordAdapter == null) {
            return new ArrayList<>();
        }
        int len = wordAdapter.getData().size() > 5 ? 5 : wordAdapter.getData().size();
        StringBuilder candidateType = new StringBuilder();
        StringBuilder srcDictId = new StringBuilder();
        StringBuilder srcDictName = new StringBuilder();
        StringBuilder candidateTextLength = new StringBuilder();
        for (int i = 0; i < len; i++) {
            JavaCandidateData data = wordAdapter.getData().get(i);
            candidateType.append(data.m_type).append("/");
            srcDictId.append(data.m_srcDictId).append("/");
            srcDictName.append(data.m_srcDictName == null ? "" : data.m_srcDictName).append("/");
            candidateTextLength.append(data.m_text == null ? 0 : data.m_text.length()).append("/");
        }
        if (candidateType.length() > 1) {
            candidateType.delete(candidateType.length() - 1, candidateType.length());
        }
        if (srcDictId.length() > 1) {
            srcDictId.delete(srcDictId.length() - 1, srcDictId.length());
        }
        // Checks > 0 rather than > 1 because a single empty name leaves just "/", which trims to
        // an empty string.
        if (srcDictName.length() > 0) {
            srcDictName.delete(srcDictName.length() - 1, srcDictName.length());
        }
        if (candidateTextLength.length() > 1) {
            candidateTextLength.delete(candidateTextLength.length() - 1, candidateTextLength.length());
        }

        List<String> list = new ArrayList<>();
        list.add(candidateType.toString());
        list.add(srcDictId.toString());
        list.add(srcDictName.toString());
        list.add(candidateTextLength.toString());
        return list;
    }

    /**
     * Binds each JavaCandidateData to cadidate_word_item. isFirstCorrect and hasCorrect are
     * rebuilt as rows bind and reset whenever position 0 binds, so their values depend on bind
     * order.
     */
    public class WordAdapter extends BaseQuickAdapter<JavaCandidateData, BaseViewHolder> {
        private boolean isFirstCorrect;
        private boolean hasCorrect;

        WordAdapter() {
            super(R.layout.cadidate_word_item);
        }

        public boolean isHasCorrect() {
            return hasCorrect;
        }

        public void setHasCorrect(boolean hasCorrect) {
            this.hasCorrect = hasCorrect;
        }

        @Override
        protected void convert(BaseViewHolder helper, JavaCandidateData javaCandidateData) {
            // A fresh listener is set on every bind. ACTION_DOWN records the selection before the
            // click handler runs, and returning false lets click handling continue.
            helper.itemView.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if(motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        isFirstThinksData = false;
                        oldSelectPos = selectPos;
                        selectPos = helper.getLayoutPosition();
                    }
                    return false;
                }
            });
            if (helper.getLayoutPosition() == 0) {
                isFirstCorrect = false;
                hasCorrect = false;
            }

            TextView wordView = helper.getView(R.id.tv_word);
            String m_text = javaCandidateData.m_text;
            // Newlines are removed so each candidate is drawn as a single line of text.
            if (m_text != null && m_text.contains("\n")) {
                m_text = javaCandidateData.m_text.replaceAll("\n", "");
            }

            // The pixel size comes from TextViewHelper.getResizeText, given the current textSize
            // and the list width minus 20dp.
            wordView.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextViewHelper.getResizeText(wordView, m_text,
                    (int) textSize, 18, (int) textSize,
                    wordRecyclerView.getWidth() - SizeUtils.dp2px(20)));
            wordView.setTextColor(textColor);
            wordView.setText(m_text);
            // Selected state lets the textColor selector switch colours; it needs a matching
            // position and no pending first-think state.
            wordView.setSelected(helper.getLayoutPosition() == selectPos && !isFirstThinksData);

            ImageView iconView = helper.getView(R.id.iv_word_tag);
            iconView.setImageTintList(textColor);
            iconView.setSelected(helper.getLayoutPosition() == selectPos && !isFirstThinksData);
            iconView.setImageTintMode(PorterDuff.Mode.SRC_ATOP);

            // The correction icon appears only on rows 0 and 1, and only while isFirstCorrect is
            // false. If row 0 is a correction, it sets the flag, so a correcting row 1 falls
            // through to the type checks instead.
            if (javaCandidateData.m_isIntelligentCorrect && helper.getLayoutPosition() < 2 && !isFirstCorrect) {
                if (helper.getLayoutPosition() == 0) {
                    isFirstCorrect = true;
                }
                iconView.setImageDrawable(SkinCompatResources.getDrawable(CandidateContainerV2.this.getContext(), R.mipmap.icon_keyboot_select_yellow));
                iconView.setVisibility(VISIBLE);
                hasCorrect = true;
            } else if (javaCandidateData.m_type == 9) {
                if (helper.getLayoutPosition() == 0) {
                    isFirstCorrect = false;
                    iconView.setImageDrawable(SkinCompatResources.getDrawable(CandidateContainerV2.this.getContext(), R.mipmap.ic_yun_candi));
                } else {
                    iconView.setImageResource(R.mipmap.icon_cloud_black);
                }
                iconView.setVisibility(VISIBLE);
            } else if(javaCandidateData.m_type == 15) {//云词
                if (helper.getLayoutPosition() == 0) {
                    isFirstCorrect = false;
                }
                iconView.setImageResource(R.mipmap.icon_cloud_black);
                iconView.setVisibility(VISIBLE);
            } else {
                if (helper.getLayoutPosition() == 0) {
                    isFirstCorrect = false;
                }
                iconView.setVisibility(GONE);
            }
            // The click listener in initControl reads this tag to find the tapped candidate.
            helper.itemView.setTag(javaCandidateData);

            // Type 16 rows report their text under "emoji" each time they bind, including rebinds
            // caused by notifyItemChanged.
            if (javaCandidateData.m_type == 16) {
                HashMap<String, String> allReportParams = new HashMap<>();
                allReportParams.put("emoji", javaCandidateData.m_text);
                CountUtil.doClick(CandidateContainerV2.this.getContext(), 51, 538,allReportParams);
            }
        }
    }


    /**
     * Position arguments carry the candidate index, or -1 in clipboard mode;
     * onChangeFocusCandidate receives the adapter position.
     */
    public interface OnCadidateItemClick {

        void onItemClick(int position, String keyword, int type, int id);

        void onItemClickForCount(int position, JavaCandidateData javaCandidateData);

        void onScrollBottomLoadMore();

        void onClearThinkWord();

        void onChangeFocusCandidate(int selectPos);

    }

    public interface OnCandiateExpand {
        void onExpand();
    }

    public interface OnExpressShow {
        void onExpressShow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's specs. Width is the keyboard width from Environment, and height is
        // the candidate height plus top padding, both forced EXACTLY.
        Environment instance = Environment.getInstance();
        int skbWidth = instance.getSkbWidth();
        int skbHeight = instance.getHeightForCandidates();
        skbHeight += getPaddingTop();
        super.onMeasure(MeasureSpec.makeMeasureSpec(skbWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(skbHeight, MeasureSpec.EXACTLY));
    }

    @Override
    public void applySkin() {
        // Rebuilds the background, colours and button drawables from the current skin. Rows
        // already bound keep their old colours until they are rebound.
        setBackground(SkinCompatResources.getDrawable(getContext(), R.drawable.sk_candidate_tools_bg));
        createSkinColor();
        // 收起按钮背景与图标
        ColorDrawable mPressDrawable = new ColorDrawable(SkinCompatResources.getColor(getContext(),
                R.color.transparent));
        ColorDrawable mSelectDrawable = new ColorDrawable(SkinCompatResources.getColor(getContext(),
                R.color.sk_more_candidate_down_color));
        arrow_down_btn.setBackground(DrawableUtil.getDrawableSelector(mPressDrawable, mSelectDrawable));
        arrow_down_btn.setImageDrawable(SkinCompatResources.getDrawable(getContext(),
                R.drawable.ic_xiala));
        arrow_down_btn.setImageTintList(DrawableUtil.getColorStateList(SkinCompatResources.getColor(getContext(),
                R.color.skin_candidate_word_more_tint)));

        //清除按钮
        clear_btn.setImageDrawable(SkinCompatResources.getDrawable(getContext(), R.drawable.clear_btn));
        clear_btn.setImageTintList(DrawableUtil.getColorStateList(SkinCompatResources.getColor(getContext(),
                R.color.skin_candidate_word_more_tint)));

        // Null until initControl has found it, hence the check.
        if (rebounceLayout != null) {
            rebounceLayout.updateSkin();
        }
        // 加载候选字大小
        refreshSettingConfig();
    }

    //刷新表情入口
    public void refreshExpressIcon() {

    }


    /**
     * Reads the stored size preference as a float; only rows bound afterwards use the new value.
     */
    public void refreshSettingConfig() {
        if (isGameKeyboard) {
            textSize = 17;
        } else {
            textSize = (float) SPUtils.get(getContext(), "wait_input_text_size_value", Float.valueOf(22.0F));
        }
    }

    public WordAdapter getAdapter() {
        return wordAdapter;
    }
}
