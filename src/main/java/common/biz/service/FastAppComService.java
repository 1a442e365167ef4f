/*
 * Adds navigation to input settings to the common business service contract.
 */
package common.biz.service;

import android.content.Context;

public interface FastAppComService extends CommonBizService{

    /**
     * 打开输入页
     */
    void jumpToInputSetting(Context ctx,boolean isFromTyping);
    /**
     * 进行输入设置
     */
    void jumpToSetting();
}
