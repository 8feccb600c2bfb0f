/*
 * Turns a JSON reply string into a result code, a description, a last-page flag and a list of
 * CourseComInfo entries, all during construction; the getters only read the fields that parse
 * filled in. Nothing is parsed again later, so a malformed string leaves every field at its Java
 * default: result 0, dsc null, isLast false and infoList null.
 */
package com.lordatia.ishequ.model.response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClassComResponse {
	private int result;
	private String dsc;
	private boolean isLast;
	/**
	 * Stays null, not empty, when detail is missing or its list is absent or has no elements, so
	 * callers must null-check before iterating.
	 */
	private List<CourseComInfo> infoList;
	
	public ClassComResponse(String response) {
		parse(response);
	}

	private void parse(String response) {
		try {
			JSONObject jo=new JSONObject(response);
			result=jo.optInt("result");
			dsc=jo.optString("description");
			JSONObject jb=jo.optJSONObject("detail");
			if(jb!=null){
				isLast=jb.optBoolean("lastPage");
				JSONArray ja=jb.optJSONArray("list");
				// The length check is what keeps infoList null for an empty array; without it
				// callers would get an empty list instead.
				if(ja!=null&&ja.length()>0){
					infoList=new ArrayList<CourseComInfo>();

					for (int j = 0; j < ja.length(); j++) {
						CourseComInfo info=new CourseComInfo();
						// Each element is read as an object; keys missing from it fall back to
						// optString's default instead of failing.
						JSONObject jx=ja.optJSONObject(j);
						info.setScanfile_url(jx.optString("scanfile_url"));
						info.setTpointdescribe(jx.optString("tpointdescribe"));
						info.setTpointtime(jx.optString("tpointtime"));
						info.setUsername(jx.optString("username"));
						info.setTpointid(jx.optString("tpointid"));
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

	public List<CourseComInfo> getInfoList() {
		return infoList;
	}

	public static class CourseComInfo{
		private String scanfile_url;
		private String tpointdescribe;
		private String tpointtime;
		private String username;
		private String tpointid;

		public String getTpointid() {
			return tpointid;
		}

		public void setTpointid(String tpointid) {
			this.tpointid = tpointid;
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

		public String getTpointdescribe() {
			return tpointdescribe;
		}

		public void setTpointdescribe(String tpointdescribe) {
			this.tpointdescribe = tpointdescribe;
		}

		public String getTpointtime() {
			return tpointtime;
		}

		public void setTpointtime(String tpointtime) {
			this.tpointtime = tpointtime;
		}

	}
	
	
}
