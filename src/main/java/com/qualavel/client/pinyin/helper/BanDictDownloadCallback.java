package com.qualavel.client.pinyin.helper;

import com.qualavel.client.pinyin.utils.DownLoadUtils;

import java.io.File;

import common.support.base.BaseApp;

/**
 * The ban dictionary arrived: the engine reloads it at the next input.
 */
public class BanDictDownloadCallback implements DownLoadUtils.DownloadUnZipListener {
    @Override
    public void unZipSuccess(File file) {
        BaseApp.isNeedUpdateBanDic = true;
    }
}
