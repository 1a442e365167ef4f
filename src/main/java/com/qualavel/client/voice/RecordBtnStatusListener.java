/*
 * Callbacks for the record button starting and stopping, each with a flag.
 */
package com.qualavel.client.voice;

public interface RecordBtnStatusListener {
    public void onStartRecord(boolean startRecord);
    public void onStopRecord(boolean stopRecord);
}
