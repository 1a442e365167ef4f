/*
 * Shows an expanded, pageable grid of input-method candidates beside a syllable list, with buttons
 * for back, delete, page up, page down and a toggle between all candidates and single characters.
 * Construction inflates the game or standard layout, binds the child views, creates both adapters
 * and records a first-show statistics event. Callers must set the panel size with setWH or the
 * four-argument constructor and then supply an InputCandidate through updateView before toggling,
 * paging or loading more, because those steps read the cached candidate. Candidates come from
 * IMCoreInputSdk in batches, and clicks are forwarded to an LMoreCandidateAction listener.
 */
package com.qualavel.client.popwindow.candidate;

import android.content.Context;
import android.graphics.Outline;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinotia.inputmethod.R;
import com.lib.pinyincore.JavaCandidateData;
import com.lib.pinyincore.PinyinCore;
import com.qualavel.client.pinyin.KeyBoardMode;
import com.qualavel.client.pinyin.KeyboardManager;
import com.qualavel.client.pinyin.candidate.MoreCandidateAdapter;
import com.qualavel.client.pinyin.dwsdk.InputCandidate;
import com.qualavel.client.pinyin.imcore.IMCoreInputSdk;
import com.qualavel.client.pinyin.t9.SyllableAdapter;
import com.qualavel.client.pinyin.utils.DrawableUtil;

import common.support.base.BaseApp;
import common.support.utils.CountUtil;
import common.support.utils.DisplayUtil;

import java.util.HashMap;

import skin.support.content.res.SkinCompatResources;
import skin.support.widget.SkinCompatSupportable;

/**
 * Implements SkinCompatSupportable so that applySkin can re-read skin resources into the adapters
 * and button backgrounds when the skin changes.
 */
public class MoreCandidatesPanelView extends LinearLayout implements View.OnClickListener, SkinCompatSupportable {
    public TextView tvSwitchSingleAll;
    public ImageView ivPreviousPage;
    public ImageView ivNextPage;
    public ImageView ivDelete;
    public TextView back;
    public RecyclerView candidatesRecyView;
    public RecyclerView syllableRecyView;
    /**
     * These four fields are cached by updateView and read later by the toggle, reload, load-more
     * and label code, so those calls depend on an earlier updateView or updateDataAndSyllStr.
     */
    private boolean _isEnglishWord;
    private boolean _isInnerIMECore;
    private InputCandidate _inputCandidate;
    private String _composingStr;
    private boolean isCandidateAll = true;//true：显示全部候选次结果，反之显示单字
    private MoreCandidateAdapter candidateAdapter;
    private LMoreCandidateAction _lMoreCandidateAction;
    private SyllableAdapter syllableAdapter;
    private boolean isGameKeyboard;
    /**
     * Exact size forced in onMeasure; both stay 0 until the four-argument constructor or setWH
     * assigns them.
     */
    private int w, h;
    /**
     * Read from KeyboardManager at construction and again in setWH; passed to the core when
     * fetching full candidates and used to choose the statistics keyboard parameter.
     */
    private int keyboardMode;
    /**
     * Incremented by every trackData call and reset to 0 by setWH, which immediately fires
     * first-show, so it is 1 right after construction or setWH; loadMore uses the value 1 to
     * detect the first scroll to the bottom.
     */
    private int countType;
    /**
     * The three values are event codes for trackData, which compares them by value to pick the
     * statistics event.
     */
    private int firstShow = 1;
    private int firstScrollBottom = 2;
    private int scrollBottom = 3;

    public MoreCandidatesPanelView(Context context, int w, int h, boolean isGameKeyboard) {
        // Inflation and initView run inside this call, before w and h are assigned. The
        // two-argument constructor assigns the isGameKeyboard field before inflating.
        this(context, isGameKeyboard);
        this.w = w;
        this.h = h;
        this.isGameKeyboard = isGameKeyboard;
    }

