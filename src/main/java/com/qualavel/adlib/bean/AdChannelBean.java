/*
 * Serializable description of one ad channel. Numeric fields are kept as strings and parsed on
 * read through StringUtils. The position is picked lazily: the first call to getRequests() or
 * getDspPositionCode() draws one entry from probGroup by weighted random choice and caches it in
 * curAdPosition, so later calls and both getters agree. setDspPositionCode replaces that choice
 * with a fixed entry.
 */
package com.qualavel.adlib.bean;

import common.support.utils.StringUtils;

import java.io.Serializable;
import java.util.List;

public class AdChannelBean implements Serializable {

    /**
     * id : 1
     * dspCode : 1
     * positionType : 1   //  0首页启动页   1一次性启动页  2锁屏启动页    3键盘 4开屏启动页
     * probability : 0.5
     * dspAppCode : 0
     * hotStartTime: 10 //热启间隔
     */
    private String id;
    private String dspCode;
    private String positionType;
    private String probability;
    private String dspAppCode;
    private String hotStartTime;
    /**
     * Exposed by isLocalAd() as the string "1" or "0", not as a boolean.
     */
    private boolean isLocalAd;

    /**
     * Candidate positions; each entry's probability string acts as a relative weight.
     */
    private List<AdPositionBean> probGroup;
    /**
     * Cached draw from probGroup, null until the first read or a call to setDspPositionCode.
     */
    private AdPositionBean curAdPosition;

    public AdChannelBean(int dspCode) {
        this.dspCode = String.valueOf(dspCode);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Stored as a string and converted on every read.
     */
    public int getDspCode() {
        return StringUtils.parseInt(dspCode);
    }

    public void setDspCode(int dspCode) {
        this.dspCode = String.valueOf(dspCode);
    }

    public int getPositionType() {
        return StringUtils.parseInt(positionType);
    }

    public void setPositionType(int positionType) {
        this.positionType = String.valueOf(positionType);
    }

    public void setLocalAd(boolean localAd) {
        isLocalAd = localAd;
    }

    public String isLocalAd() {
        return isLocalAd ? "1" : "0";
    }

    /**
     * Uses the same lazy draw as getDspPositionCode(), so the request count and the position code
     * come from the same entry.
     */
    public int getRequests() {
        if (curAdPosition == null) {
            curAdPosition = calRandom(probGroup);
        }
        return StringUtils.parseInt(curAdPosition.getRequests());
    }

    public String getProbability() {
        return probability;
    }

    public void setProbability(String probability) {
        this.probability = probability;
    }

    public String getDspPositionCode() {
        if (curAdPosition == null) {
            curAdPosition = calRandom(probGroup);
        }
        return curAdPosition.getDspPositionCode();
    }

    public String getDspAppCode() {
        return dspAppCode;
    }

    public void setDspAppCode(String dspAppCode) {
        this.dspAppCode = dspAppCode;
    }

    public String getHotStartTime() {
        return hotStartTime;
    }

    public void setHotStartTime(String hotStartTime) {
        this.hotStartTime = hotStartTime;
    }

    public List<AdPositionBean> getProbGroup() {
        return probGroup;
    }

    public void setProbGroup(List<AdPositionBean> probGroup) {
        this.probGroup = probGroup;
    }

    /**
     * Overrides any random draw with a single position weighted 1.00 with one request; probGroup
     * itself is left as it was.
     */
    public void setDspPositionCode(String posid) {
        curAdPosition = new AdPositionBean();
        curAdPosition.setDspPositionCode(posid);
        curAdPosition.setRequests("1");
        curAdPosition.setProbability("1.00");
    }

    /**
     * 计算随机数并获取对应的代码位
     */
    private AdPositionBean calRandom(List<AdPositionBean> probGroup) {
        if (probGroup != null && !probGroup.isEmpty()) {
            // Picks a point in [0,1) and walks the normalized weights until the running sum passes
            // it. Example: weights 0.2 and 0.3 sum to 0.5 and normalize to 0.4 and 0.6. For prob
            // 0.5, the first entry lifts curTotal to 0.4, still below, and the second lifts it to
            // 1.0, so the second entry wins.
            double prob = Math.random();
            // A zero total falls back to dividing by 1, so all-zero weights cause no division by
            // zero and lead to the fallback below.
            double total = getTotalProbability(probGroup) == 0 ? 1 : getTotalProbability(probGroup);
            double curTotal = 0;
            for (int i = 0; i < probGroup.size(); i++) {
                AdPositionBean bean = probGroup.get(i);
                double probability = StringUtils.parseDouble(bean.getProbability()) / total;
                if (prob > curTotal) {
                    curTotal += probability;
                    if (prob < curTotal) {
                        return bean;
                    }
                }
            }
            // Reached when no running sum strictly exceeds prob, for example when every weight is
            // zero.
            return probGroup.get(0);
        } else {
            // With no candidates the result is a new AdPositionBean rather than null, so the
            // getters still have an object to read.
            return new AdPositionBean();
        }

    }

    private double getTotalProbability(List<AdPositionBean> probGroup) {
        double total = 0;
        for (AdPositionBean bean : probGroup) {
            total += StringUtils.parseDouble(bean.getProbability());
        }
        return total;
    }

    @Override
    public String toString() {
        return "AdChannelBean{" +
                "id=" + id +
                ";dspCode=" + dspCode +
                ";positionType=" + positionType +
                ";probability=" + probability +
                ";dspAppCode=" + dspAppCode + '}';
    }
}
