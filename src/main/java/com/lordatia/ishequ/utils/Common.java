/*
 * Turns an encoded link entry into the launch of a screen. mainListIntent builds an
 * AppValueResponse from the raw value and then takes one of two paths. When urlopen is 1 it opens
 * a web page, except for code 33, which opens the HTML screen only for a real-name authenticated
 * user. Otherwise it switches on the anurl code, reads any parameters from the JSON text in ankey,
 * attaches them as intent extras and starts the chosen activity. The class also holds shared
 * string and number constants, which mainListIntent itself never reads.
 */
package com.lordatia.ishequ.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lordatia.dangjian.MainActivity;
import com.lordatia.dangjian.mine.IntegralActivity;
import com.lordatia.ishequ.HisDetailActivity;
import com.lordatia.ishequ.HistoricalActivity;
import com.lordatia.ishequ.MyApplication;
import com.lordatia.ishequ.RealNameActivity;
import com.lordatia.ishequ.VoluntActivity;
import com.lordatia.ishequ.WebActivity;
import com.lordatia.ishequ.charge.ChargeMainActivity;
import com.lordatia.ishequ.find.AybActivity;
import com.lordatia.ishequ.find.CheckShopCodeActivity;
import com.lordatia.ishequ.find.MerDetailActivity;
import com.lordatia.ishequ.find.MerchantActivity;
import com.lordatia.ishequ.find.ShopDetailActivity;
import com.lordatia.ishequ.find.ShopListActivity;
import com.lordatia.ishequ.find.SpecialActivity;
import com.lordatia.ishequ.forum.ForumDetailActivity;
import com.lordatia.ishequ.forum.GAListActivity;
import com.lordatia.ishequ.main.ActivityDetailActivity;
import com.lordatia.ishequ.main.ApplyListActivity;
import com.lordatia.ishequ.main.CAActivity;
import com.lordatia.ishequ.main.CaAreaActivity;
import com.lordatia.ishequ.main.CaDetailActivity;
import com.lordatia.ishequ.main.CarActivity;
import com.lordatia.ishequ.main.HtmlActivity;
import com.lordatia.ishequ.main.NoticeFetailActivity;
import com.lordatia.ishequ.main.NoticeListActivity;
import com.lordatia.ishequ.main.OpenDoorActivity;
import com.lordatia.ishequ.main.TeamDetailActivity;
import com.lordatia.ishequ.main.VoluntProActivity;
import com.lordatia.ishequ.model.response.AppValueResponse;
import com.lordatia.ishequ.mypage.ExplainActivity;
import com.lordatia.ishequ.mypage.SignActivity;
import com.lordatia.ishequ.myweb.UploadWebActivity;
import com.lordatia.ishequ.renda.RendaActivity;
import com.lordatia.ishequ.repair.ContactProActivity;
import com.lordatia.ishequ.school.ClassDetailActivity;
import com.lordatia.ishequ.school.ClassStyleActivity;
import com.lordatia.ishequ.school.HisDetail2Activity;
import com.lordatia.ishequ.school.MechanismActivity;
import com.lordatia.ishequ.school.NewCourseActivity;
import com.lordatia.ishequ.school.PayClassActivity;
import com.lordatia.ishequ.school.RobActivity;
import com.lordatia.ishequ.school.SchoolActivity;
import com.lordatia.ishequ.school.TeacherListActivity;
import com.lordatia.ishequ.second.PDetailActivity;
import com.lordatia.ishequ.second.SecondActivity;
import com.lordatia.ishequ.shop.SpecialOfferActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static members, so it keeps no state between calls.
 */
