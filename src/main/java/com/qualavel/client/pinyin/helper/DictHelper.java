/*
 * Downloads, checks and loads the dictionary files used by the pinyin input core. The update
 * methods each fetch an archive into the IMCore folder through DownLoadUtils. Their unzip
 * callbacks set BaseApp flags: isNeedUpdateEmoji, isNeedUpdateBanDic and isNeedUpdateCityDic, and
 * isNeedUpdateDict for the hot and GK archives. initEveryDic reads the first three flags and asks
 * the core to reload the matching data, clearing a flag only when its reload succeeds.
 * initCoreDict starts the native core once per BaseApp.isInitSoSuccess, and every reload or init
 * result is reported through CountUtil under event 8/425. MD5 helpers compare downloaded files
 * against a name-to-hash manifest.
 */
package com.qualavel.client.pinyin.helper;

import android.content.Context;
import android.text.TextUtils;

import com.lib.pinyincore.IMCoreService;
import com.lib.pinyincore.JavaCloudClientAgent;
import com.lib.pinyincore.PinyinCore;
import com.qualavel.client.pinyin.KeyBoardMode;
import com.qualavel.client.pinyin.KeyboardManager;
import com.qualavel.client.pinyin.PinyinIME;
import com.qualavel.client.pinyin.imcore.IMCoreInputSdk;
import com.qualavel.client.pinyin.utils.DownLoadUtils;

import common.support.base.BaseApp;
import common.support.kv.KVStorage;
import common.support.model.config.ParameterConfig;
import common.support.model.response.CityDictData;
import common.support.model.response.CityDictResponse;
import common.support.net.CQRequestTool;
import common.support.net.NetUtils;
import common.support.utils.ConfigUtils;
import common.support.utils.CountUtil;
import common.support.utils.LDNetUtil;
import common.support.utils.Logger;
import common.support.utils.SPUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * desc 词典对象
 */
public class DictHelper {

    /**
     * KV key for the count of successful city dictionary unzips, read, incremented and saved back
     * in downloadCityDic's callback.
     */
    private static final String CITY_DICT_UNZIPNUM = "CITY_DICT_UNZIPNUM";

    /**
     * KV key for the count of city dictionary downloads started, incremented when a download
     * begins, not when it finishes.
     */
    private static final String CITY_DICT_DOWNLOADNUM = "CITY_DICT_DOWNLOADNUM";

    /**
     * KV key for the stored CityDictData; its updateTime is set only after a successful unzip, so
     * the age check in updateCityDict measures time since the last install.
     */
    public static final String CITY_DICT = "CITY_DICT";

    /**
     * 86,400,000 ms is 24 hours; stored city data older than this causes a new config request.
     */
    private static final long UPDATE_INTERVAL =  86400000;

    /**
     * Runs the four updates in order; each returns early when there is nothing to do. Hot, ban and
     * city downloads are skipped while DownLoadUtils.isStart is true, so which ones start here can
     * depend on downloads already running.
     */
    public static void updateEveryDict(Context context){
        updateHotDict(context);
        updateEmoji(context);
        updateBanDict(context);
        updateCityDict(context);
    }

