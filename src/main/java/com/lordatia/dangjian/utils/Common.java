/*
 * Request codes that tie gallery and camera results back to their requests.
 */
package com.lordatia.dangjian.utils;

public class Common {
    //拍照请求码
    public final static int TAKE_PIC = 12;
    //选择图片请求码
    public final static int CHOOSE_PIC = 11;
}
