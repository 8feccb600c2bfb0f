/*
 * Turns the JSON text of a help topic reply into plain objects. The constructor runs parse once.
 * It stores the top-level result and description, then builds a HelpDetailInfo from the "detail"
 * object. That info holds the topic fields and an optional list of picture paths. It also holds an
 * optional CommenInfo built from "bbsrpage", whose ComInfo replies each carry their own picture
 * list and nested InComInfo sub-replies. Missing keys become "", 0 or false through the opt
 * readers. Lists are created only for non-empty arrays, so callers must expect null lists.
 */
package com.lordatia.ishequ.model.response;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HelpDetailResponse {

    /**
     * Top-level "result" code; it stays 0 when the key is missing or the text can't be parsed.
     */
    private int result;
    /**
     * Holds "description"; it is "" when the key is absent and null only when the text itself
     * fails to parse.
     */
    private String description;
    /**
     * Stays null unless the reply has a "detail" object.
     */
    private HelpDetailInfo helpDetailInfo;

    /**
     * Parsing happens here, so a built instance is already complete. A malformed string doesn't
     * throw out of the constructor; it leaves every field at its default.
     */
    public HelpDetailResponse(String response) {
        parse(response);
    }

    /**
     * Only the JSONObject constructor can throw JSONException here, because every later read uses
     * an opt method. So either the whole text is rejected before any field is set, or every field
     * is read, with defaults for the missing ones.
     */
    private void parse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            result = jsonObject.optInt("result");
            description = jsonObject.optString("description");
            JSONObject detailObject = jsonObject.optJSONObject("detail");
            // With no "detail" object the method stops here. helpDetailInfo stays null while
            // result and description are already set.
            if (detailObject == null || TextUtils.isEmpty(detailObject.toString())) return;
            // Created only once a detail object exists; every read below fills this one instance.
            helpDetailInfo = new HelpDetailInfo();
            helpDetailInfo.setTlastclickt(detailObject.optString("tlastclickt"));
            helpDetailInfo.setTtopic(detailObject.optString("ttopic"));
            // optInt gives 0 for a missing or non-numeric value, so a stored 0 can't be told apart
            // from an absent key; the same holds for every int field read here.
            helpDetailInfo.setDoorstatus(detailObject.optInt("doorstatus"));
            helpDetailInfo.setTtime(detailObject.optString("ttime"));
            JSONArray tpicpath = detailObject.optJSONArray("tpicpath");
            // Picture paths: an array such as ["a.jpg","b.jpg"] becomes a two-item list in the
            // same order. A missing or empty array leaves tpicpath null rather than an empty list.
            if (tpicpath != null && tpicpath.length() > 0) {
                List<String> tpicpathlist = new ArrayList<>();
                for (int i = 0; i < tpicpath.length(); i++) {
                    // Each entry is read as text, so a number entry 5 is stored as "5".
                    tpicpathlist.add(tpicpath.optString(i));
                }
                helpDetailInfo.setTpicpath(tpicpathlist);
            }
            helpDetailInfo.setSidname(detailObject.optString("sidname"));
            helpDetailInfo.setTclickcount(detailObject.optInt("tclickcount"));
            helpDetailInfo.setUsername(detailObject.optString("username"));
            helpDetailInfo.setTpic(detailObject.optString("tpic"));
            helpDetailInfo.setMaxjoinnum(detailObject.optInt("maxjoinnum"));
            JSONObject bbsrpageObject = detailObject.optJSONObject("bbsrpage");
            // The reply page is optional. When present, a CommenInfo is attached even if its list
            // is empty, so a non-null commenInfo only means the page object existed.
            if (bbsrpageObject != null && !TextUtils.isEmpty(bbsrpageObject.toString())) {
                CommenInfo commenInfo = new CommenInfo();
                // Defaults to false when "lastPage" is absent.
                commenInfo.setLastPage(bbsrpageObject.optBoolean("lastPage"));
                JSONArray jsonArray = bbsrpageObject.optJSONArray("list");
                // Replies: comInfoList stays null for a missing or empty list. Otherwise there is
                // one ComInfo per element, in array order.
                if (jsonArray != null && jsonArray.length() > 0) {
                    List<ComInfo> comInfoList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        ComInfo comInfo = new ComInfo();
                        // Each element is read as an object, and its fields are copied one by one
                        // into the new ComInfo.
                        JSONObject replyObject = jsonArray.optJSONObject(i);
                        comInfo.setSid(replyObject.optString("sid"));
                        comInfo.setAwardpoint(replyObject.optInt("awardpoint"));
                        comInfo.setRcontents(replyObject.optString("rcontents"));
                        comInfo.setUserinfoid(replyObject.optString("userinfoid"));
                        comInfo.setRpic(replyObject.optString("rpic"));
                        comInfo.setUserpic(replyObject.optString("userpic"));
                        comInfo.setUsername(replyObject.optString("username"));
                        comInfo.setRid(replyObject.optInt("rid"));
                        comInfo.setBuildingin(replyObject.optInt("buildingin"));
                        comInfo.setRtime(replyObject.optString("rtime"));
                        JSONArray bbsrslist = replyObject.optJSONArray("bbsrslist");
                        // Sub-replies under "bbsrslist" become InComInfo items, again only when
                        // the array has entries, so bbsrslist may be null.
                        if (bbsrslist != null && bbsrslist.length() > 0) {
                            List<InComInfo> inComInfoList = new ArrayList<>();
                            // Uses j because i still indexes the outer reply loop.
                            for (int j = 0; j < bbsrslist.length(); j++) {
                                InComInfo inComInfo = new InComInfo();
                                JSONObject subReplyObject = bbsrslist.optJSONObject(j);
                                inComInfo.setUsername(subReplyObject.optString("username"));
                                inComInfo.setRcontents(subReplyObject.optString("rcontents"));
                                inComInfo.setRid(subReplyObject.optInt("rid"));
                                inComInfo.setRtime(subReplyObject.optString("rtime"));
                                // Unlike a reply's rpicpath, a sub-reply's is read as one string
                                // rather than an array of paths.
                                inComInfo.setRpicpath(subReplyObject.optString("rpicpath"));
                                inComInfo.setUserinfoid(subReplyObject.optString("userinfoid"));
                                inComInfo.setRpic(subReplyObject.optString("rpic"));
                                inComInfo.setUserpicpath(subReplyObject.optString("userpicpath"));
                                inComInfo.setUserpic(subReplyObject.optString("userpic"));
                                inComInfo.setSubid(subReplyObject.optString("subid"));
                                inComInfoList.add(inComInfo);
                            }
                            comInfo.setBbsrslist(inComInfoList);
                        }
                        JSONArray rpicpath = replyObject.optJSONArray("rpicpath");
                        // The reply's own picture paths become a list only when the array has at
                        // least one entry.
                        if (rpicpath != null && rpicpath.length() > 0) {
                            List<String> rpic = new ArrayList<>();
                            for (int j = 0; j < rpicpath.length(); j++) {
                                rpic.add(rpicpath.optString(j));
                            }
                            comInfo.setRpicpath(rpic);
                        }
                        comInfo.setTid(replyObject.optInt("tid"));
                        comInfo.setBuildinglevel(replyObject.optInt("buildinglevel"));
                        comInfo.setUserpicpath(replyObject.optString("userpicpath"));
                        // Added only after all its fields, nested lists included, are set, so list
                        // order matches the "list" array.
                        comInfoList.add(comInfo);
                    }
                    commenInfo.setComInfoList(comInfoList);
                }
                // Attached whether or not any replies were found.
                helpDetailInfo.setCommenInfo(commenInfo);
            }
            // These reads are independent of each other and of the reply page, so the order of the
            // setters has no effect on the result.
            helpDetailInfo.setReplynum(detailObject.optInt("replynum"));
            helpDetailInfo.setJoinnum(detailObject.optInt("joinnum"));
            helpDetailInfo.setTid(detailObject.optInt("tid"));
            helpDetailInfo.setSid(detailObject.optString("sid"));
            helpDetailInfo.setTbtype(detailObject.optInt("tbtype"));
            helpDetailInfo.setTstype(detailObject.optInt("tstype"));
            helpDetailInfo.setJoinendtime(detailObject.optString("joinendtime"));
            helpDetailInfo.setUserinfoid(detailObject.optString("userinfoid"));
            helpDetailInfo.setTcontents(detailObject.optString("tcontents"));
            helpDetailInfo.setUserpic(detailObject.optString("userpic"));
            helpDetailInfo.setTflag(detailObject.optInt("tflag"));
            helpDetailInfo.setQuestionnaireid(detailObject.optString("questionnaireid"));
            helpDetailInfo.setReplypoint(detailObject.optInt("replypoint"));
            helpDetailInfo.setLookflag(detailObject.optInt("lookflag"));
            helpDetailInfo.setTopicflag(detailObject.optInt("topicflag"));
            helpDetailInfo.setReplytype(detailObject.optInt("replytype"));
            helpDetailInfo.setHelppoint(detailObject.optInt("helppoint"));
            helpDetailInfo.setHelpflag(detailObject.optInt("helpflag"));
            helpDetailInfo.setChildflag(detailObject.optInt("childflag"));
            helpDetailInfo.setUserpicpath(detailObject.optString("userpicpath"));
            helpDetailInfo.setStickflag(detailObject.optInt("stickflag"));
        } catch (JSONException e) {
            // Reached only for text that isn't a JSON object. The trace is printed, and the
            // instance keeps result 0 with description and helpDetailInfo null.
            e.printStackTrace();
        }
    }

    /**
     * Returns 0 both for a reply that said 0 and for one that lacked the key or failed to parse.
     */
    public int getResult() {
        return result;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Null when the reply had no "detail" object or failed to parse, so check before use.
     */
    public HelpDetailInfo getHelpDetailInfo() {
        return helpDetailInfo;
    }

    /**
     * Holds one topic's fields exactly as read from "detail", with no checks of its own; parse is
     * the only code shown that fills it.
     */
    public static class HelpDetailInfo {

        /**
         * 话题最后浏览时间
         */
        private String tlastclickt;

        /**
         * 标题
         */
        private String ttopic;

        private int doorstatus;

        private String ttime;
        /**
         * Null unless "tpicpath" had at least one entry.
         */
        private List<String> tpicpath;
        private int tclickcount;
        private String username;
        private String tpic;
        private String sidname;
        private int maxjoinnum;
        /**
         * Null unless "detail" held a "bbsrpage" object.
         */
        private CommenInfo commenInfo;
        private int replynum;
        private int joinnum;
        private int tid;
        private String sid;
        private int tbtype;
        private int tstype;
        private String joinendtime;    //截止时间
        private String userinfoid;//用户id
        private String tcontents;
        private String userpic;
        private int tflag;
        private String questionnaireid;
        private int replypoint;
        private int lookflag;
        private int topicflag;
        private int replytype;
        private int helppoint;
        private int helpflag;
        private int childflag;
        private String userpicpath;
        private int stickflag;

        public String getTlastclickt() {
            return tlastclickt;
        }

        public void setTlastclickt(String tlastclickt) {
            this.tlastclickt = tlastclickt;
        }

        public String getTtopic() {
            return ttopic;
        }

        public void setTtopic(String ttopic) {
            this.ttopic = ttopic;
        }

        public int getDoorstatus() {
            return doorstatus;
        }

        public void setDoorstatus(int doorstatus) {
            this.doorstatus = doorstatus;
        }

        public String getTtime() {
            return ttime;
        }

        public void setTtime(String ttime) {
            this.ttime = ttime;
        }

        /**
         * Hands out the list parse built, not a copy, so changes by a caller show up in this
         * object.
         */
        public List<String> getTpicpath() {
            return tpicpath;
        }

        public void setTpicpath(List<String> tpicpath) {
            this.tpicpath = tpicpath;
        }

        public String getSidname() {
            return sidname;
        }

        public void setSidname(String sidname) {
            this.sidname = sidname;
        }

        public int getTclickcount() {
            return tclickcount;
        }

        public void setTclickcount(int tclickcount) {
            this.tclickcount = tclickcount;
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

        public int getMaxjoinnum() {
            return maxjoinnum;
        }

        public void setMaxjoinnum(int maxjoinnum) {
            this.maxjoinnum = maxjoinnum;
        }

        public int getReplynum() {
            return replynum;
        }

        public void setReplynum(int replynum) {
            this.replynum = replynum;
        }

        public int getJoinnum() {
            return joinnum;
        }

        public void setJoinnum(int joinnum) {
            this.joinnum = joinnum;
        }

        public int getTid() {
            return tid;
        }

        public void setTid(int tid) {
            this.tid = tid;
        }

        public String getSid() {
            return sid;
        }

        public void setSid(String sid) {
            this.sid = sid;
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

        public String getJoinendtime() {
            return joinendtime;
        }

        public void setJoinendtime(String joinendtime) {
            this.joinendtime = joinendtime;
        }

        public String getUserinfoid() {
            return userinfoid;
        }

        public void setUserinfoid(String userinfoid) {
            this.userinfoid = userinfoid;
        }

        public String getTcontents() {
            return tcontents;
        }

        public void setTcontents(String tcontents) {
            this.tcontents = tcontents;
        }

        public String getUserpic() {
            return userpic;
        }

        public void setUserpic(String userpic) {
            this.userpic = userpic;
        }

        public int getTflag() {
            return tflag;
        }

        public void setTflag(int tflag) {
            this.tflag = tflag;
        }

        public String getQuestionnaireid() {
            return questionnaireid;
        }

        public void setQuestionnaireid(String questionnaireid) {
            this.questionnaireid = questionnaireid;
        }

        public int getReplypoint() {
            return replypoint;
        }

        public void setReplypoint(int replypoint) {
            this.replypoint = replypoint;
        }

        public int getLookflag() {
            return lookflag;
        }

        public void setLookflag(int lookflag) {
            this.lookflag = lookflag;
        }

        public int getTopicflag() {
            return topicflag;
        }

        public void setTopicflag(int topicflag) {
            this.topicflag = topicflag;
        }

        public int getReplytype() {
            return replytype;
        }

        public void setReplytype(int replytype) {
            this.replytype = replytype;
        }

        public int getHelppoint() {
            return helppoint;
        }

        public void setHelppoint(int helppoint) {
            this.helppoint = helppoint;
        }

        public int getHelpflag() {
            return helpflag;
        }

        public void setHelpflag(int helpflag) {
            this.helpflag = helpflag;
        }

        public int getChildflag() {
            return childflag;
        }

        public void setChildflag(int childflag) {
            this.childflag = childflag;
        }

        public String getUserpicpath() {
            return userpicpath;
        }

        public void setUserpicpath(String userpicpath) {
            this.userpicpath = userpicpath;
        }

        public int getStickflag() {
            return stickflag;
        }

        public void setStickflag(int stickflag) {
            this.stickflag = stickflag;
        }

        /**
         * Null when the reply had no "bbsrpage" object.
         */
        public CommenInfo getCommenInfo() {
            return commenInfo;
        }

        public void setCommenInfo(CommenInfo commenInfo) {
            this.commenInfo = commenInfo;
        }

    }

    /**
     * One page of replies: the page's lastPage flag plus the replies. The reply list is null when
     * the page's "list" is missing or empty.
     */
    public static class CommenInfo {
        private boolean lastPage;
        /**
         * Null unless the page's "list" array had entries.
         */
        private List<ComInfo> comInfoList;

        public boolean isLastPage() {
            return lastPage;
        }

        public void setLastPage(boolean lastPage) {
            this.lastPage = lastPage;
        }

        public List<ComInfo> getComInfoList() {
            return comInfoList;
        }

        public void setComInfoList(List<ComInfo> comInfoList) {
            this.comInfoList = comInfoList;
        }
    }

    /**
     * One reply from the page list, with its own picture list and nested sub-replies.
     */
    public static class ComInfo {
        private String sid;
        private int awardpoint;
        private String rcontents;
        private String userinfoid;
        private String rpic;
        private String userpic;
        private String username;
        private int rid;
        private int buildingin;
        private String rtime;
        /**
         * Null unless "bbsrslist" had entries.
         */
        private List<InComInfo> bbsrslist;
        /**
         * Null unless the reply's "rpicpath" array had entries.
         */
        private List<String> rpicpath;
        private int tid;
        private int buildinglevel;
        private String userpicpath;

        public String getSid() {
            return sid;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }

        public int getAwardpoint() {
            return awardpoint;
        }

        public void setAwardpoint(int awardpoint) {
            this.awardpoint = awardpoint;
        }

        public String getRcontents() {
            return rcontents;
        }

        public void setRcontents(String rcontents) {
            this.rcontents = rcontents;
        }

        public String getUserinfoid() {
            return userinfoid;
        }

        public void setUserinfoid(String userinfoid) {
            this.userinfoid = userinfoid;
        }

        public String getRpic() {
            return rpic;
        }

        public void setRpic(String rpic) {
            this.rpic = rpic;
        }

        public String getUserpic() {
            return userpic;
        }

        public void setUserpic(String userpic) {
            this.userpic = userpic;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public int getRid() {
            return rid;
        }

        public void setRid(int rid) {
            this.rid = rid;
        }

        public int getBuildingin() {
            return buildingin;
        }

        public void setBuildingin(int buildingin) {
            this.buildingin = buildingin;
        }

        public String getRtime() {
            return rtime;
        }

        public void setRtime(String rtime) {
            this.rtime = rtime;
        }

        public List<InComInfo> getBbsrslist() {
            return bbsrslist;
        }

        public void setBbsrslist(List<InComInfo> bbsrslist) {
            this.bbsrslist = bbsrslist;
        }

        public List<String> getRpicpath() {
            return rpicpath;
        }

        public void setRpicpath(List<String> rpicpath) {
            this.rpicpath = rpicpath;
        }

        public int getTid() {
            return tid;
        }

        public void setTid(int tid) {
            this.tid = tid;
        }

        public int getBuildinglevel() {
            return buildinglevel;
        }

        public void setBuildinglevel(int buildinglevel) {
            this.buildinglevel = buildinglevel;
        }

        public String getUserpicpath() {
            return userpicpath;
        }

        public void setUserpicpath(String userpicpath) {
            this.userpicpath = userpicpath;
        }
    }

    /**
     * A sub-reply nested under a ComInfo. Every field but rid is kept as text.
     */
    public static class InComInfo {
        private String username;
        private String rcontents;
        private int rid;
        private String rtime;
        /**
         * A single string, unlike the list of paths that ComInfo keeps.
         */
        private String rpicpath;
        private String userinfoid;
        private String rpic;
        private String userpicpath;
        private String userpic;
        private String subid;

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getRcontents() {
            return rcontents;
        }

        public void setRcontents(String rcontents) {
            this.rcontents = rcontents;
        }

        public int getRid() {
            return rid;
        }

        public void setRid(int rid) {
            this.rid = rid;
        }

        public String getRtime() {
            return rtime;
        }

        public void setRtime(String rtime) {
            this.rtime = rtime;
        }

        public String getRpicpath() {
            return rpicpath;
        }

        public void setRpicpath(String rpicpath) {
            this.rpicpath = rpicpath;
        }

        public String getUserinfoid() {
            return userinfoid;
        }

        public void setUserinfoid(String userinfoid) {
            this.userinfoid = userinfoid;
        }

        public String getRpic() {
            return rpic;
        }

        public void setRpic(String rpic) {
            this.rpic = rpic;
        }

        public String getUserpicpath() {
            return userpicpath;
        }

        public void setUserpicpath(String userpicpath) {
            this.userpicpath = userpicpath;
        }

        public String getUserpic() {
            return userpic;
        }

        public void setUserpic(String userpic) {
            this.userpic = userpic;
        }

        public String getSubid() {
            return subid;
        }

        public void setSubid(String subid) {
            this.subid = subid;
        }
    }
}
