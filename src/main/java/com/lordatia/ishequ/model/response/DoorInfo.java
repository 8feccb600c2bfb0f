/*
 * Plain holder for a door code and its address name, both set and read only through the accessors,
 * with no checks.
 */
package com.lordatia.ishequ.model.response;

public class DoorInfo {

    private String doorcode;

    private String addressname;

    public String getDoorcode() {
        return doorcode;
    }

    public void setDoorcode(String doorcode) {
        this.doorcode = doorcode;
    }

    public String getAddressname() {
        return addressname;
    }

    public void setAddressname(String addressname) {
        this.addressname = addressname;
    }
}
