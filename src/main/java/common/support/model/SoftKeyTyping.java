/*
 * Serializable holder of typingCount, timeStamp and inputFirstReport, with no logic.
 */
package common.support.model;

import java.io.Serializable;

public class SoftKeyTyping implements Serializable {
    public long typingCount;
    public long timeStamp;
    public boolean inputFirstReport;
}
