package com.qualavel.client.fast;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import common.support.helper.JaJumpHelper;
import common.support.webbean.JsJumpBean;

/**
 * Links into the app (qualavel_fast://app/main?page=..., e.g. from a web page): the page named by
 * the link opens as a web page's jump would open it (a home tab, the coin detail, the profile).
 */
public class DeepLinkUtil {

    public static void parseLinkUri(Activity activity) {
        Uri uri = activity.getIntent().getData();
        if (uri == null) {
            return;
        }
        String page = uri.getQueryParameter("page");
        if (TextUtils.isEmpty(page)) {
            return;
        }
        JsJumpBean jump = new JsJumpBean();
        jump.page = page;
        JaJumpHelper.handleJsJump(activity, jump);
    }
}
