package com.norvarel.qu.open.keepalive.strategy;

/**
 * One task of an ally app's keep-alive strategy.
 */
public class Task {
}
