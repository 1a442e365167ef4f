/*
 * Keeps a process-wide pool of dialogs ordered by priority and decides which one appears on the
 * current Activity. showDialog drops a new dialog when blocked-and-cleaned, blacklisted by class
 * name or already pooled. Otherwise it adds the dialog to an empty or idle pool, or makes it
 * compete through fightOther with the dialog on top. Each pooled dialog gets a dismiss listener,
 * so closing one runs handleDismiss to show the next candidate, and onPageChange does the same
 * when the page changes. A BoxLocationModel config is loaded from preferences on a background
 * thread and can be replaced and written back through saveDialogShowConfig.
 */
package com.norvarel.qukan.pop;

import android.app.Activity;

import com.norvarel.framework.core.common.App;
import com.norvarel.framework.core.utils.JSONUtils;
import com.norvarel.framework.core.utils.PreferenceUtil;
import com.norvarel.framework.core.utils.ThreadUtil;
import com.norvarel.qukan.pop.model.BoxLocationModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 文 件 名: DialogManager
 * 描    述: 弹窗展示管理类
 */
public class DialogManager {
    /**
     * Preference key under which the config is kept as JSON.
     */
    private static final String KEY_DIALOG_SHOW_CONFIG = "key_dialog_show_config";
    /**
     * volatile, so getPageTargetViewConfig sees the value written by the loader thread or by
     * saveDialogShowConfig without locking.
     */
    private volatile BoxLocationModel boxLocationModel;
    /**
     * Set by saveDialogShowConfig. From then on, the background load no longer replaces
     * boxLocationModel with the stored value.
     */
    private boolean dialogShowConfigSaved = false;
    private List<DialogConstraintImp> dialogList;
    private List<String> cleanedDialogList;
    /**
     * One shared listener instance, so removeDialog can detach exactly the listener that addDialog
     * attached.
     */
    private DialogConstraintImp.OnDismissListener dismissListener = (activity,imp) -> handleDismiss(activity,imp);

    private static volatile boolean isBlocked = false;//弹窗是否被阻止展示，待被允许后，进行展示
    private static volatile boolean isBlockedAndClean = false;//是否被清空并禁止再次加入弹窗池

    /**
     * While isBlocked is set, dialogs are still pooled but never shown. isBlockedAndClean instead
     * makes showDialog, onPageChange and handleDismiss empty the pool.
     */
    public void setBlocked(boolean isBlocked) {
        DialogManager.isBlocked = isBlocked;
    }
    public void setBlockedAndClean(boolean isBlockedAndClean) {
        DialogManager.isBlockedAndClean = isBlockedAndClean;
    }
    public boolean isIsBlocked() {
        return DialogManager.isBlocked;
    }
    public boolean isIsBlockedAndClean() {
        return DialogManager.isBlockedAndClean;
    }

    /**
     * Private, so getInstance is the only way to get the manager. The config load is handed to
     * ThreadUtil, so preference reading and JSON parsing happen off the calling thread.
     */
    private DialogManager() {
        dialogList = new ArrayList<>();
        cleanedDialogList = new ArrayList<>();
        ThreadUtil.getInstance().execute(() -> loadDialogShowConfig());
    }

    final void loadDialogShowConfig(){
        String configInfo = (String) PreferenceUtil.getParam(App.get(),KEY_DIALOG_SHOW_CONFIG,"");
        BoxLocationModel loaded = JSONUtils.toObj(configInfo,BoxLocationModel.class);
        // The check and the write share this lock with saveDialogShowConfig, so a config saved
        // while this load was running is kept.
        synchronized (this) {
            if (!dialogShowConfigSaved) {
                boxLocationModel = loaded;
            }
        }
    }

    private static DialogManager INSTANCE = null;

    /**
     * Creates the instance on first call. The method lock makes two racing first calls get the
     * same instance.
     */
    public static synchronized DialogManager getInstance() {
        if (INSTANCE != null){
            return INSTANCE;
        }
        INSTANCE = new DialogManager();
        return INSTANCE;
    }

    /**
     * Only empties the pool: listeners stay attached and the class-name blacklist is untouched.
     */
    public void clearCardList() {
        if (dialogList != null && !dialogList.isEmpty()) {
            dialogList.clear();
        }
    }

