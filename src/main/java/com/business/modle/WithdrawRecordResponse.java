package com.business.modle;

import java.util.List;

import common.support.model.BaseResponse;

/**
 * Answer of /withdraw/list: the user's withdrawals, newest first.
 */
public class WithdrawRecordResponse extends BaseResponse {
    public List<Record> data;

    /**
     * One withdrawal: amount in yuan, payment method type (1 Alipay, 2 WeChat, 3 QQ), status (0 in
     * review, 1 paid, 2 refused, with the reason in remark) and when it was asked for (ms).
     */
    public static class Record {
        public String amount;
        public int type;
        public int status;
        public String remark;
        public long createTime;
    }
}
