package common.support.model;

import java.io.Serializable;

/**
 * The profile a third-party sign-in (WeChat, QQ) returns; passed on to the login and bind screens.
 */
public class LoginExtInfo implements Serializable {
    public String nickName;
    public String imgUrl;
    public String openId;
    public String unionId;
    public String sex;
}