    /**
     * 展示弹窗
     * @param ac 展示所在的Activity
     * @param dialog 展示的弹窗
     */
    public static synchronized void showDialog(Activity ac, DialogConstraintImp dialog) {
        // Runs under the class lock, so two showDialog calls never interleave.
        if (ac == null) {
            return;
        }

        DialogManager manager = DialogManager.getInstance();
        if (isBlockedAndClean) { //如果被清空且禁止加入弹窗池,立即清除
            manager.cleanAndSignDialog(dialog);
            return;
        }

        //当清除弹窗黑名单不为空，且当前弹窗被列入出去黑名单时，直接不弹出
        if (!manager.cleanedDialogList.isEmpty() && manager.cleanedDialogList.contains(dialog.getClass().getCanonicalName())) {
            return;
        }

        if (manager.dialogList.contains(dialog)) { //如果弹窗池已经存在，就不重复弹写
            return;
        }

        QKPageConfig.TargetView targetView = DialogManager.getDialogTargetViewByContext(ac);

        // Computed once and reused by both branches below.
        boolean isCanShow = dialog.checkCanShow(targetView);

        // The highest-priority pooled dialog that may appear on this page and is not hidden.
        DialogConstraintImp topShow = manager.getTopShow(targetView);
        if (manager.dialogList.isEmpty() || topShow == null) { //空池,或者没有可展示的
            manager.addDialog(dialog);
            if (isCanShow && !isBlocked) {
                dialog.showReal(ac);
            }
        } else {
            // The new dialog judges itself against topShow. Result 1 pools it without showing it,
            // and 2 pools it and shows it if allowed. Any other value, such as 0, leaves it out of
            // the pool, so no later page change can bring it back. In every case the dialog is
            // told the result.
            int fightResult = manager.fight(topShow, dialog);
            switch (fightResult) {
                case 1:{ //只加入弹窗池，不展示
                    manager.addDialog(dialog);
                    break;
                }
                case 2:{ //加入弹窗池并尝试展示
                    manager.addDialog(dialog);
                    if (isCanShow && !isBlocked) {
                        dialog.showReal(ac);
                    }
                    break;
                }
                default:
                    break;
            }
            dialog.fightResult(fightResult);
        }
    }

    /** 清空弹窗池，并禁止再加入弹窗 */
    private void cleanAndSignDialog(DialogConstraintImp imp) {
        // Records the class name of the incoming dialog and of every pooled one in
        // cleanedDialogList, then empties the pool. showDialog keeps refusing those classes even
        // after isBlockedAndClean is switched off.
        DialogManager dm = DialogManager.getInstance();
        if (imp != null) {
            dm.cleanedDialogList.add(imp.getClass().getCanonicalName());
        }

        if (dm.dialogList != null && !dm.dialogList.isEmpty()) {
            for (DialogConstraintImp dialog : dm.dialogList) {
                dm.cleanedDialogList.add(dialog.getClass().getCanonicalName());
            }
            dm.dialogList.clear();
        }
    }

    /**
     * 更新弹窗显示
     * @param activity 当前页面
     */
    public void onPageChange(Activity activity) {
        if (isBlockedAndClean) {//如果清空池子且禁止加入弹窗池，立即清楚已有弹窗
            cleanAndSignDialog(null);
            return;
        }

        QKPageConfig.TargetView targetView = DialogManager.getDialogTargetViewByContext(activity);
        // Walks the pool in priority order. It stops at the first dialog that is already visible,
        // or at the first hidden one that can be shown here, which it shows. Hidden dialogs that
        // cannot appear on this page are skipped.
        for (int i = 0; i < dialogList.size(); i++) {
            DialogConstraintImp dialog = dialogList.get(i);
            if (!dialog.isHide()) { //已经前端展示中，不需要处理
                return;
            }

            if (dialog.checkCanShow(targetView) && !isBlocked) {
                dialog.showReal(activity);
                return;
            }
        }
    }

    /**
     * An Activity implementing TargetView is passed to checkCanShow itself; any other Activity is
     * represented by a new GlobalPage.
     */
    private static QKPageConfig.TargetView getDialogTargetViewByContext(Activity activity) {
        QKPageConfig.TargetView targetView;
        targetView = new QKPageConfig.GlobalPage();
        if (activity instanceof QKPageConfig.TargetView) {
            targetView = (QKPageConfig.TargetView) activity;
        }
        return targetView;
    }

