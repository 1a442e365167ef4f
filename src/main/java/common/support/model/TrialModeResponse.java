package common.support.model;

/**
 * Answer of /config/keyboard: the review ("audit") mode switches and the user's card on the
 * keyboard. Also stored as JSON and read back by TrialModeHelper.
 */
public class TrialModeResponse extends BaseResponse {
    public Data data;

    /**
     * Switches are 1 for on, 0 for off: auditMode (review mode), clearCoin, replaceHomePage and
     * the keyboard's typing, red-packet and gold-box entries.
     */
    public static class Data {
        public int auditMode;
        public int clearCoin;
        public int replaceHomePage;
        public int typingStatus;
        public int redPacketStatus;
        public int boxStatus;
        public String gameUrl;
        public String nickname;
        public String portrait;
        public int balance;
    }
}
