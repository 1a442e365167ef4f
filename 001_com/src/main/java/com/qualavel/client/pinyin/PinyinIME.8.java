package com.qualavel.client.pinyin;
import android.inputmethodservice.InputMethodService;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputConnection;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.brinotia.inputmethod.R;
import com.lib.pinyincore.JavaCandidateData;
import com.lib.pinyincore.JavaCloudAssociativeData;
import com.lib.pinyincore.JavaCloudAssociativeItem;
import com.lib.pinyincore.PinyinCore;
import com.lib.pinyincore.cloud.CloudFetchData;
import com.lib.pinyincore.cloud.Predict;
import com.qualavel.client.pinyin.cloud.CloudFetchHelper;
import com.qualavel.client.pinyin.dwsdk.InputCandidate;
import com.qualavel.client.pinyin.helper.InputEveryStatusMananger;
import com.qualavel.client.pinyin.helper.InputMethodPopHelper;
import com.qualavel.client.pinyin.helper.InputServiceHelper;
import com.qualavel.client.pinyin.imcore.IMCoreInputSdk;
import com.qualavel.client.pinyin.skin.SkinCompatDelegate2;
import com.qualavel.client.pinyin.symbolkb.SymbolKBHelper;
import com.qualavel.client.pinyin.widiget.CandidateContainerV2;
import com.qualavel.client.pinyin.widiget.emoji.TextTransformEmojiWidget;
import com.qualavel.client.pinyin.widiget.popwindows.chipboard.ClipboardCacheManager;
import com.qualavel.client.popwindow.PopWindowsUtils;
import com.qualavel.client.popwindow.candidate.ICandidateWindow;
import com.qualavel.client.popwindow.candidate.LMoreCandidateAction;

import common.ConvertApp;
import common.support.base.BaseApp;
import common.support.model.config.ParameterConfig;
import common.support.utils.ConfigUtils;
import common.support.utils.CountUtil;
import common.support.utils.SPUtils;
import common.support.widget.RelativePopupWindow;
import common.support.widget.easypopup.EasyPopup;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import skin.support.observe.SkinObservable;
import skin.support.observe.SkinObserver;

