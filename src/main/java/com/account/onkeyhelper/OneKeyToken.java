/*
 * Plain holder of eight package-private String fields, accessToken among them.
 */
package com.account.onkeyhelper;

public class OneKeyToken {

    String appId;
    String randoms;
    String sign;
    String timestamp;
    String device;
    String version;
    String telecom;
    String accessToken;
}
