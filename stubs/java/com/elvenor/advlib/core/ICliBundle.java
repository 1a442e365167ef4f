/* Stand-in for the CPC bidding ad SDK (not served): what a loaded ad tells of itself. */
package com.elvenor.advlib.core;

import android.os.Bundle;

public class ICliBundle {
    /** "convertorName", "dspSlotid": the winning DSP and its slot (none in the stand-in). */
    public Bundle tbundle = new Bundle();
    public int DataContent;
}
