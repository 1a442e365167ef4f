/*
 * Shows one of several settings screens (input, keyboard, permission, push or sound) as a
 * RecyclerView list of InputSwitch rows. A title string from the launching intent picks the
 * screen. initViews reads the title and wires the adapter, initData builds the rows through
 * getData, and the adapter sends row taps to onItemClick and toggles to onItemChange. Toggles are
 * saved through SPUtils under fixed keys and reported to CountUtil, and some switches ask for
 * confirmation before they are turned off. The push screen also keeps its switch in step with a
 * server through CQRequestTool, and onResume reapplies engine options or refreshes rows when the
 * screen comes back.
 */
package com.qualavel.client.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.norvotro.ui.FastReplyManagerActivity;
import com.brinotia.inputmethod.R;
import com.lib.pinyincore.PinyinCore;
import com.lzy.okgo.model.HttpParams;

import common.support.base.BaseActivity;
import common.support.base.BaseApp;
import common.support.base.dialog.BaseNiceDialog;
import common.support.base.dialog.NiceDialog;
import common.support.base.dialog.ViewConvertListener;
import common.support.base.dialog.ViewHolder;
import common.support.model.BaseResponse;
import common.support.model.InputSwitch;
import common.support.net.CQRequestTool;
import common.support.net.NetUtils;
import common.support.utils.AppUtils;
import common.support.utils.BasePermissionUtils;
import common.support.utils.CountUtil;
import common.support.utils.SPUtils;
import common.support.utils.SettingPermissionUtil;
import common.support.utils.TimeUtils;
import common.support.widget.dialog.PublicDialogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements both adapter listener interfaces, so taps and toggles on this activity's own rows
 * come back here; the rows shown are the inputSwitchList handed to the adapter in initData.
 */
