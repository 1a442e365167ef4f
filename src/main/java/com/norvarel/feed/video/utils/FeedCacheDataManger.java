package com.norvarel.feed.video.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Unsent comment drafts, while the app runs: one per video for a comment on the video, one per
 * comment for a reply to it.
 */
public class FeedCacheDataManger {
    private static final Map<Long, String> ROOT = new HashMap<>();
    private static final Map<Long, String> REPLY = new HashMap<>();

    public static String getFeedRootComments(long gid) {
        return ROOT.get(gid);
    }

    public static String getFeedNoRootComment(long gid, long commentId) {
        return REPLY.get(commentId);
    }

    public static void addFeedRootCommentCache(long gid, String comment) {
        ROOT.put(gid, comment);
    }

    public static void addFeedNoRootCommentCache(long gid, long commentId, String comment) {
        REPLY.put(commentId, comment);
    }

    public static void removeFeedRootCommentCache(long gid) {
        ROOT.remove(gid);
    }

    public static void removeFeedNoRootCommentCache(long commentId) {
        REPLY.remove(commentId);
    }
}
