/*
 * Plain holder of package-private error fields: status, msg, code, seq and obj.
 */
package com.account.onkeyhelper;

public class OneKeyErrorResult {

    long status;
    String msg;
    int code;
    String seq;
    String obj;
}
