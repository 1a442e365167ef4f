/*
 * Shows phrase groups and their phrases fetched from the server, and lets the user add a phrase to
 * a group marked canAdd. initData requests the groups, and on success show() rebuilds the whole
 * list from the response. The add button posts the group name and phrase, and that answer, which
 * holds the groups again, is shown the same way. One Listener type serves both requests, adding
 * parameters only when it has a group. Failures show the server message or a default toast.
 */
package com.norvotro.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinotia.inputmethod.R;
import com.norvotro.data.FastReplyPageData;
import com.norvotro.data.FastReplyResponse;

import java.util.HashMap;

import common.support.base.BaseActivity;
import common.support.net.CQRequestTool;
import common.support.net.NetUtils;
import common.support.net.Urls;
import common.support.utils.ToastUtils;

/**
 * 快捷短语管理: the phrase groups and their phrases from /keyboard/hotPhrases; a group that
 * canAdd takes the user's own phrases (/keyboard/hotPhrases/add answers the groups again).
 */
public class FastReplyManagerActivity extends BaseActivity {

    /**
     * Container that show() empties and refills on each successful response.
     */
    private LinearLayout list;

    /** Opened from the settings screen or from the keyboard (a service: a new task). */
    public static void startFastReplyManagerActivity(Context context) {
        Intent intent = new Intent(context, FastReplyManagerActivity.class);
        // A context that is not an Activity, such as a service, has no task to start into, so
        // FLAG_ACTIVITY_NEW_TASK is required. From an Activity the new screen joins the current
        // task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_fast_reply_manager;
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
    public boolean hasTitleBarRightBtn() {
        return false;
    }

    @Override
    public boolean needFullScreen() {
        return false;
    }

    @Override
    public void titleBarLeftClick() {
        finish();
    }

    @Override
    public void titleBarRightClick() {
    }

    @Override
    public void initViews() {
        list = findViewById(R.id.fastReplyList);
    }

    @Override
    public void initData() {
        setTitleText("快捷短语");
        setTitleTextColor(Color.BLACK);
        // A Listener with a null group adds no parameters, so this is the plain fetch of all
        // groups.
        CQRequestTool.getHotPhrases(this, FastReplyResponse.class, new Listener(null, null));
    }

    private void show(FastReplyResponse response) {
        // Every response replaces the whole list, so after an add the list shows the server's
        // updated groups. A response without data leaves the list empty.
        list.removeAllViews();
        if (response.data == null || response.data.hotPhrase == null) {
            return;
        }
        for (FastReplyPageData page : response.data.hotPhrase) {
            TextView group = text(page.getPhraseGroup(), 15, Color.BLACK);
            group.setPadding(0, dp(16), 0, dp(6));
            list.addView(group);
            if (page.getPhraseContents() != null) {
                for (String phrase : page.getPhraseContents()) {
                    list.addView(text(phrase, 14, 0xFF555555));
                }
            }
            // Only groups marked canAdd get an input row. The input takes the remaining width
            // through zero width and weight 1.
            if (page.isCanAdd()) {
                LinearLayout row = new LinearLayout(this);
                EditText input = new EditText(this);
                input.setHint("输入新的短语");
                input.setSingleLine(true);
                row.addView(input, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                Button add = new Button(this);
                add.setText("添加");
                add.setOnClickListener(v -> {
                    String phrase = input.getText().toString().trim();
                    // The input is trimmed first, so text of only spaces counts as empty and just
                    // shows a toast.
                    if (TextUtils.isEmpty(phrase)) {
                        ToastUtils.showToast(this, "请输入短语");
                        return;
                    }
                    NetUtils.postRequest(this, Urls.getBaseUrl() + "/keyboard/hotPhrases/add", FastReplyResponse.class,
                            new Listener(page.getPhraseGroup(), phrase));
                });
                row.addView(add);
                list.addView(row);
            }
        }
    }

    private TextView text(String s, int sp, int color) {
        TextView view = new TextView(this);
        view.setText(s);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        view.setPadding(0, dp(6), 0, dp(6));
        return view;
    }

    private int dp(int dp) {
        // Converts dp to pixels and truncates, so at density 2.75 an input of 6 dp gives 16.5,
        // which becomes 16 px.
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    /** Loads the groups (group null) or adds the phrase to the group; either way shows the answer. */
    private class Listener implements NetUtils.OnPostNetDataListener<FastReplyResponse> {
        private final String group;
        private final String phrase;

        Listener(String group, String phrase) {
            this.group = group;
            this.phrase = phrase;
        }

        @Override
        public HashMap<String, Object> onParams(HashMap<String, Object> params) {
            // phraseGroup and phraseContent are sent only on an add request.
            if (group != null) {
                params.put("phraseGroup", group);
                params.put("phraseContent", phrase);
            }
            return params;
        }

        @Override
        public void onSuccess(FastReplyResponse response) {
            // The answer may arrive after the user has left, and a finishing Activity does not
            // rebuild its views.
            if (!isFinishing()) {
                show(response);
            }
        }

        @Override
        public void onFail(int errorCode, String err, FastReplyResponse response) {
            // An empty error message falls back to a default network-error toast, and the list
            // stays as it was.
            ToastUtils.showToast(FastReplyManagerActivity.this, TextUtils.isEmpty(err) ? "网络异常，请稍后重试" : err);
        }
    }
}
