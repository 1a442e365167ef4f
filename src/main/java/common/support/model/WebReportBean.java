package common.support.model;

import java.util.HashMap;

/**
 * A statistics report sent by a web page through the JS bridge: page and event numbers (as text),
 * the action ("show", "click" or "close") and optional event data.
 */
public class WebReportBean {
    private String pageNo;
    private String eventId;
    private String action;
    private HashMap<String, String> eventData;

    public String getPageNo() {
        return pageNo;
    }

    public String getEventId() {
        return eventId;
    }

    public String getAction() {
        return action;
    }

    public HashMap<String, String> getEventData() {
        return eventData;
    }
}
