package com.account.modle;

/**
 * One line of the coin flow on the wallet page: what the coins were for, how many (negative when
 * spent) and when (ms since the epoch).
 */
public class CoinDetail {
    public String title;
    public int coin;
    public long createTime;
}
