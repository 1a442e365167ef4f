package com.norvarel.bridge.function.ad;

/**
 * The bidding ad SDK's page API for the bridge (found by name in the SDK).
 */
public interface IBiddingAdProvider {
}
