package common.support.model.cash;

/**
 * One entry of the withdrawal history (/withdraw/list).
 */
public class CashHistory {
}
