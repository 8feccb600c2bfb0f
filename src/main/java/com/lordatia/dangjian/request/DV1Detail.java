package com.lordatia.dangjian.request;

import java.util.List;

/**
 * Detail of one exemplar: organisation, person, deeds and the addresses of its pictures.
 */
public class DV1Detail {

    private String orgname;
    private String personname;
    private String mainthings;
    private List<String> pics;

    public String getOrgname() {
        return orgname;
    }

    public String getPersonname() {
        return personname;
    }

    public String getMainthings() {
        return mainthings;
    }

    public List<String> getPics() {
        return pics;
    }
}
