/*
 * Integer codes for withdrawal module types, compared against the adapter's cash type.
 */
package com.business.withdrawals;

public interface CashModuleType {
    public static final int CASH_MODULE_SMALL=1;//小额赚
    public static final int CASH_MODULE_NORMAL=2;//普通提现
    public static final int CASH_MODULE_HD=3;
}
