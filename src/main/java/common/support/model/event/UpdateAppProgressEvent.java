package common.support.model.event;

import com.lzy.okgo.model.Progress;

/**
 * Posted while an app download runs, with its progress.
 */
public class UpdateAppProgressEvent {
    public Progress progress;

    public UpdateAppProgressEvent(Progress progress) {
        this.progress = progress;
    }
}
