package com.jk.core.qjpsped;

import java.util.List;

/**
 * Result of one ad request; AdRequest posts each of these onto the main looper.
 */
public interface AdCallBack {

    void reqSuccess(List<BaseAdEntity> adEntityList);

    void reqFail(int errorCode, String errorMsg);

    /**
     * No answer within the request's 1000 ms.
     */
    void reqTimeOut();
}
