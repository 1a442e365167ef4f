package com.qualavel.client.pinyin.express;

import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import java.util.List;

/**
 * Accessibility helper that finishes sending an expression in WeChat or QQ. The keyboard arms it
 * through the flags: canSendPicAuto (the picture is in the chat box: press 发送),
 * findNicknameItemAndClick (the share screen is open: pick the first chat) and autoSendShare (the
 * share confirmation is open: press 发送 or 分享). Each flag is cleared once its step is done.
 * It also notes whether the user is in a WeChat or QQ chat.
 */
public class RsenAccessibilityService extends AccessibilityService {
    private static final String WECHAT = "com.tencent.mm";
    private static final String QQ = "com.tencent.mobileqq";

    public static boolean canSendPicAuto;
    public static boolean autoSendShare;
    public static boolean findNicknameItemAndClick;

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        CharSequence pkg = event.getPackageName();
        if (pkg == null) {
            return;
        }
        Config.inWxChat = WECHAT.contentEquals(pkg);
        Config.inQQChat = QQ.contentEquals(pkg);
        if (!Config.inWxChat && !Config.inQQChat) {
            return;
        }
        AccessibilityNodeInfo root = getRootInActiveWindow();
        if (root == null) {
            return;
        }
        if (canSendPicAuto && clickText(root, "发送")) {
            canSendPicAuto = false;
        } else if (findNicknameItemAndClick && clickFirstListItem(root)) {
            findNicknameItemAndClick = false;
        } else if (autoSendShare && !findNicknameItemAndClick && (clickText(root, "发送") || clickText(root, "分享"))) {
            autoSendShare = false;
        }
    }

    private static boolean clickText(AccessibilityNodeInfo root, String text) {
        List<AccessibilityNodeInfo> nodes = root.findAccessibilityNodeInfosByText(text);
        for (AccessibilityNodeInfo node : nodes) {
            if (text.contentEquals(node.getText() == null ? "" : node.getText()) && clickSelfOrParent(node)) {
                return true;
            }
        }
        return false;
    }

    private static boolean clickSelfOrParent(AccessibilityNodeInfo node) {
        for (AccessibilityNodeInfo n = node; n != null; n = n.getParent()) {
            if (n.isClickable()) {
                return n.performAction(AccessibilityNodeInfo.ACTION_CLICK);
            }
        }
        return false;
    }

    /** The first clickable row of the first list on screen (the most recent chat). */
    private static boolean clickFirstListItem(AccessibilityNodeInfo node) {
        CharSequence cls = node.getClassName();
        if (cls != null && (cls.toString().endsWith("ListView") || cls.toString().endsWith("RecyclerView"))) {
            for (int i = 0; i < node.getChildCount(); i++) {
                AccessibilityNodeInfo child = node.getChild(i);
                if (child != null && child.isClickable()) {
                    return child.performAction(AccessibilityNodeInfo.ACTION_CLICK);
                }
            }
        }
        for (int i = 0; i < node.getChildCount(); i++) {
            AccessibilityNodeInfo child = node.getChild(i);
            if (child != null && clickFirstListItem(child)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onInterrupt() {
    }
}
