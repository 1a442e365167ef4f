/*
 * Static helpers that check runtime permissions and show prompts explaining them before the user
 * enables them. Most prompts build a PermissionTipDialog attached to a given keyboard view, then
 * set the title, message and two button labels, attach listeners and show it. The
 * phone-and-storage and location prompts instead go through PublicDialogUtils and take no view.
 * The storage and microphone prompts send their right button to the permission guide screen
 * through ARouterManager with a Bundle of flags. The other prompts hand both buttons to the
 * caller.
 */
package common.support.widget.dialog;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import common.support.route.ARouterManager;

public class PermissionTipHelper {

    /**
     * No view is passed, so this prompt is not tied to the keyboard window. The left and right
     * labels are passed along with the caller's cancel and confirm listeners.
     */
    public static void showPhoneAndStorageTip(Context context, View.OnClickListener cancelOnClickListener, View.OnClickListener confirmOnClickListener) {
        PublicDialogUtils.getInstance().showTwoButtonAlertDialog("同意设备信息和存储权限", "为了您安全并正常使用键多多输入法，并且成功保存您的皮肤、表情和词库的资源，我们需要您同意键多多输入法获取您的设备和存储权限", context, "退出", "去开启", cancelOnClickListener, confirmOnClickListener);
    }

    /**
     * 是否处理了存储权限
     *
     * @param context
     * @param view
     * @return
     */
    public static boolean handleStoragePermission(Context context, View view) {
        // Returns true when storage is not granted and the tip has been shown, so the caller
        // should stop. False means the permission is already granted.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            showStorageTip(context, view);
            return true;
        }
        return false;
    }

    /**
     * 同意存储权限
     */
    public static void showStorageTip(final Context context, View view) {
        // Any exception while building or showing the dialog, for example from a null view, is
        // printed and no prompt appears.
        try {
            PermissionTipDialog dialog = PermissionTipDialog.newInstance(context, view);
            dialog.setTitle("同意存储权限");
            dialog.setMessage("为了保存您的皮肤、表情和词库的资源，请尽快开启哦～");
            dialog.setLeftButtonText("退出");
            dialog.setRightButtonText("去开启");
            // No left listener is set, so the left button only dismisses the dialog.
            dialog.setRightButtonListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    // The flags mark this as a storage request and set is_route_intercept. The
                    // guide screen receives them through ARouterManager.
                    bundle.putBoolean("IS_STORAGE_PERMISSION_APPLY", true);
                    bundle.putBoolean("is_route_intercept", true);
                    ARouterManager.gotoPermissionGuideActivity(context, bundle);
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 同意麦克风权限
     *
     */
    public static void showAudioTip(final Context context, View view, View.OnClickListener cancelOnClickListener) {
        try {
            PermissionTipDialog dialog = PermissionTipDialog.newInstance(context, view);
            dialog.setTitle("同意麦克风权限");
            dialog.setMessage("为了正常使用语音输入功能，我们需要您同意键多多输入法获取您的麦克风权限");
            dialog.setLeftButtonText("退出");
            dialog.setRightButtonText("去开启");
            dialog.setLeftButtonListener(cancelOnClickListener);
            dialog.setRightButtonListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    // Same route as showStorageTip but flagged as an audio request; here the left
                    // button also runs the caller's cancel listener.
                    bundle.putBoolean("IS_AUDIO_PERMISSION_APPLY", true);
                    bundle.putBoolean("is_route_intercept", true);
                    ARouterManager.gotoPermissionGuideActivity(context, bundle);
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 同意录音 + 相机权限
     * @param context
     * @param cancelOnClickListener
     * @param confirmOnClickListener
     */
    public static void showCaptureAndAudioTip(Context context, View view, View.OnClickListener cancelOnClickListener, View.OnClickListener confirmOnClickListener) {
        try {
            PermissionTipDialog dialog = PermissionTipDialog.newInstance(context, view);
            dialog.setTitle("同意麦克风和相机权限");
            dialog.setMessage("为了正常使用语音输入和拍摄表情包功能，我们需要您同意键多多输入法获取您的麦克风权限和相机权限");
            dialog.setLeftButtonText("退出");
            dialog.setRightButtonText("去开启");
            dialog.setLeftButtonListener(cancelOnClickListener);
            dialog.setRightButtonListener(confirmOnClickListener);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 同意相机 + 存储权限
     * @param context
     * @param cancelOnClickListener
     * @param confirmOnClickListener
     */
    public static void showCaptureAndStorageTip(Context context, View view, View.OnClickListener cancelOnClickListener, View.OnClickListener confirmOnClickListener) {
        try {
            PermissionTipDialog dialog = PermissionTipDialog.newInstance(context, view);
            dialog.setTitle("同意相机和存储权限");
            dialog.setMessage("为了正常使用拍摄功能以及成功保存您的皮肤、表情和词库的资源，我们需要您同意键多多输入法获取您的相机和存储权限");
            dialog.setLeftButtonText("退出");
            dialog.setRightButtonText("去开启");
            dialog.setLeftButtonListener(cancelOnClickListener);
            dialog.setRightButtonListener(confirmOnClickListener);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 是否有存储和拍摄权限
     * @param context
     * @return
     */
    public static boolean hasCaptureAndStoragePermission(Context context) {
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        return true;
    }


    /**
     * Same two-listener pattern as the capture prompts, with contacts text.
     */
    public static void showReadContactsTip(Context context, View view, View.OnClickListener cancelOnClickListener, View.OnClickListener confirmOnClickListener) {
        try {
            PermissionTipDialog dialog = PermissionTipDialog.newInstance(context, view);
            dialog.setTitle("同意通讯录权限");
            dialog.setMessage("为了您快速输入联系人姓名，我们需要您同意键多多输入法获取您的通讯录权限");
            dialog.setLeftButtonText("退出");
            dialog.setRightButtonText("去开启");
            dialog.setLeftButtonListener(cancelOnClickListener);
            dialog.setRightButtonListener(confirmOnClickListener);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Like showPhoneAndStorageTip, this goes through PublicDialogUtils without a view.
     */
    public static void showLocationTip(Context context, View.OnClickListener cancelOnClickListener, View.OnClickListener confirmOnClickListener) {
        PublicDialogUtils.getInstance().showTwoButtonAlertDialog("同意位置权限", "开启位置权限后，可查看附近的原创表情哦～", context, "退出", "去开启", cancelOnClickListener, confirmOnClickListener);
    }
}