    /**
     * Maps the keyboard mode to the core's numeric mode: T9 gives 1, both QWERTY modes give 0,
     * handwriting gives 2, and any other mode keeps 0.
     */
    public static void initCoreDict(Context context, int initStatus, JavaCloudClientAgent javaCloudClientAgent){
        KeyboardManager manager = KeyboardManager.getInstance();
        int keyBoardMode = manager.getKeyBoardMode(context);
        int mode = 0;
        if (keyBoardMode == KeyBoardMode.T9_KEYBOARD_MODE) {
            mode = 1;
        } else if (keyBoardMode == KeyBoardMode.QUERTY_KEYBOARD_MODE || keyBoardMode == KeyBoardMode.QUERTY_DIGITAL_MODE) {
            mode = 0;
        } else if (keyBoardMode == KeyBoardMode.HW_KEYBOARD_MODE) {
            mode = 2;
        }
        // Error correction defaults to on and fuzzy syllables to off; the fuzzy data value is
        // passed to init only when the switch is on, otherwise 0.
        boolean errorCorrectSwitch = (boolean) SPUtils.get(BaseApp.getContext(), "KEY_SETTING_SWITCH_ERRORCORRECT", true);
        // 读取模糊音拼音性能修改开关
        boolean fuzzySyllablesSwitch = (boolean) SPUtils.get(BaseApp.getContext(), "KEY_SETTING_SWITCH_FUZZY_SYLLABLES", false);
        int fuzzySyllablesData = (int) SPUtils.get(BaseApp.getContext(), "KEY_SETTING_FRZZY_SYLLABLES_DATA", 0);

        // Collects fields for the 8/425 report; status is set to initStatus before sending.
        HashMap<String, String> source = new HashMap<>();
        // Full native init runs only while isInitSoSuccess is false. After a success, later calls
        // with initStatus 0 only reinit the hot dictionary, and other status values report just
        // the status.
        if (!BaseApp.isInitSoSuccess) {
            long start = System.nanoTime();
            BaseApp.isInitSoSuccess = IMCoreInputSdk.getInstance().init(javaCloudClientAgent, mode, errorCorrectSwitch, fuzzySyllablesSwitch ? fuzzySyllablesData : 0);
            // Elapsed nanoseconds are converted to whole milliseconds, e.g. 12,500,000 ns becomes
            // "12".
            source.put("cost", String.valueOf(TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start)));
            try {
                if (BaseApp.isInitSoSuccess) {
                    source.put("result", "0");
                } else {
                    source.put("result", "1");
                }
                // The last core error code is attached whatever the result; the try block keeps an
                // exception here from stopping the report.
                source.put("content", String.valueOf(PinyinCore.CoreGetLastError()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (initStatus == 0) {
                if (IMCoreInputSdk.getInstance().initHot()) {
                    source.put("result", "0");
                } else {
                    source.put("result", "1");
                }
            }
        }
        // status tells the report sources apart; the emoji, ban and city reloads send the fixed
        // values 3, 4 and 5 on the same event.
        source.put("status", String.valueOf(initStatus));
        CountUtil.doCount(BaseApp.getContext(), 8, 425, source);

    }

    /**
     * With no stored data, or data older than 24 hours, the server is asked again. For example, an
     * updateTime 25 hours ago gives 90,000,000 > 86,400,000, so a request is made. Otherwise a
     * download happens only if city.dat is missing and a URL is stored.
     */
    public static void updateCityDict(Context context) {
        CityDictData cityDictData = KVStorage.getDefault().getParcelable(CITY_DICT, CityDictData.class,null);
        if (cityDictData != null){
            long currentTime = System.currentTimeMillis();
            long delay = currentTime - cityDictData.getUpdateTime();
            if (delay > UPDATE_INTERVAL){
                updateCityDictConfig(context,cityDictData);
            }else {
                // The folder string is concatenated directly with the file name, so it is expected
                // to end with a separator.
                String path = IMCoreService.getIMCoreFolder();
                File f = new File(path + "city.dat");
                if (!f.exists()){
                    if (!TextUtils.isEmpty(cityDictData.getCikuUrl())){
                        downloadCityDic(context,cityDictData);
                    }
                }
            }
        }else {
            updateCityDictConfig(context,cityDictData);
        }
    }

    /**
     * cityDictData may be null and is only used to compare against the server response.
     */
    private static void updateCityDictConfig(Context context,CityDictData cityDictData){
        CQRequestTool.postUpdateCityDict(context, new NetUtils.OnPostNetDataListener() {
            @Override
            public HashMap<String, Object> onParams(HashMap map) {
                return map;
            }

            @Override
            public void onSuccess(Object object) {
                CityDictResponse response = (CityDictResponse) object;
                if (response.data != null){
                    CityDictData data = response.data;
                    // Downloads when nothing is stored, the city changed, or the same city has a
                    // higher version. For example, a stored version of 3 and a response of 4
                    // downloads, while a response of 3 does nothing. The stored time is not
                    // refreshed then, so the request repeats after 24 hours.
                    if(cityDictData == null ||
                            !cityDictData.getCityName().equals(data.getCityName())
                            ||
                            (cityDictData.getCityName().equals(data.getCityName()) && data.getCikuVersion() > cityDictData.getCikuVersion()
                                    )){

                        if (!TextUtils.isEmpty(data.getCikuUrl())){
                            downloadCityDic(context,data);
                        }
                    }
                }
            }

            @Override
            public void onFail(int code, String message, Object object) {

            }
        });
    }

    private static void downloadCityDic(Context context, CityDictData data){
        // Nothing happens when offline or when DownLoadUtils.isStart is true, and the counters are
        // not touched either.
        if (LDNetUtil.isNetworkConnected(context) && !DownLoadUtils.isStart) {
            String path = IMCoreService.getIMCoreFolder();
            File f = new File(path + "city.dat");
            // The old city.dat is removed before downloading, so an unfinished download leaves no
            // file. updateCityDict's missing-file branch then retries with the stored data.
            if (f.exists()) {
                f.delete();
            }
            DownLoadUtils.downloadFile(context, 0, false, data.getCikuUrl(), path, "city.dat", new DownLoadUtils.DownloadUnZipListener() {
                @Override
                public void unZipSuccess(File f) {
                    // This flag makes initEveryDic reload the city dictionary. Saving the data
                    // with the current time starts a new 24-hour window.
                    BaseApp.isNeedUpdateCityDic = true;
                    data.setUpdateTime(System.currentTimeMillis());
                    KVStorage.getDefault().saveParcelable(CITY_DICT,data);
                    Logger.i("地域词库解压成功");
                    int unZipNum = KVStorage.getDefault().getInt(CITY_DICT_UNZIPNUM,0);
                    HashMap<String,String> extra = new HashMap<>();
                    extra.put("num",String.valueOf(unZipNum + 1));
                    CountUtil.doCount(context,9,1008,extra);
                    KVStorage.getDefault().saveInt(CITY_DICT_UNZIPNUM,unZipNum + 1);

                }
            });

            // For example, a stored count of 4 reports "5" as event 9/1007 and saves 5.
            int downloadNum = KVStorage.getDefault().getInt(CITY_DICT_DOWNLOADNUM,0);
            HashMap<String,String> extra = new HashMap<>();
            extra.put("num",String.valueOf(downloadNum + 1));
            CountUtil.doCount(context,9,1007,extra);

            KVStorage.getDefault().saveInt(CITY_DICT_DOWNLOADNUM,downloadNum + 1);
        }
    }

    /**
     * 更新钱坤词库 只是在配置项改变时才更新词库
     *
     * @param context
     * @param pinyinIME
     */
    public static void updateGKDict(Context context, PinyinIME pinyinIME) {
        // Acts only when the config has gkDictUrlV2. The archive name is the last URL segment,
        // e.g. ".../dict_b.zip" gives "dict_b.zip". That archive's presence in the folder marks it
        // as installed.
        String path = IMCoreService.getIMCoreFolder();
        String dictUrl = "";
        ParameterConfig parameterConfig = ConfigUtils.getConfig();
        if (parameterConfig == null) {
            return;
        }
        dictUrl = parameterConfig.gkDictUrlV2;
        if (TextUtils.isEmpty(dictUrl)) {
            return;
        }

        final String zipName = dictUrl.substring(dictUrl.lastIndexOf("/") + 1);

        // Deletes every file whose name contains ".zip" other than the current archive, so a
        // changed URL removes old archives and triggers a new download. A null listing throws, and
        // the exception is caught and logged.
        try {
            File dir = new File(path);
            File[] files = dir.listFiles();
            for (int i = 0; i < files.length; i++) {
                if (files[i].getName().contains(".zip")) {
                    if (!zipName.equals(files[i].getName())) {
                        files[i].delete();
                    }
                }
            }
        } catch (Exception e) {
            Logger.i("dict: " + e.getMessage());
        }
        File file = new File(path + zipName);
        // On unzip, reinitializes the core with status 1 if an IME was given, sets
        // isNeedUpdateDict to 1, then chains the hot dictionary update. When no download starts
        // here, the hot update runs directly unless a download is already in progress.
        if (!file.exists() && LDNetUtil.isNetworkConnected(context) && !DownLoadUtils.isStart) {
            DownLoadUtils.downloadFile(context, 1, true, dictUrl, path, zipName, new DownLoadUtils.DownloadUnZipListener() {
                @Override
                public void unZipSuccess(File f) {
                    if (pinyinIME != null) {
                        pinyinIME.initIMCore(1);
                    }
                    BaseApp.isNeedUpdateDict = 1;
                    updateHotDict(context);
                }
            });
        } else {
            if (!DownLoadUtils.isStart) {
                updateHotDict(context);
            }
        }
    }

    public static void updateHotDict(Context context) {
        // Uses the same pattern as the GK update but without cleanup: the archive named by the
        // last URL segment is fetched only if it is absent. A new file name in hotDictUrl
        // therefore causes a new download, and success sets isNeedUpdateDict to 2.
        String path = IMCoreService.getIMCoreFolder();
        String dictUrl = "";
        ParameterConfig parameterConfig = ConfigUtils.getConfig();
        if (parameterConfig == null) {
            return;
        }
        dictUrl = parameterConfig.hotDictUrl;
        if (TextUtils.isEmpty(dictUrl)) {
            return;
        }

        final String zipName = dictUrl.substring(dictUrl.lastIndexOf("/") + 1);
        File file = new File(path + zipName);
        if (!file.exists() && LDNetUtil.isNetworkConnected(context) && !DownLoadUtils.isStart) {
            DownLoadUtils.downloadFile(context, 0, false, dictUrl, path, zipName, new DownLoadUtils.DownloadUnZipListener() {
                @Override
                public void unZipSuccess(File f) {
                    BaseApp.isNeedUpdateDict = 2;
                    Logger.i("hotdict 热词解压成功");
                }
            });
        }
    }

    /**
     * 更新表情符包
     *
     * @param context
     */
    public static void updateEmoji(Context context) {
        // Versioned by number rather than file presence: downloads when the config's emojiVersion
        // exceeds the saved one. The saved version changes only after unzip, so an unfinished
        // download is retried on the next call.
        ParameterConfig parameterConfig = ConfigUtils.getConfig();
        String path = IMCoreService.getIMCoreFolder();
        if (parameterConfig == null) {
            return;
        }
        final String dictUrl = parameterConfig.emojiUrl;
        final int emojiVersion = parameterConfig.emojiVersion;
        if (emojiVersion > SPUtils.getEmojiVersion(context) && !TextUtils.isEmpty(path)) {
            DownLoadUtils.downloadFile(context, dictUrl, path, "emoji.dat", new DownLoadUtils.DownloadUnZipListener() {
                @Override
                public void unZipSuccess(File f) {
                    BaseApp.isNeedUpdateEmoji = true;
                    SPUtils.saveEmojiVersion(context, emojiVersion);
                }
            });
        }
    }

    /**
     * 增加删词系统 只有配置项发生变化时才更新
     *
     * @param context
     */
    public static void updateBanDict(Context context) {
        // Same file-presence pattern as the hot dictionary; a successful unzip sets
        // isNeedUpdateBanDic so initEveryDic reloads the ban list.
        String path = IMCoreService.getIMCoreFolder();
        String dictUrl = "";
        ParameterConfig parameterConfig = ConfigUtils.getConfig();
        if (parameterConfig == null) {
            return;
        }
        dictUrl = parameterConfig.banDictUrl;
        if (TextUtils.isEmpty(dictUrl)) {
            return;
        }

        final String zipName = dictUrl.substring(dictUrl.lastIndexOf("/") + 1);
        File file = new File(path + zipName);
        if (!file.exists() && LDNetUtil.isNetworkConnected(context) && !DownLoadUtils.isStart) {
            DownLoadUtils.downloadFile(context, 0, false, dictUrl, path, zipName, new DownLoadUtils.DownloadUnZipListener() {
                @Override
                public void unZipSuccess(File f) {
                    BaseApp.isNeedUpdateBanDic = true;
                    Logger.i("bandict 删词表词库解压成功");
                }
            });
        }
    }

    /**
     * Returns true only on the branches that move backup_bigram.dat to bigram.dat. If the file
     * named 2019042302android.zip exists, every file in the folder listing is deleted and false is
     * returned.
     */
    public static boolean renameLangMode() {
        String path = IMCoreService.getIMCoreFolder();
        File dir = new File(path);
        File[] files = dir.listFiles();

        File file_20190423 = new File(path + "2019042302android.zip");
        if (file_20190423.exists()) {
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    files[i].delete();
                }
            }
            return false;
        }
        File oldFile = new File(path + "bigram.dat");
        File bakFile = new File(path + "backup_bigram.dat");
        // The two branches differ only in deleting an existing bigram.dat before the backup is
        // renamed; the rename result is not checked.
        if (files != null && bakFile.exists() && oldFile.exists()) {
            for (int i = 0; i < files.length; i++) {
                if ("bigram.dat".equals(files[i].getName())) {
                    files[i].delete();
                }
            }
            bakFile.renameTo(oldFile);
            return true;
        } else if (files != null && bakFile.exists() && !oldFile.exists()) {
            bakFile.renameTo(oldFile);
            return true;
        }
        return false;
    }

