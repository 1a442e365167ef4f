/*
 * Contract for a per-position ad cache: add entities, take one out, clear everything, or remove a
 * single entry.
 */
package com.qualavel.adlib.adcore.cache;

import com.jk.core.qjpsped.BaseAdEntity;

import java.util.List;

/**
 * 缓存接口
 */
public interface ICacheAd {
    void addAd(String adPosition, List<BaseAdEntity> baseEntity);

    BaseAdEntity fetchAd(String adPosition);

    void clearAdCacheQueue();

    void clearAdCacheInQueueIndex(String adPosition, BaseAdEntity baseAdEntity);
}
