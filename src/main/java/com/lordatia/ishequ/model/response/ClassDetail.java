/*
 * Holds the course detail payload as plain fields with getters and setters, nested into three
 * static types: teacher info, a course summary and a list of usage entries. The field names match
 * the keys that ClassDetailResponse reads from the detail object, but that parser never creates
 * this type, so whatever fills it must call the setters. Until then the int fields read 0, the
 * boolean reads false, and the object and list fields are null.
 */
package com.lordatia.ishequ.model.response;

import java.util.List;

public class ClassDetail {

    /**
     * Stored as an int, while ClassList.ListBean keeps a field of the same name as a String, so
     * values cannot pass between the two without a conversion.
     */
    private int courseovertype;
    private int meanpoint;
    private String courseover;
    private TeacherinfoBean teacherinfo;
    /**
     * Same key that ClassDetailResponse stores as isJoin; the getter is named isCoursejoin,
     * following the bean naming for booleans.
     */
    private boolean coursejoin;
    private CourseyxBean courseyx;
    /**
     * Null until setCourseuselist is called; the setter keeps the given list reference itself, so
     * later changes made through that reference show up here.
     */
    private List<CourseuselistBean> courseuselist;

    public int getCourseovertype() {
        return courseovertype;
    }

    public void setCourseovertype(int courseovertype) {
        this.courseovertype = courseovertype;
    }

    public int getMeanpoint() {
        return meanpoint;
    }

    public void setMeanpoint(int meanpoint) {
        this.meanpoint = meanpoint;
    }

    public String getCourseover() {
        return courseover;
    }

    public void setCourseover(String courseover) {
        this.courseover = courseover;
    }

    public TeacherinfoBean getTeacherinfo() {
        return teacherinfo;
    }

    public void setTeacherinfo(TeacherinfoBean teacherinfo) {
        this.teacherinfo = teacherinfo;
    }

    public boolean isCoursejoin() {
        return coursejoin;
    }

    public void setCoursejoin(boolean coursejoin) {
        this.coursejoin = coursejoin;
    }

    public CourseyxBean getCourseyx() {
        return courseyx;
    }

    public void setCourseyx(CourseyxBean courseyx) {
        this.courseyx = courseyx;
    }

    public List<CourseuselistBean> getCourseuselist() {
        return courseuselist;
    }

    public void setCourseuselist(List<CourseuselistBean> courseuselist) {
        this.courseuselist = courseuselist;
    }

    /**
     * Mirrors the teacherinfo object; ClassDetailResponse.TeacherInfo reads the same four keys
     * into its own separate type, so the two are not interchangeable.
     */
    public static class TeacherinfoBean {

        private String tdescribe;
        private String tname;
        private String picurl;
        private String tstrong;

        public String getTdescribe() {
            return tdescribe;
        }

        public void setTdescribe(String tdescribe) {
            this.tdescribe = tdescribe;
        }

        public String getTname() {
            return tname;
        }

        public void setTname(String tname) {
            this.tname = tname;
        }

        public String getPicurl() {
            return picurl;
        }

        public void setPicurl(String picurl) {
            this.picurl = picurl;
        }

        public String getTstrong() {
            return tstrong;
        }

        public void setTstrong(String tstrong) {
            this.tstrong = tstrong;
        }
    }

    /**
     * Mirrors the courseyx object. It carries looknum, teacherid and courseshowpic, which
     * ClassDetailResponse.CourseInfo does not read, so data parsed there gives no values for those
     * three getters here.
     */
    public static class CourseyxBean {

        private int joinnum;
        private int looknum;
        private int teacherid;
        private String servicephone;
        private int signtype;
        private String yxdescribe;
        private String realtime;
        private String picurl;
        /**
         * Kept separate from joinnum; both are ints that default to 0, and nothing here checks one
         * against the other.
         */
        private int nowjoinnum;
        private String coursename;
        private String courseshowpic;

        public String getCourseshowpic() {
            return courseshowpic;
        }

        public void setCourseshowpic(String courseshowpic) {
            this.courseshowpic = courseshowpic;
        }

        public String getServicephone() {
            return servicephone;
        }

        public void setServicephone(String servicephone) {
            this.servicephone = servicephone;
        }

        public String getRealtime() {
            return realtime;
        }

        public void setRealtime(String realtime) {
            this.realtime = realtime;
        }

        public int getJoinnum() {
            return joinnum;
        }

        public void setJoinnum(int joinnum) {
            this.joinnum = joinnum;
        }

        public int getLooknum() {
            return looknum;
        }

        public void setLooknum(int looknum) {
            this.looknum = looknum;
        }

        public int getTeacherid() {
            return teacherid;
        }

        public void setTeacherid(int teacherid) {
            this.teacherid = teacherid;
        }

        public String getPicurl() {
            return picurl;
        }

        public void setPicurl(String picurl) {
            this.picurl = picurl;
        }

        public int getNowjoinnum() {
            return nowjoinnum;
        }

        public void setNowjoinnum(int nowjoinnum) {
            this.nowjoinnum = nowjoinnum;
        }

        public String getYxdescribe() {
            return yxdescribe;
        }

        public void setYxdescribe(String yxdescribe) {
            this.yxdescribe = yxdescribe;
        }

        public String getCoursename() {
            return coursename;
        }

        public void setCoursename(String coursename) {
            this.coursename = coursename;
        }

        public int getSigntype() {
            return signtype;
        }

        public void setSigntype(int signtype) {
            this.signtype = signtype;
        }
    }

    /**
     * One entry of courseuselist. ClassDetailResponse.CouListInfo reads only usepoint and usetype
     * from the same entries, so courseid and courseuseid exist only in this type.
     */
    public static class CourseuselistBean {

        private int courseid;
        private int courseuseid;
        private int usetype;
        /**
         * A String even though usetype beside it is an int, which matches how ClassDetailResponse
         * reads usepoint with optString.
         */
        private String usepoint;

        public int getCourseuseid() {
            return courseuseid;
        }

        public void setCourseuseid(int courseuseid) {
            this.courseuseid = courseuseid;
        }

        public int getUsetype() {
            return usetype;
        }

        public void setUsetype(int usetype) {
            this.usetype = usetype;
        }

        public String getUsepoint() {
            return usepoint;
        }

        public void setUsepoint(String usepoint) {
            this.usepoint = usepoint;
        }

        public int getCourseid() {
            return courseid;
        }

        public void setCourseid(int courseid) {
            this.courseid = courseid;
        }
    }
}
