/*
 * Keeps one shared bidding configuration, fetched from a remote flag service, and answers per-slot
 * questions from it: which DSP slot entries to use for a given retry, how long a slot may wait,
 * and whether coin mode is on. refreshFromServer sends a GET with app and device parameters,
 * parses the config block for this app into a BidddingConfigEntity and the experiment id list into
 * a string, and keeps both in memory and in UniBundle. Every reader goes through
 * getCurBidddingConfigEntity. While nothing is in memory yet, it starts a fetch and parses the
 * last stored JSON, so early answers come from that stored copy, or from null defaults when there
 * is none. The isRefresh flag stops a second request from starting while one is pending.
 */
package com.elvenor.advlib.trdparty.unionset.network;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.elvenor.advlib.__remote__.core.ICliUtils;
import com.elvenor.advlib.__remote__.core.coreutils.CoreConstant;
import com.elvenor.advlib.__remote__.core.proto.qukan.KeyAccountLibUser;
import com.elvenor.advlib.__remote__.framework.UniBundle;
import com.elvenor.advlib.__remote__.ui.incite.HttpLite;
import com.elvenor.advlib.trdparty.unionset.utils.DspReflectSupportUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class BidddingConfig {

    private static final String BIDDING_SERVER_URL = "https://config-flag.example/v1/getFlags";
    public static final String DSP_GDT = "gdt";
    public static final String DSP_TOUTIAO = "toutiao";
    public static final String DSP_ADX = "adx";
    /**
     * Returned by getSlotTimeOut when there is no config, no slot map, or no entry for the slot.
     */
    public  static final int DEFAULT_TIMEOUT = 2000;

    /**
     * Set only in onSuccess, and published with a single assignment after parsing finishes; while
     * it is null, readers fall back to the JSON stored in UniBundle.
     */
    private BidddingConfigEntity mBidddingConfigEntity;
    private static volatile BidddingConfig sInstance = null;

    /**
     * Goes true when a request starts and false when its callback runs, so overlapping calls
     * return without sending another request.
     */
    private volatile boolean isRefresh = false;
    /**
     * Comma-joined test_ids from the last successful reply; null until a reply with
     * ab_result.test_ids has arrived.
     */
    private volatile String mExpIds;

    private BidddingConfig() {

    }

    /**
     * Double-checked locking; because sInstance is volatile, other threads see a fully constructed
     * instance.
     */
    public static BidddingConfig getInstance() {
        if (sInstance == null) {
            synchronized (BidddingConfig.class) {
                if (sInstance == null) {
                    sInstance = new BidddingConfig();
                }
            }
        }
        return sInstance;
    }

    public void refreshFromServer(Context context) {

        // The check and the set happen under one lock, so two concurrent callers cannot both start
        // a request; the second one returns at once.
        synchronized (this) {
            if (!isRefresh) {
                isRefresh = true;
            } else {
                return;
            }
        }
        String packageName = context.getPackageName();
        // For example, package "com.foo.app" becomes "com_foo_app_bidding". This name is sent as
        // the request's name parameter and is also the key looked up under data.features in the
        // reply.
        String packageNameUrl = (packageName + "_bidding").replace(".", "_");

        String member_id = new KeyAccountLibUser(context).member_id;
        Map<String, Object> map = new ICliUtils.MapFactory<String, Object>().append("member_id", member_id).append
                ("os", "android").append("tkid", CoreConstant.QUKANTKID).append("version", ICliUtils.APKUtils
                .getAppVersionCode(context)).append("version_name", ICliUtils.APKUtils.getAppVersionName(context))
                .append("device_code", CoreConstant.DEVIMEI).append("dtu", CoreConstant.QKDTUID)
                .append("caller", context.getPackageName()).append("name", packageNameUrl).append("tuid",
                        CoreConstant.QUKANTUID).append("use_ab", 1).append("department_id", 1).getMap();

        // Both onSuccess and onFail clear isRefresh, so a later read can start a new fetch.
        HttpLite.get().doGet(BIDDING_SERVER_URL, map, new HttpLite.HttpCallback<String>() {

            @Override
            public void onSuccess(String s) {
                // Cleared before parsing, so a parse failure below still lets a later call
                // refetch.
                isRefresh = false;
                if (!TextUtils.isEmpty(s)) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        int code = jsonObject.optInt("code");
                        // Any code other than 0 leaves the cached config and ids as they were.
                        if (code == 0) {

                            JSONObject dataJson = jsonObject.optJSONObject("data");
                            if (dataJson != null) {

                                JSONObject featuresJson = dataJson.optJSONObject("features");
                                if (featuresJson != null) {
                                    JSONObject packageNameFlag = featuresJson.optJSONObject(packageNameUrl);
                                    if (packageNameFlag != null) {

                                        JSONObject configJson = packageNameFlag.optJSONObject("config");
                                        if (configJson != null) {
                                            // Built in a fresh object and assigned only after
                                            // unMarshal returns, so readers never see a
                                            // half-filled entity. The raw JSON is stored so
                                            // getCurBidddingConfigEntity can parse it when memory
                                            // is empty.
                                            BidddingConfigEntity bidddingConfigEntity = new
                                                    BidddingConfigEntity();
                                            bidddingConfigEntity.unMarshal(configJson);
                                            mBidddingConfigEntity = bidddingConfigEntity;
                                            UniBundle.putString("sp_bidding_config",
                                                    configJson.toString());
                                        }
                                    }
                                }

                                // Handled separately from features, so the ids can update even
                                // when this app's config block is missing.
                                JSONObject abResult = dataJson.optJSONObject("ab_result");
                                if (abResult != null) {
                                    JSONArray jsonArray = abResult.optJSONArray("test_ids");
                                    if (jsonArray != null && jsonArray.length() >= 0) {
                                        StringBuilder sb = new StringBuilder();

                                        // For example, ["11","12"] builds "11,12," and the
                                        // trailing comma is trimmed to give "11,12". An empty
                                        // array stores "", which still makes mExpIds non-null.
                                        for (int i = 0; i < jsonArray.length(); ++i) {
                                            String expID = jsonArray.optString(i);
                                            sb.append(expID).append(",");
                                        }

                                        String expIDs = sb.toString();
                                        if (expIDs.endsWith(",")) {
                                            expIDs = expIDs.substring(0, expIDs.length() - 1);
                                        }
                                        mExpIds = expIDs;
                                        UniBundle.putString("sp_bidding_config_ids", expIDs);
                                    }
                                }
                            }
                        }
                    } catch (Throwable e) {
                        // Any JSON or unMarshal error is swallowed, and whatever was already
                        // assigned above stays in place.
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                isRefresh = false;
            }
        });
    }

    // 判断是否打开
    private boolean isDspOpen(String adSlotID, String dspName) {
        // With no config at all, every DSP counts as open. Otherwise the DSP must appear in both
        // the global dsp_switch and the slot's own dsp_switch; a missing slot entry or a missing
        // list gives false.
        BidddingConfigEntity curConfig = getCurBidddingConfigEntity();
        if (curConfig != null) {
            if (curConfig.getDspSwitch() != null && curConfig.getDspSwitch().contains(dspName)) {

                if (curConfig.getSlotidMap() != null && curConfig.getSlotidMap().containsKey
                        (adSlotID)) {
                    if (curConfig.getSlotidMap().get(adSlotID).getDspSwitch() != null) {

                        return curConfig.getSlotidMap().get(adSlotID).getDspSwitch().contains(dspName);
                    }

                }
            }
        } else {
            return true;
        }

        return false;
    }

    /**
     * These three wrappers differ only in the DSP name they pass to getDspSlotIDs.
     */
    @NonNull
    public List<SlotIDItemConfigEntity> getGDTSlotIDs(String adSlotID, int retryNumber) {
        return getDspSlotIDs(adSlotID, retryNumber, DSP_GDT);
    }

    @NonNull
    public List<SlotIDItemConfigEntity> getTouTiaoSlotIDs(String adSlotID, int retryNumber) {
        return getDspSlotIDs(adSlotID, retryNumber, DSP_TOUTIAO);
    }

    @NonNull
    public List<SlotIDItemConfigEntity> getAdxSlotIDs(String adSlotID, int retryNumber) {
        return getDspSlotIDs(adSlotID, retryNumber, DSP_ADX);
    }

    /**
     * Returns the slot's dsp_data entries whose DSP name matches, whose retry number equals
     * retryNumber and whose is_on is exactly 1, in list order. For example, with retryNumber 0, an
     * entry with retry 1 or is_on 0 is skipped. The list is never null; it is empty when the DSP
     * is unsupported, closed or not configured.
     */
    @NonNull
    private List<SlotIDItemConfigEntity> getDspSlotIDs(String adSlotID, int retryNumber, String
            dspName) {
        List<SlotIDItemConfigEntity> slotIDs = new ArrayList<>();
        // 如果不支持 直接返回
        if (!DspReflectSupportUtils.isSupportDsp(dspName) || !isDspOpen(adSlotID, dspName)) {
            return slotIDs;
        }
        // Read again rather than reused from isDspOpen. While nothing is in memory, each read
        // reparses the stored JSON.
        BidddingConfigEntity curConfig = getCurBidddingConfigEntity();
        if (curConfig != null && curConfig.getSlotidMap() != null && curConfig.getSlotidMap().get(adSlotID) != null) {
            List<SlotIDItemConfigEntity> list = curConfig.getSlotidMap().get(adSlotID).getDspData();
            if (list != null) {
                for (SlotIDItemConfigEntity configEntity : list) {

                    if (!TextUtils.equals(configEntity.getDspName(), dspName)) {
                        continue;
                    }

                    if (retryNumber != configEntity.getRetryNumber()) {
                        continue;
                    }

                    if (configEntity.getIsOn() != 1) {
                        continue;
                    }

                    slotIDs.add(configEntity);
                }
            }
        }
        return slotIDs;
    }

    /**
     * A slot key that maps to null also falls back to DEFAULT_TIMEOUT.
     */
    public long getSlotTimeOut(String adslotID) {
        BidddingConfigEntity curEntity = getCurBidddingConfigEntity();
        if (curEntity != null && curEntity.getSlotidMap() != null && curEntity.getSlotidMap()
                .containsKey(adslotID)) {
            SlotIDConfigEntity entity = curEntity.getSlotidMap().get(adslotID);
            if (entity != null) {
                return entity.getDspTimeout();
            }
        }
        return DEFAULT_TIMEOUT;
    }

    /**
     * While nothing is in memory, each call triggers refreshFromServer and reparses the stored
     * JSON. The parsed result is not kept, so this repeats until a reply arrives.
     */
    private BidddingConfigEntity getCurBidddingConfigEntity() {
        if (mBidddingConfigEntity == null) {
            refreshFromServer(ICliUtils.ContextUtil.getAppContext());
            String configStr = UniBundle.getString("sp_bidding_config", "");
            return parseJson2BidddingConfigEntity(configStr);
        }

        return mBidddingConfigEntity;
    }

    /**
     * Returns the in-memory ids, or else the stored string, which defaults to "". A refresh is
     * triggered only when the config is also missing from memory.
     */
    public String getExpIds() {

        if (mExpIds == null) {
            if (mBidddingConfigEntity == null) {
                refreshFromServer(ICliUtils.ContextUtil.getAppContext());
            }
            return UniBundle.getString("sp_bidding_config_ids", "");
        }
        return mExpIds;
    }

    /**
     * Returns null only for empty input. If the JSON or unMarshal throws, the error is printed and
     * the entity already created is returned, possibly empty or partly filled.
     */
    private BidddingConfigEntity parseJson2BidddingConfigEntity(String json) {
        BidddingConfigEntity bidddingConfigEntity = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                bidddingConfigEntity = new BidddingConfigEntity();
                bidddingConfigEntity.unMarshal(new JSONObject(json));
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        return bidddingConfigEntity;
    }

    /**
     * Both the global is_coin_on and the item's own flag must be on; without a config the answer
     * is false. mConfigEntity is dereferenced only after the global checks pass, and it must not
     * be null then.
     */
    public boolean isDspCoinOpen(SlotIDItemConfigEntity mConfigEntity){
        BidddingConfigEntity curConfig = getCurBidddingConfigEntity();
        if(curConfig!=null&&curConfig.isCoinOn()&&mConfigEntity.isCoinOn()){
            return true;
        }
        return false;
    }

}
