/*
 * Mutable bean holding two integer status values, twoStatus and thirtyCentStatus, with getters and
 * setters.
 */
package common.support.model;

public class ActivitiesStatus {
    private int twoStatus;
    private int thirtyCentStatus;

    public int getThirtyCentStatus() {
        return thirtyCentStatus;
    }

    public void setThirtyCentStatus(int thirtyCentStatus) {
        this.thirtyCentStatus = thirtyCentStatus;
    }

    public int getTwoStatus() {
        return twoStatus;
    }

    public void setTwoStatus(int twoStatus) {
        this.twoStatus = twoStatus;
    }

    /**
     * The no-argument constructor lets the bean be created empty and filled through setters.
     */
    public ActivitiesStatus() {
    }
}
