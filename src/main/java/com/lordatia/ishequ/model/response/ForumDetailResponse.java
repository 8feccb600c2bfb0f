/*
 * Turns the JSON text of a forum topic detail reply into plain Java objects. The constructor hands
 * the text to parseJsonText. That method reads the top-level result and description, then copies
 * each key of the detail object into a ForumDetailInfo. When the nested bbsrpage object has a
 * non-empty list, it also builds a Bbsrpage whose Bsrpage entries may each carry their own list of
 * Bsrs. The nested types are mutable holders with getters and setters and no logic, and all JSON
 * reading happens in parseJsonText. Missing keys become 0, false, empty strings or null lists
 * according to the org.json opt* methods, so callers must check the lists and the page object for
 * null.
 */
package com.lordatia.ishequ.model.response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//论坛主题详情
public class ForumDetailResponse {

	/**
	 * Built afresh on each successful parse. It stays null only when the text could not be read as
	 * a JSON object; otherwise it is non-null, even when the reply has no detail object.
	 */
	private ForumDetailInfo forumDetailInfo;
	/**
	 * Read with optInt, so a missing or non-numeric result key gives 0. That is the same value
	 * left when parsing fails entirely, so this field alone cannot tell the two cases apart.
	 */
	private int result;
	/**
	 * optString gives an empty string when the key is missing; the field is null only if the text
	 * could not be parsed at all.
	 */
	private String description;

    /**
     * Parsing runs inside the constructor and never lets a JSONException escape, so a new instance
     * is always returned. Check getForumDetailInfo for null to learn whether the text was a valid
     * JSON object.
     */
    public ForumDetailResponse(String jsonText) {
       parseJsonText(jsonText);
    }

