/*
 * Shows a single hint image that the user dismisses by tapping the content view. The image is
 * fetched through the skin resources so it follows the active skin, and a show event is counted
 * when the screen is created.
 */
package com.qualavel.client.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.brinotia.inputmethod.R;

import common.support.utils.CountUtil;

import skin.support.content.res.SkinCompatResources;

@Route(path = "/inputmethod/assist/openhint")
public class AssistOpenHintActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assist_open);
        findViewById(R.id.content).setOnClickListener(view -> finish());
        ImageView tip = findViewById(R.id.iv_tip);
        tip.setImageDrawable(SkinCompatResources.getDrawable(this, R.mipmap.ic_kaiqiyindao));
        CountUtil.doShow(this, 9, 196);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Finishing on stop means the hint never survives being sent to the background.
        finish();
    }
}
