/*
 * Groups four per-level score sets and one yearly set, each a small nested bean of String fields.
 * Gson's @SerializedName on the level fields binds the JSON keys "1" to "4" to level1 to level4,
 * while year keeps its field name as its key. Two getter styles reach the same level objects:
 * getLevelN and get_$N return the identical reference, so a change made through one is seen
 * through the other. All values stay as text, and nothing here sums or checks them.
 */
package com.lordatia.dangjian.request;

import com.google.gson.annotations.SerializedName;

public class NewIntegral {

    /**
     * Declaration order does not matter, because Gson matches by key, so key "3" fills level3 even
     * though it is listed first.
     */
    @SerializedName("3")
    private Level3Bean level3;
    @SerializedName("2")
    private Level2Bean level2;
    @SerializedName("1")
    private Level1Bean level1;
    @SerializedName("4")
    private Level4Bean level4;
    private YearBean year;

    public Level1Bean getLevel1() {
        return level1;
    }

    public void setLevel1(Level1Bean level1) {
        this.level1 = level1;
    }

    public Level2Bean getLevel2() {
        return level2;
    }

    public void setLevel2(Level2Bean level2) {
        this.level2 = level2;
    }

    public Level3Bean getLevel3() {
        return level3;
    }

    public void setLevel3(Level3Bean level3) {
        this.level3 = level3;
    }

    public Level4Bean getLevel4() {
        return level4;
    }

    public void setLevel4(Level4Bean level4) {
        this.level4 = level4;
    }

    /**
     * These four aliases have no setter partners, and each returns the same field as its getLevelN
     * counterpart, so get_$1() == getLevel1() holds in any state.
     */
    public Level1Bean get_$1() { return level1; }
    public Level2Bean get_$2() { return level2; }
    public Level3Bean get_$3() { return level3; }
    public Level4Bean get_$4() { return level4; }

    public YearBean getYear() {
        return year;
    }

    public void setYear(YearBean year) {
        this.year = year;
    }

    /**
     * Level1Bean to Level4Bean each hold the same four String fields, RY, YW, FM and ZR, but they
     * are separate types, so a value of one cannot be assigned to a field of another.
     */
    public static class Level3Bean {

        /**
         * Each field is a String, so a number must be parsed by the caller, and a key absent from
         * the input leaves its field null.
         */
        private String RY;
        private String YW;
        private String FM;
        private String ZR;

        public String getRY() {
            return RY;
        }

        public void setRY(String RY) {
            this.RY = RY;
        }

        public String getYW() {
            return YW;
        }

        public void setYW(String YW) {
            this.YW = YW;
        }

        public String getFM() {
            return FM;
        }

        public void setFM(String FM) {
            this.FM = FM;
        }

        public String getZR() {
            return ZR;
        }

        public void setZR(String ZR) {
            this.ZR = ZR;
        }
    }

    public static class Level2Bean {

        private String RY;
        private String YW;
        private String FM;
        private String ZR;

        public String getRY() {
            return RY;
        }

        public void setRY(String RY) {
            this.RY = RY;
        }

        public String getYW() {
            return YW;
        }

        public void setYW(String YW) {
            this.YW = YW;
        }

        public String getFM() {
            return FM;
        }

        public void setFM(String FM) {
            this.FM = FM;
        }

        public String getZR() {
            return ZR;
        }

        public void setZR(String ZR) {
            this.ZR = ZR;
        }
    }

    public static class Level1Bean {

        private String RY;
        private String YW;
        private String FM;
        private String ZR;

        public String getRY() {
            return RY;
        }

        public void setRY(String RY) {
            this.RY = RY;
        }

        public String getYW() {
            return YW;
        }

        public void setYW(String YW) {
            this.YW = YW;
        }

        public String getFM() {
            return FM;
        }

        public void setFM(String FM) {
            this.FM = FM;
        }

        public String getZR() {
            return ZR;
        }

        public void setZR(String ZR) {
            this.ZR = ZR;
        }
    }

    /**
     * Declares ZR before FM, unlike the other level beans, but field order has no effect on the
     * getters, setters or name-based binding.
     */
    public static class Level4Bean {

        private String RY;
        private String YW;
        private String ZR;
        private String FM;

        public String getRY() {
            return RY;
        }

        public void setRY(String RY) {
            this.RY = RY;
        }

        public String getYW() {
            return YW;
        }

        public void setYW(String YW) {
            this.YW = YW;
        }

        public String getZR() {
            return ZR;
        }

        public void setZR(String ZR) {
            this.ZR = ZR;
        }

        public String getFM() {
            return FM;
        }

        public void setFM(String FM) {
            this.FM = FM;
        }
    }

    /**
     * Adds TOTAL to the four fields the level beans share. TOTAL is stored as given and is not
     * computed from RY, YW, FM and ZR.
     */
    public static class YearBean {

        private String RY;
        private String YW;
        private String FM;
        private String TOTAL;
        private String ZR;

        public String getRY() {
            return RY;
        }

        public void setRY(String RY) {
            this.RY = RY;
        }

        public String getYW() {
            return YW;
        }

        public void setYW(String YW) {
            this.YW = YW;
        }

        public String getFM() {
            return FM;
        }

        public void setFM(String FM) {
            this.FM = FM;
        }

        public String getTOTAL() {
            return TOTAL;
        }

        public void setTOTAL(String TOTAL) {
            this.TOTAL = TOTAL;
        }

        public String getZR() {
            return ZR;
        }

        public void setZR(String ZR) {
            this.ZR = ZR;
        }
    }
}
