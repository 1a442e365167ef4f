/*
 * Caches ad entities per ad position in one process-wide instance obtained through init(). addAd
 * appends to a position's list and then trims it to its newest 3. fetchAd removes and returns the
 * first entry younger than 30 minutes, while getCacheAd returns such an entry without removing it.
 * An entity's age is System.currentTimeMillis() minus its getTimeSpan value.
 */
package com.qualavel.adlib.adcore.cache;

import com.jk.core.qjpsped.BaseAdEntity;

import common.support.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AdCachePoolManager implements ICacheAd {
    private static final String TAG = "AdCachePool";
    //默认超时时间 30分钟
    private static final long CACHE_TIMEOUT = 1800000L;

    /**
     * Volatile, so the double-checked locking in init() hands other threads a fully built
     * instance.
     */
    private static volatile AdCachePoolManager adCachePoolManager;

    /**
     * Maps a position to its entities. addAd stores the caller's list object itself, so later
     * appends and removals change that same list.
     */
    private Map<String, List<BaseAdEntity>> cacheQueueMap = new ConcurrentHashMap<>();

    private AdCachePoolManager() {
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static AdCachePoolManager init() {
        if (adCachePoolManager == null) {
            synchronized (AdCachePoolManager.class) {
                if (adCachePoolManager == null) {
                    adCachePoolManager = new AdCachePoolManager();
                }
            }
        }
        return adCachePoolManager;
    }

    public void initAdCachePool() {
    }

    /**
     * Counts expired entries too, so fetchAd may still return null after this returns true.
     */
    public boolean isHaveCache(String adPosition) {
        return !StringUtils.isEmpty(adPosition) && cacheQueueMap.get(adPosition) != null && !cacheQueueMap.get(adPosition).isEmpty();
    }

    /**
     * Returns the live list or null rather than a copy, so changes the caller makes alter the
     * cache.
     */
    public List<BaseAdEntity> getCacheList(String adPosition) {
        return cacheQueueMap.get(adPosition);
    }

    @Override
    public void addAd(String adPosition, List<BaseAdEntity> baseAdList) {
        if (StringUtils.isEmpty(adPosition)) {
            return;
        }
        if (cacheQueueMap == null) {
            cacheQueueMap = new HashMap<>();
        }
        if (cacheQueueMap.containsKey(adPosition)) {
            List<BaseAdEntity> baseAdEntityList = cacheQueueMap.get(adPosition);
            // Once 3 or more entities are cached, new ones are dropped; below that, all are
            // appended. Example: 3 cached plus 2 offered stays at the original 3.
            if (baseAdEntityList.size() < 3) {
                baseAdEntityList.addAll(baseAdList);
            }
        } else {
            cacheQueueMap.put(adPosition, baseAdList);
        }
        removeSurplusCache(adPosition);
    }
    /**
     * 当多余加载3个广告缓存时  删除多余的缓存
     *
     * @param adPosition 当前位置
     */
    private void removeSurplusCache(String adPosition) {
        List<BaseAdEntity> baseAdEntityList = cacheQueueMap.get(adPosition);
        // A list longer than 3 is replaced by a new list of its last 3 entries. For example, 2
        // cached plus 3 added gives 5, and the 3 newest are kept.
        if (baseAdEntityList != null && baseAdEntityList.size() > 3) {
            List<BaseAdEntity> adEntityList = new ArrayList<>();
            for (int i = baseAdEntityList.size() - 3; i < baseAdEntityList.size(); i++) {
                adEntityList.add(baseAdEntityList.get(i));
            }
            cacheQueueMap.put(adPosition, adEntityList);
        }
    }
    @Override
    public BaseAdEntity fetchAd(String adPosition) {
        //说明这个广告位有缓存数据
        List<BaseAdEntity> baseAdEntityList = cacheQueueMap.get(adPosition);
        if (baseAdEntityList == null || baseAdEntityList.size() <= 0) {
            return null;
        }
        // The scan removes expired entries as it passes them, then removes and returns the first
        // fresh one, so fetchAd hands each entry out at most once. If every entry is expired, the
        // list ends empty and null is returned.
        Iterator<BaseAdEntity> baseAdIterator = baseAdEntityList.iterator();
        while (baseAdIterator.hasNext()) {
            BaseAdEntity baseAdEntity = baseAdIterator.next();
            if (!isOverdueAd(baseAdEntity)) {
                baseAdIterator.remove();
                return baseAdEntity;
            }else {
                baseAdIterator.remove();
            }
        }
        return null;
    }

    public BaseAdEntity getCacheAd(String adPosition) {
        //说明这个广告位有缓存数据
        List<BaseAdEntity> baseAdEntityList = cacheQueueMap.get(adPosition);
        if (baseAdEntityList == null || baseAdEntityList.size() <= 0) {
            return null;
        }
        // Unlike fetchAd, this removes nothing: expired entries stay, and the returned entry
        // remains cached.
        for (BaseAdEntity baseAdEntity : baseAdEntityList) {
            if (!isOverdueAd(baseAdEntity)) {
                return baseAdEntity;
            }
        }
        return null;
    }

    @Override
    public void clearAdCacheQueue() {
        if (cacheQueueMap != null && cacheQueueMap.size() > 0) {
            cacheQueueMap.clear();
        }
    }

    @Override
    public void clearAdCacheInQueueIndex(String adPosition, BaseAdEntity adRotaryEntity) {
        if (cacheQueueMap == null || cacheQueueMap.size() <= 0) return;
        List<BaseAdEntity> baseAdEntityList = cacheQueueMap.get(adPosition);
        if (baseAdEntityList != null && baseAdEntityList.size() > 0) {
            Iterator<BaseAdEntity> cacheAdRotaryIterator = baseAdEntityList.iterator();
            while (cacheAdRotaryIterator.hasNext()) {
                // Only the first entry that is equal by equals is removed. An unknown position or
                // no match changes nothing.
                if (cacheAdRotaryIterator.next().equals(adRotaryEntity)) {
                    cacheAdRotaryIterator.remove();
                    break;
                }
            }
        }
    }

    /**
     * Null counts as expired. Example: an entity stamped 31 minutes ago gives 1,860,000 ms, which
     * is above 1,800,000, so it is overdue. At exactly 30 minutes it is still fresh, because the
     * test is strictly greater than.
     */
    private boolean isOverdueAd(BaseAdEntity adEntity) {
        if (adEntity == null) return true;
        return System.currentTimeMillis() - adEntity.getTimeSpan() > CACHE_TIMEOUT;
    }
}