    /**
     * Streams the file in 1024-byte chunks into an MD5 digest. Returns null for a non-file or on
     * error; otherwise returns 32 lowercase hex characters.
     */
    public static String getFileMD5(File file) {
        if (!file.isFile()) {
            return null;
        }
        MessageDigest digest = null;
        FileInputStream in = null;
        byte buffer[] = new byte[1024];
        int len;
        try {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
            in.close();
            // The signum of 1 keeps the value positive, and %032x restores leading zeros that
            // BigInteger drops, e.g. a digest starting with byte 0x00 still gives 32 characters.
            BigInteger bigInt = new BigInteger(1, digest.digest());
            return String.format("%032x", bigInt);
        } catch (NoSuchAlgorithmException | IOException e) {
            return null;
        }
    }


    /**
     * Reads manifest lines of the form "name hash" split on single spaces. Lines with fewer than
     * two fields are skipped, extra fields are ignored, and a repeated name keeps its last hash.
     * Returns null if the file cannot be read.
     */
    public static Map<String, String> getFileMd5Map(String filePath) {
        Map<String, String> map = new HashMap<>();
        try (FileReader fr = new FileReader(filePath); BufferedReader br = new BufferedReader(fr)) {
            String line;
            while ((line = br.readLine()) != null) {
                String[] array = line.split(" ");
                if (array.length < 2) {
                    continue;
                }
                map.put(array[0], array[1]);
            }
        } catch (IOException e) {
            return null;
        }
        return map;
    }

