package com.lordatia.dangjian.request;

/**
 * One chapter (course) of a study subject, with the member's learning record: schedule is the
 * position reached in seconds, finished is 1 once the chapter was learnt to the end.
 */
public class CatalogInfo {

    private String uuid;
    private String title;
    private int schedule;
    private int finished;

    public String getUuid() {
        return uuid;
    }

    public String getTitle() {
        return title;
    }

    public int getSchedule() {
        return schedule;
    }

    public int getFinished() {
        return finished;
    }
}