    /**
     * Used alone, this constructor leaves w and h at 0, so onMeasure sizes the panel 0 by 0 until
     * setWH is called.
     */
    public MoreCandidatesPanelView(Context context, boolean isGameKeyboard) {
        super(context);
        keyboardMode = KeyboardManager.getInstance().getKeyBoardMode(context);
        this.isGameKeyboard = isGameKeyboard;
        inflateView(isGameKeyboard);
    }

    /**
     * Inflating with this panel as root attaches the layout's children to it, so initView looks up
     * the buttons and lists from those attached children.
     */
    private void inflateView(boolean isGameKeyboard) {
        View view = isGameKeyboard ?
                LayoutInflater.from(getContext()).inflate(R.layout.input_pop_word_container_game, this) :
                LayoutInflater.from(getContext()).inflate(R.layout.input_pop_word_container, this);
        initView(view, isGameKeyboard);
    }

    /**
     * Prepares the panel for a new display: the toggle returns to all-candidates mode and the
     * statistics counter restarts, so the first-show event brings countType back to 1.
     */
    public void setWH(int w, int h) {
        this.w = w;
        this.h = h;
        keyboardMode = KeyboardManager.getInstance().getKeyBoardMode(getContext());
        isCandidateAll = true;
        countType = 0;
        trackData(firstShow);
    }

    /**
     * Ignores the parent's constraints and always measures to the stored w and h with EXACTLY
     * specs.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            super.onMeasure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        } catch (OutOfMemoryError outOfMemoryError) {
            outOfMemoryError.printStackTrace();
        }
    }

    /**
     * Adapters are created before the scroll listener is attached, because the listener and click
     * handlers read candidateAdapter. The switch button gets its click listener later in
     * updateSwitchBtn, and only when switching is allowed.
     */
    private void initView(View view, boolean isGameKeyboard) {
        syllableRecyView = view.findViewById(R.id.leftRv);
        candidatesRecyView = view.findViewById(R.id.rv_candidate);
        tvSwitchSingleAll = view.findViewById(R.id.btn_switch_candidate);

        ivPreviousPage = view.findViewById(R.id.btn_up);
        ivNextPage = view.findViewById(R.id.btn_down);
        ivDelete = view.findViewById(R.id.ivDelete);
        back = view.findViewById(R.id.back);
        // Disabling nested scrolling keeps candidate-list scrolling inside this RecyclerView
        // instead of passing it to a scrolling parent.
        candidatesRecyView.setNestedScrollingEnabled(false);
        initAdapter(isGameKeyboard);
        candidatesRecyView.addOnScrollListener(onScrollListener);
        back.setOnClickListener(this::onClick);
        ivDelete.setOnClickListener(this::onClick);
        ivPreviousPage.setOnClickListener(this::onClick);
        ivNextPage.setOnClickListener(this::onClick);
        trackData(firstShow);
        initBtnBackground();
    }

