package com.account.modle;

/**
 * One line of the coin flow on the wallet page.
 */
public class CoinDetail {
}