    /**
     * Returns null for an empty pool, or when no pooled dialog is both allowed on this page and
     * not hidden.
     */
    public DialogConstraintImp getTopShow(QKPageConfig.TargetView targetView) {
        for (int i = 0; i < dialogList.size(); i++) {
            DialogConstraintImp dialog = dialogList.get(i);
            if (dialog.checkCanShow(targetView) && !dialog.isHide()) {
                return dialog;
            }
        }
        return null;
    }

    /**
     * 将构造的dialog按优先级添加到弹窗池中
     * @param dialog
     */
    private void addDialog(DialogConstraintImp dialog) {
        // Attaching the shared listener makes this dialog's dismissal run handleDismiss.
        dialog.addOnDismissListener(dismissListener);

        boolean inserted = false;
        // Scans from the tail and inserts behind the first entry found whose priority is not
        // lower; when none is found, the dialog goes to the front. For example, [3] plus 5 gives [5,3],
        // and [5,3] plus 1 gives [5,3,1]. An equal priority goes after the existing entry.
        for (int i = this.dialogList.size() - 1; i >= 0; i--) {
            DialogConstraintImp exist = this.dialogList.get(i);
            //考虑意外情况，null从集合中移除
            if (exist == null) {
                this.dialogList.remove(i);
                continue;
            }

            int priorityCompare = exist.getPriority() - dialog.getPriority();

            if (priorityCompare >= 0) {
                this.dialogList.add(i + 1, dialog);
                inserted = true;
                break;
            }
        }

        if (!inserted) {
            this.dialogList.add(0, dialog);
        }
    }

    /**
     * Detaches the listener before removal, so a later dismissal of this dialog no longer reaches
     * handleDismiss.
     */
    public void removeDialog(DialogConstraintImp dialog) {
        dialog.removeCusDismissListener(dismissListener);
        dialogList.remove(dialog);
    }

    /**
     * 移除TOP弹窗
     * 弹窗处理可能是关闭或者跳转，为了防止非指定弹窗被移除
     */
    public DialogConstraintImp removeIfTopShow(Activity ac,Class clazz) {
        DialogConstraintImp topShow = getTopShow(DialogManager.getDialogTargetViewByContext(ac));
        // isInstance is false for null, so nothing is removed when no dialog is on top or the top
        // one is of another class.
        if(clazz.isInstance(topShow)){
            removeDialog(topShow);
            return topShow;
        }

        return null;
    }

    private int fight(DialogConstraintImp oldDialog, DialogConstraintImp newDialog) {
        // The newcomer decides the outcome; the pooled dialog is only passed in.
        return newDialog.fightOther(oldDialog);
    }

    public BoxLocationModel getPageTargetViewConfig() {
        return boxLocationModel;
    }

    /**
     * Updates memory under the lock at once, then writes the JSON form to preferences on a
     * background thread.
     */
    public void saveDialogShowConfig(BoxLocationModel boxLocation) {
        synchronized (this) {
            this.dialogShowConfigSaved = true;
            this.boxLocationModel = boxLocation;
        }
        ThreadUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                PreferenceUtil.setParam(App.get(), KEY_DIALOG_SHOW_CONFIG, JSONUtils.toJSON(boxLocation));
            }
        });
    }

    final void handleDismiss(Activity activity, DialogConstraintImp dialog){
        if (isBlockedAndClean) {//如果清空池子且禁止加入弹窗池，立即清楚已有弹窗
            cleanAndSignDialog(null);
            return;
        }

        // Removing it first keeps the dismissed dialog out of the search below.
        removeDialog(dialog);

        if (dialogList == null || dialogList.isEmpty()) {
            return;
        }

        // Nothing is shown into a missing or finishing Activity; the remaining dialogs stay pooled
        // for onPageChange.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        QKPageConfig.TargetView targetView = DialogManager.getDialogTargetViewByContext(activity);
        // Picks the first pooled dialog in priority order that may appear on this page. While
        // isBlocked is set, it stops there without showing anything.
        for (int i = 0; i < dialogList.size(); i++) {
            DialogConstraintImp candidate = dialogList.get(i);
            if (candidate.checkCanShow(targetView)) {
                if(!isBlocked){
                    candidate.showReal(activity);
                }
                return;
            }
        }
    }

    public interface DialogStateCallback {
        void stateCallback(final int eventCode);
    }
}
