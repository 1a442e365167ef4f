package com.qualavel.client.pinyin.widiget.emoji;

import android.content.Context;
import android.inputmethodservice.InputMethodService;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinotia.inputmethod.R;

/**
 * Strip above the keyboard that rewrites what is in the input field: in text-to-emoji mode (2)
 * the field's text with emoji (up to three versions), in emoji-to-text mode (1) the emoji as
 * words. Tapping a version sends it in place of the field's text; the mode label opens the mode
 * choice and the close button closes the strip.
 */
public class TextTransformEmojiWidget extends LinearLayout {
    /** The modes of EmojiModeSelectPopWindow. */
    private static final int EMOJI_TO_TEXT = 1;
    private static final int TEXT_TO_EMOJI = 2;
    private TextView tvMode;
    private TextView tvHint;
    private LinearLayout resultLayout;
    private TextTransformEmojiListener listener;
    private InputMethodService service;
    private int mode = TEXT_TO_EMOJI;

    public TextTransformEmojiWidget(Context context) {
        this(context, null);
    }

    public TextTransformEmojiWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_text_transform_emoji, this, true);
        tvMode = findViewById(R.id.tv_emoji_mode);
        tvHint = findViewById(R.id.tv_emoji_hint);
        resultLayout = findViewById(R.id.ll_emoji_results);
        tvMode.setOnClickListener(v -> {
            if (listener != null) {
                listener.changeEmojiMode();
            }
        });
        findViewById(R.id.iv_emoji_close).setOnClickListener(v -> {
            closeEmojiWidget();
            if (listener != null) {
                listener.closeEmojiWidget();
            }
        });
        setVisibility(GONE);
    }

    public void setTextTransformEmojiListener(TextTransformEmojiListener listener) {
        this.listener = listener;
    }

    public void setInputMethodService(InputMethodService service) {
        this.service = service;
    }

    /** A new input field: nothing converted yet. */
    public void initView() {
        clearEmojiTxt();
    }

    /** Opens the strip in the given mode and converts what the field holds now. */
    public void showEmojiWidget(int type) {
        mode = type;
        tvMode.setText(mode == EMOJI_TO_TEXT ? "emoji转文字" : "文字转emoji");
        setVisibility(VISIBLE);
        String text = currentText();
        if (TextUtils.isEmpty(text)) {
            clearEmojiTxt();
        } else {
            textTransformEmoji(text);
        }
    }

    public void closeEmojiWidget() {
        clearEmojiTxt();
        setVisibility(GONE);
    }

    public void clearEmojiTxt() {
        resultLayout.removeAllViews();
        tvHint.setVisibility(VISIBLE);
    }

    /** Shows the conversions of text for the current mode, each ready to be sent by a tap. */
    public void textTransformEmoji(String text) {
        resultLayout.removeAllViews();
        String[] results = null;
        if (listener != null) {
            results = mode == EMOJI_TO_TEXT
                    ? listener.getEmojiToTextFromCore(text) : listener.geTextToEmojiFromCore(text);
        }
        if (results != null) {
            for (final String result : results) {
                if (TextUtils.isEmpty(result)) {
                    continue;
                }
                TextView item = (TextView) LayoutInflater.from(getContext())
                        .inflate(R.layout.item_text_transform_emoji, resultLayout, false);
                item.setText(result);
                item.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onClickSend(result);
                    }
                });
                resultLayout.addView(item);
            }
        }
        tvHint.setVisibility(resultLayout.getChildCount() == 0 ? VISIBLE : GONE);
    }

    private String currentText() {
        InputConnection ic = service == null ? null : service.getCurrentInputConnection();
        if (ic == null) {
            return "";
        }
        ExtractedText extracted = ic.getExtractedText(new ExtractedTextRequest(), 0);
        return extracted == null || extracted.text == null ? "" : extracted.text.toString();
    }
}
