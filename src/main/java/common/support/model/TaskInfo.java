package common.support.model;

import java.io.Serializable;

/**
 * What an ad or coin page is shown for: the task and event ids, the ad position, the coin ticket
 * and the double/exchange numbers. Passed between activities as a Serializable extra.
 */
public class TaskInfo implements Serializable {
    public int taskId;
    public int eventId;
    public String adPositionId;
    public boolean isGoldDouble;
    public String ticket;
    public int doubleNum;
    public int coinNum;
    public int exchangeNum;
    public boolean isRedPackage;
}
