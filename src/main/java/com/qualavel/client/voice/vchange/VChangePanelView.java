/*
 * Hosts the voice-change keyboard panel and drives it through the state kept in
 * voiceCurrentStatus: ready, recording, processing and output. show() picks which child widgets
 * are visible. On the first display, or while no template is selected, it fetches templates
 * through RequestVoiceTemplate, and the fetch callbacks choose the selected VoiceTemplateBean. The
 * child widgets call back into this class as listeners: the record button starts or stops
 * recording, the template list reports clicks, the record view delivers the processed audio path,
 * and the send view asks for a retry. A locked template sends the record button to a coin dialog,
 * whose confirmation posts an unlock request.
 */
package com.qualavel.client.voice.vchange;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.brinotia.inputmethod.R;
import com.qualavel.client.pinyin.PinyinIME;
import com.qualavel.client.pinyin.helper.InputServiceHelper;
import com.qualavel.client.voice.IRequestVoiceTemplate;
import com.qualavel.client.voice.ObtainVoiceListener;
import com.qualavel.client.voice.RecordBtnStatusListener;
import com.qualavel.client.voice.RetryRecordAction;
import com.qualavel.client.voice.VoiceCKTemplateView;
import com.qualavel.client.voice.VoiceChangeSendWidget;
import com.qualavel.client.voice.VoiceChangeStateListener;
import com.qualavel.client.voice.VoiceNotSupportWidget;
import com.qualavel.client.voice.VoiceProcessTemplate;
import com.qualavel.client.voice.VoiceRecordTemplateView;
import com.qualavel.client.voice.VoiceRecordWidget;
import com.qualavel.client.voice.VoiceStatus;
import com.qualavel.client.voice.VoiceTemplateBean;
import com.qualavel.client.voice.VoiceTemplateItemClick;
import com.qualavel.client.voice.VoiceWindowManager;
import com.qualavel.client.voice.tool.RequestVoiceTemplate;

