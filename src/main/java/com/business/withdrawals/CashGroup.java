/*
 * Plain holder pairing a withdrawal module's display name with its module type.
 */
package com.business.withdrawals;

public class CashGroup {

    public String cashModuleName;
    public int cashModuleType;
}
