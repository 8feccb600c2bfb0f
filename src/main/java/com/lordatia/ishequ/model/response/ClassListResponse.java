/*
 * Parses a JSON course-list reply in the constructor into a result code, a description, a
 * last-page flag and a list of ClassListInfo entries. Nine keys of each entry are copied, five as
 * ints and four as strings. A malformed reply string leaves every field at its default, with
 * infoList null.
 */
package com.lordatia.ishequ.model.response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClassListResponse {
	private int result;
	private String dsc;
	/**
	 * Null rather than empty when detail is missing or its list is absent or empty, so callers
	 * must check before iterating.
	 */
	private List<ClassListInfo> infoList;
	private boolean isLast;

	public ClassListResponse(String response) {
		parse(response);
	}

	private void parse(String response) {
		try {
			JSONObject jo=new JSONObject(response);
			result=jo.optInt("result");
			dsc=jo.optString("description");
			JSONObject jb=jo.optJSONObject("detail");
			if(jb!=null){
				// isLast comes from detail.lastPage and falls back to false when that key is
				// missing; with no detail at all the flag also stays false.
				isLast=jb.optBoolean("lastPage");
				JSONArray ja=jb.optJSONArray("list");
				if(ja!=null&&ja.length()>0){
					infoList=new ArrayList<ClassListInfo>();
					for (int i = 0; i < ja.length(); i++) {
						// Each element is treated as an object; optInt gives 0 and optString its
						// default for keys an element lacks, so an entry without courseid reads
						// back courseid 0.
						JSONObject jsonObject=ja.optJSONObject(i);
						ClassListInfo info=new ClassListInfo();
						info.setCourseid(jsonObject.optInt("courseid"));
						info.setLooknum(jsonObject.optInt("looknum"));
						info.setJoinnum(jsonObject.optInt("joinnum"));
						info.setNowjoinnum(jsonObject.optInt("nowjoinnum"));
						info.setMeanpoint(jsonObject.optInt("meanpoint"));
						info.setCoursename(jsonObject.optString("coursename"));
						info.setPicurl(jsonObject.optString("picurl"));
						info.setAutoshowtime(jsonObject.optString("autoshowtime"));
						info.setCtname(jsonObject.optString("ctname"));
						infoList.add(info);
					}


				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public int getResult() {
		return result;
	}

	public String getDsc() {
		return dsc;
	}

	public boolean isLast() {
		return isLast;
	}

	

	public List<ClassListInfo> getInfoList() {
		return infoList;
	}

	/**
	 * Holds a subset of ClassList.ListBean's fields in a separate type, so entries from the two
	 * classes cannot be mixed in one list.
	 */
	public static class ClassListInfo{
		private int courseid;
		private String coursename;
		private int joinnum;
		private int nowjoinnum;
		private int looknum;
		private String picurl;
		private int meanpoint;

		public int getComment() {
			return comment;
		}

		public void setComment(int comment) {
			this.comment = comment;
		}

		private int comment;
		private String autoshowtime;
		private String ctname;

		public int getMeanpoint() {
			return meanpoint;
		}

		public void setMeanpoint(int meanpoint) {
			this.meanpoint = meanpoint;
		}

		public String getAutoshowtime() {
			return autoshowtime;
		}

		public void setAutoshowtime(String autoshowtime) {
			this.autoshowtime = autoshowtime;
		}

		public String getCtname() {
			return ctname;
		}

		public void setCtname(String ctname) {
			this.ctname = ctname;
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

		public String getCoursename() {
			return coursename;
		}

		public void setCoursename(String coursename) {
			this.coursename = coursename;
		}

		public String getPicurl() {
			return picurl;
		}

		public void setPicurl(String picurl) {
			this.picurl = picurl;
		}

		public int getCourseid() {
			return courseid;
		}

		public void setCourseid(int courseid) {
			this.courseid = courseid;
		}

		public int getLooknum() {
			return looknum;
		}

		public void setLooknum(int looknum) {
			this.looknum = looknum;
		}

	}
}
