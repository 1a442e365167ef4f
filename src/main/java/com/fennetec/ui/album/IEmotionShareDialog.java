/*
 * Actions a share dialog forwards: five share targets, a download and a report.
 */
package com.fennetec.ui.album;

public interface IEmotionShareDialog {
    void emotionShareQQ();

    void emotionShareWeiXin();

    void emotionSharePyQ();

    void emotionShareQQZone();

    void emotionShareSina();

    void emotionDownLoad();

    void emotionReport();
}