public class InputSettingActivity extends BaseActivity implements
        SettingInputAdapter.ItemChangeListener,
        SettingInputAdapter.ItemViewListener {

    private RecyclerView   recycleView;
    private SettingInputAdapter settingInputAdapter;
    /**
     * Rows for the current screen. Each init*Data method clears and refills it, and onItemChange
     * indexes it by adapter position, so it must be the same list the adapter displays.
     */
    private List<InputSwitch> inputSwitchList =new ArrayList<>();
    /**
     * Title taken from the intent extra KEY_INPUTSWITCHTITLE. getData, onItemClick and onResume
     * compare it against fixed Chinese strings to decide which screen this is and how it behaves.
     */
    private String      title;

    @Override
    public int getContentView() {
        return R.layout.layout_setting;
    }

    @Override
    public boolean hasTitleBar() {
        return true;
    }

    @Override
    public boolean hasTitleBarLeftBtn() {
        return true;
    }

    @Override
    public void titleBarLeftClick() {
        finish();
    }

    @Override
    public boolean hasTitleBarRightBtn() {
        return false;
    }

    @Override
    public void titleBarRightClick() {
    }

    @Override
    public boolean needFullScreen() {
        return false;
    }

    @Override
    public void initViews() {
        // title must be set here before initData runs, because getData calls equals on it and
        // would fail on a missing extra.
        title =getTitleData();
        recycleView = findViewById(R.id.recycleView);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        settingInputAdapter=new SettingInputAdapter(this);
        recycleView.setAdapter(settingInputAdapter);

        // Registering both listeners routes row taps and switch toggles back to this activity's
        // callbacks.
        settingInputAdapter.setItemViewListener(this);
        settingInputAdapter.setItemChangeListener(this);

        // Records a page-show event; onDestroy reports a matching close event under the same first
        // id, 44.
        CountUtil.doShow(BaseApp.getContext(), 44, 384);

    }

    private String getTitleData() {
        Intent intent = getIntent();
        // Returns null when the launching intent carries no such extra.
        return intent.getStringExtra("KEY_INPUTSWITCHTITLE");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the input screen and the push screen do work on resume; every other title skips
        // this method's body.
        if ("输入设置".equals(title)) {
            // The fuzzy switch defaults to false and its stored data defaults to 0.
            boolean defaultFuzzySyllabls = (boolean) SPUtils.get(BaseApp.getContext(), "KEY_SETTING_SWITCH_FUZZY_SYLLABLES", false);
            int frSetting=(int)SPUtils.get(BaseApp.getContext(),"KEY_SETTING_FRZZY_SYLLABLES_DATA",0);
            boolean checkIsDefault = BasePermissionUtils.checkIsDefault(BaseApp.getContext());
            boolean wbCodeToast = (boolean) SPUtils.get(BaseApp.getContext(), "KEY_SETTING_SWITCH_WB_CODE_TOAST", true);
            boolean wbAndPy = (boolean) SPUtils.get(BaseApp.getContext(), "KEY_SETTING_SWITCH_WB_AND_PINYIN", true);
            // Engine options are pushed only when this keyboard is the default input method and
            // BaseApp.isInitSoSuccess is true; otherwise this step is skipped.
            if (checkIsDefault  && BaseApp.isInitSoSuccess){
                boolean genErrorCorrect = (boolean) SPUtils.get(BaseApp.getContext(), "KEY_SETTING_SWITCH_ERRORCORRECT", true);
                // Fuzzy data is passed only while the fuzzy switch is on. For example, with the
                // switch off and stored data 5, the engine receives 0. Error correction defaults
                // to true.
                PinyinCore.CoreSetOptions(genErrorCorrect,defaultFuzzySyllabls?frSetting:0, wbAndPy, wbCodeToast);
            }

            // The fuzzy row is edited in ThirdInSettingActivity, which onItemClick opens, so on
            // return its status is reread from SPUtils. Only the first row with that title is
            // updated.
            if (settingInputAdapter != null){
                List<InputSwitch> list = settingInputAdapter.getInputSwitchs();
                if (list!= null && list.size() > 0){
                    for (InputSwitch inputSwitch:list){
                        if ("模糊音设置".equals(inputSwitch.getTitle())){
                            inputSwitch.setSwitchStatus(defaultFuzzySyllabls);
                            break;
                        }
                    }
                    // Redraws the whole list even when no fuzzy row was found, as long as the list
                    // is non-empty.
                    settingInputAdapter.notifyDataSetChanged();
                }
            }
        }else if ("推送设置".equals(title)){
            // The push screen refreshes its switch from the server each time it resumes.
            getPushNoticesStatus();
        }
    }

    @Override
    public void onDestroy() {
        // Reports the close event before the base class tears the activity down.
        CountUtil.doClose(BaseApp.getContext(), 44, 655);
        super.onDestroy();
    }

    @Override
    public void initData() {
        // Relies on initViews having already set title; 0xff000000 is opaque black.
        setTitleText(title);
        setTitleTextColor(0xff000000);
        getData();
        if (inputSwitchList!=null){
            settingInputAdapter.setInputSwitchs(inputSwitchList);
        }
    }

    @Override
    public void onItemClick(int position, InputSwitch inputSwitch) {
        // Maps the title to a screen code the same way getData does, but without the sound screen.
        // Taps on that screen get -1 and match no case.
        int type = -1;
        if (title.equals("输入设置")){
            type=0;
        }else if (title.equals("键盘设置")){
            type=1;
        }else if (title.equals("权限设置")){
            type=2;
        }else if (title.equals("推送设置")){
            type=3;
        }

        switch (type){
            case 0:
                // On the input screen only the quick-phrase and fuzzy rows react to taps; other
                // row titles do nothing.
                switch (inputSwitch.getTitle()){
                    case "快捷短语":
                        FastReplyManagerActivity.startFastReplyManagerActivity(this);
                        // 快捷短语
                        CountUtil.doClick(BaseApp.getContext(), 44, 1294);
                        break;
                    case "模糊音设置":
                        Bundle bundle = new Bundle();
                        // Passes the row title under the same extra key that was used to launch
                        // this activity.
                        bundle.putString("KEY_INPUTSWITCHTITLE",inputSwitch.getTitle());
                        PageUtil.jumpToActivity(this,ThirdInSettingActivity.class,bundle);
                        // 模糊音设置
                        CountUtil.doClick(BaseApp.getContext(), 44, 385);
                        break;
                }
                break;
            case 1:
                switch (inputSwitch.getTitle()){
                    case "按键反馈":
                        PageUtil.jumpToActivity(BaseApp.getContext(), SoundVibraActivity.class);
                        // 按键反馈
                        CountUtil.doClick(BaseApp.getContext(), 44, 381);
                        break;
                    case "候选字大小":
                        PageUtil.jumpToActivity(BaseApp.getContext(), TextSizeSettingActivity.class);
                        // 候选字大小
                        CountUtil.doClick(BaseApp.getContext(), 44, 382);
                        break;
                }
                break;
            case 2:
                // Any row on the permission screen starts the same permission flow, whatever its
                // position.
                new SettingPermissionUtil(this).start();
                break;
            case 3:
                // Any row on the push screen opens the system notification settings. An exception
                // is caught and ignored, and then the click is not counted.
                try{
                    AppUtils.openSystemNoticeSetting(this);
                    // 打开系统推送设置
                    CountUtil.doClick(8, 1625);
                }catch (Exception e){

                }
                break;
        }
    }

    @Override
    public void onItemChange(int position, boolean checked, InputSwitch inputSwitch) {
        // The in-memory row is updated before the 300 ms fast-click check. A rapid second toggle
        // therefore keeps the list in step with the view, but it skips saving and event reporting.
        inputSwitchList.get(position).setSwitchStatus(checked);
        if (TimeUtils.isFastClick_300ms()){
            return;
        }
        // Switch events carry state "1" for on and "0" for off.
        HashMap<String,String> map=new HashMap<>();
        switch (inputSwitch.getTitle()) {
            case "中文联想":
                map.put("state", checked?"1":"0");
                CountUtil.doClick(BaseApp.getContext(), 44, 389,map);
                SPUtils.put(BaseApp.getContext(), "KEY_SETTING_SWITCH_THINKS", checked);
                break;
            case "空格键选择联想词":
                map.put("state", checked?"1":"0");
                CountUtil.doClick(BaseApp.getContext(), 44, 390,map);
                SPUtils.put(BaseApp.getContext(), "KEY_SETTING_SWITCH_SPACE_THINKS", checked);
                break;
            case "智能纠错":
                map.put("state", checked?"1":"0");
                CountUtil.doClick(BaseApp.getContext(), 44, 391,map);
                SPUtils.put(BaseApp.getContext(), "KEY_SETTING_SWITCH_ERRORCORRECT", checked);
                break;
            // This case has no break, so after reporting, control falls into the break of the
            // three gesture cases below. Neither this switch nor those three are written to
            // SPUtils here.
            case "英文全键数字键盘":
                map.put("state", checked?"1":"0");
                CountUtil.doClick(BaseApp.getContext(), 44, 380,map);
            case "上滑输入数字或符号":
            case "左右横滑移动光标":
            case "左滑删除键清空候选":
                break;
            case "候选区显示剪切板内容":
                map.put("state", checked?"1":"0");
                CountUtil.doClick(BaseApp.getContext(), 44, 383,map);
                break;
            // The Wubi switches are saved under the same keys onResume reads before calling
            // PinyinCore.CoreSetOptions.
            case "五笔编码提示":
                SPUtils.put(BaseApp.getContext(), "KEY_SETTING_SWITCH_WB_CODE_TOAST", checked);
                break;
            case "五笔拼音混输":
                SPUtils.put(BaseApp.getContext(), "KEY_SETTING_SWITCH_WB_AND_PINYIN", checked);
                break;
            // Turning this off goes through a confirmation dialog; turning it on updates the
            // server directly.
            case "推送消息通知":
                showPushDialogTip(position,checked,inputSwitch);
                break;
            // Turning these two off asks for confirmation first; turning them on needs no work
            // here.
            case "用户体验改进计划":
                showUserExperienceDialog(position,checked,inputSwitch);
                break;
            case "个性化推荐":
                showPersonReconmendDialog(position,checked,inputSwitch);
                break;
            case "金币收取音效":
                // Saved under key_c_m_s, the same key initCoinMiscData reads with a default of
                // true.
                SPUtils.put(BaseApp.getContext(), "key_c_m_s", checked);
                break;
        }
    }

    /**
     * Does nothing when the switch is turned on. When it is turned off, the first listener puts
     * the row back on and stores true under the row's save key. The second listener only
     * dismisses, and this method stores nothing for the off state.
     */
    private void showUserExperienceDialog(final int position,boolean checked,final InputSwitch inputSwitch) {
        if (!checked){
            PublicDialogUtils.getInstance().showTwoButtonAlertDialog("关闭此开关，可能会影响输入体验", "", InputSettingActivity.this,
                    "取消",  "确认关闭", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            PublicDialogUtils.getInstance().dismissDialog();
                            settingInputAdapter.updateItem(position,true);
                            SPUtils.put( BaseApp.getContext(), inputSwitch.getSaveKey(), true);
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            PublicDialogUtils.getInstance().dismissDialog();
                        }
                    });
        }
    }

    /**
     * Same flow as showUserExperienceDialog with different wording: only the first listener acts,
     * restoring the row and its saved value to true.
     */
    private void showPersonReconmendDialog(final int position,boolean checked,final InputSwitch inputSwitch) {
        if (!checked){
            PublicDialogUtils.getInstance().showTwoButtonAlertDialog("关闭此开关，可能会影响用户体验", "", InputSettingActivity.this,
                    "取消",  "确认关闭", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            PublicDialogUtils.getInstance().dismissDialog();
                            settingInputAdapter.updateItem(position,true);
                            SPUtils.put( BaseApp.getContext(), inputSwitch.getSaveKey(), true);
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            PublicDialogUtils.getInstance().dismissDialog();
                        }
                    });
        }
    }

    /**
     * Turning the switch on calls the server directly. Turning it off shows a dialog: one button
     * restores the switch and its saved value, and the other sends the off state to the server.
     */
    private void showPushDialogTip(final int position, boolean checked, final InputSwitch inputSwitch){
        if (!checked){
            NiceDialog.init()
                    .setLayoutId(R.layout.dialog_push_tip)
                    .setConvertListener(new ViewConvertListener() {
                        @Override
                        public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                            final TextView tvICancel=holder.getView(R.id.tvICancel);
                            TextView tvICons=holder.getView(R.id.tvICons);
                            tvICancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                    // Puts the switch back on, both in the list and under its save
                                    // key, because the user chose to keep push enabled.
                                    settingInputAdapter.updateItem(position,true);
                                    SPUtils.put( BaseApp.getContext(), inputSwitch.getSaveKey(), true);
                                    Map<String,String> map = new HashMap<>();
                                    map.put("state","1");
                                    // 推送设置弹窗  保持开启
                                    CountUtil.doClick(8, 1622,map);
                                }
                            });
                            tvICons.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                    // The saved value changes only once the server accepts the
                                    // update, inside updatePushNoticeStatus.
                                    updatePushNoticeStatus(false);
                                    Map<String,String> map = new HashMap<>();
                                    map.put("state","0");
                                    // 推送设置弹窗  确认关闭
                                    CountUtil.doClick(8, 1622,map);
                                }
                            });
                        }
                    })
                    .setDimAmount(0.8f)
                    .setOutCancel(false)
                    .setAnimStyle(R.style.EnterExitAnimation)
                    .show(getSupportFragmentManager());
            // 推送设置弹窗  显示
            CountUtil.doShow(8, 1623);
        }else {
            updatePushNoticeStatus(true);
            Map<String,String> map = new HashMap<>();
            map.put("state","1");
            // 开启推送
            CountUtil.doClick(8, 1622,map);
        }
    }

    /**
     * Sends status as "1" or "0". On success it stores the status under key_p_s_s. On failure it
     * sets row 0, the push switch on the push screen, back to the opposite of the requested
     * status.
     */
    private void updatePushNoticeStatus(final boolean status) {
        CQRequestTool.updateNoticesStatus(BaseApp.getContext(), BaseResponse.class, new NetUtils.OnPostNetDataListener() {
            @Override
            public HashMap<String, Object> onParams(HashMap<String, Object> httpParams) {
                httpParams.put("status", status ? "1" : "0");
                return httpParams;
            }

            @Override
            public void onSuccess(Object obj) {
                SPUtils.put( BaseApp.getContext(), "key_p_s_s", status);
            }

            @Override
            public void onFail(int code, String msg, Object obj) {
                StringBuilder builder = new StringBuilder();
                builder.append("updatePushNoticeStatus fail code:")
                        .append(code).append(";msg:").append(msg);
                // Skips the view update when the activity is finishing or the adapter is not yet
                // set.
                if (!isFinishing() && settingInputAdapter != null){
                    settingInputAdapter.updateItem(0, !status);
                }
            }
        });
    }

    /**
     * Reads the server's notification status. When present, it stores status == 1 under key_p_s_s
     * and sets row 0 to match; for example, a server value of 0 turns the switch off and saves
     * false. Null data or a null status leaves everything unchanged, and failures only build a
     * message.
     */
    public void getPushNoticesStatus() {
        CQRequestTool.getNoticesStatus(BaseApp.getContext(), NoticeProfileData.class, new NetUtils.OnGetNetDataListener() {
            @Override
            public void onSuccess(Object obj) {
                if (obj!= null){
                    NoticeProfileData profileData = (NoticeProfileData) obj;
                    if (profileData.data != null && profileData.data.notificationStatus != null){
                        Integer mStatus=profileData.data.notificationStatus;
                        StringBuilder builder = new StringBuilder();
                        builder.append("getPushNoticesStatus success status:").append(mStatus);
                        // Any value other than 1 counts as off.
                        SPUtils.put( BaseApp.getContext(), "key_p_s_s", mStatus == 1);
                        if (!isFinishing() && settingInputAdapter != null){
                            List<InputSwitch> list = settingInputAdapter.getInputSwitchs();
                            if (list!= null && list.size() > 0){
                                // Row 0 is only touched when the adapter already holds rows, so an
                                // empty list is never indexed.
                                settingInputAdapter.updateItem(0,mStatus == 1);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFail(int code, String msg, Object obj) {
                StringBuilder builder = new StringBuilder();
                builder.append("getPushNoticesStatus onFail code:")
                        .append(code).append(";msg:").append(msg);
            }

            @Override
            public HttpParams onParams(HttpParams params) {
                // No extra query parameters are added to the request.
                return params;
            }
        });
    }

    /**
     * Uses the same title mapping as onItemClick, plus the sound screen as code 4. On the first
     * call an unknown title leaves the list empty.
     */
    private void getData() {
        int type = -1;
        if (title.equals("输入设置")){
            type=0;
        }else if (title.equals("键盘设置")){
            type=1;
        }else if (title.equals("权限设置")){
            type=2;
        }else if (title.equals("推送设置")){
            type=3;
        }else if (title.equals("音效设置")){
            type=4;
        }

        switch (type){
            case 0:
                initInputData();
                break;
            case 1:
                initKeyboardData();
                break;
            case 2:
                initPermissionData();
                break;
            case 3:
                initPushSettingData();
                break;
            case 4:
                initCoinMiscData();
                break;
        }
    }

    private void initCoinMiscData() {
        inputSwitchList.clear();

        // The sound switch defaults to on when nothing has been saved.
        boolean switchStatus = (boolean) SPUtils.get(BaseApp.getContext(), "key_c_m_s", true);

        inputSwitchList.add(SettingUtil.getInputSwitch(3,"金币收取音效","key_c_m_s",switchStatus,false,false));
    }

    private void initPushSettingData() {
        inputSwitchList.clear();

        // Starts from the last saved push state, defaulting to true; onResume then refreshes it
        // from the server.
        boolean switchStatus = (boolean) SPUtils.get(BaseApp.getContext(), "key_p_s_s", true);

        // Must stay first, because updatePushNoticeStatus and getPushNoticesStatus update position
        // 0.
        inputSwitchList.add(SettingUtil.getInputSwitch(3,"推送消息通知","key_p_s_s",switchStatus,false,false));
        inputSwitchList.add(SettingUtil.getInputSwitch(2,"允许使用推送功能","",true,false,true));
    }

    private void initPermissionData() {
        inputSwitchList.clear();
        // Permission rows have empty save keys; tapping any of them runs the permission flow in
        // onItemClick.
        inputSwitchList.add(SettingUtil.getInputSwitch(2,"允许查看电话信息","",false,false,true));
        inputSwitchList.add(SettingUtil.getInputSwitch(2,"允许访问信息位置","",false,false,true));
        inputSwitchList.add(SettingUtil.getInputSwitch(2,"允许使用相机功能","",true,false,true));
        inputSwitchList.add(SettingUtil.getInputSwitch(2,"允许使用文件存储和访问","",false,false,true));
        inputSwitchList.add(SettingUtil.getInputSwitch(2,"允许使用麦克风功能","",true,false,true));
        inputSwitchList.add(SettingUtil.getInputSwitch(2,"允许读取应用列表","",true,false,true));
        // The initial status passed here is true; its save key is the one showUserExperienceDialog
        // writes when closing is cancelled.
        inputSwitchList.add(SettingUtil.getInputSwitch(3,"用户体验改进计划","KEY_SETTING_SWITCH_USER_EXPERIENCE",true,false,false));
        // Personalised recommendation reads key_p_r_d, defaulting to true, the key this row saves
        // to.
        boolean switchStatus = (boolean) SPUtils.get(BaseApp.getContext(), "key_p_r_d", true);
        inputSwitchList.add(SettingUtil.getInputSwitch(3,"个性化推荐", "key_p_r_d",switchStatus,false,false));
    }

    private void initKeyboardData() {
        inputSwitchList.clear();
        inputSwitchList.add(SettingUtil.getInputSwitch(3,"英文全键数字键盘","KEY_SETTING_SWITCH_QWENUMER",true,false,false));
        // Rows with empty keys open other pages through onItemClick instead of toggling.
        inputSwitchList.add(SettingUtil.getInputSwitch(2,"按键反馈","",false,false,false));
        inputSwitchList.add(SettingUtil.getInputSwitch(2,"候选字大小","",false,false,false));
        inputSwitchList.add(SettingUtil.getInputSwitch(3,"候选区显示剪切板内容","KEY_SETTING_SWITCH_CLIPBOARD",true,false,false));
    }

    private void initInputData() {
        inputSwitchList.clear();
        // Entries with type 1 and an empty key separate the groups. onResume finds the fuzzy row
        // by title, but onItemChange indexes this list by position, so the list must match what
        // the adapter shows.
        inputSwitchList.add(SettingUtil.getInputSwitch(1,"中文输入","",false,false,false));
        // The fuzzy row starts off here and is set from saved preferences on every resume.
        inputSwitchList.add(SettingUtil.getInputSwitch(2,"模糊音设置","KEY_SETTING_SWITCH_FUZZY_SYLLABLES",false,true,false));
        inputSwitchList.add(SettingUtil.getInputSwitch(3,"中文联想","KEY_SETTING_SWITCH_THINKS",true,false,false));
        inputSwitchList.add(SettingUtil.getInputSwitch(3,"空格键选择联想词","KEY_SETTING_SWITCH_SPACE_THINKS",false,false,false));
        inputSwitchList.add(SettingUtil.getInputSwitch(3,"智能纠错","KEY_SETTING_SWITCH_ERRORCORRECT",true,false,false));
        inputSwitchList.add(SettingUtil.getInputSwitch(1,"手势输入","",false,false,false));
        inputSwitchList.add(SettingUtil.getInputSwitch(3,"上滑输入数字或符号","KEY_SETTING_SWITCH_SLIDING_UP_INPUT",true,false,false));
        inputSwitchList.add(SettingUtil.getInputSwitch(3,"左右横滑移动光标","KEY_SETTING_SWITCH_MOVE_CURSOR",true,false,false));
        inputSwitchList.add(SettingUtil.getInputSwitch(3,"左滑删除键清空候选","KEY_SETTING_SWITCH_SLIDING_DELETE",true,false,false));
        inputSwitchList.add(SettingUtil.getInputSwitch(1,"五笔输入","",false,false,false));
        inputSwitchList.add(SettingUtil.getInputSwitch(3,"五笔编码提示","KEY_SETTING_SWITCH_WB_CODE_TOAST",true,false,false));
        inputSwitchList.add(SettingUtil.getInputSwitch(3,"五笔拼音混输","KEY_SETTING_SWITCH_WB_AND_PINYIN",true,false,false));
        inputSwitchList.add(SettingUtil.getInputSwitch(1,"手写输入","",false,false,false));
        inputSwitchList.add(SettingUtil.getInputSwitch(3,"手写注音","KEY_SETTING_SWITCH_HW_SHOW_PINYIN_TOAST",true,false,false));
        // Tapping this row opens the quick-phrase manager through onItemClick.
        inputSwitchList.add(SettingUtil.getInputSwitch(2,"快捷短语","",false,false,false));
    }
}
