package common.support.push;

/**
 * A push message to show as a notification: title, text and the data opened on tap.
 */
public class PushEntity {

    private String msgTitle;
    private String msgContent;
    private PushExtraDataEntity extraData;

    public String getMsgTitle() {
        return msgTitle;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public PushExtraDataEntity getExtraData() {
        return extraData;
    }
}
