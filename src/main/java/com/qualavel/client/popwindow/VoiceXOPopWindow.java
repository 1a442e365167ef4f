/*
 * A keyboard window with two tabs that switch between a speech panel and a voice change panel,
 * driven by the voice type (0 for the speech panel, 1 for the change panel). The constructor
 * inflates the layout and sets the first tab from that type. After that, tab clicks update the
 * type, the tab styling and which panel is visible. Leaving the change panel while its status is
 * not voice_ready, by closing or by switching tabs, goes through a dialog from VoiceWindowManager
 * instead of acting at once. When the speech panel reports it is finished, the window closes.
 */
package com.qualavel.client.popwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinotia.inputmethod.R;
import com.qualavel.client.voice.VoiceStatus;
import com.qualavel.client.voice.VoiceWindowManager;
import com.qualavel.client.voice.speck.VSpeckPanelView;
import com.qualavel.client.voice.vchange.VChangePanelView;

import common.support.utils.CountUtil;
import common.support.widget.KeyboardWindow;

import java.util.HashMap;

import skin.support.content.res.SkinCompatResources;

public class VoiceXOPopWindow extends KeyboardWindow {

    private VChangePanelView changePanelView;
    private VSpeckPanelView speckPanelView;
    private TextView tvVoiceChange;
    private TextView tvVoiceSpeck;
    //0 语音转写； 1 语音包
    private int _voiceType = 0;
    private ImageView ivClose;
    private Context mContext;
    /**
     * Skin colors for unselected and selected tab text, read once when the layout is inflated.
     */
    private int defaultColor;
    private int selectColor;

    public int getVoiceType() {
        return _voiceType;
    }

    public VoiceXOPopWindow(Context context, int type, int width, int height) {
        this.mContext = context;
        this._voiceType = type;
        // This must come after the type is assigned, because inflation reads _voiceType to pick
        // the first tab and panel.
        inflateWindowLayout();
        this.setWidth(width);
        this.setHeight(height);
    }

    private void inflateWindowLayout() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.voice_changer_window_layout, null);
        this.contentView = view;
        defaultColor = SkinCompatResources.getColor(mContext, com.fennetec.extend.R.color.sk_expre_tool_bar_font_default_color);
        selectColor = SkinCompatResources.getColor(mContext, com.fennetec.extend.R.color.sk_expre_tool_bar_font_select_color);
        changePanelView = view.findViewById(R.id.vChangePanelView);
        speckPanelView = view.findViewById(R.id.vSpeckPanelView);
        tvVoiceChange = view.findViewById(R.id.tvVoiceChange);
        tvVoiceSpeck = view.findViewById(R.id.tvVoiceSpeck);
        ivClose = view.findViewById(R.id.iv_close_voicechange);
        ivClose.setOnClickListener(v -> {
            CountUtil.doClick(9, 1567);
            // Closing is direct only when the change panel is in voice_ready. Any other status
            // shows the loss dialog with true and no callback, and the window stays open here.
            boolean voiceStatus = changePanelView.getVoiceCurrentStatus() == VoiceStatus.voice_ready;
            if (!voiceStatus) {
                VoiceWindowManager.getVoiceChangeManagerWindow().showVoiceFileMayBeLossDialog(true, null);
            } else {
                dismiss();
            }
        });
        // The starting state comes from the type. With 0 the speech tab is selected and its panel
        // is shown and started; with 1 the change tab and panel are used instead.
        tvVoiceChange.setSelected(_voiceType != 0);
        tvVoiceSpeck.setSelected(_voiceType == 0);
        tvVoiceChange.setTextColor(_voiceType == 0 ? defaultColor : selectColor);
        tvVoiceSpeck.setTextColor(_voiceType == 0 ? selectColor : defaultColor);
        changePanelView.setVisibility(_voiceType == 0 ? View.GONE : View.VISIBLE);
        speckPanelView.setVisibility(_voiceType == 0 ? View.VISIBLE : View.GONE);
        if (_voiceType == 1) {
            changePanelView.show();
        } else if (_voiceType == 0) {
            speckPanelView.show();
        }
        tvVoiceChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String, String> map = new HashMap<>();
                map.put("TabType", "1");
                CountUtil.doClick(9, 1563, map);
                // A click on the tab that is already selected only records the click and returns.
                if (tvVoiceChange.isSelected()) {
                    return;
                }
                _voiceType = 1;
                tvVoiceSpeck.setSelected(false);
                tvVoiceChange.setSelected(true);
                tvVoiceSpeck.setTextColor(defaultColor);
                tvVoiceChange.setTextColor(selectColor);
                // Switching to the change tab needs no confirmation. Recognition in the speech
                // panel is stopped before that panel is hidden.
                changePanelView.show();
                speckPanelView.stopReco();
                speckPanelView.setVisibility(View.GONE);
            }
        });
        tvVoiceSpeck.setOnClickListener(v -> {
            HashMap<String, String> map = new HashMap<>();
            map.put("TabType", "0");
            CountUtil.doClick(9, 1563, map);
            if (tvVoiceSpeck.isSelected()) {
                //已经选中
                return;
            }
            // If the change panel is not voice_ready, the switch is moved into the dialog
            // callback, so it runs only when the dialog calls that callback. In the ready case the
            // same steps run at once.
            boolean voiceChangeStatus = changePanelView.getVoiceCurrentStatus() != VoiceStatus.voice_ready;
            if (voiceChangeStatus) {
                VoiceWindowManager.getVoiceChangeManagerWindow().showVoiceFileMayBeLossDialog(false, confirm -> {
                    speckPanelView.setVisibility(View.VISIBLE);
                    changePanelView.setVisibility(View.GONE);
                    tvVoiceChange.setSelected(false);
                    tvVoiceSpeck.setSelected(true);
                    tvVoiceSpeck.setTextColor(selectColor);
                    tvVoiceChange.setTextColor(defaultColor);
                    _voiceType = 0;
                    speckPanelView.startRecord();
                });
            } else {
                speckPanelView.setVisibility(View.VISIBLE);
                changePanelView.setVisibility(View.GONE);
                tvVoiceChange.setSelected(false);
                tvVoiceSpeck.setSelected(true);
                tvVoiceSpeck.setTextColor(selectColor);
                tvVoiceChange.setTextColor(defaultColor);
                _voiceType = 0;
                speckPanelView.startRecord();
            }
        });
        // When the speech panel reports it is finished, the whole window is dismissed.
        speckPanelView.setVoiceSpeckFinish(() -> dismiss());

    }

    public VChangePanelView getChangePanelView() {
        return changePanelView;
    }

    public VSpeckPanelView getSpeckPanelView() {
        return speckPanelView;
    }

    /**
     * Reads the selected voice id straight from the change panel, whichever tab is showing.
     */
    public int getVoiceTemplateId() {
        return changePanelView.getVoiceId();
    }
}
