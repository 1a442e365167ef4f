/*
 * Keeps the pinyin engine's downloadable dictionaries current: the hot-word, ban-word, city and
 * personal cell dictionaries. Each download path checks local state first (KVStorage records,
 * files in the engine's download folder, network or Wi-Fi). It then starts an asynchronous
 * download whose completion callback records the new state and raises a BaseApp flag. The reload
 * methods later read those flags, ask PinyinCore to reload the matching dictionary, clear a flag
 * only on success and report each outcome through CountUtil. Every file path is built by appending
 * a name directly to the cached folder path from getDictFolder.
 */
package com.qualavel.client.pinyin.helper;

import android.content.Context;
import android.text.TextUtils;

import com.lib.pinyincore.JavaCellConfigInfo;
import com.lib.pinyincore.JavaCloudClientAgent;
import com.lib.pinyincore.PinyinCore;
import com.lib.pinyincore.PinyinCoreHelper;
import com.qualavel.client.pinyin.KeyBoardMode;
import com.qualavel.client.pinyin.KeyboardManager;
import com.qualavel.client.pinyin.dict.PersonalDict;
import com.qualavel.client.pinyin.dict.PersonalDictResponse;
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
import common.support.utils.DownloadUtils;
import common.support.utils.LDNetUtil;
import common.support.utils.NetworkUtil;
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
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Static-only helper with no instance state; the only mutable field is the cached folder path.
 */
public final class DictUpdateHelper {
    public static final String HOT_DICT_KEY = "HOT_DICT";
    public static final String CITY_DICT_KEY = "CITY_DICT";
    /**
     * One day in milliseconds (86,400,000); a stored city record older than this makes
     * ensureCityDictDownloaded ask the server again.
     */
    private static final long CITY_DICT_VALID_MILLIS = 24L * 60L * 60L * 1000L;
    /**
     * KVStorage keys for running counters that are incremented and sent with each city download
     * start and each completed download.
     */
    private static final String CITY_DICT_DOWNLOAD_NUM_KEY = "CITY_DICT_DOWNLOADNUM";
    private static final String CITY_DICT_UNZIP_NUM_KEY = "CITY_DICT_UNZIPNUM";
    private static final String PERSONAL_DICT_UPDATE_TIME_KEY = "PERSONAL_DICT_UPDATE_TIME";
    private static final String PERSONAL_DICT_NEED_RELOAD_KEY = "PERSONAL_DICT_NEED_RELOAD";
    /**
     * Also one day, but compared with >= in isPersonalDictUpdateDue, so exactly 24 hours counts as
     * due, while the city check uses a strict >.
     */
    private static final long PERSONAL_DICT_UPDATE_INTERVAL = 24L * 60L * 60L * 1000L;
    /**
     * Empty means not yet resolved; getDictFolder fills it on first use.
     */
    private static String dictFolder = "";
    
    /**
     * Runs the hot, ban and city checks in that order; each may start an asynchronous download,
     * and this method returns without waiting for any of them.
     */
    private static void ensureDictsDownloaded(Context context) {
        downloadHotDictIfChanged(context,  ConfigUtils.getConfig());
        downloadBanDict(context);
        ensureCityDictDownloaded(context);
    }
    
    /**
     * Because the cache is tested with isEmpty, an empty result from PinyinCore is not kept and
     * the engine is asked again on the next call.
     */
    public static String getDictFolder() {
        if (TextUtils.isEmpty(dictFolder)) {
            dictFolder = PinyinCore.CoreGetDictDownloadFolder();
        }
        return dictFolder;
    }
    
