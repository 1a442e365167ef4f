/*
 * String keys naming the app-download sources that order configs are matched against.
 */
package com.business.withdrawals;

public interface AppDownSource {
    public static final String QJP ="qjp";
    public static final String TONGWAN ="tongwan";
    public static final String CPA ="cpa";
}
