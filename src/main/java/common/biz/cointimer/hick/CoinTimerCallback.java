/*
 * Callbacks for timer round events: a round finished, time beyond the configured total, and next
 * round.
 */
package common.biz.cointimer.hick;

public interface CoinTimerCallback {

    /**
     * 一轮定时结束
     */
    void roundComplete();

    /**
     * 超出当前定时数据内
     */
    void moreThanTotalTimerLength();

    /**
     * 准备下一轮
     */
    void startNext();
}
