/* Stand-in for the CPC ad SDK (not served): what an ad object tells about its creative. */
package com.elvenor.advlib.core;

import android.os.Bundle;

public class ICliBundle {
    public Bundle tbundle = new Bundle();
    public int DataContent;
}