    /**
     * Maps the keyboard mode to the engine's code: T9 gives 1, QWERTY and QWERTY-digital give 0,
     * handwriting gives 2, and any other mode keeps the initial 0.
     */
    private static void initIMCore(Context context, int type, JavaCloudClientAgent javaCloudClientAgent) {
        int keyboardMode = KeyboardManager.getInstance().getKeyBoardMode(context);
        int imCoreKeyboardMode = 0;
        if (keyboardMode == KeyBoardMode.T9_KEYBOARD_MODE) {
            imCoreKeyboardMode = 1;
        } else if (keyboardMode == KeyBoardMode.QUERTY_KEYBOARD_MODE || keyboardMode == KeyBoardMode.QUERTY_DIGITAL_MODE) {
            imCoreKeyboardMode = 0;
        } else if (keyboardMode ==  KeyBoardMode.HW_KEYBOARD_MODE) {
            imCoreKeyboardMode = 2;
        }
        // The fuzzy-syllable type is passed to init only when the fuzzy switch is on; otherwise
        // init receives 0.
        boolean isOpenErrorCorrect = (boolean) SPUtils.get(BaseApp.getContext(), "KEY_SETTING_SWITCH_ERRORCORRECT", true);
        boolean isOpenFuzzySyllables = (boolean) SPUtils.get(BaseApp.getContext(), "KEY_SETTING_SWITCH_FUZZY_SYLLABLES", false);
        int fuzzySyllablesType = (int) SPUtils.get(BaseApp.getContext(), "KEY_SETTING_FRZZY_SYLLABLES_DATA", 0);
        HashMap<String, String> params = new HashMap<>();
        // The first successful init sets BaseApp.isInitSoSuccess, so later calls skip init; once
        // initialized, type 0 only reloads the hot dictionary through initHot, and other types
        // only report their status.
        if (!BaseApp.isInitSoSuccess) {
            long curtime= System.nanoTime();
            BaseApp.isInitSoSuccess= IMCoreInputSdk.getInstance().init(javaCloudClientAgent, imCoreKeyboardMode, isOpenErrorCorrect, isOpenFuzzySyllables ? fuzzySyllablesType : 0);
            // Elapsed nanoseconds are truncated to milliseconds, so 2,500,000 ns is reported as
            // "2".
            curtime =System.nanoTime() -curtime;
            long costTime= TimeUnit.NANOSECONDS.toMillis(curtime);
            params.put("cost", String.valueOf(costTime));
            // Wrapped so that an exception while reading the engine's last error cannot stop the
            // report from being sent.
            try {
                if (BaseApp.isInitSoSuccess) {
                    params.put("result", "0");//成功
                } else {
                    params.put("result", "1");//失败
                }
                params.put("content", String.valueOf(PinyinCore.CoreGetLastError()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if(type == 0){
            if(IMCoreInputSdk.getInstance().initHot()){
                params.put("result", "0");
            }else{
                params.put("result", "1");
            }
        }
        // 日志内容上报
        params.put("status", String.valueOf(type));
        CountUtil.doCount(BaseApp.getContext(), 8,425,params);
    }
    
    /**
     * With no stored record, or one older than a day, the server is asked for fresh metadata; for
     * example, a record stamped 25 hours ago gives 90,000,000 > 86,400,000 and triggers a fetch.
     * With a fresh record, the file is downloaded again from the stored URL only if neither
     * city.dat nor city2.dat exists.
     */
    private static void ensureCityDictDownloaded(Context context) {
        CityDictData cityDictData = KVStorage.getDefault().getParcelable(CITY_DICT_KEY, CityDictData.class, null);
        if (cityDictData == null ||
                System.currentTimeMillis() - cityDictData.getUpdateTime() > CITY_DICT_VALID_MILLIS) {
            fetchCityDictUpdate(context,  cityDictData);
        } else {
            String folder = DictUpdateHelper.getDictFolder();
            File cityFile = new File(folder + "city.dat");
            File cikuFile = new File(folder + "city2.dat");
            if (!cityFile.exists() && !cikuFile.exists() && !TextUtils.isEmpty(cityDictData.getCikuUrl())) {
                downloadCityDict(context,  cityDictData);
            }
        }
    }
    
    /**
     * The server response replaces the stored record only through a completed download, so a
     * failed request or a skipped download leaves the previous record as it was.
     */
    public static void fetchCityDictUpdate(Context context,  CityDictData oldCityDictData) {
        NetUtils.OnPostNetDataListener listener = new NetUtils.OnPostNetDataListener() {
            @Override
            public void onSuccess(Object obj) {
                CityDictResponse response = (CityDictResponse) obj;
                if (response.data != null) {
                    CityDictData cityDictData = response.data;
                    // Downloads when there was no previous record, when the city name changed, or
                    // when the city is the same and cikuVersion went up; for example, old version
                    // 3 and new version 4 download, while new version 3 does nothing.
                    if (oldCityDictData == null || !oldCityDictData.getCityName().equals(cityDictData.getCityName()) ||
                            (oldCityDictData.getCityName().equals(cityDictData.getCityName()) && cityDictData.getCikuVersion() > oldCityDictData.getCikuVersion())) {
                        if (!TextUtils.isEmpty(cityDictData.getCikuUrl())) {
                            downloadCityDict(context, cityDictData);
                        }
                    }
                }
            }
    
            @Override
            public void onFail(int code, String errMsg, Object obj) {
    
            }
    
            @Override
            public HashMap<String, Object> onParams(HashMap<String, Object> params) {
                return params;
            }
        };
        CQRequestTool.postUpdateCityDict(context, listener);
    }
    
    public static void downloadCityDict(Context context,  CityDictData cityDictData) {
        // Returns early when offline or when DownLoadUtils.isStart reports that the shared
        // downloader is busy.
        if (!LDNetUtil.isNetworkConnected(context)) return;
        if (DownLoadUtils.isStart) return;
        String folder = DictUpdateHelper.getDictFolder();
        File cityFile = new File(folder + "city.dat");
        // The old city.dat is removed first because the new download is written under the same
        // name.
        if (cityFile.exists()) cityFile.delete();
        DownLoadUtils.downloadFile(context, 0, false, cityDictData.getCikuUrl(),
                folder, "city.dat", f -> onCityDictDownloaded(cityDictData, context, f));
        // The counter counts download starts, not completions: a stored 4 is reported as "5" and
        // then saved as 5.
        int downloadNum = KVStorage.getDefault().getInt(CITY_DICT_DOWNLOAD_NUM_KEY, 0);
        HashMap<String, String> params = new HashMap<>();
        downloadNum++;
        params.put("num", String.valueOf(downloadNum));
        CountUtil.doCount(context, 9,1007,params);
        KVStorage.getDefault().saveInt(CITY_DICT_DOWNLOAD_NUM_KEY, downloadNum);
    }
    
    /**
     * Runs from the download callback. The flag makes the city reload methods reload the engine,
     * and stamping the record now makes ensureCityDictDownloaded treat it as fresh for the next 24
     * hours.
     */
    private static void onCityDictDownloaded(CityDictData cityDictData, Context context, File f) {
        BaseApp.isNeedUpdateCityDic = true;
        cityDictData.setUpdateTime(System.currentTimeMillis());
        KVStorage.getDefault().saveParcelable(CITY_DICT_KEY, cityDictData);
    
        // Same read, increment, report and save sequence as the download counter, but counted only
        // for downloads that completed.
        int unzipNum = KVStorage.getDefault().getInt(CITY_DICT_UNZIP_NUM_KEY, 0);
        HashMap<String, String> params = new HashMap<>();
        unzipNum++;
        params.put("num", String.valueOf(unzipNum));
        CountUtil.doCount(context, 9,1008,params);
        KVStorage.getDefault().saveInt(CITY_DICT_UNZIP_NUM_KEY, unzipNum);
    }
    
    /**
     * The hot dictionary is identified by the last path segment of hotDictUrl2, so "a/b/hot.zip"
     * gives "hot.zip"; that name is both the local file name and the value kept under HOT_DICT. A
     * URL with no "/" makes lastIndexOf return -1, so the whole URL becomes the name.
     */
    public static void downloadHotDictIfChanged(Context context,  ParameterConfig config) {
        String folder = DictUpdateHelper.getDictFolder();
        if (config == null) return;
        final String remoteHotDictUrl = config.hotDictUrl2;
        if (TextUtils.isEmpty(remoteHotDictUrl)) return;
        String localHotDict = KVStorage.getDefault().getString(HOT_DICT_KEY, "");
        String remoteHotDict = remoteHotDictUrl.substring(remoteHotDictUrl.lastIndexOf("/") + 1);
        // A stored name equal to the remote name means the current file is already in place, so
        // nothing is downloaded.
        if (!TextUtils.isEmpty(localHotDict) && localHotDict.equals(remoteHotDict)) {
            return;
        }
        if (!LDNetUtil.isNetworkConnected(context)) return;
        // The previous hot-dictionary file is deleted before the new one is requested, even though
        // the new download has not finished yet.
        if (!TextUtils.isEmpty(localHotDict)) {
            File localHotDictFile = new File(folder + localHotDict);
            if (localHotDictFile.exists()) {
                localHotDictFile.delete();
            }
        }
        File remoteHotDictFile = new File(folder + remoteHotDict);
        // An existing file with the new name stops the download, and HOT_DICT is then left
        // unchanged.
        if (remoteHotDictFile.exists()) return;
        if (!LDNetUtil.isNetworkConnected(context)) return;
        DownLoadUtils.downloadFile(context, 0, false, remoteHotDictUrl,
                folder, remoteHotDict, f -> onHotDictDownloaded(remoteHotDict, f));
    }
    
    /**
     * The new name is saved only after the download completes, so an interrupted download still
     * differs from the remote name and is retried on the next check.
     */
    private static void onHotDictDownloaded(String remoteHotDict, File f) {
        BaseApp.isNeedUpdateDict = 2;
        KVStorage.getDefault().saveString(HOT_DICT_KEY, remoteHotDict);
    }

    // 封杀词词库下载
    private static void downloadBanDict(Context context) {
        // The ban dictionary has no KVStorage record: a file named after the last URL segment
        // marks it as done. A new URL with a new name triggers a download, and older files are not
        // removed here. The download is skipped while the shared downloader is busy, and a
        // completed unzip raises isNeedUpdateBanDic.
        String folder = DictUpdateHelper.getDictFolder();
        ParameterConfig config = ConfigUtils.getConfig();
        if (config == null) return;
        final  String banDictUrl = config.banDictUrl;
        if (TextUtils.isEmpty(banDictUrl)) return;
        String BanDict = banDictUrl.substring(banDictUrl.lastIndexOf("/") + 1);
        File remoteBanDictFile = new File(folder + BanDict);
        if (remoteBanDictFile.exists()) return;
        if (!LDNetUtil.isNetworkConnected(context)) return;
        if (DownLoadUtils.isStart) return;
        DownLoadUtils.downloadFile(context, 0, false, banDictUrl,
                folder, BanDict, new DownLoadUtils.DownloadUnZipListener() {
                    @Override
                    public void unZipSuccess(File f) {
                        BaseApp.isNeedUpdateBanDic = true;
                    }
                });
    }
    
    /**
     * Has three outcomes. If the file at newDict exists, every entry listed in the folder is
     * deleted, that file included, and false is returned. Otherwise, when backup_bigram.dat
     * exists, any bigram.dat is removed and the backup is renamed to bigram.dat. Without the
     * backup, nothing changes and false is returned.
     */
    private static boolean migrateDictFiles() {
        String folder = DictUpdateHelper.getDictFolder();
        File folderFile = new File(folder);
        // listFiles returns null when the folder is missing or is not a directory, and each branch
        // below is guarded against that.
        File[] folderFiles = folderFile.listFiles();
        File newBigram = new File(folder + "bigram.dat");
        File oldBigram = new File(folder + "backup_bigram.dat");
        File newDict = new File(folder + "2019042302android.zip");
        if (newDict.exists()) {
            if (folderFiles != null) {
                for (int i = 0; i < folderFiles.length; i++) {
                    folderFiles[i].delete();
                }
            }
            return false;
        } else {
            if (folderFiles != null && oldBigram.exists() && newBigram.exists()) {
                for (int i = 0; i < folderFiles.length; i++) {
                    if ("bigram.dat".equals(folderFiles[i].getName())) {
                        folderFiles[i].delete();
                    }
                }
                oldBigram.renameTo(newBigram);
                // True reports that the rename was attempted; the boolean result of renameTo is
                // not checked.
                return true;
            } else if (folderFiles != null && oldBigram.exists() && !newBigram.exists()) {
                oldBigram.renameTo(newBigram);
                return true;
            }
        }
        return false;
    }
    
    /**
     * Reads the file in 1024-byte chunks into an MD5 digest. Returns null for anything that is not
     * a regular file and on any I/O error.
     */
    private static String computeMd5(File file) {
        MessageDigest digest;
        FileInputStream in;
        byte buffer[] = new byte[1024];
        int len;
        try {
            if (file.isFile()) {
                digest = MessageDigest.getInstance("MD5");
                in = new FileInputStream(file);
                while ((len = in.read(buffer, 0, 1024)) != -1) {
                    digest.update(buffer, 0, len);
                }
                in.close();
                BigInteger bigInt = new BigInteger(1, digest.digest());
                // BigInteger drops leading zero bytes, and %032x pads the value back to 32
                // lowercase hex digits, so a digest starting with 0x0a prints as "0a…".
                return String.format("%032x", bigInt);
            }
        } catch (NoSuchAlgorithmException|IOException ignored) {
        
        }
        return null;
    }
    
    /**
     * Each line is split on single spaces into a key (the first token) and a value (the second),
     * and a repeated key overwrites the earlier one. Returns null when the file cannot be opened
     * or read, which differs from the empty map returned for an empty file.
     */
    private static Map<String, String> readKeyValueFile(String filePath) {
        Map<String, String> map = new HashMap<>();
        try (FileReader fr = new FileReader(filePath);
             BufferedReader fileReader = new BufferedReader(fr)
        ) {
            String line;
            while ((line = fileReader.readLine()) != null) {
                String[] str = line.split(" ");
                map.put(str[0], str[1]);
            }
        } catch (IOException e) {
            return null;
        }
        return map;
    }
    
    /**
     * _md5.txt in the folder lists "name digest" pairs. Every listed file must exist and match its
     * digest, compared case-insensitively, and the first miss returns false. A missing list gives
     * false, while an empty list gives true because the loop never runs.
     */
    private static boolean verifyDictMd5(String folder) {
        Map<String, String> map = readKeyValueFile(folder + "_md5.txt");
        if (map == null) return false;
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String mapKey = entry.getKey();
            String mapValue = entry.getValue();
            new StringBuilder(" mapKey： ")
                    .append(mapKey)
                    .append(" mapValue: ")
                    .append(mapValue);
            File fileIn = new File(folder + mapKey);
            if (fileIn.exists()) {
                String md5Value = computeMd5(fileIn);
                if (!TextUtils.isEmpty(md5Value) && md5Value.equalsIgnoreCase(mapValue)) {
                    continue;
                }
            }
            return false;
        }
        return true;
    }
    
    /**
     * Checks the ban, city and personal flags in that order, and each reload runs independently of
     * the others. Each flag is cleared only when its reload succeeds, so a failed reload is tried
     * again on the next call. Status values 4, 5 and 6 tell the reports apart.
     */
    private static void reloadChangedDicts() {
        if (BaseApp.isNeedUpdateBanDic) {
            boolean result = PinyinCore.CoreReloadBanDict();
            HashMap<String, String> params1 = new HashMap<>();
            if (result) {
                BaseApp.isNeedUpdateBanDic = false;
                // 成功
                params1.put("result", "0");
            } else {
                // 失败
                params1.put("result", "1");
            }
            params1.put("content", String.valueOf(PinyinCore.CoreGetLastError()));
            params1.put("status", "4");
            CountUtil.doCount(BaseApp.getContext(), 8, 425, params1);
        }
        if (BaseApp.isNeedUpdateCityDic) {
            boolean result1 = PinyinCore.CoreReloadCityDict();
            HashMap<String, String> params2 = new HashMap<>();
            if (result1) {
                BaseApp.isNeedUpdateCityDic = false;
                // 成功
                params2.put("result", "0");
            } else {
                // 失败
                params2.put("result", "1");
            }
            params2.put("content", String.valueOf(PinyinCore.CoreGetLastError()));
            params2.put("status", "5");
            CountUtil.doCount(BaseApp.getContext(), 8, 425, params2);
        }
        
        // The persisted flag is checked as well as the in-memory one, so a reload that was pending
        // before the process restarted still happens.
        if (BaseApp.isNeedUpdatePersonalDict || KVStorage.getDefault().getBoolean(PERSONAL_DICT_NEED_RELOAD_KEY, false)) {
            boolean result2 = PinyinCore.CoreReloadCellDict();
            HashMap<String, String> params3 = new HashMap<>();
            if (result2) {
                setPersonalDictNeedReload(false);
                BaseApp.isNeedUpdatePersonalDict = false;
                params3.put("result", "0");
            } else {
                params3.put("result", "1");
            }
            params3.put("content", String.valueOf(PinyinCore.CoreGetLastError()));
            params3.put("status", "6");
            CountUtil.doCount(BaseApp.getContext(), 8, 425, params3);
        }
    }
    
    /**
     * Unconditional form of the ban block in reloadChangedDicts, reporting the same status value.
     */
    private static void reloadBanDict() {
        boolean result = PinyinCore.CoreReloadBanDict();
        HashMap<String, String> params = new HashMap<>();
        if (result) {
            BaseApp.isNeedUpdateBanDic = false;
            params.put("result", "0");//成功
        } else {
            params.put("result", "1");//失败
        }
        params.put("content", String.valueOf(PinyinCore.CoreGetLastError()));
        params.put("status", "4");
        CountUtil.doCount(BaseApp.getContext(), 8, 425, params);
    }
    
    /**
     * Unconditional form of the city block in reloadChangedDicts.
     */
    private static void reloadCityDict() {
        boolean result = PinyinCore.CoreReloadCityDict();
        HashMap<String, String> params = new HashMap<>();
        if (result) {
            BaseApp.isNeedUpdateCityDic = false;
            params.put("result", "0");//成功
        } else {
            params.put("result", "1");//失败
        }
        params.put("content", String.valueOf(PinyinCore.CoreGetLastError()));
        params.put("status", "5");
        CountUtil.doCount(BaseApp.getContext(), 8, 425, params);
    }
    
    /**
     * Unconditional form of the personal block; on success, setPersonalDictNeedReload(false)
     * clears both the persisted flag and the in-memory flag.
     */
    private static void reloadPersonalDict() {
        boolean isSuccess = PinyinCore.CoreReloadCellDict();
        HashMap<String, String> params = new HashMap<>();
        if (isSuccess) {
            setPersonalDictNeedReload(false);
            BaseApp.isNeedUpdatePersonalDict = false;
            params.put("result", "0");
        } else {
            params.put("result", "1");
        }
        params.put("content", String.valueOf(PinyinCore.CoreGetLastError()));
        params.put("status", "6");
        CountUtil.doCount(BaseApp.getContext(), 8, 425, params);
    }
    
    /**
     * A missing timestamp reads as 0, so the first check is always due; a last update at time T
     * becomes due at T + 86,400,000.
     */
    private static boolean isPersonalDictUpdateDue() {
        long lastUpdateTime = KVStorage.getDefault().getLong(PERSONAL_DICT_UPDATE_TIME_KEY, 0L);
        return System.currentTimeMillis() - lastUpdateTime >= PERSONAL_DICT_UPDATE_INTERVAL;
    }
    
    private static void savePersonalDictUpdateTime() {
        KVStorage.getDefault().saveLong(PERSONAL_DICT_UPDATE_TIME_KEY, System.currentTimeMillis());
    }
    
    /**
     * Checks the in-memory flag first and falls back to the persisted value, which survives a
     * restart.
     */
    private static boolean isPersonalDictNeedReload() {
        if (BaseApp.isNeedUpdatePersonalDict) return true;
        return KVStorage.getDefault().getBoolean(PERSONAL_DICT_NEED_RELOAD_KEY, false);
    }
    
    /**
     * Writes both the in-memory flag and the stored flag so the two agree.
     */
    public static void setPersonalDictNeedReload(boolean needReload) {
        BaseApp.isNeedUpdatePersonalDict = needReload;
        KVStorage.getDefault().saveBoolean(PERSONAL_DICT_NEED_RELOAD_KEY, needReload);
    }
    
    
    /**
     * Runs only when an update is due and the device is on Wi-Fi; the current cell configs are
     * sent as cikuList. Any non-null response saves the timestamp before its data is examined, so
     * even an empty list postpones the next check by a day. A failed request leaves the timestamp
     * unchanged, so the next call asks again.
     */
    private static void fetchPersonalDictIfWifi(Context context) {
        if (isPersonalDictUpdateDue() && NetworkUtil.isWifi(context)) {
            Class<PersonalDictResponse> dataClass = PersonalDictResponse.class;
            // Read once before the request; onParams sends this same list.
            List<PersonalDict> list = PinyinCoreHelper.getCellConfigs();
            CQRequestTool.getPersonalizedDict(context, dataClass, new NetUtils.OnPostNetDataListener() {
                @Override
                public HashMap<String, Object> onParams(HashMap<String, Object> params) {
                    params.put("cikuList", list);
                    return params;
                }
    
                @Override
                public void onSuccess(Object obj) {
                    if (obj == null) return;
                    savePersonalDictUpdateTime();
                    PersonalDictResponse response = (PersonalDictResponse) obj;
                    List<PersonalDict> cellList = response.data;
                    if (cellList != null && cellList.size() > 0) {
                        // The array is sized and indexed like the response list, and the engine
                        // receives every name and version before any download starts.
                        JavaCellConfigInfo[] javaCellConfigInfos = new JavaCellConfigInfo[cellList.size()];
                        for (int i = 0; i < cellList.size(); i++) {
                            JavaCellConfigInfo javaCellConfigInfo = new JavaCellConfigInfo();
                            javaCellConfigInfo.m_dictName = cellList.get(i).cikuName;
                            javaCellConfigInfo.m_version = String.valueOf(cellList.get(i).cikuVersion);
                            javaCellConfigInfos[i] = javaCellConfigInfo;
                        }
                        PinyinCore.CoreSetCellConfig(javaCellConfigInfos);
                    }
                    if (response.data != null && response.data.size() > 0) {
                        startPersonalDictDownload(context, response.data);
                    }
                }
    
                @Override
                public void onFail(int code, String errMsg, Object obj) {
    
                }
            });
        }
    }
    
    private static void startPersonalDictDownload(Context context, List<PersonalDict> list) {
        downloadPersonalDicts(context, list, 0);
    }
    
    /**
     * Handles list[index] and moves on to index + 1 only from a callback or a skip, so downloads
     * run one after another. An out-of-range index ends the chain.
     */
    static void downloadPersonalDicts(Context context, List<PersonalDict> list, int index) {
        if (index < 0 || index >= list.size()) return;
        final int nextIdx = index + 1;
        PersonalDict dict = list.get(index);
        // Entries with an empty URL, and every entry once Wi-Fi is lost, are skipped by a direct
        // recursive call.
        if (!NetworkUtil.isWifi(context) || TextUtils.isEmpty(dict.cikuUrl)) {
            downloadPersonalDicts(context, list, nextIdx);
            return;
        }
        String downloadDir = DictUpdateHelper.getDictFolder();
        // Every download reuses this temporary zip name, deleted before and after, so running one
        // download at a time keeps them from sharing the file.
        File file = new File(downloadDir + "download_personal_dict.zip");
        if (file.exists()) {
            file.delete();
        }
        DownloadUtils.downloadFile(context, dict.cikuUrl, DictUpdateHelper.getDictFolder(),
                "download_personal_dict.zip", new DownloadUtils.DownloadUnZipListener() {
            @Override
            public void onStart() {
            
            }
        
            @Override
            public void onProgress(float progress) {
            
            }
        
            @Override
            public void unZipSuccess(String str) {
                setPersonalDictNeedReload(true);
                if (file.exists()) {
                    file.delete();
                }
                downloadPersonalDicts(context, list, nextIdx);
            }
        
            @Override
            public void onFail() {
                if (file.exists()) {
                    file.delete();
                }
                downloadPersonalDicts(context, list, nextIdx);
            }
        });
    }
}
