/*
 * Stores seven String values for one record, including attachment ids, a picture and its link, an
 * org name and a person name. Its getters and setters only copy references in and out.
 */
package com.lordatia.dangjian.request;

public class DangVoice1 {

    private String attachids;
    private String mainpic;
    private String mainpic_url;
    private String mainthings;
    private String orgname;
    private String personname;
    private String uuid;

    /**
     * The accessors are not in field order, since the mainpic_url pair comes first, but each pair
     * still reads and writes only its own field.
     */
    public String getMainpic_url() {
        return mainpic_url;
    }

    public void setMainpic_url(String mainpic_url) {
        this.mainpic_url = mainpic_url;
    }

    public String getAttachids() {
        return attachids;
    }

    public void setAttachids(String attachids) {
        this.attachids = attachids;
    }

    public String getMainpic() {
        return mainpic;
    }

    public void setMainpic(String mainpic) {
        this.mainpic = mainpic;
    }

    public String getMainthings() {
        return mainthings;
    }

    public void setMainthings(String mainthings) {
        this.mainthings = mainthings;
    }

    public String getOrgname() {
        return orgname;
    }

    public void setOrgname(String orgname) {
        this.orgname = orgname;
    }

    public String getPersonname() {
        return personname;
    }

    public void setPersonname(String personname) {
        this.personname = personname;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
