package com.lordatia.ishequ.model.response;

/**
 * One row of the voice file list: type 0 is a title row, type 1 a recorded file.
 */
public class MyFileInfo {
    private String name;
    private String path;
    private String title;
    private int type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
