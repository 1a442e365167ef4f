package common.support.model;

import java.io.Serializable;
import java.util.List;

/**
 * The daily gift tasks of the home data.
 */
public class DailyGift implements Serializable {
    private List<Info> infos;

    public List<Info> getInfos() {
        return infos;
    }
}
