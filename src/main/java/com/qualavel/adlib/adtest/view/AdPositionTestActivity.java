/*
 * Lets a tester type an ad position id, pick an ad type, and pass both to AdSdkManager.showAdV2
 * when the button is pressed. No presenter is used, since createPresenter returns null. The adType
 * field holds the spinner index plus one and is kept up to date by the selection listener, which
 * requestAd reads when the button is tapped.
 */
package com.qualavel.adlib.adtest.view;

import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.qualavel.adlib.AdSdkManager;
import com.qualavel.adlib.R;

import common.support.base.BaseMvpActivity;
import common.support.base.BasePresenter;
import common.support.model.TaskInfo;

public class AdPositionTestActivity extends BaseMvpActivity {
    private EditText edAdPosition;
    private AppCompatSpinner adTypeSpinner;

    /**
     * Holds the spinner index plus one; it keeps the default 0 until the spinner first reports a
     * selection.
     */
    private int adType;

    @Override
    public int getContentView() {
        return R.layout.activity_ad_position_test;
    }

    @Override
    public void initViews() {
        findViewById(R.id.btn_request_ad).setOnClickListener(view -> {
            requestAd();
        });
        edAdPosition = findViewById(R.id.edt_ad_position);
        adTypeSpinner = findViewById(R.id.spinnerType);
        adTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Shifts the index by one, so the first entry gives 1 and the second gives 2.
                adType = i + 1;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void titleBarLeftClick() {

    }

    @Override
    public boolean hasTitleBarLeftBtn() {
        return false;
    }

    @Override
    public boolean hasTitleBarRightBtn() {
        return false;
    }

    @Override
    public void titleBarRightClick() {

    }

    @Override
    public boolean needFullScreen() {
        return false;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * Builds a TaskInfo with eventId 0 and the typed position id exactly as entered, including an
     * empty string, then passes null for both trailing arguments.
     */
    private void requestAd() {
        TaskInfo taskInfo = new TaskInfo();
        taskInfo.eventId = 0;
        taskInfo.adPositionId = edAdPosition.getText().toString();
        AdSdkManager.getInstance().showAdV2(adType, 0, taskInfo, null, null);
    }
}
