package common.support.model.event.share;

import com.jk.lgxs.share.ShareImageMedia;

import common.support.model.event.ShareEvent;

/**
 * A share of a picture.
 */
public class UMImageShareEvent extends ShareEvent {
    public ShareImageMedia shareObject;
}
