package com.lordatia.dangjian.request;

/**
 * One course to learn: filepath is the address of its video, or of its PDF when it ends in ".pdf".
 */
public class ClassInfo {

    private String filepath;

    public String getFilepath() {
        return filepath;
    }
}
