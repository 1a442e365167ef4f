/*
 * Plain holder for five strings, dc, tkid, qk_user_id, adslotid and award_type, each with a getter
 * and setter and null until set.
 */
package common.support.model;

public class CPCQkUserId {

    private String dc;
    private String tkid;
    /**
     * The underscore names carry into the accessor names getQk_user_id and getAward_type.
     */
    private String qk_user_id;
    private String adslotid;
    private String award_type;

    public String getDc() {
        return dc;
    }

    public void setDc(String dc) {
        this.dc = dc;
    }

    public String getTkid() {
        return tkid;
    }

    public void setTkid(String tkid) {
        this.tkid = tkid;
    }

    public String getQk_user_id() {
        return qk_user_id;
    }

    public void setQk_user_id(String qk_user_id) {
        this.qk_user_id = qk_user_id;
    }

    public String getAdslotid() {
        return adslotid;
    }

    public void setAdslotid(String adslotid) {
        this.adslotid = adslotid;
    }

    public String getAward_type() {
        return award_type;
    }

    public void setAward_type(String award_type) {
        this.award_type = award_type;
    }
}
