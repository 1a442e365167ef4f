/*
 * Loads the media player's native library from a downloaded path. The no-argument load reports
 * pre-init, gets an MD5 check flag from an optional provider and passes the path and flag to the
 * player provider. It then reports the result, and any nonzero result triggers a retry of the
 * download.
 */
package com.norvarel.open.qbase.player;

import android.text.TextUtils;

import com.norvarel.framework.core.service.QKServiceManager;
import com.qukan.media.player.QkmIMediaPlayerProvider;

public class PlayerSoServiceImpl implements IPlayerSoService{

    @Override
    public void loadPlayerAllSo(String componentSoDir) {
    }

    @Override
    public void loadPlayerAllSo() {
        // -100 stays when no path exists, so that case counts as a failure and also triggers the
        // retry.
        int result = -100;
        SoDownLoadManager.reportPreInit();
        //初始化 播放so
        String playerSoFilePath =  SoDownLoadManager.getPlayerSoFilePath();
        boolean hasSoFilePath = !TextUtils.isEmpty(playerSoFilePath);
        boolean verify = checkPlayerSoMd5();
        if(hasSoFilePath){
            result = QkmIMediaPlayerProvider.sharedInstance().setIJKLibPath(playerSoFilePath,verify);
        }
        SoDownLoadManager.report("init", String.valueOf(result));
        if(result != 0) {
            //若初始化失败,出初始化失败自己处理，再去重新下载so
            SoDownLoadManager.getInstance().retryDownloadPlayerSo();
        }
    }


    private boolean checkPlayerSoMd5() {
        IPlayerSoProvider playerSoProvider = getPlayerSoProvider();
        if (playerSoProvider == null) {
            // With no provider registered, verification is requested by default.
            return true;
        }
        return playerSoProvider.checkPlayerSoMd5();
    }

    private IPlayerSoProvider getPlayerSoProvider() {
        return QKServiceManager.get(IPlayerSoProvider.class);
    }
}
