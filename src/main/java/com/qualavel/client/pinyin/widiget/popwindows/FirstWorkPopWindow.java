package com.qualavel.client.pinyin.widiget.popwindows;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brinotia.inputmethod.R;

import common.support.base.BaseApp;
import common.support.base.BasePopupWindow;
import common.support.utils.CountUtil;

import java.util.HashMap;

/**
 * The pop-up of the first coin ever claimed from the keyboard: it explains that typing fills the
 * ring around the coin and that a full ring is claimed by tapping it. Its button closes it; the
 * click is counted with the event id of the claim that opened it.
 */
public class FirstWorkPopWindow extends BasePopupWindow {
    private int eventId;

    private FirstWorkPopWindow(Context context, boolean outsideTouchable, int eventId) {
        super(context);
        this.eventId = eventId;
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_first_work, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(0x99000000));
        setOutsideTouchable(outsideTouchable);
        setFocusable(outsideTouchable);
        contentView.findViewById(R.id.tv_first_work_ok).setOnClickListener(v -> {
            HashMap<String, String> map = new HashMap<>();
            map.put("eventId", String.valueOf(this.eventId));
            CountUtil.doClick(BaseApp.getContext(), 9, 486, map);
            dismiss();
        });
    }

    public static class Builder {
        private final Context context;
        private boolean outsideTouchable = true;
        private int eventId;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOutsideTouchable(boolean outsideTouchable) {
            this.outsideTouchable = outsideTouchable;
            return this;
        }

        public Builder setEventId(int eventId) {
            this.eventId = eventId;
            return this;
        }

        public FirstWorkPopWindow create() {
            return new FirstWorkPopWindow(context, outsideTouchable, eventId);
        }
    }
}
