/* Stand-in for the push SDK (not served): a push message (title, content, data, custom JSON). */
package com.brinotia.innotechpush.bean;

import java.io.Serializable;

public class BrinotiaMessage implements Serializable {
    private String title;
    private String content;
    private String data;
    private String custom;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getData() {
        return data;
    }

    public String getCustom() {
        return custom;
    }
}
