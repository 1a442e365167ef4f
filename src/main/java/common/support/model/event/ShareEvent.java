package common.support.model.event;

import com.jk.lgxs.PlatformType;

/**
 * Asks the transparent activity (posted sticky) to share a picture from the keyboard: the target
 * platform, the picture's path and the app typed into.
 */
public class ShareEvent {
    public PlatformType shareMedia;
    public String path;
    public String packageName;
}
