/*
 * Process-wide singleton that maps an original host to CDN entries and rewrites URLs onto a CDN
 * source host. addCDN replaces the whole table. useCDNPlan picks an entry and reorders the list by
 * weight. setTopCDNFailed marks the head of a host's list as failed, so the next useCDNPlan skips
 * it. Rewriting happens only after setServerOpen(true), and localeOpen and hasUse are cleared when
 * no entry is usable.
 */
package com.norvarel.framework.http.cdn;

import android.text.TextUtils;

import com.norvarel.framework.core.log.Logger;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class CDNSource {

    /**
     * Keyed by each CDN's target host. Lists hold no duplicates as judged by CDN.equals.
     */
    private HashMap<String /* host */, List<CDN>> cdnHashMap = new HashMap<>();
    private static final CDNSource instance = new CDNSource();
    private boolean localeOpen;
    private boolean serverOpen;
    private boolean hasUse;

    private CDNSource() {}

    public static CDNSource getInstance(){
        return instance;
    }


    public void reset(){
        if (cdnHashMap!=null)
            cdnHashMap.clear();
    }

    public boolean isLocaleOpen() {
        return localeOpen;
    }

    public void setLocaleOpen(boolean localeOpen) {
        this.localeOpen = localeOpen;
    }

    public void setServerOpen(boolean serverOpen) {
        this.serverOpen = serverOpen;
    }

    public boolean hasUse() {
        return hasUse;
    }

    public void addCDN(List<CDN> list) {
        if (cdnHashMap == null) {
            cdnHashMap = new HashMap<>();
        }
        // Clearing comes before the empty check, so null or an empty list drops every earlier
        // entry.
        cdnHashMap.clear();
        if (list == null || list.isEmpty()) return;

        for (CDN cdn : list) {
            String key = cdn.getTargetHost();
            List<CDN> valueList = cdnHashMap.get(key);
            if (valueList == null) {
                valueList = new ArrayList<>();
                cdnHashMap.put(key, valueList);
            }
            if (!valueList.contains(cdn)) {
                valueList.add(cdn);
            }
        }
    }

    /**
     * cdn 失败降级
     */
    public void setTopCDNFailed(String originalUrl) {
        if (cdnHashMap == null || cdnHashMap.isEmpty()) return;
        String originalHost = null;
        try {
            originalHost = new URL(originalUrl).getHost();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(originalHost)) return;
        List<CDN> cdnList = cdnHashMap.get(originalHost);
        if (cdnList == null || cdnList.isEmpty()) return;
        // Index 0 is the head of the list as last ordered by useCDNPlan.
        CDN cdn = cdnList.get(0);
        cdn.setFailed(true);
    }

    /**
     * Reversing the natural sort gives descending order under CDN's compareTo.
     */
    private void sortCDNList(List<CDN> cdnList) {
        Collections.sort(cdnList);
        Collections.reverse(cdnList);
    }

    public String useCDNPlan(String originalUrl) {
        if (!serverOpen) {
            Logger.v( "不开启cdn");
            return null;
        }
        if (TextUtils.isEmpty(originalUrl)) return null;
        if (cdnHashMap == null || cdnHashMap.isEmpty()) return null;
        try {
            String originalHost = new URL(originalUrl).getHost();
            if (TextUtils.isEmpty(originalHost)) return null;

            List<CDN> cdnList = cdnHashMap.get(originalHost);
            if (cdnList == null || cdnList.isEmpty()) return null;
            int size = cdnList.size();

            String updateUrl = null;
            // Failed entries get weight 0, and the first healthy entry gets weight size and
            // supplies the URL. Other healthy entries take their index as weight, so three healthy
            // entries get 3, 1, 2.
            for (int i = 0; i < size; i++) {
                CDN cdn = cdnList.get(i);
                if (cdn.isFailed()) {
                    cdn.setWeight(0);
                } else {
                    if (updateUrl == null && originalHost.equals(cdn.getTargetHost())) {
                        // Only the first occurrence of the host text is replaced, keeping scheme,
                        // path and query.
                        updateUrl = originalUrl.replaceFirst(originalHost, cdn.getSourceHost());
                        cdn.setWeight(size);
                        hasUse = true;
                        Logger.v( "使用cdn:" + cdn);
                    } else {
                        cdn.setWeight(i);
                    }
                }
            }

            sortCDNList(cdnList);
            // If every entry had failed, the flags and all failure marks are reset, so the next
            // call can retry the list. This call still returns null.
            if (updateUrl == null) {
                localeOpen = false;
                hasUse = false;
                for (CDN cdn : cdnList) {
                    cdn.setFailed(false);
                }
            }
            return updateUrl;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
