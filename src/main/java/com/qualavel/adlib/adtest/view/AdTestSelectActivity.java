package com.qualavel.adlib.adtest.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * The developer's menu of the ad test screens: one channel's request, the stored configuration,
 * and a position's ad as the app shows it.
 */
public class AdTestSelectActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout menu = new LinearLayout(this);
        menu.setOrientation(LinearLayout.VERTICAL);
        addEntry(menu, "渠道广告测试", AdTestActivity.class);
        addEntry(menu, "广告配置", AdConfigTestActivity.class);
        addEntry(menu, "广告位测试", AdPositionTestActivity.class);
        setContentView(menu);
    }

    private void addEntry(LinearLayout menu, String title, Class<? extends Activity> screen) {
        Button button = new Button(this);
        button.setText(title);
        button.setOnClickListener(v -> startActivity(new Intent(this, screen)));
        menu.addView(button);
    }
}
