package common.biz.cointimer.hick;

public interface CoinTimerService {

    /**
     * setItemType expects one of these two values; no other item type is defined here.
     */
    int AD_TYPE = 1;        //广告类型
    int VIDEO_TYPE = 2;     //视频类型

    /**
     * 当前图标点击类型
     * @param type AD_TYPE= 1 VIDEO_TYPE=2
     */
    void setItemType(int type);

    /**
     * 广告展示时恢复定时器
     */
    void resumeTimerWhenAdShow();

    /**
     * 显示定时图标
     */
    void showTimer();

    /**
     * 隐藏定时图标
     */
    void hideTimer();

    /**
     * 暂停定时器
     */
    void pauseTimer();

    /**
     * 恢复定时器运行
     */
    void resumeTimer();

    /**
     * 播放时长
     */
    void playDuration(long duration);
}
