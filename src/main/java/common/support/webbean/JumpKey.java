/*
 * Constant string keys, one per in-app destination page, kept in one final class so callers share
 * a single spelling of each.
 */
package common.support.webbean;

public final class JumpKey {

    /** 赚钱中心
     *  给赚钱中心定位
     * */
    public static final String MAKE_MONEY_K = "makeMoney";

    /** 福利中心 */
    public static final String WELFARE_K = "welfare";

    /** 个人中心 */
    public static final String MINE_K = "mine";

    /** 零钱明细 */
    public static final String COIN_DETAIL_K = "coinDetail";

    /** 个人信息编辑页 */
    public static final String INFO_EDIT_K = "infoEdit";

    /** 小猪存钱罐 */
    public static final String PIG_BANK_K = "pigBank";

}
