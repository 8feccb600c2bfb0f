/*
 * Declares the server's HTTP endpoints as Retrofit methods, and Retrofit generates the
 * implementation that turns each call into a request. Every method returns a cold RxJava
 * Observable, so no request is sent until something subscribes. Every method except sendShared
 * wraps its payload in BaseInfo, which BaseObservable unpacks by result code. Fixed query
 * parameters written into a path string are sent together with those from @Query arguments, and
 * relative paths resolve against the Retrofit instance's base URL. @FormUrlEncoded methods put
 * their @Field values in a form body, while GET methods carry every argument in the URL.
 */
package com.lordatia.ishequ.rerequest;

import com.google.gson.JsonObject;
import com.lordatia.ishequ.model.ChargeDt;
import com.lordatia.ishequ.model.response.AddressInfo;
import com.lordatia.ishequ.model.response.BbsComment;
import com.lordatia.ishequ.model.response.BunderInfo;
import com.lordatia.ishequ.model.response.CNotify;
import com.lordatia.ishequ.model.response.CaDetail;
import com.lordatia.ishequ.model.response.CaDetailCom;
import com.lordatia.ishequ.model.response.CaStatus;
import com.lordatia.ishequ.model.response.CarInfo;
import com.lordatia.ishequ.model.response.ChargeList2;
import com.lordatia.ishequ.model.response.ClassDetail;
import com.lordatia.ishequ.model.response.ClassDetailCom;
import com.lordatia.ishequ.model.response.ClassSid;
import com.lordatia.ishequ.model.response.DoorInfo;
import com.lordatia.ishequ.model.response.GAListInfo;
import com.lordatia.ishequ.model.response.GiftResponse;
import com.lordatia.ishequ.model.response.HzjgInfo;
import com.lordatia.ishequ.model.response.IndexBbs;
import com.lordatia.ishequ.model.response.IndexList;
import com.lordatia.ishequ.model.response.LoginInfo;
import com.lordatia.ishequ.model.response.MyClassList;
import com.lordatia.ishequ.model.response.MyMsgNum;
import com.lordatia.ishequ.model.response.MyPageMenu;
import com.lordatia.ishequ.model.response.PersonInfo;
import com.lordatia.ishequ.model.response.PlaintInfo;
import com.lordatia.ishequ.model.response.SchoolList;
import com.lordatia.ishequ.model.response.ShopCat;
import com.lordatia.ishequ.model.response.SignInfo;
import com.lordatia.ishequ.model.response.SqArea;
import com.lordatia.ishequ.model.response.SqhdList;
import com.lordatia.ishequ.model.response.TeamUserResponse;
import com.lordatia.ishequ.model.response.UpVoiceInfo;
import com.lordatia.ishequ.model.response.UserInfo;
import com.lordatia.ishequ.model.response.VersionInfo;
import com.lordatia.ishequ.model.response.ZyzDetail;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ApiFunction {

    @GET("ocuser/loginOCUser?phonetype=4&android=android")
    Observable<BaseInfo<LoginInfo>> login(@Query("UserLogin") String name,
                                          @Query("UserPass") String password,
                                          @Query("cid") String cid,
                                          @Query("nowversion") String version,
                                          @Query("mobiletype") String typr,
                                          @Query("geox") double geox,
                                          @Query("geoy") double geoy);

    @GET
    Observable<BaseInfo<JsonObject>> loadList(@Url String url);

    /**
     * type=5 and android are fixed in the path, so only versionid changes from call to call.
     */
    @GET("version/getLastVersion?type=5&android=android")
    Observable<BaseInfo<VersionInfo>> getVersion(@Query("versionid") String id);

    /**
     * No arguments are sent, so the request itself names no user.
     */
    @GET("ocuser/getuserClass")
    Observable<BaseInfo<List<MyPageMenu>>> getMyPageNew();

    /**
     * Uses the same endpoint and id parameter as userInfo; the two methods differ only in the
     * model the response body is parsed into.
     */
    @GET("ocuser/getUserInfo")
    Observable<BaseInfo<PersonInfo>> getPersonInfo(@Query("id") String id);

    @GET("ocuser/getUserInfo")
    Observable<BaseInfo<UserInfo>> userInfo(@Query("id") String id);

    @FormUrlEncoded
    @POST("ocuser/editOCUser")
    Observable<BaseInfo<String>> realName(@Field("id") String id,
                                          @Field("username") String username,
                                          @Field("sex") String sex,
                                          @Field("areacode") String areacode,
                                          @Field("anhousepic") String anhousepic,
                                          @Field("anidpic") String anidpic,
                                          @Field("anuserpic") String anuserpic,
                                          @Field("userstatus") String userstatus);

    @GET("ocuser/checkUserAreacode")
    Observable<BaseInfo<String>> realNameCheckCode(@Query("areacode") String areacode);

    @GET("ocuser/UserMissionnew")
    Observable<BaseInfo<SignInfo>> libao();

    @GET("cookie/getCountCookie")
    Observable<BaseInfo<Integer>> getNoti();

    @GET("cookie/getCookieType")
    Observable<BaseInfo<List<MyMsgNum>>> getMine();

    /**
     * tid and page are ints, while userinfoid and voicestatus are passed through as strings.
     */
    @GET("ocbbs/getbbs")
    Observable<BaseInfo<BbsComment>> getFroumCom(@Query("tid") int tid,
                                                 @Query("userinfoid") String userinfoid,
                                                 @Query("page") int page,
                                                 @Query("voicestatus") String voicestatus);

    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    @POST("ocuser/newBBSreply")
    Observable<BaseInfo<String>> forumComment(@Field("anrpic") String anrpic,
                                              @Field("sid") String sid,
                                              @Field("userinfoid") String userinfoid,
                                              @Field("tid") int tid,
                                              @Field("rcontents") String rcontents,
                                              @Field("voiceid") String voiceid);

    /**
     * clienttype=android is fixed in the path. joincontents is free text carried in the URL, which
     * Retrofit percent-encodes, so spaces, ampersands and non-ASCII characters arrive intact.
     */
    @GET("ocuser/newBBStopicJoin?clienttype=android")
    Observable<BaseInfo<String>> zhaomu(@Query("userinfoid") String userinfoid,
                                        @Query("joincontents") String joincontents,
                                        @Query("sid") String sid,
                                        @Query("tid") int tid,
                                        @Query("paytype") int paytype,
                                        @Query("joincount") int joincount);

    /**
     * Unlike zhaomu, this takes the join as an int joinid rather than re-sending the join details,
     * and adds topicid and a paytype.
     */
    @GET("ailipaytool/topicSecondPay?clienttype=android")
    Observable<BaseInfo<String>> secondPay(@Query("userinfoid") String userinfoid,
                                           @Query("topicid") int topicid,
                                           @Query("paytype") int paytype,
                                           @Query("joinid") int joinid);

    @GET("ocbulletin/appindex")
    Observable<BaseInfo<IndexList>> indexList(@Query("page") int page);

    @GET("ocbbs/getBBSsectionInfo")
    Observable<BaseInfo<IndexBbs>> indexBbs(@Query("sid") String sid,
                                            @Query("page") int page);

    @GET("ocbbs/getBBSsectionList")
    Observable<BaseInfo<List<PlaintInfo>>> getPlaint();

    @GET("ocbbs/queryteam")
    Observable<BaseInfo<CaStatus>> getCAStatus(@Query("sid") String sid);

    @GET("ocbbs/getsectioninfo")
    Observable<BaseInfo<GAListInfo>> getSidInfo(@Query("sid") String sid, @Query("userinfoid") String userinfoid);

    @GET("gift/getgiftthing")
    Observable<BaseInfo<GiftResponse>> gift();

    @GET("ocbulletin/findbulletin")
    Observable<BaseInfo<List<BunderInfo>>> getBunder(@Query("bulletinUrl") String bulletinUrl);

    @GET("ocbulletin/carwash")
    Observable<BaseInfo<CarInfo>> carInfo();

    /**
     * The payment reply comes back as a plain String payload; courseid and paytype are both ints.
     */
    @GET("ailipaytool/schoolpay")
    Observable<BaseInfo<String>> getPay(@Query("courseid") int courseid,
                                        @Query("paytype") int paytype);

    @GET("school/coursetypeList")
    Observable<BaseInfo<List<ClassSid>>> classSid();

    /**
     * classStyle, classStyle2 and classStyle3 call three different school list endpoints but share
     * the SchoolList model, so one parser handles all three. classStyle3 maps to the organization
     * page and classStyle2 to the teacher page.
     */
    @GET("school/goodcoursepage")
    Observable<BaseInfo<SchoolList>> classStyle(@Query("page") int page);

    @GET("school/goodorganizationpage")
    Observable<BaseInfo<SchoolList>> classStyle3(@Query("page") int page);

    @GET("school/goodteacherpage")
    Observable<BaseInfo<SchoolList>> classStyle2(@Query("page") int page);

    @GET("school/courseinfo")
    Observable<BaseInfo<ClassDetail>> classDetail(@Query("courseid") int id);

    /**
     * A course's comments are paged separately from its detail and are keyed by the same courseid.
     */
    @GET("school/courseinfopoint")
    Observable<BaseInfo<ClassDetailCom>> classDetailCom(@Query("courseid") int id,
                                                        @Query("page") int page);

    /**
     * Both activityid and remarkvalue go into the form body.
     */
    @FormUrlEncoded
    @POST("freeteam/addremark")
    Observable<BaseInfo<Object>> zyzCom(@Field("activityid") int id, @Field("remarkvalue") String value);

    @GET("freeteam/activitygood")
    Observable<BaseInfo<Object>> zyzDz(@Query("activityid") int id);

    @GET("freeteam/showTeamactivityinfo")
    Observable<BaseInfo<ZyzDetail>> zyzDetail(@Query("activityid") int id
            , @Query("page") int page);

    /**
     * All seven fields are sent in one form body, and teamid is the only int among them.
     */
    @FormUrlEncoded
    @POST("freeteam/addteamperson")
    Observable<BaseInfo<Object>> zyzJoin(@Field("teamid") int id,
                                         @Field("personname") String personname,
                                         @Field("personnumber") String personnumber,
                                         @Field("personhouse") String personhouse,
                                         @Field("persontel") String persontel,
                                         @Field("personweixin") String personweixin,
                                         @Field("personqq") String personqq);

    @GET("activity/activityarealist")
    Observable<BaseInfo<List<SqArea>>> sqArea();

    @GET("activity/activitypage")
    Observable<BaseInfo<SqhdList>> sqhdList(@Query("page") int page);

    /**
     * Returns the same SqhdList model as sqhdList, but narrowed to one activityareaid.
     */
    @GET("activity/activityonearealist")
    Observable<BaseInfo<SqhdList>> sqhdList2(@Query("activityareaid") int id, @Query("page") int page);

    @GET("activity/activityinfo")
    Observable<BaseInfo<CaDetail>> caDetail(@Query("activityid") int id);

    @FormUrlEncoded
    @POST("activity/activityremark")
    Observable<BaseInfo<Object>> caDetailAddCom(@Field("activityid") int id, @Query("remarkvalue") String value);

    /**
     * caDetailCom and notiCom share the CaDetailCom model, so activity comments and message
     * comments parse alike.
     */
    @GET("activity/activityremarklist")
    Observable<BaseInfo<CaDetailCom>> caDetailCom(@Query("activityid") int id, @Query("page") int page);

    @GET("message/messageremarklist")
    Observable<BaseInfo<CaDetailCom>> notiCom(@Query("messageid") int id, @Query("page") int page);

    /**
     * joincount and paytype are Strings here, whereas zhaomu sends them as ints.
     */
    @FormUrlEncoded
    @POST("activity/activityjoin")
    Observable<BaseInfo<String>> caDetailAttend(@Field("activityid") int id,
                                                @Field("contents") String contents,
                                                @Field("joincount") String joincount,
                                                @Field("paytype") String paytype);

    /**
     * tpointid is a String form field, and a null value is left out of the body.
     */
    @FormUrlEncoded
    @POST("school/addcomment")
    Observable<BaseInfo<String>> addClassComment(@Field("courseid") int id,
                                                 @Field("mesg") String mesg,
                                                 @Field("tpointid") String tpointid);

    @GET("school/attentionType")
    Observable<BaseInfo<String>> followClass(@Query("coursetypeid") String coursetypeid,
                                             @Query("attentionid") String attentionid);


    @GET("school/attentioncourse")
    Observable<BaseInfo<String>> attentionCourse(@Query("courseid") int id);

    @GET("school/coursejoin")
    Observable<BaseInfo<String>> courseJoin(@Query("courseid") int id);

    @GET("school/goodinfo")
    Observable<BaseInfo<HzjgInfo>> hzjgDetail(@Query("historyid") int id);

    /**
     * delCNoti and checkNoti both identify a message by megid. delCNoti's reply is parsed as
     * CNotify, while checkNoti's payload is untyped.
     */
    @GET("school/schooldelmsg")
    Observable<BaseInfo<CNotify>> delCNoti(@Query("megid") int megid);

    @GET("school/schoolnewmsgpage")
    Observable<BaseInfo<CNotify>> getCNoti(@Query("page") int page);

    @GET("school/schoolnewmsg")
    Observable<BaseInfo<Object>> classHasNew();

    @GET("school/schoolnewmsginfo")
    Observable<BaseInfo<Object>> checkNoti(@Query("megid") int megid);

    @GET("ocbbs/jointeam")
    Observable<BaseInfo<String>> jointeam(@Query("sid") String sid);

    @GET("ocbbs/exitteam")
    Observable<BaseInfo<String>> exitteam(@Query("sid") String sid);

    /**
     * The payload is the nested TeamUserResponse.TeamUserInfo type, not TeamUserResponse itself.
     */
    @GET("freeteam/addteampersonindex")
    Observable<BaseInfo<TeamUserResponse.TeamUserInfo>> zyzUser(@Query("teamid") int id);


    /**
     * oldornew=1 is fixed in the path, so this method only ever requests that value.
     */
    @GET("school/mycoursePage?oldornew=1")
    Observable<BaseInfo<MyClassList>> getMyClass(@Query("page") int page);

    @GET("school/mycoursedelete")
    Observable<BaseInfo<Object>> delMyClass(@Query("coursejoinid") int id);

    /**
     * The Java parameter is named courseid, but its value is sent under the query name signinid.
     */
    @GET("school/courseassignor")
    Observable<BaseInfo<Object>> zhuanKe(@Query("signinid") int courseid);

    /**
     * Blocking sends three ids as query strings, and delBlack sends only the first two of them.
     */
    @GET("ocbbs/addBlackUser?clienttype=android")
    Observable<BaseInfo<Object>> pbTid(@Query("userinfoid") String userinfoid,
                                       @Query("blackuserinfoid") String blackuserinfoid,
                                       @Query("blacktopicid") String blacktopicid);

    @GET("ocbbs/delBlackUser?clienttype=android")
    Observable<BaseInfo<Object>> delBlack(@Query("userinfoid") String userinfoid,
                                          @Query("blackuserinfoid") String blackuserinfoid);


    @Multipart
    @POST("voice")
    Observable<BaseInfo<UpVoiceInfo>> uploadVoice(@Part MultipartBody.Part body,
                                                  @Part("userinfoid") RequestBody userinfoid);

    /**
     * upperson_type and see_status are int form fields, while tel, uuid, description and anpic are
     * Strings.
     */
    @FormUrlEncoded
    @POST("maintain/saveMaintain")
    Observable<BaseInfo<String>> sendCommonBbs(@Field("tel") String tel,
                                               @Field("uuid") String uuid,
                                               @Field("upperson_type") int upperson_type,
                                               @Field("description") String description,
                                               @Field("see_status") int see_status,
                                               @Field("anpic") String anpic);

    @GET("buyarea/getUserBuyAreaList")
    Observable<BaseInfo<List<AddressInfo>>> getAddressList();

    @GET("buyarea/getUserBuySelectEd")
    Observable<BaseInfo<AddressInfo>> currentAddress();

    @GET("buyarea/getUserAreaSelect")
    Observable<BaseInfo<Object>> changeDefault(@Query("buyareaid") int buyareaid);


    @GET("buyarea/getUserAreaDel")
    Observable<BaseInfo<Object>> deleteAddress(@Query("buyareaid") int buyareaid);

    /**
     * selectArea is a boolean, so the form body carries the text true or false.
     */
    @FormUrlEncoded
    @POST("buyarea/getUserAreaUpdate")
    Observable<BaseInfo<Object>> editAddress(@Field("buyareaid") int buyareaid,
                                             @Field("buypersonname") String buypersonname,
                                             @Field("buypersonarea") String buypersonarea,
                                             @Field("buypersonpho") String buypersonpho,
                                             @Field("selectArea") boolean selectArea);

    /**
     * Sends the same fields as editAddress without buyareaid.
     */
    @FormUrlEncoded
    @POST("buyarea/getUserAreaAdd")
    Observable<BaseInfo<Object>> saveAddress(@Field("buypersonname") String buypersonname,
                                             @Field("buypersonarea") String buypersonarea,
                                             @Field("buypersonpho") String buypersonpho,
                                             @Field("selectArea") boolean selectArea);

    /**
     * This is the only method not wrapped in BaseInfo, so it cannot be handed to BaseObservable,
     * which observes BaseInfo values. clienttype is supplied by the caller rather than fixed in
     * the path.
     */
    @GET("share/appShare")
    Observable<Object> sendShared(@Query("userinfoid") String userinfoid,
                                  @Query("shareurl") String shareurl,
                                  @Query("clienttype") String clienttype);

    @GET("mservice/getCommodityDetail")
    Observable<BaseInfo<List<ShopCat>>> shopCatList(@Query("usercommoditytype") int usercommoditytype);

    @GET("mservice/deleteUserCommodity")
    Observable<BaseInfo<Object>> deleteShopCat(@Query("usercommodityid") int userCommodityId);

    @GET("mservice/changeCommodityNum")
    Observable<BaseInfo<Object>> shopCatChangeNum(@Query("usercommodityid") int id,
                                                  @Query("buynum") int buynum);

    /**
     * chargeMain, chargeDt and chargePay each send userinfoid explicitly as a query value.
     */
    @GET("charge/getallchargeXiaoma")
    Observable<BaseInfo<ChargeList2>> chargeMain(@Query("userinfoid") String userinfoid);

    @GET("charge/chargeInfoXiaoma")
    Observable<BaseInfo<ChargeDt>> chargeDt(@Query("userinfoid") String userinfoid,
                                            @Query("chargercode") String chargercode);

    /**
     * clienttype is an argument here, not the fixed clienttype=android used in other paths;
     * payway, chargertype and pilenum are ints.
     */
    @GET("charge/addchargeXiaoma")
    Observable<BaseInfo<Object>> chargePay(@Query("userinfoid") String userinfoid,
                                           @Query("chargercode") String chargercode,
                                           @Query("payway") int payway,
                                           @Query("chargertype") int chargertype,
                                           @Query("pilenum") int pilenum,
                                           @Query("clienttype") String clienttype);

    /**
     * The scanned code text is sent URL-encoded in the query, and the reply is a String payload.
     */
    @GET("scan/scancod")
    Observable<BaseInfo<String>> scanCode(@Query("code") String code);

    @GET("scan/userdoorlist")
    Observable<BaseInfo<List<DoorInfo>>> doorList();

    /**
     * Opening a door takes only doorcode; no user id is part of this request.
     */
    @GET("scan/useropendoor")
    Observable<BaseInfo<String>> openDoor(@Query("doorcode") String doorcode);
}
