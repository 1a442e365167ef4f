package common.support.scratch.model;

/**
 * Field names must match the JSON keys, such as "amount".
 */
public class ScratchCardItem{


    /**
     * key : false  是否中奖项
     * amount : 1   数量
     * type : 0     金额类型
     */

    public boolean key;

    public int amount;

    public int type;


}
