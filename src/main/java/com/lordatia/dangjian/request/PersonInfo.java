package com.lordatia.dangjian.request;

import java.io.Serializable;

/**
 * The member's profile (name, identity, organisation, sex "1" male, phone, e-mail, address, head
 * picture). Serializable because MineActivity hands it to PerInfoActivity.
 */
public class PersonInfo implements Serializable {

    private String xm;
    private String sf;
    private String zzmc;
    private String xb;
    private String lxdh;
    private String dzyx;
    private String jtdz;
    private String picpath;

    public String getXm() {
        return xm;
    }

    public String getSf() {
        return sf;
    }

    public String getZzmc() {
        return zzmc;
    }

    public String getXb() {
        return xb;
    }

    public String getLxdh() {
        return lxdh;
    }

    public String getDzyx() {
        return dzyx;
    }

    public String getJtdz() {
        return jtdz;
    }

    public String getPicpath() {
        return picpath;
    }
}
