package com.lib.pinyincore;

import java.util.List;

/**
 * Receives the cloud association ("lenovo") reply of CloudLenovoHelper.
 */
public interface OnCloudLenovoCandidate {
    void onReceiverCloudCandidateData(int requestCounter, List<String> predict);

    void onReceiverCloudCandidateDataFail();

    void onReceiverCloudCandidateDataTimeOut();
}
