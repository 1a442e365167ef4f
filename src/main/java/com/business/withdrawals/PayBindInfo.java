/*
 * Mutable snapshot of which ali, wX and qQ accounts are bound, with their portrait and nickname,
 * filled by CashPresenter.initPayBindInfo.
 */
package com.business.withdrawals;

public final class PayBindInfo {

    public String aliPortrait;
    public String aliNickName;
    public boolean haveBindAli;

    public String wXPortrait;
    public String wXNickName;
    public boolean haveBindWx;

    public String qQPortrait;
    public String qQNickName;
    public boolean haveBindQq;

}
