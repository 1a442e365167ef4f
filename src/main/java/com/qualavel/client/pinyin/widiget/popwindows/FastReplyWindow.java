/*
 * Builds the quick-phrase panel shown over the keyboard and fills it from the network. The
 * constructor inflates the layout and sends the phrase request at once; on success showGroups puts
 * one tab per group into groups and opens the first. showPhrases then recolours the tabs and
 * refills phrases, where each row commits its text through the ime. The groups and phrases layouts
 * are the only state the methods share, and each refill clears its layout first.
 */
package com.qualavel.client.pinyin.widiget.popwindows;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinotia.inputmethod.R;
import com.norvotro.data.FastReplyPageData;
import com.norvotro.data.FastReplyResponse;
import com.norvotro.ui.FastReplyManagerActivity;
import com.qualavel.client.pinyin.PinyinIME;

import common.support.net.CQRequestTool;
import common.support.net.NetUtils;
import common.support.utils.DisplayUtil;
import common.support.utils.ToastUtils;
import common.support.widget.KeyboardWindow;

import java.util.HashMap;
import java.util.List;

/**
 * 快捷短语 over the keyboard: the phrase groups of /keyboard/hotPhrases, one group's phrases at a
 * time; a tapped phrase is typed into the field. A group that canAdd leads to the page that adds
 * phrases.
 */
public class FastReplyWindow extends KeyboardWindow {
    private final PinyinIME ime;
    private final LinearLayout groups;
    private final LinearLayout phrases;

    public FastReplyWindow(PinyinIME ime, int width, int height) {
        this.ime = ime;
        setWidth(width);
        setHeight(height);
        contentView = LayoutInflater.from(ime).inflate(R.layout.pop_fast_reply_layout, null);
        contentView.findViewById(R.id.sk_pop_window_tool_bar_close).setOnClickListener(view -> dismiss());
        groups = contentView.findViewById(R.id.fast_reply_groups);
        phrases = contentView.findViewById(R.id.fast_reply_phrases);
        // The request goes out from the constructor, so every new window fetches again; until the
        // answer comes, or when data or hotPhrase is null, both lists stay empty.
        CQRequestTool.getHotPhrases(ime, FastReplyResponse.class, new NetUtils.OnPostNetDataListener<FastReplyResponse>() {
            @Override
            public HashMap<String, Object> onParams(HashMap<String, Object> params) {
                // The params come back unchanged, so the request carries only what CQRequestTool
                // itself adds.
                return params;
            }

            @Override
            public void onSuccess(FastReplyResponse response) {
                if (response.data != null && response.data.hotPhrase != null) {
                    showGroups(response.data.hotPhrase);
                }
            }

            @Override
            public void onFail(int errorCode, String err, FastReplyResponse response) {
                // An empty or null server message falls back to the fixed network-error text.
                ToastUtils.showToast(ime, TextUtils.isEmpty(err) ? "网络异常，请稍后重试" : err);
            }
        });
    }

    private void showGroups(List<FastReplyPageData> pages) {
        groups.removeAllViews();
        for (FastReplyPageData page : pages) {
            TextView tab = text(page.getPhraseGroup());
            // The lambda keeps this loop's page and tab, so each tab reopens its own group and
            // marks itself.
            tab.setOnClickListener(view -> showPhrases(page, tab));
            groups.addView(tab);
        }
        // With no groups there is no tab and the phrase area is left as it was.
        if (!pages.isEmpty()) {
            // The first group opens by default; child 0 is its tab because groups was just cleared
            // and refilled in list order.
            showPhrases(pages.get(0), groups.getChildAt(0));
        }
    }

    /** The group's phrases; its tab in dark, the others in grey. */
    private void showPhrases(FastReplyPageData page, View tab) {
        // The cast holds because showGroups adds only TextViews to groups; the chosen tab gets
        // 0xFF333333 and every other tab 0xFF999999.
        for (int i = 0; i < groups.getChildCount(); i++) {
            ((TextView) groups.getChildAt(i)).setTextColor(groups.getChildAt(i) == tab ? 0xFF333333 : 0xFF999999);
        }
        phrases.removeAllViews();
        // Null contents give no phrase rows, but the add row below can still appear alone.
        if (page.getPhraseContents() != null) {
            for (String phrase : page.getPhraseContents()) {
                TextView row = text(phrase);
                row.setOnClickListener(view -> ime.commitResultText(phrase));
                phrases.addView(row);
            }
        }
        if (page.isCanAdd()) {
            TextView add = text("添加短语");
            add.setTextColor(0xFF999999);
            add.setOnClickListener(view -> {
                // The window is dismissed before the manager page starts, so it does not stay over
                // the keyboard.
                dismiss();
                FastReplyManagerActivity.startFastReplyManagerActivity(ime);
            });
            phrases.addView(add);
        }
    }

    /**
     * Every row and tab shares this look: 14sp, dark text, 12dp padding at the sides and 10dp
     * above and below; the add row then swaps in grey.
     */
    private TextView text(String s) {
        TextView view = new TextView(ime);
        view.setText(s);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setTextColor(0xFF333333);
        view.setPadding(DisplayUtil.dip2px(12), DisplayUtil.dip2px(10), DisplayUtil.dip2px(12), DisplayUtil.dip2px(10));
        return view;
    }
}
