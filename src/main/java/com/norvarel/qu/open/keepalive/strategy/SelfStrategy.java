package com.norvarel.qu.open.keepalive.strategy;

/**
 * The keep-alive strategy of this app itself.
 */
public class SelfStrategy {
}
