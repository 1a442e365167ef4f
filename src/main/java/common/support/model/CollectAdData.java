package common.support.model;

/**
 * One ad report for /collect/ad: what happened (action), the ad type and channel, the coin event
 * and the ad position.
 */
public class CollectAdData {
    public int action;
    public int adType;
    public int channel;
    public int eventId;
    public String adsense;
}
