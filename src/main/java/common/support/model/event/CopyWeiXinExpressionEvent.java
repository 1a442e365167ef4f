/*
 * Event carrying one path string, set by the constructor and left publicly writable.
 */
package common.support.model.event;

/**
 * 作用：复制微信表情
 */
public class CopyWeiXinExpressionEvent {

    public String path;

    public CopyWeiXinExpressionEvent(String path) {
        this.path = path;
    }
}
