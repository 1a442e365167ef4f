package common.support.model.event.share;

import com.jk.lgxs.share.ShareWebMedia;

import common.support.model.event.ShareEvent;

/**
 * A share of a web page.
 */
public class UMWebShareEvent extends ShareEvent {
    public ShareWebMedia shareObject;
}
