/*
 * Receives a double-reward result: a success flag, error text and the increase.
 */
package common.biz.cointimer.hick;

public interface IVideoDoubleRewardCoin {

    void onDoubleRewardCoin(boolean isSuccess, String err, int increase);

}
