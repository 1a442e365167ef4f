package common.support.model.event.share;

import com.jk.lgxs.share.ShareEmojiMedia;

import common.support.model.event.ShareEvent;

/**
 * A share of an emoji (WeChat).
 */
public class UMEmojiShareEvent extends ShareEvent {
    public ShareEmojiMedia shareObject;
}
