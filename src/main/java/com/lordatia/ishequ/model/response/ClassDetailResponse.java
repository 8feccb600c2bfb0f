/*
 * Parses a course detail JSON reply in the constructor into a result code, a description, a join
 * flag, two numbers, a text field, teacher info, course info and a list of usage entries. parse
 * reads the detail keys in a fixed order, and two of them use getInt, which throws when the key is
 * missing or not numeric; the catch then ends parsing, so every field read after that point keeps
 * its default. The getters return the fields directly and never parse again.
 */
package com.lordatia.ishequ.model.response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClassDetailResponse {
	private int result;
	private String dsc;
	private TeacherInfo teacherInfo;
	private CourseInfo courseInfo;
	private List<CouListInfo> couListInfos;
	private boolean isJoin;
	private String courseover;
	private int courseovertype,meanpoint;

    public int getMeanpoint() {
        return meanpoint;
    }

    public int getCourseovertype() {
        return courseovertype;
    }

    public String getCourseover() {
        return courseover;
    }

    public boolean isJoin() {
		return isJoin;
	}

	public ClassDetailResponse(String response) {
		parse(response);
	}

	private void parse(String response) {
		try {
			JSONObject jbs=new JSONObject(response);
			result=jbs.optInt("result");
			dsc=jbs.optString("description");
			JSONObject jb=jbs.optJSONObject("detail");
			if(jb!=null){

				isJoin=jb.optBoolean("coursejoin");
				// Order matters here: isJoin is already set when getInt runs. For a detail of
				// {"coursejoin":true} with no meanpoint, isJoin becomes true, the exception jumps
				// to the catch, and courseovertype, courseover, couListInfos, teacherInfo and
				// courseInfo all stay at their defaults.
				meanpoint=jb.getInt("meanpoint");
				courseovertype=jb.getInt("courseovertype");
				courseover=jb.optString("courseover");

				JSONArray ja=jb.optJSONArray("courseuselist");
				// An empty or absent array leaves couListInfos null rather than an empty list, and
				// getCouListInfos passes that null on.
				if(ja!=null&&ja.length()>0){
					couListInfos=new ArrayList<CouListInfo>();
					for (int i = 0; i < ja.length(); i++) {
						JSONObject jsonObject=ja.optJSONObject(i);
						CouListInfo info=new CouListInfo();
						// Only usepoint and usetype are copied from each entry; any other keys in
						// the element are ignored.
						info.setUsepoint(jsonObject.optString("usepoint"));
						info.setUsetype(jsonObject.optInt("usetype"));
						couListInfos.add(info);
					}
				}
				JSONObject jo=jb.optJSONObject("teacherinfo");
				// teacherInfo is created only when teacherinfo is a JSON object, so getTeacherInfo
				// returns null otherwise.
				if(jo!=null){
					teacherInfo=new TeacherInfo();
					teacherInfo.setPicurl(jo.optString("picurl"));
					teacherInfo.setTname(jo.optString("tname"));
					teacherInfo.setTdescribe(jo.optString("tdescribe"));
					teacherInfo.setTstrong(jo.optString("tstrong"));
				}

				// Eight courseyx keys are copied, and CourseInfo has no field for any others;
				// courseInfo stays null when courseyx is absent.
				JSONObject jx=jb.optJSONObject("courseyx");
				if(jx!=null){
					courseInfo=new CourseInfo();
					courseInfo.setCoursename(jx.optString("coursename"));
					courseInfo.setYxdescribe(jx.optString("yxdescribe"));
					courseInfo.setRealtime(jx.optString("realtime"));
					courseInfo.setServicephone(jx.optString("servicephone"));
					courseInfo.setPicurl(jx.optString("picurl"));
					courseInfo.setJoinnum(jx.optInt("joinnum"));
					courseInfo.setSigntype(jx.optInt("signtype"));
					courseInfo.setNowjoinnum(jx.optInt("nowjoinnum"));
				}
			}



		} catch (JSONException e) {
			// Reached for a malformed reply string or for either getInt failure; fields assigned
			// before the throw keep their values, so the constructor returns a partly filled
			// object.
			e.printStackTrace();
		}
	}

	public int getResult() {
		return result;
	}

	public String getDsc() {
		return dsc;
	}

	public TeacherInfo getTeacherInfo() {
		return teacherInfo;
	}

	public CourseInfo getCourseInfo() {
		return courseInfo;
	}

	public List<CouListInfo> getCouListInfos() {
		return couListInfos;
	}

	public static class TeacherInfo{
		private String tname;
		private String tdescribe;
		private String picurl;
		private String tstrong;

		public String getTname() {
			return tname;
		}

		public void setTname(String tname) {
			this.tname = tname;
		}

		public String getTdescribe() {
			return tdescribe;
		}

		public void setTdescribe(String tdescribe) {
			this.tdescribe = tdescribe;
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

	public static class CourseInfo{
		private String coursename;
		private String yxdescribe;
		private String picurl;
		private String realtime;
		private String servicephone;
		private int signtype;
		private int joinnum;

		public String getPicurl() {
			return picurl;
		}

		public void setPicurl(String picurl) {
			this.picurl = picurl;
		}

		public String getRealtime() {
			return realtime;
		}

		public void setRealtime(String realtime) {
			this.realtime = realtime;
		}

		public String getServicephone() {
			return servicephone;
		}

		public void setServicephone(String servicephone) {
			this.servicephone = servicephone;
		}

		public int getSigntype() {
			return signtype;
		}

		public void setSigntype(int signtype) {
			this.signtype = signtype;
		}

		public String getCoursename() {
			return coursename;
		}

		public void setCoursename(String coursename) {
			this.coursename = coursename;
		}

		public String getYxdescribe() {
			return yxdescribe;
		}

		public void setYxdescribe(String yxdescribe) {
			this.yxdescribe = yxdescribe;
		}

		public int getJoinnum() {
			return joinnum;
		}

		public void setJoinnum(int joinnum) {
			this.joinnum = joinnum;
		}

        public int getNowjoinnum() {
            return nowjoinnum;
        }

        public void setNowjoinnum(int nowjoinnum) {
            this.nowjoinnum = nowjoinnum;
        }

        /**
         * Declared after its accessors, which Java allows; like the other ints it stays 0 unless
         * setNowjoinnum is called.
         */
        private int nowjoinnum;

	}

	public static class CouListInfo{
		private int usetype;
		private String usepoint;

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
	}
	
	
}
