package com.lordatia.ishequ.model;

/**
 * One charge option of the legacy charge screen: type 1 is paid with money, 0 with points; num is the multiple of the base package.
 */
public class ChooseCahrge {
    private int num;
    private int type;
    private boolean check;
    private String price;
    private int time;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
