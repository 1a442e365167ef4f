/*
 * Integer status codes for a cash-withdrawal activity, kept as source-only annotation constants
 * instead of an enum.
 */
package com.business.modle;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ActiviteCashStatus {
    
    int CASHSTATUS_UNFINISHED = 1;
    
    int CASHSTATUS_UNCASH = 2;
    
    int CASHSTATUS_ALL_FINISHED = 3;//已完成
    
    int CASHSTATUS_FOREVER = 4;//不限（例如天天提现）
}
