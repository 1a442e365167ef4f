/*
 * Plain holder that pairs an ad model object with the slot item config it came from, a rank count
 * and a response id; it holds no logic of its own.
 */
package com.elvenor.advlib.trdparty.unionset.network;

public class ObserverEntity {

    /**
     * Typed as Object, so any DSP's ad class can be stored here; callers must cast it back.
     */
    private Object targetAdModel;

    private SlotIDItemConfigEntity itemConfigEntity;

    /**
     * 当前的排名
     */
    private int rankAdCount;

    private String responseID;

    public Object getTargetAdModel() {
        return targetAdModel;
    }

    public void setTargetAdModel(Object targetAdModel) {
        this.targetAdModel = targetAdModel;
    }

    public SlotIDItemConfigEntity getItemConfigEntity() {
        return itemConfigEntity;
    }

    public void setItemConfigEntity(SlotIDItemConfigEntity itemConfigEntity) {
        this.itemConfigEntity = itemConfigEntity;
    }

    public int getRankAdCount() {
        return rankAdCount;
    }

    public void setRankAdCount(int rankAdCount) {
        this.rankAdCount = rankAdCount;
    }

    public String getResponseID() {
        return responseID;
    }

    public void setResponseID(String responseID) {
        this.responseID = responseID;
    }
}
