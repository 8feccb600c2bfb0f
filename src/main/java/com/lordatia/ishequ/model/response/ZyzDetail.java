/*
 * Data holder with no parsing logic: one activity, one page of remarks, and a list of
 * participants, each a static nested bean with getters and setters. ActivityBean repeats the
 * fields of VActivityResponse.VActivityInfo and adds isallarea, but the two types are unrelated,
 * so moving data between them means copying field by field. ActivityremarkBean keeps paging values
 * beside its list of ListBean entries. None of these types implements Serializable, unlike
 * VActivityInfo and WriteInfo, and every field stays null, 0 or false until its setter runs.
 */
package com.lordatia.ishequ.model.response;

import java.util.List;

public class ZyzDetail {

    /**
     * Null until setActivity is called; the getter returns the stored reference, so changes made
     * through it affect this object.
     */
    private ActivityBean activity;
    /**
     * One page of remarks with its paging values, rather than a plain list.
     */
    private ActivityremarkBean activityremark;
    /**
     * Null until set. The setter keeps the caller's list reference, so outside changes to that
     * list show here.
     */
    private List<ActivitypersonBean> activityperson;

    public ActivityBean getActivity() {
        return activity;
    }

    public void setActivity(ActivityBean activity) {
        this.activity = activity;
    }

    public ActivityremarkBean getActivityremark() {
        return activityremark;
    }

    public void setActivityremark(ActivityremarkBean activityremark) {
        this.activityremark = activityremark;
    }

    public List<ActivitypersonBean> getActivityperson() {
        return activityperson;
    }

    public void setActivityperson(List<ActivitypersonBean> activityperson) {
        this.activityperson = activityperson;
    }

    /**
     * Activity fields under the same names as the keys read in VActivityResponse.parse, plus
     * isallarea. Integer fields default to 0 and string fields to null.
     */
    public static class ActivityBean {

        private String activity_time;
        private String activity_pic;
        private String activity_pic2description;
        private String activity_name;
        private String activity_pic3;
        private String activity_pic2;
        /**
         * Stored as a String rather than a boolean, so whatever text is set comes back unchanged.
         * The other flags here, index_flag and app_flag, are ints.
         */
        private String isallarea;
        private String activity_description;
        private int team_id;
        private int remarknum;
        private String system;
        /**
         * team_activity_id and team_id are separate ints, so an activity is identified by its own
         * id, with the team recorded next to it.
         */
        private int team_activity_id;
        private String showpic;
        private String activity_pic3description;
        private int index_flag;
        private String shareurl;
        private int goodnum;
        private int app_flag;

        public String getActivity_time() {
            return activity_time;
        }

        public void setActivity_time(String activity_time) {
            this.activity_time = activity_time;
        }

        public String getActivity_pic() {
            return activity_pic;
        }

        public void setActivity_pic(String activity_pic) {
            this.activity_pic = activity_pic;
        }

        public String getActivity_pic2description() {
            return activity_pic2description;
        }

        public void setActivity_pic2description(String activity_pic2description) {
            this.activity_pic2description = activity_pic2description;
        }

        public String getActivity_name() {
            return activity_name;
        }

        public void setActivity_name(String activity_name) {
            this.activity_name = activity_name;
        }

        public String getActivity_pic3() {
            return activity_pic3;
        }

        public void setActivity_pic3(String activity_pic3) {
            this.activity_pic3 = activity_pic3;
        }

        public String getActivity_pic2() {
            return activity_pic2;
        }

        public void setActivity_pic2(String activity_pic2) {
            this.activity_pic2 = activity_pic2;
        }

        public String getIsallarea() {
            return isallarea;
        }

        public void setIsallarea(String isallarea) {
            this.isallarea = isallarea;
        }

        public String getActivity_description() {
            return activity_description;
        }

        public void setActivity_description(String activity_description) {
            this.activity_description = activity_description;
        }

        public int getTeam_id() {
            return team_id;
        }

        public void setTeam_id(int team_id) {
            this.team_id = team_id;
        }

        public int getRemarknum() {
            return remarknum;
        }

        public void setRemarknum(int remarknum) {
            this.remarknum = remarknum;
        }

        public String getSystem() {
            return system;
        }

        public void setSystem(String system) {
            this.system = system;
        }

        public int getTeam_activity_id() {
            return team_activity_id;
        }

        public void setTeam_activity_id(int team_activity_id) {
            this.team_activity_id = team_activity_id;
        }

        public String getShowpic() {
            return showpic;
        }

        public void setShowpic(String showpic) {
            this.showpic = showpic;
        }

        public String getActivity_pic3description() {
            return activity_pic3description;
        }

        public void setActivity_pic3description(String activity_pic3description) {
            this.activity_pic3description = activity_pic3description;
        }

