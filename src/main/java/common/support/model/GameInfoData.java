package common.support.model;

import java.util.List;

/**
 * The game lists of the game tab (/gametab/all), kept as JSON by ConfigUtils.
 */
public class GameInfoData {
    public List<CsjGameListBean> csjGameList;
    public List<TopGameListBean> topGameList;

    public static class CsjGameListBean {
    }

    public static class TopGameListBean {
    }
}
