/*
 * Receives the result of KbAvPort.getKbAvInfo: either a list or a failure.
 */
package com.qualavel.client.pinyin.kbatv;

import java.util.List;

public interface KbAvInfoCallback {
    public void onSuccess(List<KbvSideInfo> infoList);
    public void onFail();
}
