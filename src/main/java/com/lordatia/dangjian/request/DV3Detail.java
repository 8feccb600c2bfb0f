/*
 * Holds one audio item: title, reader, reading text, a file name, a period value, and a music_url
 * field that DVoice3 lacks. Fields are plain and filled by name when Gson maps a reply. readnr is
 * an Object, so any JSON value type can sit there.
 */
package com.lordatia.dangjian.request;

public class DV3Detail {

    private String uuid;
    private String title;
    private String reader;
    private String readcontext;
    /**
     * Object type: callers must check the runtime type before use.
     */
    private Object readnr;
    private String musicfile;
    private String periords;
    private String music_url;

    /**
     * Separate from musicfile; the two are not linked here.
     */
    public String getMusic_url() {
        return music_url;
    }

    public void setMusic_url(String music_url) {
        this.music_url = music_url;
    }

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