public class Common {
    /**
     * None of these constants is read by mainListIntent, so changing one affects only the code
     * that uses it elsewhere.
     */
    public static final String START_AD = "startup";
    public static final String MAIN_AD = "indexGuanggao";
    public static final String MAIN_HIS = "indexGonggao";
    public static final String MAIN_MENU = "indexGongneng";
    public static final String PROPERTY = "wuyeindex";
    public static final String PERSON_BG = "personalsetting";
    public static final String FIND_AD = "findbanner";
    public static final String OPEN_DOOR_BG = "OpenDoorBanner";
    public static final String OPEN_IMAGE = "indexopen";
    public static final String DANG = "Dangjian";
    public static final String FORUM = "bbspichtml";
    public static final String REPAIR = "baoxiu";
    public static final String DETAIL = "detail";
    public static final String DSC = "description";
    public static final String RECOMMEND = "gerenzuoxin";
    public static final String SCHEDULE = "aischoolcourse";
    public static final String SIGN = "sign_pic";
    public static final String GUIDE = "guide.html";
    public static final String MAIN_CA = "ocactivityindex";
    public static final String CLASS_STYLE = "aischoolgoodcourse";
    public static final String TC_STYLE = "aischoolgoodteacher";
    public static final String ME_STYLE = "aischoolgoodorg";
    public static final String AYB_AD = "auntbanner";
    public static final String PUSH = "pushmessage";
    public static final String NEW_YEAR = "newyear";
    public static final String CLOSE_IMAGE = "indexclose";
    public static final String COMPLAINT = "tousu";
    public static final String RESULT = "result";
    public static final String FIND_LIST = "findlist";
    public static final String SPECIAL_SHOP = "huodongshangping";
    public static final int AD_TIME = 5;
    public static final String REQUST_ERROR = "网络出错，请再次尝试";
    public static final String MAIN_PAGE_AD = "index.html";
    public static final int TAKE_IMAGE = 102;
    public static final int CHOOSE_IMAGE = 101;
    public static final String UN_AUTH = "您还未实名认证";
    public static final String SL_MAIN = "aischoolindex";
    public static final String SL_REMAIN = "aischoolsurplus";
    public static final String SL_RECOM = "aischoolrecommend";
    public static final String SACN_CODE="scancode";
    public static final String WEI_H5="http://pay.shop.example";
    public static final String ISLAST="lastPage";