public class PinyinIME extends InputMethodService implements CloudFetchHelper.OnCloudFetchDataListener,
		CandidateContainerV2.OnCadidateItemClick, CandidateContainerV2.OnCandiateExpand,
		CandidateContainerV2.OnExpressShow, ClipboardCacheManager.OnClipboardChangeListener,
		LMoreCandidateAction, SkinObserver {

	public enum ImeState {
		STATE_BYPASS,
		STATE_IDLE,
		STATE_INPUT,
		STATE_COMPOSING,
		STATE_PREDICT,
		STATE_APP_COMPLETION
	}
	public FrameLayout candidatesAreaFrame;
	public CandidateContainerV2 candidateContainerV2;
	public ComposingView mComposingView;
	public FrameLayout extractAreaFrame;
	private Environment mEnvironment;
	public DecodingInfo mDecInfo;
	public InputModeSwitcher mInputModeSwitcher;
	public FrameLayout keyboardWindowContainer;
	public ChoiceNotifier mChoiceNotifier;
	private LinearLayout mFloatingContainer;
	public RelativePopupWindow mFloatingWindow;
	private TextTransformEmojiWidget textTransformEmojiWidget;
	public SkbContainer mSkbContainer;
	private WrapperInputConnection wrapperInputConnection;
	private String waitShowClipboardData = null;
	public ICandidateWindow candidateWindow;
	public ImeState mImeState = ImeState.STATE_IDLE;
	private SkinCompatDelegate2 mSkinDelegate;
	public boolean isGetEditText = true;
	public View viewContonal;
	private CursorSelectionTimer cursorSelectionTimer;
	private InputCandidate inputCandidate;
	int cursorPosition;

	public void updateSkin(SkinObservable observable, Object arg){
		getSkinDelegate().applySkin();
		SymbolKBHelper.getInstance().applySkin();
		InputMethodPopHelper.getInstance().applySkin();
		if(candidateWindow!=null) {
			candidateWindow.applySkin();
		}
	}
	/**
	 * 云端联想拉取回来数据的回调
	 *
	 * @param cloudFetchData
	 */
	@Override
	public void cloudFetchCallBack(CloudFetchData cloudFetchData) {
		// A reply with no predict list is dropped without touching the core or the counter.
		List<Predict> predictList = cloudFetchData.getPredict();
		if (predictList == null) {
			return;
		}
		List<JavaCloudAssociativeData> javaCloudAssociativeDataList = new ArrayList<>();
		for (int i = 0; i < predictList.size(); i++) {
			JavaCloudAssociativeData javaCloudAssociativeData = new JavaCloudAssociativeData();
			javaCloudAssociativeData.m_precedingText = predictList.get(i).getCond();
			JavaCloudAssociativeItem[] javaCloudAssociativeItems = new JavaCloudAssociativeItem[predictList.get(i)
					.getCands().size()];
			javaCloudAssociativeData.m_itemArr = predictList.get(i).getCands().toArray(javaCloudAssociativeItems);
			javaCloudAssociativeDataList.add(javaCloudAssociativeData);
		}
		// Results are pushed to the core, and the response counter is raised, only when at least
		// one prediction was converted.
		if (javaCloudAssociativeDataList.size() > 0) {
			JavaCloudAssociativeData[] data = javaCloudAssociativeDataList
					.toArray(new JavaCloudAssociativeData[javaCloudAssociativeDataList.size()]);
			PinyinCore.CoreSetCloudAssociativeResults(data);
			InputEveryStatusMananger.getInstance().cloudAssociateResponseCount++;
		}
	}

	@Override
	public void cloudFetchFail(String errorMsg) {
	}

	/**
	 * 联想部分：定时回调时请求云端联想
	 *
	 * @param lastSymbol
	 */
	@Override
	public void cloudFetchTimerCallBack(String lastSymbol) {
		if (inputCandidate == null || inputCandidate.dataList == null) {
			return;
		}

		// The preceding-text condition is taken before the candidate string is built. It is passed
		// as the first argument of the request.
		String cond = InputEveryStatusMananger.getInstance().updatePreInputStr(this, 2);
		StringBuilder sb = new StringBuilder();
		int max_c = inputCandidate.dataList.size();
		// At most the first six candidates go into the cloud request, so a longer list never
		// widens it.
		if (max_c >= 6) {
			max_c = 6;
		}
		for (int i = 0; i < max_c; ++i) {
			JavaCandidateData candList = inputCandidate.dataList.get(i);
			// Entries of type 16 and null slots add neither text nor a separator.
			if (candList == null || candList.m_type == 16) {
				continue;
			}
			String text = candList.m_text;
			sb.append(text);
			// The separator is chosen by position among the first six. For example, candidates
			// "a", "b", "c" give "a||b||c".
			if (i < max_c - 1) {
				sb.append("||");
			}
		}
		CloudFetchHelper.getInstance().requestCloudFetch(cond, sb.toString(), lastSymbol);
	}

	@Override
	public void onUpdateSelection(int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd, int candidatesStart, int candidatesEnd) {
		super.onUpdateSelection(oldSelStart, oldSelEnd, newSelStart, newSelEnd, candidatesStart, candidatesEnd);
		// The previous value is captured first because the end-of-input logging below needs the
		// state from before this update.
		boolean isOldHasCandidates = hasCandidates;
		// A value of -1 for either bound means the editor reports no composing span.
		hasCandidates = candidatesStart != -1 && candidatesEnd != -1;
		// This flag is consumed by exactly one selection update. That update skips notification,
		// logging and cursor association, and it also leaves isCommitScreen and isDeleteText set.
		if (InputEveryStatusMananger.getInstance().isHWPreCommitScreen) {
			InputEveryStatusMananger.getInstance().isHWPreCommitScreen = false;
			return;
		}
		if (mChoiceNotifier != null) {
			mChoiceNotifier.onTextChange();
		}
		cursorPosition = newSelStart;
		// When the cursor sits at the very start, logging uses 0,0 instead of the old selection.
		if (newSelStart == 0 && newSelEnd == 0) {
			LogInputUtil.INSTANCE.checkAndLogEnd(this, 0, 0, isOldHasCandidates);
		} else {
			LogInputUtil.INSTANCE.checkAndLogEnd(this, oldSelStart, oldSelEnd, isOldHasCandidates);
		}
		// In handwriting-with-keyboard mode, a cursor that moved backwards while the composing
		// span is one character long ends composition and resets the candidate window.
		if (mInputModeSwitcher.isHWWithSkb() && newSelStart < oldSelStart && newSelEnd < oldSelEnd
				&& candidatesEnd - candidatesStart == 1) {
			getWrapperInputConnection().finishComposingText();
			resetCandidateWindow();
			report150();
		}

		if (!mInputModeSwitcher.isEnglishWord()) {
			ParameterConfig config = ConfigUtils.getConfig();
			if (config != null && config.cursorAssociationStatus == 1 && InputServiceHelper.isInIMApp(getCurrentInputEditorInfo())) {
				// Just-committed text suppresses association for this update only; the flag is
				// cleared below.
				if (InputEveryStatusMananger.getInstance().isCommitScreen) {
					// text was just committed: no cursor association
				} else if ((newSelStart == 0 && newSelEnd == 0) && !(InputEveryStatusMananger.getInstance()
						.isBackDeleteForMoveCursor)) {
					resetKBUI();
				} else {
					// Each update restarts the 50 ms timer, so rapid cursor moves trigger only one
					// association lookup.
					if (cursorSelectionTimer != null) {
						cursorSelectionTimer.startTimer(50);
					}
				}
			}
		}
		// These flags are reset on every update that gets past the handwriting check, so each one
		// affects at most one selection change.
		InputEveryStatusMananger.getInstance().isCommitScreen = false;
		InputEveryStatusMananger.getInstance().isDeleteText = false;
	}

	private boolean hasCandidates;

	public class PopupTimer extends Handler implements Runnable {

		/**
		 * The floating window is resized to the keyboard width before the show is posted, so it is
		 * always sized when run executes.
		 */
		public void postShowFloatingWindow() {
			if (mFloatingContainer != null) {
				mFloatingWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
				mFloatingWindow.setWidth(mEnvironment.getSkbWidth());
				post(this);
			}
		}

		public void cancelShowing() {
			try {
				if (isPyAreaShow()) {
					mFloatingWindow.dismiss();
				}
				// Removing the pending post stops a queued show from reopening the window after it
				// was dismissed.
				removeCallbacks(this);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		public void run() {
			// The floating window is shown or refreshed only in Chinese text mode.
			if (mInputModeSwitcher.isChineseText() == false) {
				return;
			} else {
				if (!mFloatingWindow.isShowing()) {
					try {
						// The window is lifted above the extract area by that area's height plus
						// 32dp.
						mFloatingWindow.showAsDropDown(extractAreaFrame, 0,
								-(extractAreaFrame.getHeight() + SizeUtils.dp2px(32)));
					} catch (Exception e) {
						e.getMessage();
					}
				} else {
					try {
						mFloatingWindow.getContentView().invalidate();
					} catch (Exception e) {
						e.getMessage();
					}
				}
			}
		}
	}

	@Override
	public boolean onChipboardDataListener(String m_text) {
		boolean isSwitchClipboard2019 = (boolean) SPUtils.get(BaseApp.getContext(), "KEY_SETTING_SWITCH_CLIPBOARD", true);
		// A disabled clipboard switch returns true. Every other path returns false.
		if (!isSwitchClipboard2019) {
			return true;
		}
		if (isInputViewShown() && candidateContainerV2 != null && mComposingView != null) {
			InputCandidate inputCandidate = new InputCandidate();
			JavaCandidateData index = new JavaCandidateData();
			index.m_text = m_text;
			inputCandidate.dataList = new ArrayList<>();
			inputCandidate.dataList.add(index);
			// The clipboard text becomes a single candidate, with a fixed label as its composing
			// string.
			inputCandidate.composingString = "来自剪贴板";
			refreshInputData(inputCandidate, true, false);
			mImeState = ImeState.STATE_IDLE;
			candidateContainerV2.needClearThinkData(true);
			candidateContainerV2.isClipbroadData = true;
			mComposingView.reset();
		}
		// While the input view is hidden, the text is held for display once it is shown again.
		if (!isInputViewShown()) {
			waitShowClipboardData = m_text;
		}
		return false;
	}

	private void showExpressTip() {
		boolean clickedBefore = SPUtils.getBoolean(this, "keyboard_express_switch_click_v2", false);
		int times = SPUtils.getInt(this, "keyboard_express_switch_show_time_v2", 0);
		// The first call only records a count and never shows the guide.
		if (times == 0) {
			SPUtils.put(this, "keyboard_express_switch_show_time_v2", times + 1);
			return;
		}
		if (clickedBefore || candidatesAreaFrame == null || !InputServiceHelper.isInIMApp(getCurrentInputEditorInfo())) return;
		// Posting delays the guide until the frame has been laid out.
		candidatesAreaFrame.post(new Runnable() {
			@Override
			public void run() {
				PopWindowsUtils.showEmotionSwitchGuide(PinyinIME.this, candidatesAreaFrame);
			}
		});
	}


	public void showOpenActivityPermission() {
		boolean clicked = (boolean) SPUtils.get(this, "OpenActivityPermission", false);
		if (viewContonal != null &&
				isInputViewShown() &&
				isGetEditText && !clicked) {
			EasyPopup.create(this).setContentView(R.layout.pop_request_open_activity_permission)
					.setWidth(ScreenUtils.getScreenWidth())
					.setHeight(viewContonal.getHeight() - 1).setOnViewListener((view, easyPopup) -> {
				view.findViewById(R.id.tv_cancel).setOnClickListener(v -> easyPopup.dismiss());
				view.findViewById(R.id.tv_close).setOnClickListener(v -> {
					easyPopup.dismiss();
				});
				TextView tvLabel = view.findViewById(R.id.tvLabel);
				tvLabel.setText(ConvertApp.isFastApp() ?
						"请打开「趣键盘极速版」" : "请打开「趣键盘版」");
				ImageView ivAppLogo = view.findViewById(R.id.ivAppLogo);
				ivAppLogo.setImageResource(ConvertApp.isFastApp() ?
						R.mipmap.fastapp_ic_logo : R.mipmap.mainapp_icon_launcher);
				CheckBox checkBox = (CheckBox) view.findViewById(R.id.cb_toast_again);
				// Checking the box stores the flag, and the popup is not offered again once it is
				// set.
				checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
					SPUtils.put(this, "OpenActivityPermission", isChecked);
				});
			}).showAtAnchorView(viewContonal, 0, 0);
		}
	}

	/**
	 * Debounces cursor-move association. Only the latest scheduled run fires.
	 */
	class CursorSelectionTimer extends Handler implements Runnable {

		private boolean mTimerPending = false;

		public CursorSelectionTimer() {}

		public void startTimer(long delay) {
			cursorSelectionTimer.removeTimer();
			this.postDelayed(this, delay);
			mTimerPending = true;
		}

		public boolean removeTimer() {
			if (mTimerPending) {
				mTimerPending = false;
				this.removeCallbacks(this);
				return true;
			}
			return false;
		}

		public void run() {
			try {
				// Association is based on up to 10 characters before the cursor. Failures here are
				// swallowed.
				String composingStr = InputServiceHelper.getTextBeforeCursor(PinyinIME.this, 10);
				thinkForCursorMove(composingStr);
				InputEveryStatusMananger.getInstance().isCommitScreen = false;
				mTimerPending = false;
			} catch (Exception e) {
			}
		}
	}
	public boolean isPyAreaShow() {
		return mFloatingWindow != null && mFloatingWindow.isShowing();
	}

	public InputConnection getWrapperInputConnection() {
		if (wrapperInputConnection == null) {
			wrapperInputConnection = new WrapperInputConnection(this);
		}
		return wrapperInputConnection;
	}

	/**
	 * 发送一个字符
	 *
	 * @param ch
	 */
	public void sendChar(char ch) {
		WrapperInputConnection wrapperInputConnection = (WrapperInputConnection) getWrapperInputConnection();
		wrapperInputConnection.sendKeyChar(ch);
		// Newlines are sent but not logged as typed input.
		if (ch != '\n') {
			LogInputUtil.INSTANCE.logInput(mSkbContainer.getSoftKeyDown(), ch, "0", "0");
		}
	}

	/**
	 * 删除输入的内容,并清除缓存
	 *
	 * @param keyCode
	 * @param clearAll
	 */
	private void deleteInputContent(int keyCode, boolean clearAll) {
		if (clearAll) {
			PinyinCore.CoreClearContext();
		}
		// The single-argument overload clears the core context after the key event in every case.
		deleteInputContent(keyCode);
	}

	/**
	 * 删除输入的内容
	 *
	 * @param keyCode
	 */
	private void deleteInputContent(int keyCode) {
		if (getWrapperInputConnection() == null) {
			return;
		}
		simulateKeyEventDownUp(keyCode);
		PinyinCore.CoreClearContext();
		reportPoint189();
	}


	public void changeHeight(int height) {
		if (mSkbContainer != null) {
			mSkbContainer.changeKeyboardHeight(height);
		}
	}

	public void changHeightToDefault() {
		if (mSkbContainer != null) {
			mSkbContainer.changeHeightToDefault();
		}
	}

	public SkinCompatDelegate2 getSkinDelegate() {
		if(mSkinDelegate==null){
			mSkinDelegate = SkinCompatDelegate2.create(this);
		}
		return mSkinDelegate;
	}

	public void notifyEmojiWidgetTextChange() {
		if (Settings.isOpenEnojiMode() && textTransformEmojiWidget != null && textTransformEmojiWidget.getVisibility() == View.VISIBLE) {
			String editText = InputServiceHelper.getCurrentEditText(getWrapperInputConnection());
			if (TextUtils.isEmpty(editText)) {
				textTransformEmojiWidget.clearEmojiTxt();
			} else {
				textTransformEmojiWidget.textTransformEmoji(editText);
			}
		}
	}

	/**
	 * This expects inputCandidate to be non-null. The decoding surface is rebuilt one character at
	 * a time from the composing string.
	 */
	private void showChangeFocusCandidateComposingView() {
		if (!TextUtils.isEmpty(inputCandidate.composingString)) {
			char[] arrayStr = inputCandidate.composingString.toCharArray();
			mDecInfo.clearSurfaceStr();
			for (int i = 0; i < arrayStr.length; i++) {
				mDecInfo.addSplChar(arrayStr[i], false);
			}
			mDecInfo.setmComposingStr(inputCandidate.composingString);
			// The composing view is opened only if the candidate window is not already showing. An
			// empty composing string hides it.
			if (candidateWindow == null || !candidateWindow.isShowing()) {
				showCandidateComposingView(true);
			}
		} else {
			showCandidateComposingView(false);
		}
	}
	@Override
	public void onExpressShow() {
		if (mChoiceNotifier != null) {
			mChoiceNotifier.showExpress();
		}
	}
	@Override
	public void onExpand() {
		// An expand request while the window is already open is ignored.
		if(candidateWindow!=null&&candidateWindow.isShowing()){
			return;
		}
		int width = mEnvironment.getSkbWidth();
		// The window covers both the candidate strip and the keyboard height.
		int height = mEnvironment.getHeightForCandidates()
				+ mEnvironment.getSkbHeight(mSkbContainer.getSkbLayout());
		int keyBoardMode = KeyboardManager.getInstance().getKeyBoardMode(this);
		boolean isEn = mInputModeSwitcher.isEnglishWord();
		InputCandidate candidate = null;
		boolean isFromNet = false;
		// Modes 2, 3 and 4 reuse the candidates already on screen. Other modes fetch a fresh list
		// from the core and mark it as not local.
		if (keyBoardMode == 3
				|| keyBoardMode == 2
				|| keyBoardMode == 4) {
			candidate = inputCandidate;
		} else {
			isFromNet = true;
			candidate = new InputCandidate();
			IMCoreInputSdk.getInstance().updateCand(candidate, keyBoardMode, 0, 200);
		}
		candidateWindow.buildWindow(PinyinIME.this, mDecInfo.getComposingStr(), candidate, this, width,
				height, isEn, isFromNet);
		candidateWindow.show(keyboardWindowContainer);
		LogInputUtil.INSTANCE.logCtrl(CtrlLogAction.TURN_OPEN_PAGE);
		HashMap<String, Object> params = new HashMap<>();
		int mode = KeyboardManager.getInstance().getKeyBoardMode(this);
		// Mode 1 is reported as 1 and mode 0 as 2. Other modes send no keyboard parameter.
		if(1 == mode){
			params.put("keyboard", 1);
		} else if(0 == mode){
			params.put("keyboard", 2);
		}
		CountUtil.doClick(BaseApp.getContext(), 51, 420, params);
	}

}