    /**
     * The manifest is path + "_md5.txt" and each listed name is resolved as path + name, so path
     * works as a prefix. The check stops at the first missing file or hash mismatch
     * (case-insensitive). An empty manifest returns true because result starts true.
     */
    public static boolean md5Check(String path) {
        boolean result = true;
        String md5FilePath = path + "_md5.txt";
        Map<String, String> md5map = getFileMd5Map(md5FilePath);
        if (md5map == null) {
            return false;
        }

        for (Map.Entry<String, String> entry : md5map.entrySet()) {
            String mapKey = entry.getKey();
            String mapValue = entry.getValue();
            Logger.i("DownLoadUtils", " mapKey： " + mapKey + " mapValue: " + mapValue);

            File file = new File(path + mapKey);
            if (file.exists()) {
                String md5File = getFileMD5(file);
                Logger.i("DownLoadUtils", " md5File： " + md5File);
                if (TextUtils.isEmpty(md5File) || !md5File.equalsIgnoreCase(mapValue)) {
                    result = false;
                    break;
                } else {
                    result = true;

                }
            } else {
                //下载下来的文件列表不对
                result = false;
                break;
            }
        }
        return result;
    }

    /**
     * Reloads each dictionary whose flag was set by a download callback. Flags are cleared only on
     * success, so a failed reload is tried again on the next call. isNeedUpdateDict is not handled
     * here.
     */
    public static void initEveryDic() {
        if (BaseApp.isNeedUpdateEmoji) {
            initEmoji();
        }
        if (BaseApp.isNeedUpdateBanDic) {
            initBanDic();
        }
        if (BaseApp.isNeedUpdateCityDic){
            initCityDic();
        }
    }