    /**
     * Picks the target screen from the parsed info and starts it on context. Each JSON parse error
     * is caught and printed, and the parameter keeps its default ("" for strings, 0 for ints). A
     * malformed ankey therefore still launches the screen, just with defaults, instead of failing.
     * Codes with no case, such as 9, show a toast and return, and code 0 starts nothing.
     */
    public static void mainListIntent(String value, Context context) {
        // Every decision below is made from the info object built here from the raw value.
        AppValueResponse response = new AppValueResponse(value);
        AppValueResponse.AppValueInfo info = response.getInfo();
        // A urlopen of exactly 1 takes the web branch. Any other value, including 0, uses the code
        // switch below.
        if (info.getUrlopen() == 1) {
            // Code 33 here is gated on real-name authentication. An authenticated user gets
            // HtmlActivity with the url from ankey, and anyone else is sent to RealNameActivity.
            // The same code in the switch below opens HtmlActivity without this check.
            if (info.getAnurl() == 33) {
                Intent intent;
                // isAuth is read from the application object, so the context must belong to an app
                // whose application class is MyApplication, or this cast throws
                // ClassCastException.
                if (((MyApplication) context.getApplicationContext()).isAuth()) {
                    String url = "";
                    try {
                        JSONObject jsonObject = new JSONObject(info.getAnkey());
                        // optString returns "" for a missing url key, so the HTML screen can
                        // receive an empty url.
                        url = jsonObject.optString("url");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    intent = new Intent(context, HtmlActivity.class);
                    intent.putExtra("url", url);
                } else {
                    intent = new Intent(context, RealNameActivity.class);
                    intent.putExtra("main", 1);
                }
                // Only one of the two intents above is ever built, and it is started here in
                // either case.
                context.startActivity(intent);
            } else {
                Intent intent = new Intent(context, WebActivity.class);
                // The user id from Config is appended as a query parameter. With openurl "page"
                // and user id 42, the extra becomes "page?userinfoid=42".
                intent.putExtra("url", info.getOpenurl() + "?userinfoid=" + Config.getInstance().getUserId());
                intent.putExtra("tag", 1);
                context.startActivity(intent);
            }
        } else {
            // Starts as null so that code 0, which sets nothing, reaches the null check below and
            // starts nothing.
            Intent intent = null;
            switch (info.getAnurl()) {
                case 0:
                    break;
                case 1:
                    // Codes 1 and 25 behave the same: both read sid and name as strings and open
                    // GAListActivity with them.
                    String anId = "";
                    String anName = "";
                    try {
                        JSONObject jsonObject = new JSONObject(info.getAnkey());
                        anId = jsonObject.optString("sid");
                        anName = jsonObject.optString("name");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    intent = new Intent(context, GAListActivity.class);
                    intent.putExtra("sid", anId);
                    intent.putExtra("name", anName);
                    break;
                case 2://物业
                    // Codes that take no parameters, like this one, never read ankey, so for them
                    // it need not hold valid JSON.
                    intent = new Intent(context, ContactProActivity.class);
                    break;
                case 3://发现商城
                    intent = new Intent(context, ShopListActivity.class);
                    intent.putExtra("tag", 1);
                    break;
                case 4:
                    // Codes 4 and 5 open the same screen. Code 4 adds tag 1, while code 5 sends no
                    // tag, so the screen falls back to its own default.
                    intent = new Intent(context, ExplainActivity.class);
                    intent.putExtra("tag", 1);
                    break;
                case 5:
                    intent = new Intent(context, ExplainActivity.class);
                    break;
                case 6:
                    int topicId = 0;
                    int topicType = 0;
                    try {
                        JSONObject jsonObject = new JSONObject(info.getAnkey());
                        topicId = jsonObject.optInt("tid");
                        topicType = jsonObject.optInt("type");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    intent = new Intent(context, ForumDetailActivity.class);
                    // optInt gives 0 for a missing or non-numeric tid or type, so the screen
                    // still starts with the default.
                    intent.putExtra("tid", topicId);
                    intent.putExtra("type", topicType);
                    break;
                case 7://商家
                    int mId = 0;
                    try {
                        JSONObject jsonObject = new JSONObject(info.getAnkey());
                        // Codes 7, 8, 14, 15, 21, 22, 23, 36, 40 and 41 all read an int id from
                        // ankey. optInt also coerces a numeric string, so {"id":"12"} yields 12,
                        // while a missing id yields 0.
                        mId = jsonObject.optInt("id");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    intent = new Intent(context, MerDetailActivity.class);
                    intent.putExtra("id", mId);
                    break;
                case 8://商品栏内信息
                    int sId = 0;
                    try {
                        JSONObject jsonObject = new JSONObject(info.getAnkey());
                        sId = jsonObject.optInt("id");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    intent = new Intent(context, ShopDetailActivity.class);
                    // Same as case 6: a missing or non-numeric id gives the default 0.
                    intent.putExtra("id", sId);
                    // Any ShopDetailActivity launched from this method gets tag 0. Code 3 gives
                    // ShopListActivity tag 1 instead.
                    intent.putExtra("tag", 0);
                    break;
                case 10://志愿者
                    intent = new Intent(context, VoluntActivity.class);
                    break;
                case 11://物业 车辆
                    intent = new Intent(context, CarActivity.class);
                    break;
                case 12://历史回顾
                    intent = new Intent(context, HistoricalActivity.class);
                    break;
                case 13:
                    intent = new Intent(context, MerchantActivity.class);
                    break;
                case 14://团队
                    int tid = 0;
                    try {
                        JSONObject jsonObject = new JSONObject(info.getAnkey());
                        tid = jsonObject.optInt("id");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    intent = new Intent(context, TeamDetailActivity.class);
                    // The team id goes under the key teamId, not id as in the other id-based
                    // codes, so a receiver must read that key.
                    intent.putExtra("teamId", tid);
                    break;
                case 15://活动
                    int id = 0;
                    try {
                        JSONObject jsonObject = new JSONObject(info.getAnkey());
                        id = jsonObject.optInt("id");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    intent = new Intent(context, ActivityDetailActivity.class);
                    intent.putExtra("id", id);
                    break;
                case 16://参加志愿
                    intent = new Intent(context, VoluntProActivity.class);
                    break;
                case 17:
                    intent = new Intent(context, ApplyListActivity.class);
                    break;
                case 18://开门
                    intent = new Intent(context, OpenDoorActivity.class);
                    break;
                case 19://通知
                    intent = new Intent(context, NoticeListActivity.class);
                    break;
                case 20://车场申请首页
                    intent = new Intent(context, CAActivity.class);
                    break;
                case 21://车场公告详情
                    int noticeId = 0;
                    try {
                        JSONObject jsonObject = new JSONObject(info.getAnkey());
                        noticeId = jsonObject.optInt("id");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    intent = new Intent(context, NoticeFetailActivity.class);
                    // Codes 21, 22 and 23 read the same id key but open three different screens,
                    // so the code alone decides what the id refers to.
                    intent.putExtra("id", noticeId);
                    break;
                case 22://车场详情页
                    int cId = 0;
                    try {
                        JSONObject jsonObject = new JSONObject(info.getAnkey());
                        cId = jsonObject.optInt("id");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    intent = new Intent(context, CaDetailActivity.class);
                    intent.putExtra("id", cId);
                    break;
                case 23:
                    int cId1 = 0;
                    try {
                        JSONObject jsonObject = new JSONObject(info.getAnkey());
                        cId1 = jsonObject.optInt("id");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    intent = new Intent(context, CaAreaActivity.class);
                    intent.putExtra("id", cId1);
                    break;
                case 24:
                    intent = new Intent(context, SchoolActivity.class);
                    break;
                case 25:
                    String spId = "";
                    String spName = "";
                    try {
                        JSONObject jsonObject = new JSONObject(info.getAnkey());
                        spId = jsonObject.optString("sid");
                        spName = jsonObject.optString("name");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    intent = new Intent(context, GAListActivity.class);
                    intent.putExtra("sid", spId);
                    intent.putExtra("name", spName);
                    break;
                case 26://抢购
                    intent = new Intent(context, RobActivity.class);
                    break;
                case 27://风采
                    intent = new Intent(context, ClassStyleActivity.class);
                    break;
                case 28://师资
                    intent = new Intent(context, TeacherListActivity.class);
                    break;
                case 29:
                    intent = new Intent(context, MechanismActivity.class);
                    break;
                case 30://爱养帮
                    intent = new Intent(context, AybActivity.class);
                    break;
                case 31://特惠地
                    intent = new Intent(context, SpecialActivity.class);
                    break;
                case 32:
                    String hId = "";
                    int type = 0;
                    int num = 0;
                    try {
                        JSONObject jsonObject = new JSONObject(info.getAnkey());
                        // Code 32 reads id with optString, unlike most id-based codes, so a JSON
                        // number 7 arrives in the extra as the string "7".
                        hId = jsonObject.optString("id");
                        type = jsonObject.optInt("type");
                        num = jsonObject.optInt("num");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The intent is created without a target so that the class can be chosen by
                    // type below.
                    intent = new Intent();
                    // Only type 1 chooses HisDetail2Activity and also passes num. Any other type,
                    // including a missing one read as 0, opens HisDetailActivity with the id
                    // alone. Example: {"id":"5","type":1,"num":3} opens HisDetail2Activity with
                    // num 3 and id "5", while {"id":"5"} opens HisDetailActivity with id "5".
                    if (type == 1) {
                        intent.setClass(context, HisDetail2Activity.class);
                        intent.putExtra("num", num);
                        intent.putExtra("id", hId);

                    } else {
                        intent.setClass(context, HisDetailActivity.class);
                        intent.putExtra("id", hId);
                    }
                    break;
                case 33://h5
                    String url = "";
                    try {
                        JSONObject jsonObject = new JSONObject(info.getAnkey());
                        url = jsonObject.optString("url");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    intent = new Intent(context, HtmlActivity.class);
                    intent.putExtra("url", url);
                    break;
                case 34://签到
                    intent = new Intent(context, SignActivity.class);
                    break;
                case 35://二手
                    intent = new Intent(context, SecondActivity.class);
                    break;
                case 36://二手详情
                    int pId = 0;
                    try {
                        JSONObject jsonObject = new JSONObject(info.getAnkey());
                        pId = jsonObject.optInt("id");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    intent = new Intent(context, PDetailActivity.class);
                    intent.putExtra("id", pId);
                    break;
                case 37:
                    // Code 37 casts the context to Activity, so it needs an Activity context; any
                    // other Context throws ClassCastException here. Its id comes from the
                    // application's member id, not from ankey.
                    Activity activity = (Activity) context;
                    String rId = ((MyApplication) activity.getApplication()).getMemberId();
                    intent = new Intent(activity, MainActivity.class);
                    intent.putExtra("id", rId);
                    break;
                case 38:
                    intent=new Intent(context,RendaActivity.class);
                    break;
                case 39:
                    int cmId=0;
                    String banner="";
                    try {
                        JSONObject jsonObject = new JSONObject(info.getAnkey());
                        cmId = jsonObject.optInt("id");
                        // The banner text is read as a string and passed under the short extra key
                        // b, next to the int id.
                        banner=jsonObject.optString("banner");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    intent=new Intent(context,PayClassActivity.class);
                    intent.putExtra("id",cmId);
                    intent.putExtra("b",banner);
                    break;
                case 40:
                    int crId=0;
                    try {
                        JSONObject jsonObject = new JSONObject(info.getAnkey());
                        crId = jsonObject.optInt("id");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    intent=new Intent(context,ClassDetailActivity.class);
                    intent.putExtra("id",crId);
                    break;
                case 41:
                    int goodId=0;
                    try {
                        JSONObject jsonObject = new JSONObject(info.getAnkey());
                        goodId = jsonObject.optInt("id");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    intent=new Intent(context,SpecialOfferActivity.class);
                    intent.putExtra("id",goodId);
                    break;
                case 42:
                    intent=new Intent(context,ChargeMainActivity.class);
                    break;
                case 43:
                    MyApplication app = (MyApplication) context.getApplicationContext();
                    // The member id is copied into the application's dang id before the screen is
                    // started. The value is therefore already in place when the new screen is
                    // created.
                    app.setDangId(app.getMemberId());
                    intent=new Intent(context,IntegralActivity.class);
                    break;
                case 44:
                    intent=new Intent(context,CheckShopCodeActivity.class);
                    break;
                case 45:
                    String companyId="";
                    try {
                        JSONObject jsonObject=new JSONObject(info.getAnkey());
                        // Code 45 reads its id as a string and passes it on as a string, as code
                        // 32 does, not as an int.
                        companyId=jsonObject.optString("id");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    intent=new Intent(context,NewCourseActivity.class);
                    intent.putExtra("id",companyId);
                    break;
                case 46:
                    String url1 = "";
                    String name = "";
                    try {
                        JSONObject jsonObject = new JSONObject(info.getAnkey());
                        url1 = jsonObject.optString("url");
                        name=jsonObject.optString("name");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Code 46 passes both url and name from ankey, and either one arrives as an
                    // empty string when its key is missing.
                    intent = new Intent(context, UploadWebActivity.class);
                    intent.putExtra("url", url1);
                    intent.putExtra("name",name);
                    break;
                default:
                    // Any code without a case, such as 9 or a value above 46, shows this message
                    // and returns before the start below.
                    CommonUtils.toast(context, "该版本无法使用");
                    return;
            }
            // The intent is null only for code 0, because every other case assigns one and the
            // default returns early.
            if (intent != null) {
                context.startActivity(intent);
            }
        }

    }
}
