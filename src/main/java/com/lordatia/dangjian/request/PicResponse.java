package com.lordatia.dangjian.request;

/**
 * Answer of a picture upload: pic is the id of the stored picture.
 */
public class PicResponse {

    private String pic;

    public String getPic() {
        return pic;
    }
}
