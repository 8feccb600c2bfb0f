package com.lordatia.ishequ.model;

import java.util.List;

/**
 * One charger with its sockets (charge/chargeInfoXiaoma). lat and lng are Baidu coordinates.
 */
public class ChargeDt {
    private double lat;
    private double lng;
    private String chargerName;
    private String street;
    private List<PileListBean> pileList;

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getChargerName() {
        return chargerName;
    }

    public String getStreet() {
        return street;
    }

    public List<PileListBean> getPileList() {
        return pileList;
    }

    /**
     * One socket. pilestatus 0 means free; any other value means it is in use.
     */
    public static class PileListBean {
        private int pilenum;
        private int pilestatus;

        public int getPilenum() {
            return pilenum;
        }

        public int getPilestatus() {
            return pilestatus;
        }
    }
}
