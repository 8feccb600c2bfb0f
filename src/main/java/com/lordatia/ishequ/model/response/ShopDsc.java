/*
 * A plain holder of one text field and two int fields. The ints start at 0 and the text at null
 * until set, and nothing here parses or checks the values.
 */
package com.lordatia.ishequ.model.response;

public class ShopDsc {
    private String modelcontent;
    private int middleweb;
    private int needaddress;

    public String getModelcontent() {
        return modelcontent;
    }

    public void setModelcontent(String modelcontent) {
        this.modelcontent = modelcontent;
    }

    public int getMiddleweb() {
        return middleweb;
    }

    public void setMiddleweb(int middleweb) {
        this.middleweb = middleweb;
    }

    public int getNeedaddress() {
        return needaddress;
    }

    public void setNeedaddress(int needaddress) {
        this.needaddress = needaddress;
    }
}
