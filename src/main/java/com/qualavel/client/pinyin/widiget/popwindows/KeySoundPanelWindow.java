/*
 * Builds and runs a keyboard popup where the user turns key sound and key vibration on or off and
 * sets their strength with two sliders. refreshView inflates one of two layouts, normal or game
 * keyboard, and wires the switches, sliders and close button. When that same layout is already
 * loaded, refreshView only reapplies skin drawables. setSoundVibrationStatus then loads the saved
 * on/off flags and levels into those views, so refreshView must run before it. Switch changes
 * write Settings at once, slider releases push levels to SoundVibratiManger, and the close button
 * saves flags and levels and notifies the listener; the window also closes itself when an EventBus
 * event reports the soft keyboard hidden.
 */
package com.qualavel.client.pinyin.widiget.popwindows;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;

import com.brinotia.inputmethod.R;
import com.qualavel.client.pinyin.Settings;
import com.qualavel.client.pinyin.utils.DrawableUtil;

import common.support.helper.SoundVibratiManger;
import common.support.model.event.OnSoftVisibleEvent;
import common.support.utils.CountUtil;
import common.support.utils.DisplayUtil;
import common.support.widget.KeyboardWindow;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import skin.support.content.res.SkinCompatResources;

public class KeySoundPanelWindow extends KeyboardWindow{
    private Context mContext;
    private ImageView tvFinish;
    private Switch toggleVibration;
    private Switch toggleSound;
    private LinearLayout llyVibration;
    private LinearLayout llySound;
    private SeekBar seekBarVibration;
    private SeekBar seekBarSound;
    /**
     * Shared SoundVibratiManger instance, set when the views are built; the slider handlers,
     * initSeekSoundBar and the close button read and write volume and vibration through it.
     */
    private SoundVibratiManger soundVibratiManger;
    private OnKeySoundVibrationListener onKeySoundVibrationListener;
    private View spaceV,spaceS;
    /**
     * Which layout is currently inflated; refreshView compares against it to choose between
     * re-skinning and rebuilding. It starts false, so a first call with false still rebuilds
     * because there is no content view yet.
     */
    private boolean isGameKeyboard;

    public KeySoundPanelWindow(Context context, int widthPixels, int heightPixels) {
        this.mContext = context;
        setWidth(widthPixels);
        setHeight(heightPixels);
        // Registration lasts until dismiss, when the listener below unregisters, so onSoftVisible
        // only receives events in between.
        EventBus.getDefault().register(this);
        setOnDismissListener(() -> {
            EventBus.getDefault().unregister(KeySoundPanelWindow.this);
        });
    }

