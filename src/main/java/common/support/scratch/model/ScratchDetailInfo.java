package common.support.scratch.model;

/**
 * Field names mirror the JSON keys in the sample below. Missing keys leave ints at 0 and booleans
 * false.
 */
public class ScratchDetailInfo{


    /**
     * awardResult : true 刮刮卡状态是否已成功领取金币
     * adType : 0
     * awardAmount : 1
     * awardRate : 100
     * extraAmount : 1
     * iconAmount : 4
     * iconType : 2
     * id : 2 刮刮卡id
     * needDouble : false
     * order : 2
     * times : 1
     * remainTimes : 0
     */
    public boolean awardResult;

    public int adType;

    public int awardAmount;

    public int awardRate;

    public int extraAmount;

    public int iconAmount;

    public int iconType;

    public int id;

    public boolean needDouble;

    public int order;

    public int times;

    public int remainTimes;


}