import common.support.base.BaseApp;
import common.support.model.BaseResponse;
import common.support.net.CQRequestTool;
import common.support.net.NetUtils;
import common.support.utils.CountUtil;
import common.support.utils.ToastUtils;
import common.support.utils.UserUtils;
import common.support.widget.dialog.KeyBoardPublicDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VChangePanelView extends RelativeLayout implements RecordBtnStatusListener, RetryRecordAction, VoiceChangeStateListener, VoiceTemplateItemClick {
    private View mRootView;
    private VoiceCKTemplateView voiceTemplate;
    private VoiceRecordWidget voiceRecordWidget;
    private VoiceChangeSendWidget voiceSendView;
    private VoiceRecordTemplateView voiceRecordTemplateView;
    private VoiceNotSupportWidget voiceNotSupportView;
    private VoiceTemplateLoadingView voiceLoadingView;
    private VoiceProcessTemplate voiceProcessTemplate;

    /**
     * Currently selected template, null until a fetch callback or a list click supplies one;
     * showDialog, onStartRecord and getVoiceId all check for null before using it.
     */
    private VoiceTemplateBean voiceTemplateDataBean;
    /**
     * Holds one of the VoiceStatus constants; onItemClick reads it to tell whether a finished
     * output exists, and in that case re-processes the output instead of updating the record
     * button.
     */
    private int voiceCurrentStatus = VoiceStatus.voice_ready;
    /**
     * Set on the first show() so that call always shows the loading view and fetches; later shows
     * refetch only while no template has been selected.
     */
    private boolean _initLoad;

    public VChangePanelView(Context context) {
        super(context);
        initVChangeView();
    }

    public VChangePanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initVChangeView();
    }

    public VChangePanelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initVChangeView();
    }

    /**
     * Every constructor calls this to inflate the panel layout into this view and register the
     * panel as listener on the record widget, template list, record template view and send view.
     */
    private void initVChangeView() {
        mRootView = View.inflate(getContext(), R.layout.v_change_panel, this);
        voiceTemplate = mRootView.findViewById(R.id.voiceTemplate);
        voiceRecordTemplateView = mRootView.findViewById(R.id.voiceRecordTemplate);
        voiceRecordWidget = mRootView.findViewById(R.id.voiceRecordWidget);
        voiceSendView = mRootView.findViewById(R.id.voiceSendView);
        voiceProcessTemplate = mRootView.findViewById(R.id.voiceProcessTemplate);
        voiceNotSupportView = mRootView.findViewById(R.id.voice_not_support_view);
        voiceLoadingView = mRootView.findViewById(R.id.voiceLoadingView);

        // Starts hidden; show() makes it visible only when the editor check fails.
        voiceNotSupportView.setVisibility(GONE);

        voiceRecordWidget.setRecordBtnStatusListener(this);
        voiceTemplate.setVoiceTemplateItemClick(this);
        voiceRecordTemplateView.setVoiceChangeStateListener(this);
        voiceSendView.addOnRetryListener(this);
    }

    /**
     * Outside the supported editor it shows only the not-supported view and returns without
     * touching the recorder. Otherwise it resets to the ready layout, then either shows the
     * loading view and fetches templates, or applies the loaded layout. For example, a second show
     * after a failed first fetch still finds voiceTemplateDataBean null, so the fetch is retried.
     */
    public void show() {
        // The editor check runs only when the context is the input method service; in any other
        // context the panel goes straight to the recording layout.
        if (getContext() instanceof PinyinIME) {
            boolean inWX = InputServiceHelper.isInWeiXin(((PinyinIME) getContext()).getCurrentInputEditorInfo());
            InputServiceHelper.isInQQ(((PinyinIME) getContext()).getCurrentInputEditorInfo());
            if (!inWX) {
                //非微信环境不支持录音
                voiceNotSupportView.setVisibility(VISIBLE);
                voiceRecordWidget.setVisibility(GONE);
                setVisibility(VISIBLE);
                return;
            }
        }
        voiceNotSupportView.setVisibility(GONE);
        voiceRecordWidget.setVisibility(VISIBLE);
        voiceRecordWidget.setRecordTitle("点击录制");
        voiceTemplate.setVisibility(VISIBLE);
        voiceProcessTemplate.setVisibility(GONE);
        voiceSendView.setVisibility(GONE);
        voiceRecordTemplateView.setVisibility(GONE);
        voiceRecordTemplateView.initAudioRecord();
        if (!_initLoad) {
            voiceLoadingView.setVisibility(VISIBLE);
            setCtrlVisibleWhenInitLoad();
            fetchVoiceTemplateData();
            // Turns false into true and is never reset in this class, so this branch runs once per
            // panel instance.
            _initLoad = !_initLoad;
        } else if (voiceTemplateDataBean == null) {
            voiceLoadingView.setVisibility(VISIBLE);
            setCtrlVisibleWhenInitLoad();
            //尝试加载模板
            fetchVoiceTemplateData();
        } else {
            setCtrlVisibleWhenLoaded();
        }
        setVisibility(VISIBLE);
    }

    /**
     * Hides every child except the loading view, which the caller has just made visible, so only
     * the spinner shows while templates load; the recorder is still re-initialised.
     */
    public void setCtrlVisibleWhenInitLoad() {
        voiceNotSupportView.setVisibility(GONE);
        voiceRecordWidget.setVisibility(GONE);
        voiceRecordWidget.setRecordTitle("点击录制");
        voiceTemplate.setVisibility(GONE);
        voiceProcessTemplate.setVisibility(GONE);
        voiceSendView.setVisibility(GONE);
        voiceRecordTemplateView.setVisibility(GONE);
        voiceRecordTemplateView.initAudioRecord();
    }

    /**
     * Layout once templates exist: loading view gone, record button and template list shown,
     * output and recording views hidden, recorder re-initialised.
     */
    public void setCtrlVisibleWhenLoaded() {
        voiceNotSupportView.setVisibility(GONE);
        voiceLoadingView.setVisibility(GONE);
        voiceRecordWidget.setVisibility(VISIBLE);
        voiceRecordWidget.setRecordTitle("点击录制");
        voiceTemplate.setVisibility(VISIBLE);
        voiceProcessTemplate.setVisibility(GONE);
        voiceSendView.setVisibility(GONE);
        voiceRecordTemplateView.setVisibility(GONE);
        voiceRecordTemplateView.initAudioRecord();
    }

    /**
     * Asks the user to confirm spending coins on the selected locked template. The balance arrives
     * from the account as a string and is parsed. With balance 50 and costCoin 30, confirming
     * calls conSumptionGold; with costCoin 80, confirming opens the deep-link URI through an
     * ACTION_VIEW intent instead. Any exception, such as an unparsable balance, ends silently with
     * no dialog.
     */
    private void showDialog() {
        if (voiceTemplateDataBean == null) {
            return;
        }
        try {
            int balance = Integer.valueOf(UserUtils.getAccountObject().getBalance());
            int costCoin = voiceTemplateDataBean.costCoin;
            int voiceId = voiceTemplateDataBean.voiceId;
            // An equal balance counts as sufficient, so 30 coins against a cost of 30 offers the
            // unlock.
            boolean balance_sufficient = balance >= costCoin ? true : false;
            String message = balance_sufficient ? "此次解锁需要花费" + costCoin + "金币，是否继续？" : "金币不足，快去赚取金币吧";
            new KeyBoardPublicDialog.Builder().setMessage(message).setRightBtnClickListener(v -> {
                if (balance_sufficient) {
                    conSumptionGold(voiceId);
                } else {//去赚取金币
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("qualavel_fast://app/main?tab=2"));
                    // Starting an activity from a non-Activity context, such as the input method
                    // service, requires this flag.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(intent);
                    HashMap<String, String> map = new HashMap<>();
                    map.put("VoiceId", String.valueOf(voiceId));
                    CountUtil.doClick(33, 1556, map);
                }
            }).create(VoiceWindowManager.getVoiceChangeManagerWindow().getParentView()).show();
            // The show event is counted only for the insufficient-balance dialog; the matching
            // click event is counted inside the listener, and only when the user follows the link.
            if (!balance_sufficient) {
                HashMap<String, String> map = new HashMap<>();
                map.put("VoiceId", String.valueOf(voiceId));
                CountUtil.doShow(33, 1555, map);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Requests the template list asynchronously. When the template list view exists, the list
     * decides the selected template and reports it through onDataSetChanged; otherwise the first
     * item is marked checked and used. Both paths set the record title from bean.unlock, update
     * the send view's icon and switch to the loaded layout. On failure the loading view is hidden
     * and the error is toasted, so if no template was selected the next show() tries again.
     */
    private void fetchVoiceTemplateData() {
        try {
            RequestVoiceTemplate.request(new IRequestVoiceTemplate() {
                @Override
                public void onSuccess(List<VoiceTemplateBean> lists) {
                    if (voiceTemplate != null) {
                        voiceTemplate.updateLocalVoiceTemplate(lists, new ObtainVoiceListener() {
                            @Override
                            public void onDataSetChanged(VoiceTemplateBean bean) {
                                voiceTemplateDataBean = bean;
                                String recordTitle = voiceTemplateDataBean.unlock ? "花费金币解锁使用" : "点击录制";
                                voiceRecordWidget.updateRecordUI(recordTitle, voiceTemplateDataBean.unlock, voiceTemplateDataBean.costCoin);
                                voiceSendView.updateIVHead(voiceTemplateDataBean.iconUrl);
                                setCtrlVisibleWhenLoaded();
                            }
                        });
                    } else {
                        lists.get(0).isChecked = true;
                        voiceTemplateDataBean = lists.get(0);
                        String recordTitle = voiceTemplateDataBean.unlock ? "花费金币解锁使用" : "点击录制";
                        voiceRecordWidget.updateRecordUI(recordTitle, voiceTemplateDataBean.unlock, voiceTemplateDataBean.costCoin);
                        voiceSendView.updateIVHead(voiceTemplateDataBean.iconUrl);
                        if (voiceTemplate != null) {
                            voiceTemplate.updateLocalVoiceTemplate(lists, null);
                        }
                        setCtrlVisibleWhenLoaded();
                    }
                }

                @Override
                public void onFail(String errorMessage, int code) {
                    voiceLoadingView.setVisibility(GONE);
                    ToastUtils.showSafeToast(getContext(), errorMessage);
                }
            });
        } catch (Exception ex) {
        }
    }

    /**
     * Returns the VoiceStatus value maintained by the recording and template callbacks below.
     */
    public int getVoiceCurrentStatus() {
        return voiceCurrentStatus;
    }

    public void setVoiceCurrentStatus(int voiceCurrentStatus) {
        this.voiceCurrentStatus = voiceCurrentStatus;
    }

    /**
     * Posts the unlock request with the template id under the voiceId parameter. On success, the
     * list's updateVoice gets that id and true, and the record button is reset to the record title
     * with no lock and zero cost. The failure callback does nothing, so the button keeps its
     * locked state.
     */
    private void conSumptionGold(int voiceTmpId){
        CQRequestTool.exChangeVoiceTemplate(BaseApp.getContext(), BaseResponse.class, new NetUtils.OnPostNetDataListener() {
            @Override
            public HashMap<String, Object> onParams(HashMap<String, Object> params) {
                params.put("voiceId", voiceTmpId);
                return params;
            }

            @Override
            public void onSuccess(Object response) {
                if(voiceTemplate != null){
                    voiceTemplate.updateVoice(voiceTmpId, true);
                    voiceRecordWidget.updateRecordUI("点击录制", false, 0);
                }
            }

            @Override
            public void onFail(int responseCode, String errorMsg, Object errorResponse) {

            }
        });
    }

    //录音开始回调
    @Override
    public void onStartRecord(boolean unlockBtn) {
        // When unlockBtn is true, the click is logged with button type 2 and the coin dialog opens
        // instead of recording. Otherwise the state becomes recording and the record view replaces
        // the template list before recording starts with the record widget. If anything throws,
        // the recorder is stopped and the panel falls back to ready with the template list shown.
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("BtnType", unlockBtn ? "2" : "0");
            // Logs "0" as the id when no template is selected yet.
            map.put("VoiceId", voiceTemplateDataBean != null ? voiceTemplateDataBean.voiceId + "" : "0");
            CountUtil.doClick(33, 1554, map);

            if (unlockBtn) {
                showDialog();
                return;
            }
            voiceCurrentStatus = VoiceStatus.voice_recording;
            voiceRecordTemplateView.setVisibility(VISIBLE);
            voiceProcessTemplate.setVisibility(GONE);
            voiceTemplate.setVisibility(GONE);
            voiceRecordTemplateView.startRecord(voiceRecordWidget);
        } catch (Exception ex) {
            voiceRecordTemplateView.stopAudioXRecord();
            voiceCurrentStatus = VoiceStatus.voice_ready;
            voiceRecordTemplateView.setVisibility(GONE);
            voiceTemplate.setVisibility(VISIBLE);
        }
    }

    //录音结束回调
    @Override
    public void onStopRecord(boolean valid) {
        // Stopping moves to processing. The selected template's code string is parsed into the
        // effect type (for example "3" gives 3), and that type is set on the record view before
        // stopAudioXRecord is called. The record button stays disabled until onVoiceChange
        // re-enables it.
        voiceCurrentStatus = VoiceStatus.voice_processing;
        int effectCode = Integer.parseInt(voiceTemplateDataBean.code);
        new StringBuilder("record code 【").append(effectCode).append("】处理中....");
        voiceRecordTemplateView.setVoiceType(effectCode);
        voiceRecordTemplateView.stopAudioXRecord();
        voiceRecordTemplateView.setVisibility(GONE);
        voiceProcessTemplate.showProcessPanel();
        voiceRecordWidget.setRecordBtnEnable(false);
    }

    //模板点击回调
    @Override
    public void onItemClick(VoiceTemplateBean dataBean) {
        // In the voice_out state, a click re-processes the existing output with the new template's
        // effect code and icon, logs event 1558 and leaves the record button alone. In any other
        // state it logs event 1553, then updates the record button's title, lock flag and cost and
        // the send view's icon.
        if (dataBean == null) {
            return;
        }
        // The selection is stored before the state check, so both branches and the next
        // onStopRecord use the clicked template.
        voiceTemplateDataBean = dataBean;
        if (voiceCurrentStatus == VoiceStatus.voice_out) {
            int effectCode = Integer.parseInt(voiceTemplateDataBean.code);
            voiceSendView.handleVoiceForChangeTemplate(effectCode, voiceTemplateDataBean.iconUrl);
            Map<String, String> map = new HashMap<>();
            map.put("VoiceId", "" + voiceTemplateDataBean.voiceId);
            CountUtil.doClick(33, 1558, map);
            return;
        }
        Map<String, String> map = new HashMap<>(2);
        map.put("VoiceId", "" + dataBean.voiceId);
        CountUtil.doClick(33, 1553, map);

        String recordTitle = dataBean.unlock ? "花费金币解锁使用" : "点击录制";
        voiceRecordWidget.updateRecordUI(recordTitle, dataBean.unlock, dataBean.costCoin);
        voiceSendView.updateIVHead(voiceTemplateDataBean.iconUrl);
    }

    @Override
    public void onVoiceChange(String path, int voiceType) {
        // Receives the processed file from the record view. If the voice-change window is gone the
        // result is dropped; otherwise the send view is shown with updated info, the wave
        // animation stops, the state becomes voice_out and the record button is re-enabled.
        new StringBuilder("handleVoiceChange result path:").append(path).append(";status:").append(voiceType);
        if (VoiceWindowManager.getVoiceChangeManagerWindow().getVoiceChangeWindow() == null) {
            return;
        }
        voiceSendView.setVisibility(VISIBLE);
        voiceRecordWidget.setVisibility(GONE);
        voiceRecordTemplateView.setVisibility(GONE);

        voiceProcessTemplate.stopWave();
        // The template list stays visible so a further click can apply another effect through
        // onItemClick.
        voiceTemplate.setVisibility(VISIBLE);
        voiceSendView.updateVoiceInfo();
        voiceCurrentStatus = VoiceStatus.voice_out;
        voiceRecordWidget.setRecordBtnEnable(true);
    }

    //重新录制处理
    @Override
    public void onRetryAction() {
        // Restores the record button with the record title, no lock and zero cost, and returns the
        // state to ready, so template clicks stop re-processing the old output.
        voiceRecordWidget.setVisibility(VISIBLE);
        voiceRecordWidget.updateRecordUI("点击录制", false, 0);
        voiceCurrentStatus = VoiceStatus.voice_ready;
    }

    /**
     * Delegates to the record view's forceStop, and is skipped when that view is null.
     */
    public void forceStopRecord() {
        if (voiceRecordTemplateView != null) {
            voiceRecordTemplateView.forceStop();
        }
    }

    public int getVoiceId() {
        // Returns 0 while no template is selected.
        return voiceTemplateDataBean != null ? voiceTemplateDataBean.voiceId : 0;
    }
}
