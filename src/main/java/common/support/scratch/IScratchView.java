package common.support.scratch;

import common.support.scratch.model.ScratchInfo;

/**
 * 刮刮卡View接口
 */
public interface IScratchView {
    /**
     * 获取刮刮卡信息回调
     * @param scratchInfo 刮刮卡信息，失败时为null
     */
    void onGetScratchInfo(ScratchInfo scratchInfo);

    /**
     * 领取奖励金币回调
     * @param coin 金币数量，失败时为0
     * @param msg 错误信息
     */
    void rewardCoin(int coin, String msg);

    /**
     * 金币数量翻倍回调
     * @param coin 金币数量，失败时为0
     * @param msg 错误信息
     */
    void rewardDoubleCoin(int coin, String msg);
}
