package com.norvarel.feed.video.comment.model;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Captures List<CommentItemModel> as a full generic type for Gson.
 */
public class CommentItemModelchildCommentsTypeToken extends TypeToken<List<CommentItemModel>> {
    
}
