package com.norvarel.platform.datatracker;

/**
 * When the data tracker sends its events: every so many seconds, at most so many a post, in
 * batches of so many.
 */
public interface IStrategy {
    long getPostPeriodSeconds();

    int getPostMaxEventCount();

    int getBatchEventCount();
}
