/*
 * Scratch-card state returned by the server: the coin balance, the award detail for the current
 * card, and the list of cells on the card. The presenter passes it to the view unchanged.
 */
package common.support.scratch.model;

import java.util.List;

public class ScratchInfo{


    /**
     * cardItemList : [{"amount":1,"key":false,"type":0},{"amount":1,"key":false,"type":0},{"amount":1,"key":false,"type":0},{"amount":4,"key":true,"type":2},{"amount":1,"key":false,"type":0},{"amount":1,"key":false,"type":0},{"amount":1,"key":false,"type":0},{"amount":1,"key":false,"type":0},{"amount":1,"key":false,"type":0}]
     * coinBalance : 2345
     * awardDetail : {"awardResult":true,"adType":0,"awardAmount":1,"awardRate":100,"extraAmount":1,"iconAmount":4,"iconType":2,"id":2,"needDouble":false,"order":2,"times":1,"remainTimes":0}
     */

    public int coinBalance;

    public ScratchDetailInfo awardDetail;

    public List<ScratchCardItem> cardItemList;

}
