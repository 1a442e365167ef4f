/*
 * Shows a dialog listing speech recognition accents and stores the user's pick in XFSpeechHelper.
 * The constructor reads the current accent code and two parallel arrays, codes and display names,
 * and finds the index of the current code. init then sizes and attaches the window and fills the
 * adapter with the names. Tapping a different row saves both code and name and dismisses, while
 * the cancel button only dismisses, so either way the owner's dismiss listener runs.
 */
package com.qualavel.client.voice.speck;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinotia.inputmethod.R;
import com.sydalix.speech.XFSpeechHelper;

import common.support.base.BaseDialog;
import common.support.utils.CountUtil;
import common.support.utils.DisplayUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 语音转写方言切换弹窗
 */
public class SpeechAccentDialog extends BaseDialog {

    /**
     * Accent code currently selected; replaced when the user picks another row.
     */
    private String currentSpeechAccent;
    /**
     * Parallel lists: the code at an index belongs to the name at the same index, so names are
     * displayed and codes are saved.
     */
    private List<String> speechAccentList;
    private List<String> speechAccentNameList;
    private RecyclerView accentRecyclerView;
    private AccentAdapter accentAdapter;
    /**
     * Stays 0 when the current code is not in the list, so the first row is then shown as checked.
     */
    private int currentAccentIndex;

    public SpeechAccentDialog(Context context, View parentView) {
        super(context);
        currentSpeechAccent = XFSpeechHelper.getInstance().getSpeechAccent();
        speechAccentList = Arrays.asList(XFSpeechHelper.getInstance().getSpeechAccentArray());
        speechAccentNameList = Arrays.asList(XFSpeechHelper.getInstance().getSpeechAccentNameArray());

        // Linear search where the first match wins. Example: codes [a, b, c] with current b gives
        // index 1.
        for (int index = 0; index < speechAccentList.size(); index++) {
            if (speechAccentList.get(index).equals(currentSpeechAccent)) {
                currentAccentIndex = index;
                break;
            }
        }

        init(context, parentView);
    }

    private void init(Context context, View parentView) {
        Window window = getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            // Fixed width of 273.33dp, converted to pixels; the height follows the content.
            lp.width = DisplayUtil.dp2px(273.33f);
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // With a parent view the dialog borrows that view's window token as an attached dialog
            // type; without one the window type is left as it was.
            if (parentView != null) {
                lp.token = parentView.getWindowToken();
                lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
            }
            window.setAttributes(lp);
            // On a focusable window this flag keeps the dialog from interacting with the input
            // method, so it can sit above it.
            window.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        }

        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_speech_accent, null);

        setContentView(contentView);
        if (getWindow() != null) {
            // A transparent window background lets the inflated layout draw its own shape.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        accentRecyclerView = contentView.findViewById(R.id.accent_recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        accentRecyclerView.setLayoutManager(linearLayoutManager);

        accentAdapter = new AccentAdapter();
        accentRecyclerView.setAdapter(accentAdapter);

        // Rows show the names, and the row at currentAccentIndex gets the check mark.
        accentAdapter.setData(speechAccentNameList, currentAccentIndex);

        contentView.findViewById(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing without a pick still fires any dismiss listener set by the owner, so the
                // owner sees the unchanged accent.
                dismiss();
                // 0 关闭弹窗
                Map<String, String> map = new HashMap<>();
                map.put("type", "0");
                CountUtil.doClick(9, 2401, map);
            }
        });
    }

    class AccentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<String> data;
        /**
         * Starts equal to currentAccentIndex and is the only value rows compare against when
         * drawing the check mark.
         */
        private int selectedIndex;

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_speech_accent, viewGroup, false);
            return new AccentViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
            AccentViewHolder accentViewHolder = (AccentViewHolder) viewHolder;
            accentViewHolder.bindView(data.get(i), i);
        }

        @Override
        public int getItemCount() {
            // Zero rows until setData supplies a list.
            return data != null ? data.size() : 0;
        }

        public void setData(List<String> data, int selectedIndex) {
            this.data = data;
            this.selectedIndex = selectedIndex;
            notifyDataSetChanged();
        }

        class AccentViewHolder extends RecyclerView.ViewHolder {
            private View topLineView;
            private TextView titleView;
            private ImageView checkView;

            public AccentViewHolder(@NonNull View itemView) {
                super(itemView);
                topLineView = itemView.findViewById(R.id.top_border);
                titleView = itemView.findViewById(R.id.accent_title);
                checkView = itemView.findViewById(R.id.check_image);
            }

            public void bindView(String text, int position) {
                // The first row has no top divider; every later row shows one.
                if (position == 0) {
                    topLineView.setVisibility(View.GONE);
                } else {
                    topLineView.setVisibility(View.VISIBLE);
                }
                titleView.setText(text);
                // Example: with selectedIndex 2, only the row at position 2 gets the checked image
                // and all others get the normal one.
                checkView.setImageResource(position == selectedIndex ? R.mipmap.ic_voice_checkbox : R.mipmap.ic_voice_chebox_normal);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping the row that is already selected does nothing and leaves the
                        // dialog open.
                        if (position != selectedIndex) {
                            int currentIndex = selectedIndex;
                            selectedIndex = position;
                            currentAccentIndex = position;
                            currentSpeechAccent = speechAccentList.get(position);
                            // Both the old and the new row are rebound so the check mark moves,
                            // for example from row 2 to row 4.
                            notifyItemChanged(currentIndex);
                            notifyItemChanged(position);
                            // Code and display name are stored together so the panel can read the
                            // name back after the dialog closes.
                            XFSpeechHelper.getInstance().setSpeechAccent(currentSpeechAccent);
                            XFSpeechHelper.getInstance().setSpeechAccentName(text);
                            dismiss();
                            // 切换语音转写方言
                            // 标志切换后的方言
                            Map<String, String> map = new HashMap<>();
                            // The event carries the new row's index, not the accent code.
                            map.put("language", String.valueOf(position));
                            CountUtil.doClick(9, 1565, map);
                        }
                    }
                });
            }
        }
    }
}