    /**
     * Public, so it can be called again on an existing instance. A good text replaces result,
     * description and the whole ForumDetailInfo. A text that fails to parse leaves the earlier
     * values in place, because the fields are only assigned after the JSONObject has been built.
     */
    public void parseJsonText(String jsonText) {
        try {
            // The only call in this method that can throw JSONException; every later read uses
            // opt* methods, which return defaults instead of throwing. If it throws, control jumps
            // straight to the catch and none of the assignments below run.
            JSONObject jsonObject = new JSONObject(jsonText);
            this.result = jsonObject.optInt("result");
            this.description = jsonObject.optString("description");
            // optJSONObject returns null when the key is missing or holds something other than an
            // object, such as a string, number or array.
            JSONObject jsonObjectDetail = jsonObject.optJSONObject("detail");

            // Created before the null check so that callers always get an object after a valid
            // parse. With no usable detail object, every int field is 0 and every String and List
            // field is null.
            this.forumDetailInfo = new ForumDetailInfo();
            if(jsonObjectDetail!=null){
                // optInt converts numeric strings, so "tid":"42" and "tid":42 both give 42, while
                // "tid":"abc" or a missing key gives 0. optString on a number gives its text, so
                // "sid":7 becomes "7".
                forumDetailInfo.setTid(jsonObjectDetail.optInt("tid"));
                forumDetailInfo.setReplypoint(jsonObjectDetail.optInt("replypoint"));
                forumDetailInfo.setHelppoint(jsonObjectDetail.optInt("helppoint"));
                forumDetailInfo.setHelpflag(jsonObjectDetail.optInt("helpflag"));
                forumDetailInfo.setSid(jsonObjectDetail.optString("sid"));
                forumDetailInfo.setUserinfoid(jsonObjectDetail.optString("userinfoid"));
                forumDetailInfo.setUsername(jsonObjectDetail.optString("username"));
                forumDetailInfo.setUserpic(jsonObjectDetail.optString("userpic"));
                forumDetailInfo.setUserpicpath(jsonObjectDetail.optString("userpicpath"));
                forumDetailInfo.setTstype(jsonObjectDetail.optInt("tstype"));
                forumDetailInfo.setTbtype(jsonObjectDetail.optInt("tbtype"));
                forumDetailInfo.setTtopic(jsonObjectDetail.optString("ttopic"));
                forumDetailInfo.setTcontents(jsonObjectDetail.optString("tcontents"));
                forumDetailInfo.setTpic(jsonObjectDetail.optString("tpic"));

                // Image paths are copied only when the array exists and has at least one element;
                // otherwise tpicpath keeps its null default rather than becoming an empty list.
                JSONArray jsonArray = jsonObjectDetail.optJSONArray("tpicpath");
                if(jsonArray!=null&&jsonArray.length()>0){
                    List<String> tPicPathList = new ArrayList<String>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each element goes through optString, so a numeric element becomes its
                        // decimal text and the list keeps the array's order.
                        tPicPathList.add(jsonArray.optString(i));
                    }
                    forumDetailInfo.setTpicpath(tPicPathList);
                }

                forumDetailInfo.setTtime(jsonObjectDetail.optString("ttime"));
                forumDetailInfo.setReplaytext(jsonObjectDetail.optString("replaytext"));
                // Counts read with optInt are narrowed through Number.intValue when they exceed
                // int range, so 3000000000 would arrive as -1294967296.
                forumDetailInfo.setTclickcount(jsonObjectDetail.optInt("tclickcount"));
                forumDetailInfo.setShowtype(jsonObjectDetail.optInt("showtype"));
                forumDetailInfo.setVoicetype(jsonObjectDetail.optInt("voicetype"));
                forumDetailInfo.setVoicetime(jsonObjectDetail.optInt("voicetime"));
                forumDetailInfo.setTflag(jsonObjectDetail.optInt("tflag"));
                forumDetailInfo.setTlastclickt(jsonObjectDetail.optString("tlastclickt"));
                forumDetailInfo.setStickflag(jsonObjectDetail.optInt("stickflag"));
                forumDetailInfo.setChildflag(jsonObjectDetail.optInt("childflag"));
                forumDetailInfo.setJoinnum(jsonObjectDetail.optInt("joinnum"));
                forumDetailInfo.setReplynum(jsonObjectDetail.optInt("replynum"));
                forumDetailInfo.setReplytype(jsonObjectDetail.optInt("replytype"));
                forumDetailInfo.setTopicflag(jsonObjectDetail.optInt("topicflag"));
                forumDetailInfo.setMaxjoinnum(jsonObjectDetail.optInt("maxjoinnum"));
                forumDetailInfo.setJoinendtime(jsonObjectDetail.optString("joinendtime"));
                forumDetailInfo.setQuestionnaireid(jsonObjectDetail.optInt("questionnaireid"));
                forumDetailInfo.setDoorstatus(jsonObjectDetail.optInt("doorstatus"));
                forumDetailInfo.setGoodcount(jsonObjectDetail.optInt("goodcount"));
                forumDetailInfo.setCollectnum(jsonObjectDetail.optInt("collectnum"));
                forumDetailInfo.setSidname(jsonObjectDetail.optString("sidname"));
                forumDetailInfo.setLesspoint(jsonObjectDetail.optString("lesspoint"));
                forumDetailInfo.setLessmoney(jsonObjectDetail.optString("lessmoney"));
                forumDetailInfo.setVoiceurl(jsonObjectDetail.optString("voiceurl"));

                // Paging data comes from the bbsrpage object nested inside detail, not from the
                // top level of the reply.
                JSONObject jsonObjectBbsrpage = jsonObjectDetail.optJSONObject("bbsrpage");
                // The guard makes a missing bbsrpage object yield a null list instead of a
                // NullPointerException on optJSONArray.
                JSONArray jsonArrayListA = jsonObjectBbsrpage != null ? jsonObjectBbsrpage.optJSONArray("list") : null;
                // The page object is built only when its list has entries. With "list":[] the
                // paging numbers such as totalRow are discarded and getBbsrpage returns null, so
                // callers see no page at all rather than an empty page.
                if(jsonArrayListA!=null&&jsonArrayListA.length()>0){
                    Bbsrpage bbsrpage = new Bbsrpage();
                    // optBoolean yields false when the key is missing, so a reply without
                    // firstPage reads as not the first page, and likewise for lastPage.
                    bbsrpage.setFirstPage(jsonObjectBbsrpage.optBoolean("firstPage"));
                    bbsrpage.setLastPage(jsonObjectBbsrpage.optBoolean("lastPage"));
                    bbsrpage.setPageSize(jsonObjectBbsrpage.optInt("pageSize"));
                    bbsrpage.setPageNumber(jsonObjectBbsrpage.optInt("pageNumber"));
                    bbsrpage.setTotalRow(jsonObjectBbsrpage.optInt("totalRow"));
                    bbsrpage.setTotalPage(jsonObjectBbsrpage.optInt("totalPage"));

                    // Filled in the same order as the JSON list, so index i in the array becomes
                    // index i here.
                    List<Bsrpage> bsrpageList = new ArrayList<Bsrpage>();
                    for(int i=0;i<jsonArrayListA.length();i++){
                        Bsrpage bsrpage = new Bsrpage();
                        JSONObject jsonO = jsonArrayListA.optJSONObject(i);
                        bsrpage.setSid(jsonO.optString("sid"));
                        bsrpage.setRcontents(jsonO.optString("rcontents"));
                        bsrpage.setUserinfoid(jsonO.optString("userinfoid"));
                        bsrpage.setRpic(jsonO.optString("rpic"));
                        bsrpage.setUserpic(jsonO.optString("userpic"));
                        bsrpage.setUsername(jsonO.optString("username"));
                        bsrpage.setRid(jsonO.optInt("rid"));
                        bsrpage.setBuildingin(jsonO.optInt("buildingin"));
                        bsrpage.setRtime(jsonO.optString("rtime"));
                        bsrpage.setTid(jsonO.optInt("tid"));
                        bsrpage.setBuildinglevel(jsonO.optInt("buildinglevel"));
                        bsrpage.setUserpicpath(jsonO.optString("userpicpath"));
                        bsrpage.setAwardpoint(jsonO.optInt("awardpoint"));
                        bsrpage.setGoodcount(jsonO.optInt("goodcount"));
                        bsrpage.setVoiceurl(jsonO.optString("voiceurl"));

                        // Same rule as for the topic images: a missing or empty rpicpath array
                        // leaves this entry's list null.
                        JSONArray jsonArrayRpicpath = jsonO.optJSONArray("rpicpath");
                        if(jsonArrayRpicpath!=null&&jsonArrayRpicpath.length()>0){
                            List<String> rPicPathList = new ArrayList<String>();
                            for(int j=0;j<jsonArrayRpicpath.length();j++){
                                rPicPathList.add(jsonArrayRpicpath.optString(j));
                            }
                            bsrpage.setRpicpath(rPicPathList);
                        }

                        // Declared null and passed to setBsrsList even when nothing is read. An
                        // entry whose bbsrslist is missing or empty therefore carries a null list,
                        // never an empty one, so callers iterating getBsrsList must check for null
                        // first.
                        List<Bsrs> bsrsList = null;
                        JSONArray jsonArrayBbsrsList = jsonO.optJSONArray("bbsrslist");
                        if(jsonArrayBbsrsList!=null&&jsonArrayBbsrsList.length()>0){
                            bsrsList = new ArrayList<Bsrs>();
                            for(int j=0;j<jsonArrayBbsrsList.length();j++){

                                JSONObject jsonObjectBbsrs = jsonArrayBbsrsList.optJSONObject(j);
                                Bsrs bsrs = new Bsrs();
                                // Unlike Bsrpage, whose rid is read with optInt, this rid is read
                                // with optString, so a JSON value of 5 arrives as the string "5".
                                bsrs.setSubid(jsonObjectBbsrs.optInt("subid"));
                                bsrs.setRid(jsonObjectBbsrs.optString("rid"));
                                bsrs.setUserinfoid(jsonObjectBbsrs.optString("userinfoid"));
                                bsrs.setUsername(jsonObjectBbsrs.optString("username"));
                                bsrs.setUserpic(jsonObjectBbsrs.optString("userpic"));
                                bsrs.setRcontents(jsonObjectBbsrs.optString("rcontents"));
                                bsrs.setRtime(jsonObjectBbsrs.optString("rtime"));
                                bsrs.setRpic(jsonObjectBbsrs.optString("rpic"));
                                bsrs.setUserpicpath(jsonObjectBbsrs.optString("userpicpath"));

                                bsrsList.add(bsrs);
                            }
                        }
                        // A new list is made for each entry before it is added, so no list is
                        // shared between Bsrpage objects.
                        bsrpage.setBsrsList(bsrsList);
                        bsrpageList.add(bsrpage);
                    }
                    // Attached only after the loop finishes, so the page never holds a partly
                    // built list. Attaching the page to forumDetailInfo is the last step of a
                    // successful parse.
                    bbsrpage.setBsrpageList(bsrpageList);
                    forumDetailInfo.setBbsrpage(bbsrpage);
                }
            }
        } catch (JSONException e) {
            // Reached only when the top-level text is not a JSON object, for example "[]" or
            // "abc". The trace is printed and the method returns normally, leaving the fields as
            // they were before this call.
            e.printStackTrace();
        }
    }

    /**
     * Holds one item of a Bsrpage's bbsrslist. It is a plain holder with getters and setters and
     * no logic, filled here only by parseJsonText.
     */
    public static class Bsrs {

        /**
         * Filled with optInt, so a missing subid reads as 0.
         */
        private int subid;
        /**
         * Stored as text, unlike the int rid in Bsrpage.
         */
        private String rid;
        private String userinfoid;
        private String username;
        private String userpic;
        private String rcontents;
        private String rpic;

        private String rtime;
        private String userpicpath;

        public String getUserpicpath() {
            return userpicpath;
        }

        public void setUserpicpath(String userpicpath) {
            this.userpicpath = userpicpath;
        }

        public String getRtime() {
            return rtime;
        }

        public void setRtime(String rtime) {
            this.rtime = rtime;
        }

        public int getSubid() {
            return subid;
        }

        public void setSubid(int subid) {
            this.subid = subid;
        }

        public String getRid() {
            return rid;
        }

        public void setRid(String rid) {
            this.rid = rid;
        }

        public String getUserinfoid() {
            return userinfoid;
        }

        public void setUserinfoid(String userinfoid) {
            this.userinfoid = userinfoid;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getUserpic() {
            return userpic;
        }

        public void setUserpic(String userpic) {
            this.userpic = userpic;
        }

        public String getRcontents() {
            return rcontents;
        }

        public void setRcontents(String rcontents) {
            this.rcontents = rcontents;
        }

        public String getRpic() {
            return rpic;
        }

        public void setRpic(String rpic) {
            this.rpic = rpic;
        }
    }

    /**
     * One element of the bbsrpage list, with its own image path list and nested Bsrs list. Its
     * setters store the references they are given.
     */
    public static class Bsrpage {
        private int buildingin;
        private String sid;//主题分类id
        private String userinfoid;
        private int rid;
        private int tid;
        private String rcontents;
        private String rpic;
        private String userpic;
        private String rtime;
        private String username;
        private int buildinglevel;

        private String sidname;// 主题分类名称
        private String userpicpath;// 用户图标路径
        private int awardpoint;// 评论奖励积分
        /**
         * Null, not empty, when the JSON array is missing or empty.
         */
        private List<String> rpicpath;// 评论图片
        /**
         * Null under the same rule. When set by parseJsonText, it holds at least one element.
         */
        private List<Bsrs> bsrsList;
        private int goodcount;//点赞数
        private String voiceurl;

        public String getVoiceurl() {
            return voiceurl;
        }

        public void setVoiceurl(String voiceurl) {
            this.voiceurl = voiceurl;
        }

        public int getGoodcount() {
            return goodcount;
        }

        public void setGoodcount(int goodcount) {
            this.goodcount = goodcount;
        }

        public int getAwardpoint() {
            return awardpoint;
        }

        public void setAwardpoint(int awardpoint) {
            this.awardpoint = awardpoint;
        }

        public List<String> getRpicpath() {
            return rpicpath;
        }

        public void setRpicpath(List<String> rpicpath) {
            this.rpicpath = rpicpath;
        }

        public String getSidname() {
            return sidname;
        }

        public void setSidname(String sidname) {
            this.sidname = sidname;
        }

        public int getRid() {
            return rid;
        }

        public void setRid(int rid) {
            this.rid = rid;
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

        public String getUserinfoid() {
            return userinfoid;
        }

        public void setUserinfoid(String userinfoid) {
            this.userinfoid = userinfoid;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getUserpic() {
            return userpic;
        }

        public void setUserpic(String userpic) {
            this.userpic = userpic;
        }

        public String getRcontents() {
            return rcontents;
        }

        public void setRcontents(String rcontents) {
            this.rcontents = rcontents;
        }

        public String getRtime() {
            return rtime;
        }

        public void setRtime(String rtime) {
            this.rtime = rtime;
        }

        public String getRpic() {
            return rpic;
        }

        public void setRpic(String rpic) {
            this.rpic = rpic;
        }

        public int getBuildinglevel() {
            return buildinglevel;
        }

        public void setBuildinglevel(int buildinglevel) {
            this.buildinglevel = buildinglevel;
        }

        public int getBuildingin() {
            return buildingin;
        }

        public void setBuildingin(int buildingin) {
            this.buildingin = buildingin;
        }

        public String getUserpicpath() {
            return userpicpath;
        }

        public void setUserpicpath(String userpicpath) {
            this.userpicpath = userpicpath;
        }

        /**
         * Returns the stored reference itself, which is null when the entry had no nested items.
         */
        public List<Bsrs> getBsrsList() {
            return bsrsList;
        }

        public void setBsrsList(List<Bsrs> bsrsList) {
            this.bsrsList = bsrsList;
        }
    }

    /**
     * Paging numbers are stored exactly as read, with no check of consistency between them. For
     * example, pageNumber 5 with totalPage 3 is kept as is.
     */
    public static class Bbsrpage {
        private int pageSize;//每页记录数
        private int pageNumber;//当前页数
        private int totalRow;//总记录数
        private int totalPage;//总页数
        private boolean firstPage;
        private boolean lastPage;
        /**
         * When built by parseJsonText, this always holds at least one entry, since the page is
         * only created from a non-empty list.
         */
        private List<Bsrpage> bsrpageList;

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

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getPageNumber() {
            return pageNumber;
        }

        public void setPageNumber(int pageNumber) {
            this.pageNumber = pageNumber;
        }

        public int getTotalRow() {
            return totalRow;
        }

        public void setTotalRow(int totalRow) {
            this.totalRow = totalRow;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        /**
         * Returns the stored list itself, not a copy, so changes made by a caller are seen by
         * every later reader.
         */
        public List<Bsrpage> getBsrpageList() {
            return bsrpageList;
        }

        public void setBsrpageList(List<Bsrpage> bsrpageList) {
            this.bsrpageList = bsrpageList;
        }
    }

    /**
     * Top-level holder for the detail object. Each field that parseJsonText fills takes the value
     * of the JSON key with the same name. When detail is present but a key is missing, ints
     * default to 0 and strings to "".
     */
    public static class ForumDetailInfo {

        private int tid;//主题id

        private String sid;
        private String userinfoid;
        private String username;
        private String userpic;
        private int tstype;//小类分类
        private int tbtype;//大类分类
        private String ttopic;//发表主题
        private String tcontents;//主题内容
        private String tpic;//主题图片
        private String ttime;//主题发表时间
        private int tclickcount;//帖子点击数
        private int tflag;//帖子状态
        private String tlastclickt;//最后回复时间
        private int stickflag;//置顶标示
        private int childflag;//有无子帖
        private int lookflag;//浏览标志
        private int joinnum;//参与人数
        private int replynum;//回帖数
        private int replytype;//回帖方式
        private int topicflag;//主题类型
        private int maxjoinnum;//最大参与人数
        private String joinendtime;//截止时间
        private int questionnaireid;//答卷ID
        private int doorstatus;//主题状态
        private int showtype;// 是否显示楼数
        private int collectnum;// 收藏数量
        private int goodcount;//点赞数
        /**
         * Null when the tpicpath array is missing or empty; otherwise it holds one string per
         * array element.
         */
        private List<String> tpicpath;//主题图片
        private int replypoint;//评论获得的积分
        private int helppoint;//最佳助人需要的积分
        private int helpflag;//是否有最佳助人评论记录
        private String sidname;// 主题分类名称
        /**
         * Read with optString, so a numeric JSON value arrives as its decimal text, for example 10
         * becomes "10". Convert it before doing arithmetic.
         */
        private String lesspoint;//所需积分数
        private String lessmoney;//所需功德币数
        private String userpicpath;//用户图标路径
        private int voicetime;//语音时长
        private int voicetype;//语音类型
        private String voiceurl;
        private String replaytext;//回复语音帖子文本
        /**
         * Null unless detail held a bbsrpage object whose list was non-empty.
         */
        private Bbsrpage bbsrpage;

        public String getLessmoney() {
            return lessmoney;
        }

        public void setLessmoney(String lessmoney) {
            this.lessmoney = lessmoney;
        }

        public String getReplaytext() {
            return replaytext;
        }

        public void setReplaytext(String replaytext) {
            this.replaytext = replaytext;
        }

        public String getVoiceurl() {
            return voiceurl;
        }

        public void setVoiceurl(String voiceurl) {
            this.voiceurl = voiceurl;
        }

        public int getVoicetime() {
            return voicetime;
        }

        public void setVoicetime(int voicetime) {
            this.voicetime = voicetime;
        }

        public int getVoicetype() {
            return voicetype;
        }

        public void setVoicetype(int voicetype) {
            this.voicetype = voicetype;
        }

        public int getCollectnum() {
            return collectnum;
        }

        public void setCollectnum(int collectnum) {
            this.collectnum = collectnum;
        }

        public int getGoodcount() {
            return goodcount;
        }

        public void setGoodcount(int goodcount) {
            this.goodcount = goodcount;
        }

        public int getShowtype() {
            return showtype;
        }

        public void setShowtype(int showtype) {
            this.showtype = showtype;
        }

        public String getLesspoint() {
            return lesspoint;
        }

        public void setLesspoint(String lesspoint) {
            this.lesspoint = lesspoint;
        }

        public int getHelpflag() {
            return helpflag;
        }

        public void setHelpflag(int helpflag) {
            this.helpflag = helpflag;
        }

        public int getHelppoint() {
            return helppoint;
        }

        public void setHelppoint(int helppoint) {
            this.helppoint = helppoint;
        }

        public int getReplypoint() {
            return replypoint;
        }

        public void setReplypoint(int replypoint) {
            this.replypoint = replypoint;
        }

        /**
         * Check for null before reading any paging numbers, since an empty or missing reply list
         * leaves no page object.
         */
        public Bbsrpage getBbsrpage() {
            return bbsrpage;
        }

        public void setBbsrpage(Bbsrpage bbsrpage) {
            this.bbsrpage = bbsrpage;
        }

        public String getSidname() {
            return sidname;
        }

        public void setSidname(String sidname) {
            this.sidname = sidname;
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

        public String getUserinfoid() {
            return userinfoid;
        }

        public void setUserinfoid(String userinfoid) {
            this.userinfoid = userinfoid;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getUserpic() {
            return userpic;
        }

        public void setUserpic(String userpic) {
            this.userpic = userpic;
        }

        public String getUserpicpath() {
            return userpicpath;
        }

        public void setUserpicpath(String userpicpath) {
            this.userpicpath = userpicpath;
        }

        public int getTstype() {
            return tstype;
        }

        public void setTstype(int tstype) {
            this.tstype = tstype;
        }

        public int getTbtype() {
            return tbtype;
        }

        public void setTbtype(int tbtype) {
            this.tbtype = tbtype;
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

        public String getTpic() {
            return tpic;
        }

        public void setTpic(String tpic) {
            this.tpic = tpic;
        }

        /**
         * Returns the stored list reference, so a caller's changes to it also change what this
         * object holds.
         */
        public List<String> getTpicpath() {
            return tpicpath;
        }

        public void setTpicpath(List<String> tpicpath) {
            this.tpicpath = tpicpath;
        }

        public String getTtime() {
            return ttime;
        }

        public void setTtime(String ttime) {
            this.ttime = ttime;
        }

        public int getTclickcount() {
            return tclickcount;
        }

        public void setTclickcount(int tclickcount) {
            this.tclickcount = tclickcount;
        }

        public int getTflag() {
            return tflag;
        }

        public void setTflag(int tflag) {
            this.tflag = tflag;
        }

        public String getTlastclickt() {
            return tlastclickt;
        }

        public void setTlastclickt(String tlastclickt) {
            this.tlastclickt = tlastclickt;
        }

        public int getStickflag() {
            return stickflag;
        }

        public void setStickflag(int stickflag) {
            this.stickflag = stickflag;
        }

        public int getChildflag() {
            return childflag;
        }

        public void setChildflag(int childflag) {
            this.childflag = childflag;
        }

        public int getLookflag() {
            return lookflag;
        }

        public void setLookflag(int lookflag) {
            this.lookflag = lookflag;
        }

        public int getJoinnum() {
            return joinnum;
        }

        public void setJoinnum(int joinnum) {
            this.joinnum = joinnum;
        }

        public int getReplynum() {
            return replynum;
        }

        public void setReplynum(int replynum) {
            this.replynum = replynum;
        }

        public int getReplytype() {
            return replytype;
        }

        public void setReplytype(int replytype) {
            this.replytype = replytype;
        }

        public int getTopicflag() {
            return topicflag;
        }

        public void setTopicflag(int topicflag) {
            this.topicflag = topicflag;
        }

        public int getMaxjoinnum() {
            return maxjoinnum;
        }

        public void setMaxjoinnum(int maxjoinnum) {
            this.maxjoinnum = maxjoinnum;
        }

        public String getJoinendtime() {
            return joinendtime;
        }

        public void setJoinendtime(String joinendtime) {
            this.joinendtime = joinendtime;
        }

        public int getQuestionnaireid() {
            return questionnaireid;
        }

        public void setQuestionnaireid(int questionnaireid) {
            this.questionnaireid = questionnaireid;
        }

        public int getDoorstatus() {
            return doorstatus;
        }

        public void setDoorstatus(int doorstatus) {
            this.doorstatus = doorstatus;
        }
    }

    /**
     * Null only when no call to parseJsonText on this instance has got past building the top-level
     * JSON object.
     */
    public ForumDetailInfo getForumDetailInfo() {
        return forumDetailInfo;
    }

    /**
     * Returns 0 both for a reply whose result is 0 or missing and for text that failed to parse.
     */
    public int getResult() {
        return result;
    }

    /**
     * Gives an empty string when the key is missing, and null when the text could not be parsed.
     */
    public String getDescription() {
        return description;
    }
}
