/*
 * Carries the same audio item fields as DV3Detail without music_url, as plain getters and setters.
 * Strings stay null when a key is absent.
 */
package com.lordatia.dangjian.request;

public class DVoice3 {

    private String uuid;
    private String title;
    private String reader;
    private String readcontext;
    /**
     * Declared as Object, so it holds whatever JSON value arrives, or null.
     */
    private Object readnr;
    private String musicfile;
    private String periords;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getReader() {
        return reader;
    }

    public void setReader(String reader) {
        this.reader = reader;
    }

    public String getReadcontext() {
        return readcontext;
    }

    public void setReadcontext(String readcontext) {
        this.readcontext = readcontext;
    }

    public Object getReadnr() {
        return readnr;
    }

    public void setReadnr(Object readnr) {
        this.readnr = readnr;
    }

    public String getMusicfile() {
        return musicfile;
    }

    public void setMusicfile(String musicfile) {
        this.musicfile = musicfile;
    }

    public String getPeriords() {
        return periords;
    }

    public void setPeriords(String periords) {
        this.periords = periords;
    }
}
