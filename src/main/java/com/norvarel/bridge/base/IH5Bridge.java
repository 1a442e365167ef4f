package com.norvarel.bridge.base;

/**
 * The host's H5 bridge, as the bridge functions reach it.
 */
public interface IH5Bridge {
}
