/*
 * Record button and elapsed-time title of the recording panel. Taps on the RecordButton become
 * onStartRecord or onStopRecord calls on the RecordBtnStatusListener, and the button's own
 * onRecordFinish also ends in onStopRecord. The owner then calls startRecord, stopRecord,
 * updateRecordUI and setRecordTitle to mirror the state back onto the button and title.
 */
package com.qualavel.client.voice;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotia.inputmethod.R;

import common.support.widget.record.OnRecordListener;
import common.support.widget.record.RecordButton;

import java.util.Locale;

public class VoiceRecordWidget extends RelativeLayout implements OnRecordListener {

    private View mRootView;
    private TextView tvRecordTitle;
    private RecordButton recordBtn;
    private ImageView ivRecordSek;
    private RecordBtnStatusListener _recordBtnStatus;

    public VoiceRecordWidget(Context context) {
        super(context);
        initView();
    }

    public VoiceRecordWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public VoiceRecordWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        mRootView = View.inflate(getContext(), R.layout.voice_record_view, this);
        tvRecordTitle = mRootView.findViewById(R.id.tvRecordTitle);
        recordBtn = mRootView.findViewById(R.id.recordBtn);
        ivRecordSek = mRootView.findViewById(R.id.ivRecordSek);
        recordBtn.setRecordListener(this);
        // A tap on an idle button starts recording and passes its lock state; a tap on a running
        // button stops with false. onRecordFinish stops with true, so the flag tells a
        // button-reported finish from a tap.
        recordBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!recordBtn.isRunning()) {
                    if (null != _recordBtnStatus) {
                        _recordBtnStatus.onStartRecord(recordBtn.isLock());
                    }
                } else {
                    if (null != _recordBtnStatus) {
                        _recordBtnStatus.onStopRecord(false);
                    }
                }
            }
        });
    }

    @Override
    public void onRecord() {

    }

    @Override
    public void onRecordCancel() {

    }

    /**
     * The title resets to 00:00 only when the button is not already running, so a repeated start
     * keeps the elapsed time.
     */
    public void startRecord() {
        if (!recordBtn.isRunning()) {
            tvRecordTitle.setText("00:00");
        }
        recordBtn.onStartRecord();
    }

    /**
     * A locked button hides ivRecordSek and gets the lock icon; an unlocked one gets -1 as its
     * icon. postInvalidate redraws the button with the new state.
     */
    public void updateRecordUI(String text, boolean isLock, long duration) {
        ivRecordSek.setVisibility(isLock ? GONE : VISIBLE);
        recordBtn.setLock(isLock);
        recordBtn.setRecordIcon(isLock ? R.mipmap.ic_record_anniu_suo : -1);
        recordBtn.postInvalidate();
        tvRecordTitle.setText(text);
    }


    public void setRecordBtnStatusListener(RecordBtnStatusListener recordBtnStatusListener) {
        _recordBtnStatus = recordBtnStatusListener;
    }

    public boolean isRecordRunning() {
        return recordBtn.isRunning();
    }

    public void setRecordBtnEnable(boolean flag) {
        if (recordBtn != null) {
            recordBtn.setEnabled(flag);
        }
    }

    @Override
    public void onRecordFinish() {
        if (null != _recordBtnStatus) {
            _recordBtnStatus.onStopRecord(true);
        }
    }

    public void stopRecord() {
        if (recordBtn != null) {
            recordBtn.onStopRecord();
        }
    }

    public void setRecordTitle(int text) {
        tvRecordTitle.setText(timeParse(text));
    }

    public void setRecordTitle(String title) {
        tvRecordTitle.setText(title);
    }

    /**
     * Formats seconds as mm:ss, prefixing hh: only from 3600 on: 59 gives 00:59 and 3725 gives
     * 01:02:05.
     */
    public String timeParse(int text) {
        StringBuilder mFormatBuilder = new StringBuilder(8);
        int hours = text / 3600;
        int minutes = (text % 3600) / 60;
        int seconds = text % 60;
        if (text >= 3600) {
            mFormatBuilder.append(String.format(Locale.getDefault(), "%02d", hours));
            mFormatBuilder.append(":");
        }
        mFormatBuilder.append(String.format(Locale.getDefault(), "%02d", minutes)).append(":").append(String.format(Locale.getDefault(), "%02d", seconds));
        return mFormatBuilder.toString() ;
    }
}