    /**
     * Builds a three-layer SeekBar track from skin colours: background, secondary progress and a
     * ClipDrawable progress layer that the bar's level clips horizontally from the left. The ids
     * tell SeekBar which layer plays which role. A new instance is made on each call, so the two
     * bars never share one drawable.
     */
    private Drawable genSeekProgressDrawable(Context context){
        Drawable[] layers = new Drawable[3];

        GradientDrawable d1 = new GradientDrawable();
        d1.setShape(GradientDrawable.RECTANGLE);
        d1.setColor(SkinCompatResources.getColor(context, R.color.sk_noice_content_line_bg_color));
        d1.setCornerRadius(DisplayUtil.dp2px(4f));
        layers[0] = d1;

        GradientDrawable d2 = new GradientDrawable();
        d2.setShape(GradientDrawable.RECTANGLE);
        d2.setColor(SkinCompatResources.getColor(context, R.color.sk_noice_content_line_bg_sec_color));
        d2.setCornerRadius(DisplayUtil.dp2px(4f));
        layers[1] = d2;

        GradientDrawable d3 = new GradientDrawable();
        d3.setShape(GradientDrawable.RECTANGLE);
        d3.setColor(SkinCompatResources.getColor(context, R.color.sk_noice_content_line_bg_thrid_color));
        d3.setCornerRadius(DisplayUtil.dp2px(4f));
        ClipDrawable clipDrawable = new ClipDrawable(d3, Gravity.LEFT, ClipDrawable.HORIZONTAL);
        layers[2] = clipDrawable;

        LayerDrawable layerDrawable = new LayerDrawable(layers);

        layerDrawable.setId(0, android.R.id.background);
        layerDrawable.setId(1, android.R.id.secondaryProgress);
        layerDrawable.setId(2, android.R.id.progress);

        // From API 23 each layer is drawn as a 1 dp line centred vertically; below that,
        // setLayerHeight and setLayerGravity are unavailable and the layers fill the bar's bounds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            layerDrawable.setLayerHeight(0, DisplayUtil.dp2px(1f));
            layerDrawable.setLayerHeight(1, DisplayUtil.dp2px(1f));
            layerDrawable.setLayerHeight(2, DisplayUtil.dp2px(1f));

            layerDrawable.setLayerGravity(0, Gravity.CENTER_VERTICAL);
            layerDrawable.setLayerGravity(1, Gravity.CENTER_VERTICAL);
            layerDrawable.setLayerGravity(2, Gravity.CENTER_VERTICAL);
        }
        return layerDrawable;
    }

    @Override
    public void setWH(int width, int height) {
        setWidth(width);
        setHeight(height);
    }

    public void refreshView(boolean gameKeyboard) {
        // Re-skin path: the views exist for the same mode, so only switch and slider drawables are
        // rebuilt from the current skin, while listeners and state are kept.
        if (getContentView() != null && this.isGameKeyboard == gameKeyboard) {
            refreshSwitch(toggleVibration);
            refreshSwitch(toggleSound);
            seekBarVibration.setProgressDrawable(genSeekProgressDrawable(mContext));
            seekBarVibration.setThumb(SkinCompatResources.getDrawable(mContext,R.drawable.sk_noice_content_cycle_icon));

            seekBarSound.setProgressDrawable(genSeekProgressDrawable(mContext));
            seekBarSound.setThumb(SkinCompatResources.getDrawable(mContext,R.drawable.sk_noice_content_cycle_icon));
        } else {
            // Rebuild path: the mode changed or nothing is inflated yet. The mode is recorded
            // first, so the next call with the same flag takes the re-skin path.
            this.isGameKeyboard = gameKeyboard;
            int res = R.layout.layout_sound_set;
            if (gameKeyboard) {
                res = R.layout.layout_sound_set_game;
            }
            View view = LayoutInflater.from(mContext).inflate(res,null);
            tvFinish = view.findViewById(R.id.iv_close_pop);
            llyVibration = view.findViewById(R.id.llyVibration);
            llySound = view.findViewById(R.id.llySound);
            spaceV = view.findViewById(R.id.spaceV);
            spaceS = view.findViewById(R.id.spaceS);
            toggleVibration = view.findViewById(R.id.toggleVibration);
            toggleSound = view.findViewById(R.id.toggleSound);
            seekBarVibration = view.findViewById(R.id.seekBarVibration);
            seekBarSound = view.findViewById(R.id.seekBarSound);

            this.soundVibratiManger = SoundVibratiManger.getInstance();
            // The vibration switch is disabled on devices the manager reports as having no
            // vibrator.
            toggleVibration.setEnabled(soundVibratiManger.isHasVibrator());
            refreshSwitch(toggleVibration);
            refreshSwitch(toggleSound);
            seekBarVibration.setProgressDrawable(genSeekProgressDrawable(mContext));
            seekBarVibration.setThumb(SkinCompatResources.getDrawable(mContext,R.drawable.sk_noice_content_cycle_icon));

            seekBarSound.setProgressDrawable(genSeekProgressDrawable(mContext));
            seekBarSound.setThumb(SkinCompatResources.getDrawable(mContext,R.drawable.sk_noice_content_cycle_icon));

            // Runs while isOpenS still holds its earlier value (false on the first build), so the
            // sound slider then starts at 0 until setSoundVibrationStatus loads the saved state.
            initSeekSoundBar();

            // Close button: persists both flags plus the manager's current volume and vibration
            // level, tells the listener, records a count event, then dismisses if shown.
            tvFinish.setOnClickListener(view1 -> {
                Settings.setting("Sound", isOpenS);
                Settings.setting("Vibrate", isOpenV);
                Settings.saveSoundDuration(soundVibratiManger.getCurrentVolume());
                Settings.saveVibrateDuration(soundVibratiManger.getVibrator());

                if(onKeySoundVibrationListener != null){
                    onKeySoundVibrationListener.onSettingClick(isOpenS,isOpenV);
                }

                CountUtil.doClick(mContext, 60,484);
                if (isShowing()) {
                    dismiss();
                }
            });
            // A switch change is saved to Settings at once and shows or hides the matching slider
            // row. This listener also fires when setSoundVibrationStatus calls setChecked with a
            // different value.
            toggleVibration.setOnCheckedChangeListener((compoundButton, isOpen) -> {
                isOpenV = isOpen;
                Settings.setting("Vibrate", isOpenV);
                setVibrationControlStatus(isOpen);
            });

            toggleSound.setOnCheckedChangeListener((compoundButton, isOpen) -> {
                isOpenS = isOpen;
                Settings.setting("Sound", isOpenS);
                setSoundControlStatus(isOpen);
            });

            seekBarVibration.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                // Only the release is handled. The final progress goes to the manager, and
                // progress 0 marks vibration off in isOpenV, which the close button later saves;
                // the switch itself is left as it is.
                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    soundVibratiManger.setVibrator(seekBar.getProgress());
                    if(seekBar.getProgress() == 0){
                        isOpenV = false;
                    }else {
                        isOpenV = true;
                    }
                }
            });

            seekBarSound.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                // Maps slider progress to a volume relative to the current stream volume: with
                // stream volume 8 and progress 50, 8*50/100 = 4 is set. When the stream volume is
                // 0 the raw progress is used instead. Progress 0 marks sound off in isOpenS.
                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    int maxVolume = soundVibratiManger.getAudioMaxVolume();
                    int sysCurrentVolume = soundVibratiManger.getStreamVolume();
                    StringBuilder seekBarSoundlog = new StringBuilder();
                    seekBarSoundlog.append("seekBarSound  last volume=").append(sysCurrentVolume);
                    seekBarSoundlog.append(", max volume=").append(maxVolume);
                    try{
                        int currentPosition = 0;
                        if(sysCurrentVolume > 0){
                            currentPosition = sysCurrentVolume*seekBar.getProgress()/100;
                        }else {
                            currentPosition = seekBar.getProgress();
                        }
                        seekBarSoundlog.append("seekBarSound current progress：");
                        seekBarSoundlog.append(seekBar.getProgress());
                        seekBarSoundlog.append(",currentP:");
                        seekBarSoundlog.append(currentPosition);
                        seekBarSoundlog.append(", max progress:");
                        seekBarSoundlog.append(seekBar.getMax());

                        soundVibratiManger.setAudioVolume(currentPosition);
                    }catch (Exception e){

                    }

                    if(seekBar.getProgress() == 0){
                        isOpenS = false;
                    }else {
                        isOpenS = true;
                    }
                }
            });
            // Stores the freshly wired view as the window content, replacing any earlier layout.
            contentView = view;
        }
    }

    /**
     * Restyles a switch from skin colours: a 20 dp oval thumb, and a rounded track whose unchecked
     * and checked colours are combined by DrawableUtil.getCheckedDrawable. New drawables are built
     * on each call, so a skin change takes effect.
     */
    private void refreshSwitch(Switch switchview){
        GradientDrawable dThumb = new GradientDrawable();
        dThumb.setShape(GradientDrawable.OVAL);
        dThumb.setColor(SkinCompatResources.getColor(mContext, R.color.sk_noice_content_checked_bg_color));
        int thumbSize = DisplayUtil.dip2px(20f);
        dThumb.setSize(thumbSize, thumbSize);
        switchview.setThumbDrawable(dThumb);

        GradientDrawable dTrackBg = new GradientDrawable();
        dTrackBg.setShape(GradientDrawable.RECTANGLE);
        dTrackBg.setColor(SkinCompatResources.getColor(mContext, R.color.sk_noice_content_unchecked_color));
        dTrackBg.setCornerRadius(DisplayUtil.dip2px(20f));

        GradientDrawable dTrackFg = new GradientDrawable();
        dTrackFg.setShape(GradientDrawable.RECTANGLE);
        dTrackFg.setColor(SkinCompatResources.getColor(mContext, R.color.sk_noice_content_checked_color));
        dTrackFg.setCornerRadius(DisplayUtil.dip2px(20f));

        Drawable dTrack = DrawableUtil.getCheckedDrawable(dTrackBg, dTrackFg);
        switchview.setTrackDrawable(dTrack);
    }

    /**
     * Optional; the close button checks for null before calling it.
     */
    public void setOnKeySoundVibrationListener(OnKeySoundVibrationListener onKeySoundVibrationListener) {
        this.onKeySoundVibrationListener = onKeySoundVibrationListener;
    }

    /**
     * Reloads on/off from Settings. When slidersOnly is true, only the fields and sliders are refreshed,
     * and the switches and row visibility keep their current state. The views must already exist,
     * so refreshView has to run first.
     */
    public void setSoundVibrationStatus(boolean slidersOnly) {
        // Loads the saved flags into isOpenS and isOpenV, the same fields the switches and sliders
        // update and the close button saves.
        this.isOpenS = Settings.getSetting("Sound");
        this.isOpenV = Settings.getSetting("Vibrate");
        if(!slidersOnly) {
            toggleSound.setChecked(isOpenS);
            toggleVibration.setChecked(isOpenV);

            llySound.setVisibility(isOpenS ? View.VISIBLE : View.GONE);
            spaceS.setVisibility(isOpenS ? View.VISIBLE : View.GONE);
            llyVibration.setVisibility(isOpenV ? View.VISIBLE : View.GONE);
            spaceV.setVisibility(isOpenV ? View.VISIBLE : View.GONE);
        }
        // Both sliders are reloaded whatever slidersOnly is, and each goes to 0 when its flag is
        // off.
        initSeekSoundBar();
        initSeekVibrationBar();
    }

    /**
     * Working on/off state for sound and vibration while the panel is open. The switches, slider
     * releases and setSoundVibrationStatus write these fields, and the close button saves them to
     * Settings.
     */
    private boolean isOpenS;
    private boolean isOpenV;

    /**
     * Puts the saved sound level on the slider as a percentage of the current stream volume, the
     * inverse of the slider's release handler: a saved 4 with stream volume 8 gives 100*4/8 = 50.
     * With stream volume 0 the saved value is used directly. The saved value is also applied to
     * the manager, and an exception there is printed and ignored.
     */
    private void initSeekSoundBar() {
        if (!isOpenS) {
            seekBarSound.setProgress(0);
            return;
        }
        int maxVolume = soundVibratiManger.getAudioMaxVolume();
        int sysCurrentVolume = soundVibratiManger.getStreamVolume();
        int normalVolume = Settings.getSoundDuration();

        StringBuilder soundlog = new StringBuilder();
        soundlog.append("initSeekBarSound normalVolume ：");
        soundlog.append(normalVolume);
        soundlog.append(", maxVolume:");
        soundlog.append(maxVolume);

        if(sysCurrentVolume > 0){
            int position = (100*normalVolume)/sysCurrentVolume;
            seekBarSound.setProgress(position);
        }else {
            seekBarSound.setProgress(normalVolume);
        }
        try{
            soundVibratiManger.setAudioVolume(normalVolume);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * The saved vibration level goes straight onto the slider when vibration is on; otherwise the
     * slider goes to 0.
     */
    private void initSeekVibrationBar() {
        if (!isOpenV) {
            seekBarVibration.setProgress(0);
            return;
        }
        seekBarVibration.setProgress(Settings.getVibrateDuration());
    }

    /**
     * Shows or hides the sound row and its spacer together, then records a count event.
     */
    private void setSoundControlStatus(boolean isOpen) {
        llySound.setVisibility(isOpen ? View.VISIBLE : View.GONE);
        spaceS.setVisibility(isOpen ? View.VISIBLE : View.GONE);

        CountUtil.doClick(mContext, 33, 209);
    }

    /**
     * Shows or hides the vibration row and its spacer together, then records a count event.
     */
    private void setVibrationControlStatus(boolean isOpen) {
        llyVibration.setVisibility(isOpen ? View.VISIBLE : View.GONE);
        spaceV.setVisibility(isOpen ? View.VISIBLE : View.GONE);

        CountUtil.doClick(mContext, 33, 210);
    }

    /**
     * Runs on the main thread and closes the panel when the event reports the soft keyboard
     * hidden.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSoftVisible(OnSoftVisibleEvent event){
        if(!event.isShow){
            if(isShowing()){
                dismiss();
            }
        }
    }

    /**
     * Called by the close button after settings are saved, with the final sound and vibration
     * flags.
     */
    public interface OnKeySoundVibrationListener {
        void onSettingClick(boolean soundOn, boolean vibrationOn);
    }

}
