/*
 * Mutable bean for one gift record and its list of ThingsBean entries, with plain getters and
 * setters and no parsing or checks. The times, flags, user type and show type are all held as
 * strings. The only int fields are giftid, plus thingid and a separate giftid in the nested class.
 */
package com.lordatia.ishequ.model.response;

import java.util.List;

public class GiftResponse {

    /**
     * The three time fields are raw strings. No method here parses or compares them, so any format
     * passed to a setter is kept as is.
     */
    private String createtime;
    private String endtime;
    private int giftid;
    private String giftpic;
    private String giftflag;
    private String begintime;
    private String usertype;
    private String giftname;
    private String showtype;
    /**
     * Null until setThings is called. setThings stores the given list reference, so later changes
     * to that list show through getThings.
     */
    private List<ThingsBean> things;

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public int getGiftid() {
        return giftid;
    }

    public void setGiftid(int giftid) {
        this.giftid = giftid;
    }

    public String getGiftpic() {
        return giftpic;
    }

    public void setGiftpic(String giftpic) {
        this.giftpic = giftpic;
    }

    public String getGiftflag() {
        return giftflag;
    }

    public void setGiftflag(String giftflag) {
        this.giftflag = giftflag;
    }

    public String getBegintime() {
        return begintime;
    }

    public void setBegintime(String begintime) {
        this.begintime = begintime;
    }

    public String getUsertype() {
        return usertype;
    }

    public void setUsertype(String usertype) {
        this.usertype = usertype;
    }

    public String getGiftname() {
        return giftname;
    }

    public void setGiftname(String giftname) {
        this.giftname = giftname;
    }

    public String getShowtype() {
        return showtype;
    }

    public void setShowtype(String showtype) {
        this.showtype = showtype;
    }

    public List<ThingsBean> getThings() {
        return things;
    }

    public void setThings(List<ThingsBean> things) {
        this.things = things;
    }

    /**
     * One item in the things list. It carries its own giftid field, which nothing in this file
     * ties to the outer giftid.
     */
    public static class ThingsBean {

        private int giftid;
        private String anurl;
        private String createtime;
        /**
         * Typed as Object rather than String, unlike anurl, so callers must check its type before
         * using it as text.
         */
        private Object iosurl;
        private int thingid;
        private String thingname;
        private String thingpic;

        public int getGiftid() {
            return giftid;
        }

        public void setGiftid(int giftid) {
            this.giftid = giftid;
        }

        public String getAnurl() {
            return anurl;
        }

        public void setAnurl(String anurl) {
            this.anurl = anurl;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public Object getIosurl() {
            return iosurl;
        }

        public void setIosurl(Object iosurl) {
            this.iosurl = iosurl;
        }

        public int getThingid() {
            return thingid;
        }

        public void setThingid(int thingid) {
            this.thingid = thingid;
        }

        public String getThingname() {
            return thingname;
        }

        public void setThingname(String thingname) {
            this.thingname = thingname;
        }

        public String getThingpic() {
            return thingpic;
        }

        public void setThingpic(String thingpic) {
            this.thingpic = thingpic;
        }
    }
}
