package common.support.model;

/**
 * Answer of the coin confirm/double/receive endpoints.
 */
public class ConfirmOrDoubleCoinResponse extends BaseResponse {
    public ConfirmDoubleData data;

    public ConfirmDoubleData getData() {
        return data;
    }

    /**
     * The coins received, the balance after it, how often it can still be doubled (times) and the
     * multiplier of a red packet (doubleNum).
     */
    public static class ConfirmDoubleData {
        public int coin;
        public int balance;
        public int times;
        public int doubleNum;
    }
}