    /**
     * Applies skin drawables to the panel and to each button that the inflated layout provides;
     * the null checks skip any button that was not found.
     */
    private void initBtnBackground() {
        setBackground(SkinCompatResources.getDrawable(getContext(), R.drawable.sk_symbol_hx_bg));
        // SRC_OVER draws the skin tint colour over the background drawable instead of replacing
        // it.
        setBackgroundTintMode(PorterDuff.Mode.SRC_OVER);
        setBackgroundTintList(SkinCompatResources.getColorStateList(getContext(), R.color.skin_input_method_pop_bg_tint_color));
        if (tvSwitchSingleAll != null) {
            tvSwitchSingleAll.setBackground(getBtnBg(R.drawable.sk_hx_switch_btn_bg, R.drawable.sk_hx_switch_btn_select_bg));
        }
        if (ivPreviousPage != null) {
            ivPreviousPage.setBackground(getBtnBg(R.drawable.sk_up_btn_bg, R.drawable.sk_up_btn_select_bg));
            // The arrow icon follows the button's enabled state, which setPreviousAndNextBtnStatus
            // and the paging actions toggle.
            ivPreviousPage.setImageDrawable(DrawableUtil.getDrawableEnableSelector(getContext(), R.drawable.ic_up_unable, R.drawable.ic_up));
            ivPreviousPage.setImageTintList(DrawableUtil.getColorStateList(SkinCompatResources.getColor(getContext(), R.color.sk_icon_tint_cover_color)));
        }
        if (ivNextPage != null) {
            ivNextPage.setBackground(getBtnBg(R.drawable.sk_down_btn_bg, R.drawable.sk_down_btn_select_bg));
            ivNextPage.setImageDrawable(DrawableUtil.getDrawableEnableSelector(getContext(), R.drawable.ic_down_nuable, R.drawable.ic_drop_down));
            ivNextPage.setImageTintList(DrawableUtil.getColorStateList(SkinCompatResources.getColor(getContext(), R.color.sk_icon_tint_cover_color)));
        }
        if (ivDelete != null) {
            ivDelete.setBackground(getBtnBg(R.drawable.sk_delete_btn_bg, R.drawable.sk_delete_btn_select_bg));
            ivDelete.setImageDrawable(SkinCompatResources.getDrawable(getContext(), R.drawable.sk_sym_hx_delete_icon));
            ivDelete.setImageTintList(DrawableUtil.getColorStateList(SkinCompatResources.getColor(getContext(), R.color.sk_icon_tint_cover_color)));
        }
        if (back != null) {
            back.setBackground(getBtnBg(R.drawable.sk_back_btn_bg, R.drawable.sk_back_btn_select_bg));
        }
    }

    /**
     * Builds one state drawable from the skin's normal and selected resources through
     * DrawableUtil.getDrawableSelector.
     */
    private Drawable getBtnBg(int res, int selectRes) {
        return DrawableUtil.getDrawableSelector(SkinCompatResources.getDrawable(getContext(), res), SkinCompatResources.getDrawable(getContext(), selectRes));
    }

    /**
     * 界面显示更新
     *
     * @param isEnglishWord
     * @param isInnerIMECore
     * @param inputCandidate
     */
    public void updateView(boolean isEnglishWord, boolean isInnerIMECore, InputCandidate inputCandidate,
                           String composingStr) {
        _isEnglishWord = isEnglishWord;
        _isInnerIMECore = isInnerIMECore;
        _inputCandidate = inputCandidate;
        _composingStr = composingStr;
        // The background is re-read from the skin on every update, so a skin applied after
        // construction also shows here.
        setBackground(SkinCompatResources.getDrawable(getContext(), R.drawable.sk_symbol_hx_bg));
        setBackgroundTintMode(PorterDuff.Mode.SRC_OVER);
        setBackgroundTintList(SkinCompatResources.getColorStateList(getContext(), R.color.skin_input_method_pop_bg_tint_color));
        candidatesRecyView.setBackground(SkinCompatResources.getDrawable(getContext(), R.drawable.skin_symbol_list_bg));
        syllableRecyView.setBackground(SkinCompatResources.getDrawable(getContext(), R.drawable.skin_symbol_syllable_list_bg));
        // The grid's span count depends on _isEnglishWord, which was just assigned, so this must
        // run before the new data is bound.
        initGridManager();
        updateSwitchBtn();
        // The full list (dataList) is always bound here; singleWordList is used only after the
        // toggle.
        candidateAdapter.setDatas(_inputCandidate.dataList, _isEnglishWord);
        candidatesRecyView.scrollToPosition(0);
        syllableRecyView.scrollToPosition(0);
        // In T9 mode the syllables come from the candidate, with a default list when it has none;
        // otherwise a default list is shown, flagged by whether the keyboard is not in English
        // mode.
        if (KeyboardManager.getInstance().isT9KeyBoardMode()) {
            updateSyableAdapter();
        } else {
            syllableAdapter.setMoreCandidateDefaultSyllableList(!KeyboardManager.getInstance().isEnglishMode());
        }


    }

