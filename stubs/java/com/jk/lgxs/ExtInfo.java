/* Stand-in for the sign-in and share SDK (not served): a signed-in user's profile. */
package com.jk.lgxs;

public class ExtInfo {
    public String openId;
    public String unionId;
    public String nickName;
    public String imgUrl;
    public String sex;
}
