package com.norvarel.feed.ad;

import com.norvarel.feed.ad.model.ADRequestParams;

/**
 * Parameters of the reward ad dialog, fresh for each dialog.
 */
public class AdParamsConfig {

    public static ADRequestParams getAdRequestParam() {
        return new ADRequestParams();
    }
}
