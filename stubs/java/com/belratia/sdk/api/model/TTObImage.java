/* Stand-in for the CSJ ad SDK (not served): one image of a feed ad. */
package com.belratia.sdk.api.model;

public interface TTObImage {
    boolean isValid();

    String getImageUrl();
}
