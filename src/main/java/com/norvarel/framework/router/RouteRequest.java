package com.norvarel.framework.router;

import android.os.Bundle;

/**
 * One routing request: the parameters a matcher takes from the address.
 */
public class RouteRequest {
    private final Bundle extras = new Bundle();

    public Bundle getExtras() {
        return extras;
    }
}