    /**
     * The toggle is shown and enabled only for non-English words from the internal IME core. Only
     * in that case is its label refreshed and its click listener attached.
     */
    private void updateSwitchBtn() {
        tvSwitchSingleAll.setEnabled(!_isEnglishWord && _isInnerIMECore);
        if (_isEnglishWord || !_isInnerIMECore) {
            tvSwitchSingleAll.setVisibility(View.GONE);
        } else {
            tvSwitchSingleAll.setVisibility(View.VISIBLE);
        }
        if (!_isEnglishWord && _isInnerIMECore) {
            switchCandidateMode();
            tvSwitchSingleAll.setOnClickListener(this::onClick);
        }
    }

    /**
     * Reuses an existing GridLayoutManager and changes only its span count; a new one is created
     * just on the first call.
     */
    private void initGridManager() {
        int spanCount = getGridLayoutSpanCount();
        RecyclerView.LayoutManager layoutManager = candidatesRecyView.getLayoutManager();
        GridLayoutManager gridLayoutManager;
        if (layoutManager instanceof GridLayoutManager) {
            gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanCount(spanCount);
        } else {
            gridLayoutManager = new GridLayoutManager(getContext(), spanCount);
        }
        gridLayoutManager.setItemPrefetchEnabled(false);
        candidatesRecyView.setLayoutManager(gridLayoutManager);
        // The lookup is replaced on each call. It asks the adapter how many spans each item takes,
        // checking orientation at lookup time so that portrait and landscape use different widths.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (DisplayUtil.isPortrait(BaseApp.getContext())) {
                    return candidateAdapter.getItemSpanCount(position);
                } else {
                    return candidateAdapter.getSpanCountLandscape(position);
                }
            }
        });
    }

    private int getGridLayoutSpanCount() {
        // English words use 2 columns in portrait and 4 in landscape; Chinese uses 4 and 5. The
        // game keyboard then overrides orientation, giving 4 for Chinese and 2 for English in
        // both.
        int spanCount = _isEnglishWord ? (DisplayUtil.isPortrait(getContext()) ? 2 : 4) : (DisplayUtil.isPortrait(getContext()) ? 4 : 5);
        if (isGameKeyboard && !_isEnglishWord) {
            spanCount = 4;
        } else if (isGameKeyboard && _isEnglishWord) {
            spanCount = 2;
        }
        return spanCount;
    }

    /**
     * Wires both lists. Candidate and syllable clicks are forwarded to the listener when one is
     * set; without a listener they are dropped.
     */
    private void initAdapter(boolean isGameKeyboard) {
        candidateAdapter = new MoreCandidateAdapter(getContext(), isGameKeyboard);
        candidatesRecyView.setAdapter(candidateAdapter);
        // MoreCandidateSyllableAdapter is stored in the SyllableAdapter field, and later code uses
        // it only through that type.
        syllableAdapter = new MoreCandidateSyllableAdapter(getContext());
        syllableRecyView.setLayoutManager(new LinearLayoutManager(getContext()));
        syllableRecyView.setAdapter(syllableAdapter);
        candidateAdapter.setOnItemClickListener(new MoreCandidateAdapter.OnItemClickListener() {
            @Override
            public void onMoreCandidateClick(int position, JavaCandidateData jCandidate) {
                // A click that carries no candidate data is ignored.
                if (jCandidate == null) {
                    return;
                } else {
                    if (_lMoreCandidateAction != null) {
                        _lMoreCandidateAction.candidateWordItemClick(position, jCandidate);
                    }
                }
            }

            @Override
            public void onChangeFocusCandidate(int position) {
                if (_lMoreCandidateAction != null) {
                    _lMoreCandidateAction.onChangeFocusMoreCandidate(position);
                }
            }

        });

        syllableAdapter.setLeftViewListener(new SyllableAdapter.LeftViewListener() {
            @Override
            public void onItemClick(int syllableIndex, String content, boolean isSymbol) {
                if (_lMoreCandidateAction != null) {
                    if (candidateAdapter!=null) {
                        // Along with the syllable, the listener receives the first entry of the
                        // current candidate list from getFirstContent.
                        _lMoreCandidateAction.syllableItemClick(syllableIndex, content,
                                isSymbol, candidateAdapter.getFirstContent());
                    } else {
                        _lMoreCandidateAction.syllableItemClick(syllableIndex, content,
                                isSymbol, null);
                    }
                }
                // After a syllable is chosen, the grid returns to the top and the previous-page
                // button is disabled, since the first page is showing.
                candidatesRecyView.scrollToPosition(0);
                ivPreviousPage.setEnabled(false);

            }

            @Override
            public boolean onItemTouch(int syllableIndex, String content, MotionEvent event) {
                // Returning false leaves touch events unconsumed, so normal click handling still
                // runs.
                return false;
            }
        });
    }

    /**
     * Replaces the candidate and composing text, refreshes the syllable list in T9 mode, and then
     * resets the grid to all-candidates mode showing the new dataList.
     */
    public void updateDataAndSyllStr(InputCandidate inputCandidate,
                                     String composingStr) {

        _inputCandidate = inputCandidate;
        _composingStr = composingStr;
        updateSyableAdapter();
        updateCandidateAfterDelete();

    }

    /**
     * Stores the composing text only; the toggle label that reads it is refreshed on the next
     * switchCandidateMode call. composingStr must be non-null, or equals throws a
     * NullPointerException.
     */
    public void updateSyllStr(String composingStr) {
        if (composingStr.equals(_composingStr)) {
            return;
        }
        _composingStr = composingStr;
    }

    /**
     * 切换候选词： 单字/全部
     */
    private void switchCandidateMode() {
        if (isGameKeyboard) {
            SpannableString spannable = new SpannableString("单字/全部");
            ForegroundColorSpan redSpan = new ForegroundColorSpan(SkinCompatResources.getColor(getContext(), R.color.sk_hx_switch_btntext_gray_color));
            ForegroundColorSpan blackSpan = new ForegroundColorSpan(SkinCompatResources.getColor(getContext(), R.color.sk_hx_switch_btntext_default_color));
            // The game label uses fixed dp sizes: 9.36 dp for the part styled by sizeSpanM and
            // 12.48 dp for the part styled by sizeSpanYZ.
            AbsoluteSizeSpan sizeSpanM = new AbsoluteSizeSpan(DisplayUtil.dip2px(BaseApp.getContext(), 9.36f));
            AbsoluteSizeSpan sizeSpanYZ = new AbsoluteSizeSpan(DisplayUtil.dip2px(BaseApp.getContext(), 12.48f));
            // With isCandidateAll true, the first part gets the gray colour and the sizeSpanM
            // size, and the rest gets the default colour and the sizeSpanYZ size; false reverses
            // them.
            if (isCandidateAll) {
                spannable.setSpan(redSpan, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannable.setSpan(sizeSpanM, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                spannable.setSpan(blackSpan, 2, spannable.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannable.setSpan(sizeSpanYZ, 2, spannable.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                spannable.setSpan(blackSpan, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannable.setSpan(sizeSpanYZ, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannable.setSpan(redSpan, 2, spannable.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannable.setSpan(sizeSpanM, 2, spannable.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            // When the composing text is exactly "1", the label is replaced by ">_<" in the
            // default colour and sizeSpanYZ size, whatever the mode.
            if ("1".equals(_composingStr)) {
                spannable = new SpannableString(">_<");
                spannable.setSpan(blackSpan, 0, spannable.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannable.setSpan(sizeSpanYZ, 0, spannable.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            tvSwitchSingleAll.setText(spannable);
        } else {
            SpannableString spannable = new SpannableString("字/词");
            ForegroundColorSpan redSpan = new ForegroundColorSpan(SkinCompatResources.getColor(getContext(), R.color.sk_hx_switch_btntext_gray_color));
            ForegroundColorSpan blackSpan = new ForegroundColorSpan(SkinCompatResources.getColor(getContext(), R.color.sk_hx_switch_btntext_default_color));
            // The standard layout takes its two label text sizes from dimension resources instead
            // of fixed dp values.
            AbsoluteSizeSpan sizeSpanM = new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.symbol_bottom_item_fenci_txt_size));
            AbsoluteSizeSpan sizeSpanYZ = new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.symbol_bottom_item_txt_size));
            if (isCandidateAll) {
                spannable.setSpan(redSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannable.setSpan(sizeSpanM, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                spannable.setSpan(blackSpan, 1, spannable.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannable.setSpan(sizeSpanYZ, 1, spannable.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                spannable.setSpan(blackSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannable.setSpan(sizeSpanYZ, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannable.setSpan(redSpan, 1, spannable.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannable.setSpan(sizeSpanM, 1, spannable.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            if ("1".equals(_composingStr)) {
                spannable = new SpannableString(">_<");
                spannable.setSpan(blackSpan, 0, spannable.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannable.setSpan(sizeSpanYZ, 0, spannable.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            tvSwitchSingleAll.setText(spannable);
        }
    }

    /**
     * Dispatches the panel's buttons by id. Back and delete go to the listener, paging scrolls the
     * grid, and the toggle switches modes.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            if (_lMoreCandidateAction != null) {
                _lMoreCandidateAction.flodView();
            }
        } else if (id == R.id.btn_switch_candidate) {
            // In all-candidates mode with a non-empty list, the toggle does nothing while
            // PinyinCore.CoreGetZiCandidateBeginIndex() is negative. Otherwise it flips the mode,
            // relabels the button and reloads the grid.
            if (isCandidateAll && candidateAdapter.getItemCount() > 0 && PinyinCore.CoreGetZiCandidateBeginIndex() < 0) {
                //secretly do nothing
            } else {
                isCandidateAll = !isCandidateAll;
                switchCandidateMode();
                updateCandidateAdapter();
            }
        } else if (id == R.id.ivDelete) {
            if (_lMoreCandidateAction != null) {
                _lMoreCandidateAction.deleteSyllable();
            }
        } else if (id == R.id.btn_up) {
            perviousPageAction();
        } else if (id == R.id.btn_down) {
            nextPageAction();
        }
    }

    /**
     * 按当前模式（全部/单字）重新加载候选列表
     */
    public void updateCandidateAdapter() {
        if (isCandidateAll) {
            _inputCandidate.dataList.clear();
            IMCoreInputSdk.getInstance().updateCand(_inputCandidate, keyboardMode, 0, 200);
            candidateAdapter.setDatas(_inputCandidate.dataList, _isEnglishWord);
        } else {
            _inputCandidate.singleWordList.clear();
            IMCoreInputSdk.getInstance().updateSingleWord(_inputCandidate, 0, 200);
            candidateAdapter.setDatas(_inputCandidate.singleWordList, _isEnglishWord);
        }
        candidatesRecyView.scrollToPosition(0);
        // Scrolling to 0 shows the first page, so previous-page is disabled here instead of
        // waiting for a scroll callback.
        ivPreviousPage.setEnabled(false);
    }


    /**
     * Forces all-candidates mode and rebinds the existing dataList without asking the core again,
     * so the caller must have filled _inputCandidate already.
     */
    public void updateCandidateAfterDelete() {
        isCandidateAll = true;
        switchCandidateMode();
        candidateAdapter.setDatas(_inputCandidate.dataList, _isEnglishWord);
        candidatesRecyView.scrollToPosition(0);
        ivPreviousPage.setEnabled(false);
    }

    /**
     * Does nothing outside T9 mode. In T9 it uses the candidate's syllables when there are any and
     * otherwise the default list.
     */
    public void updateSyableAdapter() {
        if (KeyboardManager.getInstance().isT9KeyBoardMode()) {
            if (_inputCandidate != null && _inputCandidate.syllableList.size() > 0) {
                syllableAdapter.setSyllableList(_inputCandidate.syllableList);
            } else {
                syllableAdapter.setMoreCandidateDefaultSyllableList(!KeyboardManager.getInstance().isEnglishMode());
            }
        }
    }

    /**
     * When scrolling stops with the final adapter item at least partly visible, more candidates
     * are requested; every scroll step refreshes the paging buttons.
     */
    RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            RecyclerView.LayoutManager layoutManager = candidatesRecyView.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                GridLayoutManager simpleLayoutManager = (GridLayoutManager) layoutManager;
                int itemCount = candidatesRecyView.getAdapter().getItemCount();
                int lastVisibleItemPosition = simpleLayoutManager.findLastVisibleItemPosition();
                if (newState == RecyclerView.SCROLL_STATE_IDLE && (lastVisibleItemPosition == (itemCount - 1))) {
                    loadMore();
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            setPreviousAndNextBtnStatus();
        }
    };

    /**
     * Previous is enabled unless item 0 is fully visible, and next is enabled unless the last item
     * is. With an empty adapter both bounds are -1, so next is disabled; with no fully visible
     * item the first position is -1, so previous stays enabled.
     */
    private void setPreviousAndNextBtnStatus() {
        if (candidatesRecyView == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = candidatesRecyView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            int firstPosition = gridLayoutManager.findFirstCompletelyVisibleItemPosition();
            int lastPosition = gridLayoutManager.findLastCompletelyVisibleItemPosition();
            ivPreviousPage.setEnabled(!(firstPosition == 0));
            if (candidateAdapter != null) {
                boolean isLast = lastPosition == (candidateAdapter.getItemCount() - 1);
                ivNextPage.setEnabled(!isLast);
            }
        }

    }

    //候选列表操作

    /**
     * 上一页
     * 从当前第一个完整可见的item往前退一屏可见的item数
     */
    private void perviousPageAction() {
        try {
            RecyclerView.LayoutManager layoutManager = candidatesRecyView.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                int lastCompletelyVisibleItemPosition = gridLayoutManager.findLastCompletelyVisibleItemPosition();
                int firstCompletelyVisibleItemPosition = gridLayoutManager.findFirstCompletelyVisibleItemPosition();
                int space = lastCompletelyVisibleItemPosition - firstCompletelyVisibleItemPosition;
                int position = lastCompletelyVisibleItemPosition - firstCompletelyVisibleItemPosition;
                if (space <= 4) {
                    position = lastCompletelyVisibleItemPosition - gridLayoutManager.findFirstVisibleItemPosition();
                }
                int targetPosition = firstCompletelyVisibleItemPosition - position;
                candidatesRecyView.scrollToPosition(targetPosition < 0 ? 0 : targetPosition);
                // Going back always leaves items after the view, so next is re-enabled; previous
                // is disabled once the target is within the first five positions.
                ivNextPage.setEnabled(true);
                if (targetPosition <= 4) {
                    ivPreviousPage.setEnabled(false);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 下一页
     * 从当前最后一个完整可见的item往后进一屏完整可见的item数
     */
    private void nextPageAction() {
        try {
            RecyclerView.LayoutManager layoutManager = candidatesRecyView.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                int targetPosition = gridLayoutManager.findLastCompletelyVisibleItemPosition() + (gridLayoutManager.findLastCompletelyVisibleItemPosition() - gridLayoutManager.findFirstCompletelyVisibleItemPosition());
                candidatesRecyView.scrollToPosition(targetPosition >= candidateAdapter.getItemCount() ? candidateAdapter.getItemCount() - 1 : targetPosition);
                ivPreviousPage.setEnabled(true);
                if (targetPosition >= (candidateAdapter.getItemCount() - 4)) {
                    ivNextPage.setEnabled(false);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 滑动到底部继续加载更多候选词
     */
    private void loadMore() {
        boolean hasCands = true;
        if (isCandidateAll) {
            int startIndex = _inputCandidate.dataList.size();
            hasCands = IMCoreInputSdk.getInstance().updateCand(_inputCandidate, keyboardMode, startIndex, 100);
            if (hasCands) {
                candidateAdapter.insertDatas(_inputCandidate.dataList, startIndex, _inputCandidate.dataList.size(), _isEnglishWord);
            }
        } else {
            int startIndex = _inputCandidate.singleWordList.size();
            hasCands = IMCoreInputSdk.getInstance().updateSingleWord(_inputCandidate, startIndex, 100);
            if (hasCands) {
                candidateAdapter.insertDatas(_inputCandidate.singleWordList, startIndex, _inputCandidate.singleWordList.size(), _isEnglishWord);
            }
        }
        if (hasCands) {
            ivNextPage.setEnabled(true);
        }
        // The first bottom reach after a first-show (countType 1) is always recorded; later
        // reaches are recorded only when new candidates arrived.
        if (countType == 1) {
            trackData(firstScrollBottom);
        } else {
            if (hasCands) {
                trackData(scrollBottom);
            }
        }
    }

    /**
     * Sends one statistics event chosen by the event code, and each call increments countType.
     * First-show and first scroll-to-bottom both send event 421; other codes send 422 with a type
     * parameter.
     */
    private void trackData(int first) {
        HashMap<String, String> param;
        if (firstShow == first) {
            countType++;
            param = new HashMap<>();
            // The keyboard parameter is "1" for T9 and "2" for QWERTY; any other mode leaves it
            // out.
            if (KeyBoardMode.T9_KEYBOARD_MODE == keyboardMode) {
                param.put("keyboard", "1");
            } else if (KeyBoardMode.QUERTY_KEYBOARD_MODE == keyboardMode) {
                param.put("keyboard", "2");
            }
            CountUtil.doClick(BaseApp.getContext(), 51, 421, param);
        } else {
            if (firstScrollBottom == first) {
                countType++;
                param = new HashMap<>();
                // Unlike the other two events, this one sends the raw keyboardMode number as the
                // keyboard parameter.
                param.put("keyboard", String.valueOf(keyboardMode));
                CountUtil.doClick(BaseApp.getContext(), 51, 421, param);
            } else {
                countType++;
                param = new HashMap<>();
                if (KeyBoardMode.T9_KEYBOARD_MODE == keyboardMode) {
                    param.put("keyboard", "1");
                } else if (KeyBoardMode.QUERTY_KEYBOARD_MODE == keyboardMode) {
                    param.put("keyboard", "2");
                }
                // type is countType before this call's increment. Example: after setWH (1), the
                // first bottom reach makes it 2, and the next reach with new data sends type "2".
                param.put("type", String.valueOf(countType - 1));
                CountUtil.doClick(BaseApp.getContext(), 51, 422, param);
            }
        }

    }

    /**
     * Clips the view to a rectangle with 6 dp rounded corners, recomputed from the view's current
     * size each time the outline is requested.
     */
    private void setOutLineClip(View v) {
        v.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), DisplayUtil.dip2px(BaseApp.getContext(), 6f));
            }
        });
        v.setClipToOutline(true);
    }

    /**
     * Every forwarding point checks this listener for null, so a panel without a listener ignores
     * back, delete and item clicks.
     */
    public void setLMoreCandidateAction(LMoreCandidateAction lMoreCandidateAction) {
        this._lMoreCandidateAction = lMoreCandidateAction;
    }

    /**
     * Re-skins both adapters and the buttons and panel background; the two list backgrounds are
     * re-read only on the next updateView.
     */
    @Override
    public void applySkin() {
        if (candidateAdapter != null) {
            candidateAdapter.applySkin();
        }
        if (syllableAdapter != null) {
            syllableAdapter.applySkin();
        }
        initBtnBackground();
    }

}