        public int getIndex_flag() {
            return index_flag;
        }

        public void setIndex_flag(int index_flag) {
            this.index_flag = index_flag;
        }

        public String getShareurl() {
            return shareurl;
        }

        public void setShareurl(String shareurl) {
            this.shareurl = shareurl;
        }

        public int getGoodnum() {
            return goodnum;
        }

        public void setGoodnum(int goodnum) {
            this.goodnum = goodnum;
        }

        public int getApp_flag() {
            return app_flag;
        }

        public void setApp_flag(int app_flag) {
            this.app_flag = app_flag;
        }
    }

    /**
     * The six paging values are independent fields. No method derives one from another or checks
     * that they agree, so code that changes pageNumber must also update firstPage and lastPage
     * itself.
     */
    public static class ActivityremarkBean {

        private boolean firstPage;
        private int totalRow;
        private int pageNumber;
        private boolean lastPage;
        private int totalPage;
        private int pageSize;
        /**
         * Null until setList is called; the setter keeps the given reference.
         */
        private List<ListBean> list;

        public int getTotalRow() {
            return totalRow;
        }

        public void setTotalRow(int totalRow) {
            this.totalRow = totalRow;
        }

        public int getPageNumber() {
            return pageNumber;
        }

        public void setPageNumber(int pageNumber) {
            this.pageNumber = pageNumber;
        }

        public boolean isLastPage() {
            return lastPage;
        }

        public void setLastPage(boolean lastPage) {
            this.lastPage = lastPage;
        }

        public boolean isFirstPage() {
            return firstPage;
        }

        public void setFirstPage(boolean firstPage) {
            this.firstPage = firstPage;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One remark entry on the current page of remarks, with user, time and content fields
         * stored as given.
         */
        public static class ListBean {

            private String areaname;
            /**
             * userinfoid is a String while historyid and remarkid are ints, so comparing user ids
             * means comparing strings.
             */
            private String userinfoid;
            private int historyid;
            /**
             * Typed as Object, so it holds whatever value was stored, including null; callers must
             * check the runtime type before casting.
             */
            private Object replyid;
            private String remarktype;
            /**
             * A time stored as plain text, with no parsing or formatting in this class.
             */
            private String systime;
            private int remarkid;
            private String remarkvalue;
            private String scanfile_url;
            private String username;

            public String getUserinfoid() {
                return userinfoid;
            }

            public void setUserinfoid(String userinfoid) {
                this.userinfoid = userinfoid;
            }

            public String getAreaname() {
                return areaname;
            }

            public void setAreaname(String areaname) {
                this.areaname = areaname;
            }

            public int getHistoryid() {
                return historyid;
            }

            public void setHistoryid(int historyid) {
                this.historyid = historyid;
            }

            public Object getReplyid() {
                return replyid;
            }

            public void setReplyid(Object replyid) {
                this.replyid = replyid;
            }

            public String getRemarktype() {
                return remarktype;
            }

            public void setRemarktype(String remarktype) {
                this.remarktype = remarktype;
            }

            public String getSystime() {
                return systime;
            }

            public void setSystime(String systime) {
                this.systime = systime;
            }

            public int getRemarkid() {
                return remarkid;
            }

            public void setRemarkid(int remarkid) {
                this.remarkid = remarkid;
            }

            public String getRemarkvalue() {
                return remarkvalue;
            }

            public void setRemarkvalue(String remarkvalue) {
                this.remarkvalue = remarkvalue;
            }

            public String getScanfile_url() {
                return scanfile_url;
            }

            public void setScanfile_url(String scanfile_url) {
                this.scanfile_url = scanfile_url;
            }

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }
        }
    }

    /**
     * One participant of the activity. team_person_id is an int, while the user id and picture
     * fields are strings.
     */
    public static class ActivitypersonBean {

        /**
         * Held as a String, like ListBean.userinfoid, so the two can be compared with equals.
         */
        private String oc_userinfo_id;
        private String username;
        private String scanfile_url;
        private int team_person_id;
        private String userpic;

        public String getUserpic() {
            return userpic;
        }

        public void setUserpic(String userpic) {
            this.userpic = userpic;
        }

        public String getOc_userinfo_id() {
            return oc_userinfo_id;
        }

        public void setOc_userinfo_id(String oc_userinfo_id) {
            this.oc_userinfo_id = oc_userinfo_id;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getScanfile_url() {
            return scanfile_url;
        }

        public void setScanfile_url(String scanfile_url) {
            this.scanfile_url = scanfile_url;
        }

        public int getTeam_person_id() {
            return team_person_id;
        }

        public void setTeam_person_id(int team_person_id) {
            this.team_person_id = team_person_id;
        }
    }
}
