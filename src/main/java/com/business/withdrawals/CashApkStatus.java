/*
 * Integer states of a withdrawal tier's app-download task, running from -1 (waiting to open) up to
 * 3 (opened).
 */
package com.business.withdrawals;

public interface CashApkStatus {

    public static final int apk_waitopn=-1;//待开启
    public static final int apk_undownload=0;//未下载
    public static final int apk_downloaded=1;//已下载
    public static final int apk_installed=2;//已安装
    public static final int apk_opend=3;//已开启、已解锁

}
