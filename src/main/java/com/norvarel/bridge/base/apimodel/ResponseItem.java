package com.norvarel.bridge.base.apimodel;

/**
 * The result a bridge call hands back to the web page: an error code (0 for none), message and
 * data (JSON text).
 */
public class ResponseItem {
    public int errcode;
    public String errmsg;
    public String data;
}
