/*
 * Holds the reply for the newer charger list. The top level carries the user's points and coupon
 * count and wraps one page of chargers. Through LoadDt, getInfo hands the loader the inner page,
 * which meets LoadInterFace with its flags and list. Each charger also carries its pricing fields
 * and socket counts.
 */
package com.lordatia.ishequ.model.response;

import com.lordatia.ishequ.utils.view.MyLoadView;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of charge/getallchargeXiaoma: the user's points and coupon count, and one page of
 * chargers in chargermodelpage.
 */
public class ChargeList2 implements MyLoadView.LoadDt<ChargeList2.ChargermodelpageBean> {
    /**
     * The user's current points, sent with every page.
     */
    private int userpoint;
    /**
     * The number of charge coupons the user holds.
     */
    private int chargercardnum;
    private ChargermodelpageBean chargermodelpage;

    public int getUserpoint() {
        return userpoint;
    }

    public int getChargercardnum() {
        return chargercardnum;
    }

    /**
     * The loader pages this inner object, not the outer reply.
     */
    @Override
    public ChargermodelpageBean getInfo() {
        return chargermodelpage;
    }

    /**
     * One page of chargers; firstPage and lastPage control paging as in the other list models.
     */
    public static class ChargermodelpageBean implements MyLoadView.LoadInterFace<ChargermodelpageBean.ListBean> {
        private boolean firstPage;
        private boolean lastPage;
        private List<ListBean> list;

        public boolean isFirstPage() {
            return firstPage;
        }

        public boolean isLastPage() {
            return lastPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One charger. needpoint points buy hours hours of charging; showcount is the number of
         * multiples offered; chargcardnum is the hours one coupon gives.
         */
        public static class ListBean implements Serializable {
            /**
             * A Serializable charger can be passed to another screen in an Intent.
             */
            private String name;
            private String mark;
            private String manphone;
            private String chargercode;
            /**
             * Unlike the other numeric fields here, this one is a String, so it must be parsed
             * before any arithmetic.
             */
            private String chargcardnum;
            /**
             * needpoint points buy hours hours of charging, and showcount multiples are offered.
             * With needpoint 10, hours 2 and showcount 3, the options run from 10 points for 2
             * hours up to 30 points for 6 hours.
             */
            private int needpoint;
            private int showcount;
            private int hours;
            private XiaomaPileCountBean xiaomaPileCount;

            public String getName() {
                return name;
            }

            public String getMark() {
                return mark;
            }

            public String getManphone() {
                return manphone;
            }

            public String getChargercode() {
                return chargercode;
            }

            public String getChargcardnum() {
                return chargcardnum;
            }

            public int getNeedpoint() {
                return needpoint;
            }

            public int getShowcount() {
                return showcount;
            }

            public int getHours() {
                return hours;
            }

            public XiaomaPileCountBean getXiaomaPileCount() {
                return xiaomaPileCount;
            }

            /**
             * Socket counts for this charger: free, busy, and the total.
             */
            public static class XiaomaPileCountBean implements Serializable {
                private int freepoint;
                private int busypoint;
                private int pilecount;

                public int getFreepoint() {
                    return freepoint;
                }

                public int getBusypoint() {
                    return busypoint;
                }

                public int getPilecount() {
                    return pilecount;
                }
            }
        }
    }
}