    /**
     * Only a return of 999 counts as success and clears the flag; any other value is reported as
     * content with result -1.
     */
    private static void initEmoji() {
        int ret = IMCoreInputSdk.getInstance().emojiInit();
        HashMap<String, String> source = new HashMap<>();
        if (ret == 999) {
            BaseApp.isNeedUpdateEmoji = false;
            source.put("result", "0");
        } else {
            source.put("result", String.valueOf(-1));
            source.put("content", String.valueOf(ret));
        }
        source.put("status", "3");
        CountUtil.doCount(BaseApp.getContext(), 8, 425, source);
    }

    private static void initBanDic() {
        // Reports the reload result and the core's last error code under status 4.
        boolean result = IMCoreService.coreReloadBanDict();
        HashMap<String, String> source = new HashMap<>();
        if (result) {
            BaseApp.isNeedUpdateBanDic = false;
            source.put("result", "0");
        } else {
            source.put("result", "1");
        }
        source.put("content", String.valueOf(PinyinCore.CoreGetLastError()));
        source.put("status", "4");
        CountUtil.doCount(BaseApp.getContext(), 8, 425, source);
    }

    private static void initCityDic(){
        // Follows the same steps as the ban reload but for the city dictionary, reported under
        // status 5.
        boolean result = IMCoreService.coreReloadCityDict();
        HashMap<String, String> source = new HashMap<>();
        if (result) {
            BaseApp.isNeedUpdateCityDic = false;
            source.put("result", "0");
        } else {
            source.put("result", "1");
        }
        source.put("content", String.valueOf(PinyinCore.CoreGetLastError()));
        source.put("status", "5");
        CountUtil.doCount(BaseApp.getContext(), 8, 425, source);
    }
}
