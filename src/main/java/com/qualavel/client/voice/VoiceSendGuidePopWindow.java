/*
 * Shows a voice-send guide popup whose images and captions fade in one after another, with a
 * cancel link that closes it. The constructor inflates the layout, binds the six views and logs a
 * show event. After that it applies the size passed in. refreshAnim replays the fade sequence on
 * the shared AnimatorSet, so it can be called again each time the guide is shown. The cancel click
 * dismisses the popup and logs a click event tagged with the current voice template id.
 */
package com.qualavel.client.voice;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinotia.inputmethod.R;

import common.support.base.BasePopupWindow;
import common.support.utils.CountUtil;

import java.util.HashMap;
import java.util.Map;

public class VoiceSendGuidePopWindow extends BasePopupWindow {

    private Context mContext;
    private ImageView imageFirst;
    private ImageView imageSecond;
    private TextView textFirst;
    private TextView textSecond;
    private ImageView arrow;
    private TextView cancel;
    private AnimatorSet animatorSet;

    /**
     * The width and height are applied after the content view is set, so the caller's size is what
     * the popup finally uses.
     */
    public VoiceSendGuidePopWindow(Context context,int width,int height) {
        mContext = context;
        setInputMethodMode(INPUT_METHOD_NOT_NEEDED);
        setBackgroundDrawable(null);
        // With clipping disabled, the popup may extend past the screen edges.
        setClippingEnabled(false);
        setOutsideTouchable(false);
        inflateWindowLayout();

        setWidth(width);
        setHeight(height);
    }

    /**
     * Cancels a run still in progress before queuing new animators, so two overlapping sequences
     * do not fight over the same views' alpha.
     */
    public void refreshAnim() {
        if(animatorSet==null){
            animatorSet = new AnimatorSet();
        }
        try{
            if(animatorSet.isRunning()){
                animatorSet.cancel();
            }
        }catch (Exception e){

        }

        try{
            // Every view is hidden first, so views later in the chain stay invisible until their
            // own fade starts.
            imageFirst.setAlpha(0f);
            imageSecond.setAlpha(0f);
            textFirst.setAlpha(0f);
            textSecond.setAlpha(0f);
            arrow.setAlpha(0f);
            cancel.setAlpha(0f);
            ObjectAnimator animatorImageFirst = ObjectAnimator.ofFloat(imageFirst, "alpha", 0f, 1.0f);
            animatorImageFirst.setDuration(1000);
            ObjectAnimator animatorTextFirst = ObjectAnimator.ofFloat(textFirst, "alpha", 0f, 1.0f);
            animatorTextFirst.setDuration(500);
            ObjectAnimator animatorImageSecond = ObjectAnimator.ofFloat(imageSecond, "alpha", 0f, 1.0f);
            animatorImageSecond.setDuration(1000);
            ObjectAnimator animatorTextSecond = ObjectAnimator.ofFloat(textSecond, "alpha", 0f, 1.0f);
            animatorTextSecond.setDuration(500);
            ObjectAnimator animatorArrow = ObjectAnimator.ofFloat(arrow, "alpha", 0f, 1.0f);
            animatorArrow.setDuration(500);
            ObjectAnimator animatorCancel = ObjectAnimator.ofFloat(cancel, "alpha", 0f, 1.0f);
            animatorCancel.setDuration(500);
            // Timing in milliseconds: imageFirst 0–1000, textFirst 1000–1500, imageSecond
            // 1500–2500, textSecond 2500–3000, and arrow with cancel 3000–3500. The after(500)
            // delay counts from the set's start, so it has already passed when textFirst ends.
            animatorSet.play(animatorImageFirst).before(animatorTextFirst);
            animatorSet.play(animatorTextFirst).before(animatorImageSecond);
            animatorSet.play(animatorImageSecond).before(animatorTextSecond).after(500);
            animatorSet.play(animatorTextSecond).before(animatorArrow);
            animatorSet.play(animatorArrow).with(animatorCancel);
            animatorSet.start();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    private void inflateWindowLayout() {
        View layout = LayoutInflater.from(mContext).inflate(R.layout.pop_voice_send_guide, null);
        imageFirst = layout.findViewById(R.id.voice_send_guide_first);
        imageSecond = layout.findViewById(R.id.voice_send_guide_second);
        textFirst = layout.findViewById(R.id.voice_send_guide_first_arrow);
        textSecond = layout.findViewById(R.id.voice_send_guide_second_arrow);
        arrow = layout.findViewById(R.id.voice_send_guide_arrow);
        cancel = layout.findViewById(R.id.voice_send_guide_cancel);
        // The click is logged with the voice template id read at click time, so it reflects the
        // template selected when the user taps.
        cancel.setOnClickListener(v -> {
            dismiss();
            Map<String,String> map =new HashMap<>();
            map.put("VoiceId",String.valueOf(VoiceWindowManager.getVoiceChangeManagerWindow().getVoiceTemplateId()));
            map.put("VoiceChat","1");
            CountUtil.doClick(33, 1561,map);
        });
        setContentView(layout);

        // The show event is logged when the window is built, not on each later display.
        Map<String,String> map =new HashMap<>();
        map.put("VoiceId",String.valueOf(VoiceWindowManager.getVoiceChangeManagerWindow().getVoiceTemplateId()));
        map.put("VoiceChat","1");
        CountUtil.doShow(33, 1560,map);
    }
}
