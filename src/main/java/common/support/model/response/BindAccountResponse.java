package common.support.model.response;

import common.support.model.BaseResponse;

/**
 * Answer of the account bind calls; on a refusal data.subMsg explains it under the message.
 */
public class BindAccountResponse extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String subMsg;

        public String getSubMsg() {
            return subMsg;
        }
    }
}
