/*
 * A process-wide singleton decides whether the keyboard shows the red-packet entry for the
 * app-activation reward, and opens the reward dialog. It keeps three daily values in preferences
 * through SPUtils and mirrors them in fields: whether the gold icon was clicked today, whether the
 * red packet was clicked today, and how many times the icon check has counted. init must run first
 * to load them and set the listener, and isShowRedPacketIcon resets them when the stored day is
 * not today. The icon needs a config that allows it, an uninstalled recommended app to offer, a
 * gold-icon click today, and, until the red packet is clicked, a count within the configured
 * limit.
 */
package com.qualavel.client.pinyin.task;

import android.content.Context;
import android.view.View;

import common.ConvertApp;
import common.support.base.BaseApp;
import common.support.model.ActivitiesStatus;
import common.support.model.TaskEvent;
import common.support.model.UserTask;
import common.support.model.config.ParameterConfig;
import common.support.model.response.AppRecommend;
import common.support.provider.IMainAppProvider;
import common.support.provider.ProviderFactory;
import common.support.utils.ConfigUtils;
import common.support.utils.CountUtil;
import common.support.utils.DownloadUtil;
import common.support.utils.SPUtils;
import common.support.utils.TimeUtils;
import common.support.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ThirtyCentTaskHelper {
    /**
     * These three fields mirror the preference keys below, and every write updates both.
     */
    private boolean todayIsClickGoldIcon;
    private int keyboardShowTimes;
    private boolean todayIsClickRedPacket;
    private static final String KEYBOARD_SHOW_TIMES = "KEYBOARD_SHOW_TIMES";
    private static final String TODAY_FITST_OPEN_KEYBOARD = "TODAY_FITST_OPEN_KEYBOARD";
    private static final String TODAY_CLICK_GOLDICON = "TODAY_CLICK_GOLDICON";
    private static final String TODAY_CLICK_REDPACKET = "TODAY_CLICK_REDPACKET";
    private ThirtyCentTaskListener thirtyCentTaskListener;
    private Context context;

    /**
     * The instance is built when getInstance first touches this holder, and JVM class
     * initialisation makes that creation happen only once.
     */
    static class Inner {
        private static final ThirtyCentTaskHelper INSTANCE = new ThirtyCentTaskHelper();
    }

    private ThirtyCentTaskHelper() {
    }

    public static ThirtyCentTaskHelper getInstance() {
        return ThirtyCentTaskHelper.Inner.INSTANCE;
    }

    /**
     * Without this call the listener is null, so showOrHideRedPacketIcon does nothing and the
     * counters keep their false or zero defaults.
     */
    public void init(Context context, ThirtyCentTaskListener listener) {
        this.context = context;
        thirtyCentTaskListener = listener;
        keyboardShowTimes = SPUtils.getInt(context, KEYBOARD_SHOW_TIMES, 0);
        todayIsClickRedPacket = (boolean) SPUtils.get(context,TODAY_CLICK_REDPACKET,false);
        todayIsClickGoldIcon = (boolean) SPUtils.get(context,TODAY_CLICK_GOLDICON,false);
    }

    public void judgeShowThirtyCentEnter() {
        // Nothing is shown or hidden in fast-app mode or before a config exists.
        if(ConvertApp.isFastApp()) return;
        ParameterConfig config = ConfigUtils.getConfig();
        if(config != null){
            showOrHideRedPacketIcon();
        }
    }

    private void showOrHideRedPacketIcon() {
        if(thirtyCentTaskListener == null){
            return;
        }
        if(isShowRedPacketIcon()){
            thirtyCentTaskListener.showRedPacketIcon();
        }else{
            thirtyCentTaskListener.hideRedPacketIcon();
        }
    }

    /**
     * True if the provider already holds a chosen task; otherwise it tries to choose one from the
     * recommend list. Any exception, including one from a missing config inside getUnInstallApp,
     * counts as no app.
     */
    private boolean isExistUnInstallApp() {
        try {
            IMainAppProvider mainAppProvider = ProviderFactory.getInstance().getMainAppProvider();
            if(mainAppProvider == null) return false;
            if (mainAppProvider.getDownAppUserTaskForThirtyAct() != null) {
                return true;
            }
            if(getUnInstallApp()){
                return true;
            }
        } catch (Exception ex) {
            return false;
        }

        return false;
    }
    /**
     * Turns each recommended app into a UserTask with a single event carrying its eventId, then
     * asks DownloadUtil for uninstalled tasks. The first one found is stored on the provider, so
     * later calls reuse it through getDownAppUserTaskForThirtyAct.
     */
    private boolean getUnInstallApp(){
        List<AppRecommend> appList = ConfigUtils.getConfig().appRecommendList;
        if(appList != null){
            List<UserTask> userTaskList = new ArrayList<>();
            for (int i = 0; i < appList.size(); i++) {
                UserTask userTask = new UserTask();
                AppRecommend app = appList.get(i);
                userTask.name = app.appName;
                userTask.description = app.appDesc;
                userTask.packageName = app.apkPackage;
                userTask.url = app.downloadUrl;
                userTask.smallImage = app.appLogo;
                userTask.coin = app.coin;
                userTask.greyLogo = app.greyLogo;
                List<TaskEvent> eventList = new ArrayList<>();
                TaskEvent event = new TaskEvent();
                event.eventId = String.valueOf(app.eventId);
                eventList.add(event);
                userTask.events = eventList;
                userTaskList.add(userTask);
            }
            UserTask[] taskArray = DownloadUtil.getUninstallAppTask(userTaskList);
            if (taskArray != null) {
                IMainAppProvider mainAppProvider = ProviderFactory.getInstance().getMainAppProvider();
                if(mainAppProvider == null) return false;

                if(taskArray[0] == null) return false;
                mainAppProvider.setDownAppUserTaskForThirtyAct(taskArray[0]);
                if(taskArray[0]!= null){
                    new StringBuilder().append("choose fifty cash app: ").append(taskArray[0].name);
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Each call that gets past the gates and finds the red packet not yet clicked today adds one
     * to the stored count. For example, with keyboardRedPacketTimes 3, calls 1 to 3 return true
     * and the 4th returns false while the count keeps rising. Once the red packet has been
     * clicked, the count is not touched and the result is true.
     */
    public boolean isShowRedPacketIcon() {
        ParameterConfig config = ConfigUtils.getConfig();
        if (config == null) {
            return false;
        }
        if(config.withDrawStatus == 1 || config.thirtyCentStatus == 3){
            return false;
        }
        ActivitiesStatus status = UserUtils.getActivitiesObject();
        if (status != null) {
            if (status.getThirtyCentStatus() > 2) {
                return false;
            }
        }
        if (!isExistUnInstallApp()) {
            return false;
        }
        // -1 means no day has been recorded. Either that or a stored day other than today resets
        // all daily values before the checks below.
        long lastTime = (long) SPUtils.get(BaseApp.getContext(), TODAY_FITST_OPEN_KEYBOARD, -1L);
        if (lastTime != -1) {
            if (TimeUtils.isToDay(lastTime)) {
            } else {
                clearCache();
            }
        } else {
            clearCache();
        }
         if (!todayIsClickGoldIcon) {
            return false;
        }
        if(!todayIsClickRedPacket) {
            ++keyboardShowTimes;
            SPUtils.putInt(BaseApp.getContext(), KEYBOARD_SHOW_TIMES, keyboardShowTimes);
            if (keyboardShowTimes > config.keyboardRedPacketTimes) {
                return false;
            }
        }
        return true;
    }

    /**
     * Stamps the current time as today's first check and clears both click flags and the count, in
     * preferences and in the fields.
     */
    private void clearCache() {
        SPUtils.put(BaseApp.getContext(), TODAY_FITST_OPEN_KEYBOARD, System.currentTimeMillis());
        SPUtils.put(BaseApp.getContext(), TODAY_CLICK_GOLDICON, false);
        SPUtils.put(BaseApp.getContext(), TODAY_CLICK_REDPACKET, false);
        SPUtils.putInt(BaseApp.getContext(), KEYBOARD_SHOW_TIMES, 0);
        todayIsClickGoldIcon = false;
        todayIsClickRedPacket = false;
        keyboardShowTimes = 0;
    }

    public void showTaskDialog(Context context, View v) {
        IMainAppProvider mainAppProvider = ProviderFactory.getInstance().getMainAppProvider();
        if(mainAppProvider == null) return;
        // The red packet is marked as clicked before the task check, so the flag is set even when
        // no task is found and no dialog opens.
        if (!todayIsClickRedPacket) {
            todayIsClickRedPacket = true;
            SPUtils.put(BaseApp.getContext(),TODAY_CLICK_REDPACKET,true);
        }
        UserTask task = mainAppProvider.getDownAppUserTaskForThirtyAct();
        if (task == null) return;
        ThirtyCentTaskDialog dialog = new ThirtyCentTaskDialog.Builder(context)
                .setTaskInfo(task)
                .setListener(()->{
                    if(thirtyCentTaskListener != null){
                        thirtyCentTaskListener.hideKeyboard();
                    }
                })
                .create(v);
        // Registering before show lets the dialog receive progress and keyboard events from the
        // start; the dismiss listener unregisters it so the bus drops its reference.
        EventBus.getDefault().register(dialog);
        dialog.setOnDismissListener(dialog1 -> {
            EventBus.getDefault().unregister(dialog1);
        });
        dialog.show();
        CountUtil.doShow(context, 9, 716);
    }

    /**
     * Records the gold-icon click even when this returns false, then applies the same gates as
     * isShowRedPacketIcon without the daily reset or counting. A count below the limit passes:
     * with a limit of 3, a count of 2 gives true and 3 gives false.
     */
    public boolean afterClickGoldIconIsShowRedpacket(){
        if(!todayIsClickGoldIcon) {
            todayIsClickGoldIcon = true;
            SPUtils.put(BaseApp.getContext(),TODAY_CLICK_GOLDICON,true);
        }
        ParameterConfig config = ConfigUtils.getConfig();
        if (config == null) {
            return false;
        }
        if(config.withDrawStatus == 1 || config.thirtyCentStatus == 3){
            return false;
        }
        ActivitiesStatus status = UserUtils.getActivitiesObject();
        if (status != null) {
            if (status.getThirtyCentStatus() > 2) {
                return false;
            }
        }
        if (!isExistUnInstallApp()) {
            return false;
        }
        if(todayIsClickRedPacket) {
            return true;
        }
        if (keyboardShowTimes < config.keyboardRedPacketTimes) {
            return true;
        }
        return false;
    }
}
