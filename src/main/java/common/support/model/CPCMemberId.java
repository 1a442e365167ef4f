/*
 * Plain holder for three strings, dc, tkid and memberid, each with a getter and setter; every
 * field is null until its setter is called.
 */
package common.support.model;

public class CPCMemberId {
    private String dc;
    private String tkid;
    private String memberid;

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

    public String getMemberid() {
        return memberid;
    }

    public void setMemberid(String memberid) {
        this.memberid = memberid;
    }
}
