package common.support.widget.record;

/**
 * Events of a RecordButton: recording started, stopped by the user, or ended by reaching the
 * longest allowed time.
 */
public interface OnRecordListener {
    void onRecord();

    void onRecordCancel();

    void onRecordFinish();
}
