/*
 * Turns a JSON text response into paging state, a status code, a description and a list of
 * ForumListInfo items. The constructor hands the text straight to parseJsonText. That method reads
 * the top-level "result" and "description", then looks inside a "detail" object for the paging
 * flags and counts and for a "list" array whose objects are copied field by field into
 * ForumListInfo beans. The first-page flag, the last-page flag and the item list are exposed
 * through methods overridden from LoadController.LoadInterFace, and the other values through plain
 * getters. A JSON error is printed and swallowed, so bad text yields an object holding default
 * values instead of throwing.
 */
package com.lordatia.ishequ.model.response;

import com.lordatia.ishequ.utils.LoadController;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ForumListResponse implements LoadController.LoadInterFace {
    /**
     * The paging fields stay false or 0 when "detail" is missing, because they are only assigned
     * inside that branch.
     */
    private boolean lastPage;
    private boolean firstPage;
    private int pageSize;
    private int pageNumber;
    private int totalRow;
    private int totalPage;

    /**
     * Read with optInt, so a missing "result" gives 0; optString likewise gives "" when
     * "description" is missing.
     */
    private int result;

    private String description;

    /**
     * Null unless "detail.list" is a non-empty array, so callers of getList must handle null, not
     * just an empty list.
     */
    private List<ForumListInfo> infos;


    public ForumListResponse(String text) {
        parseJsonText(text);
    }

    /**
     * Public, so it can run again on the same object. A second call always overwrites result and
     * description. It overwrites the paging fields only when "detail" is present, and infos only
     * when the new list is non-empty. For example, a later response with an empty list leaves the
     * previous items in place.
     */
    public void parseJsonText(String text) {
        try {
            // Malformed text throws JSONException here and jumps to the catch before any field is
            // assigned.
            JSONObject jsonObject = new JSONObject(text);
            this.result = jsonObject.optInt("result");
            this.description = jsonObject.optString("description");
            JSONObject detail = jsonObject.optJSONObject("detail");
            if (detail != null) {
                this.lastPage = detail.optBoolean("lastPage");
                this.firstPage = detail.optBoolean("firstPage");
                this.pageSize = detail.optInt("pageSize");
                this.pageNumber = detail.optInt("pageNumber");
                this.totalRow = detail.optInt("totalRow");
                this.totalPage = detail.optInt("totalPage");
                JSONArray listArr = detail.optJSONArray("list");
                // An empty array is treated like a missing one, leaving infos null rather than set
                // to an empty list.
                if (listArr != null && listArr.length()>0) {
                    infos = new ArrayList<>();
                    for (int i=0;i<listArr.length();i++) {
                        ForumListInfo info = new ForumListInfo();
                        // getJSONObject throws when the entry is not an object. The catch then
                        // ends parsing, and infos keeps only the items added before that index; a
                        // bad third entry, for example, leaves two items.
                        JSONObject item = listArr.getJSONObject(i);
                        // Each opt call supplies a default for a missing key, "" for strings and 0
                        // for ints, so an item holding only "tid": 7 yields tid 7 with every
                        // string empty.
                        info.setTbtypename(item.optString("tbtypename"));
                        info.setTbtype(item.optInt("tbtype"));
                        info.setTstype(item.optInt("tstype"));
                        info.setUserinfoid(item.optString("userinfoid"));
                        info.setTtopic(item.optString("ttopic"));
                        info.setTcontents(item.optString("tcontents"));
                        info.setSname(item.optString("sname"));
                        info.setTtime(item.optString("ttime"));
                        info.setUserpic(item.optString("userpic"));
                        info.setTpiclist(item.optString("tpiclist"));
                        info.setUsername(item.optString("username"));
                        info.setTpic(item.optString("tpic"));
                        info.setTstypename(item.optString("tstypename"));
                        info.setScanfile_url(item.optString("scanfile_url"));
                        // goodcount is read as a string, while the counters read below it are
                        // ints.
                        info.setGoodcount(item.optString("goodcount"));
                        info.setReplynum(item.optInt("replynum"));
                        info.setReplytype(item.optInt("replytype"));
                        info.setTid(item.optInt("tid"));
                        info.setTclickcount(item.optInt("tclickcount"));
                        info.setCollectnum(item.optInt("collectnum"));
                        info.setShowtype(item.optInt("showtype"));
                        // tpicarray stays null when the array is absent or empty. Only the
                        // "scanfile_url" of each object entry is kept, in array order.
                        JSONArray tparr = item.optJSONArray("tpicarray");
                        if (tparr !=null && tparr.length() > 0){
                            List<String> list = new ArrayList<String>();
                            for (int acount =0;acount<tparr.length();acount++){
                                JSONObject pic = tparr.optJSONObject(acount);
                                if (pic != null) {
                                    list.add(pic.optString("scanfile_url"));
                                }
                            }
                            info.setTpicarray(list);
                        }
                        infos.add(info);
                    }
                }
            }
        } catch (JSONException e) {
            // The exception is only printed, so the caller sees the default values rather than a
            // failure.
            e.printStackTrace();
        }

    }


    /**
     * These three overrides are the members this class supplies for LoadController.LoadInterFace;
     * they return the stored values without recomputing anything.
     */
    @Override
    public boolean isLastPage() {
        return lastPage;
    }

    @Override
    public boolean isFirstPage() {
        return firstPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public int getTotalRow() {
        return totalRow;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public int getResult() {
        return result;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public List<ForumListInfo> getList() {
        // Returns the internal list itself, so changes a caller makes to it are seen by this
        // object.
        return this.infos;
    }

    /**
     * Plain holder for one list entry, filled only through its setters by parseJsonText, with no
     * parsing or checks of its own.
     */
    public static class ForumListInfo {

        private String tbtypename;
        private int tbtype;
        private int tstype;
        private String userinfoid;
        private String ttopic;
        private String tcontents;
        private String sname;
        private String ttime;
        private String userpic;
        private String tpiclist;
        private String username;
        private String tpic;
        private String tstypename;
        private String scanfile_url;
        private String goodcount;
        private int replynum;
        private int replytype;
        private int tid;
        private int tclickcount;
        private int collectnum;
        /**
         * Holds only the "scanfile_url" strings taken from the "tpicarray" objects; the separate
         * tpiclist and tpic fields keep their raw string values.
         */
        private List<String> tpicarray;
        private int showtype;

        public String getGoodcount() {
            return goodcount;
        }

        public void setGoodcount(String goodcount) {
            this.goodcount = goodcount;
        }

        public List<String> getTpicarray() {
            return tpicarray;
        }

        public void setTpicarray(List<String> tpicarray) {
            this.tpicarray = tpicarray;
        }

        public int getTclickcount() {
            return tclickcount;
        }

        public void setTclickcount(int tclickcount) {
            this.tclickcount = tclickcount;
        }

        public int getCollectnum() {
            return collectnum;
        }

        public void setCollectnum(int collectnum) {
            this.collectnum = collectnum;
        }

        public int getShowtype() {
            return showtype;
        }

        public void setShowtype(int showtype) {
            this.showtype = showtype;
        }

        public int getReplytype() {
            return replytype;
        }

        public void setReplytype(int replytype) {
            this.replytype = replytype;
        }

        public String getTbtypename() {
            return tbtypename;
        }

        public void setTbtypename(String tbtypename) {
            this.tbtypename = tbtypename;
        }

        public int getTbtype() {
            return tbtype;
        }

        public void setTbtype(int tbtype) {
            this.tbtype = tbtype;
        }

        public int getTstype() {
            return tstype;
        }

        public void setTstype(int tstype) {
            this.tstype = tstype;
        }

        public String getUserinfoid() {
            return userinfoid;
        }

        public void setUserinfoid(String userinfoid) {
            this.userinfoid = userinfoid;
        }

        public String getTtopic() {
            return ttopic;
        }

        public void setTtopic(String ttopic) {
            this.ttopic = ttopic;
        }

        public String getTcontents() {
            return tcontents;
        }

        public void setTcontents(String tcontents) {
            this.tcontents = tcontents;
        }

        public String getSname() {
            return sname;
        }

        public void setSname(String sname) {
            this.sname = sname;
        }

        public String getTtime() {
            return ttime;
        }

        public void setTtime(String ttime) {
            this.ttime = ttime;
        }

        public String getUserpic() {
            return userpic;
        }

        public void setUserpic(String userpic) {
            this.userpic = userpic;
        }

        public String getTpiclist() {
            return tpiclist;
        }

        public void setTpiclist(String tpiclist) {
            this.tpiclist = tpiclist;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getTpic() {
            return tpic;
        }

        public void setTpic(String tpic) {
            this.tpic = tpic;
        }

        public String getTstypename() {
            return tstypename;
        }

        public void setTstypename(String tstypename) {
            this.tstypename = tstypename;
        }

        public int getReplynum() {
            return replynum;
        }

        public void setReplynum(int replynum) {
            this.replynum = replynum;
        }

        public int getTid() {
            return tid;
        }

        public void setTid(int tid) {
            this.tid = tid;
        }

        public String getScanfile_url() {
            return scanfile_url;
        }

        public void setScanfile_url(String scanfile_url) {
            this.scanfile_url = scanfile_url;
        }
    }
}
