/*
 * Parses a JSON response into a result code, a description, a list of PropertyInfo entries and one
 * StreetInfo record. The constructor calls parse once. Parse reads "result" and "description",
 * then looks inside the "detail" object for a "pmcuser" array, turning each element into a
 * PropertyInfo, and for a "streetInfo" object, which it copies into a StreetInfo. The two parts
 * are read independently, so either can be present without the other. Missing keys become "" or 0.
 * Invalid JSON is caught and printed, which leaves both the list and the street record null.
 */
package com.lordatia.ishequ.model.response;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 物业展示
 */
public class PropertyShowResponse {

   private int result;
   private String dsc;
   /**
    * Null rather than empty when "pmcuser" is missing or has no elements, so callers must
    * null-check before iterating. Otherwise it holds one entry per array element, in array order.
    */
   private List<PropertyInfo> propertyInfoList;
   /**
    * Null unless "detail" contained a "streetInfo" object.
    */
   private StreetInfo streetInfo;

   public PropertyShowResponse(String content){
      parse(content);
   }

   private void parse(String content){
      try {
         JSONObject obj = new JSONObject(content);
         result = obj.optInt("result");
         dsc = obj.optString("description");
         JSONObject objDetail = obj.optJSONObject("detail");
         if(objDetail != null && !TextUtils.isEmpty(objDetail.toString())){
            JSONArray array = objDetail.optJSONArray("pmcuser");
            // The length check means an empty array never creates a list. For example, "pmcuser":
            // [] leaves getPropertyInfoList() returning null.
            if(array != null &&  array.length() > 0){
               // A fresh list is made on each parse, and index i of the list matches element i of
               // the array.
               propertyInfoList = new ArrayList<>();
               for(int i = 0; i < array.length(); i++){
                  PropertyInfo propertyinfo = new PropertyInfo();
                  JSONObject objPropert = array.optJSONObject(i);
                  // job is read with optInt, so a numeric string such as "3" becomes 3 and
                  // anything non-numeric becomes 0.
                  propertyinfo.setJob(objPropert.optInt("job"));
                  propertyinfo.setJobname(objPropert.optString("jobname"));
                  propertyinfo.setTel(objPropert.optString("tel"));
                  propertyinfo.setName(objPropert.optString("name"));
                  propertyinfo.setPicurl(objPropert.optString("picurl"));
                  propertyInfoList.add(propertyinfo);
               }
            }

            // Read outside the pmcuser block, so a missing or empty array does not stop the street
            // record from being filled.
            JSONObject objStreet = objDetail.optJSONObject("streetInfo");
            if(objStreet != null && !TextUtils.isEmpty(objStreet.toString())){
               streetInfo = new StreetInfo();
               streetInfo.setStreet_id(objStreet.optString("street_id"));
               streetInfo.setRegion_name(objStreet.optString("region_name"));
               // street_delstatus is the only number in StreetInfo, and it falls back to 0 when
               // absent.
               streetInfo.setStreet_delstatus(objStreet.optInt("street_delstatus"));
               streetInfo.setPmc_tel(objStreet.optString("pmc_tel"));
               streetInfo.setStreet_name(objStreet.optString("street_name"));
               // gpsy and gpsx stay strings exactly as sent. Numeric use needs an explicit
               // conversion, and a missing key gives "", on which Double.parseDouble throws.
               streetInfo.setGpsy(objStreet.optString("gpsy"));
               streetInfo.setGpsx(objStreet.optString("gpsx"));
               streetInfo.setPmc_name(objStreet.optString("pmc_name"));
               streetInfo.setRegion_id(objStreet.optString("region_id"));
               streetInfo.setSmstel(objStreet.optString("smstel"));
               streetInfo.setPmcaddress(objStreet.optString("pmcaddress"));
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

   /**
    * Returns the internal list itself, so changes made by one caller are seen by every later
    * caller of this getter.
    */
   public List<PropertyInfo> getPropertyInfoList() {
      return propertyInfoList;
   }

   public StreetInfo getStreetInfo() {
      return streetInfo;
   }

   /**
    * One element of the pmcuser array. Parse sets all five fields, and nothing else in this class
    * writes them.
    */
   public static class PropertyInfo{
      private int job;
      private String jobname;
      private String tel;
      private String name;
      private String picurl;

      public String getJobname() {
         return jobname;
      }

      public void setJobname(String jobname) {
         this.jobname = jobname;
      }

      public String getTel() {
         return tel;
      }

      public void setTel(String tel) {
         this.tel = tel;
      }

      public String getName() {
         return name;
      }

      public void setName(String name) {
         this.name = name;
      }

      public String getPicurl() {
         return picurl;
      }

      public void setPicurl(String picurl) {
         this.picurl = picurl;
      }

      public int getJob() {
         return job;
      }

      public void setJob(int job) {
         this.job = job;
      }
   }

   /**
    * Copy of the streetInfo object. Ids such as street_id and region_id are kept as strings, not
    * numbers.
    */
   public static class StreetInfo{
      private String street_id;
      private String region_name;
      private int street_delstatus;
      private String pmc_tel;
      private String street_name;
      private String gpsy;
      private String gpsx;
      private String pmc_name;
      private String region_id;
      private String smstel;
      private String pmcaddress;

      public String getStreet_id() {
         return street_id;
      }

      public void setStreet_id(String street_id) {
         this.street_id = street_id;
      }

      public String getRegion_name() {
         return region_name;
      }

      public void setRegion_name(String region_name) {
         this.region_name = region_name;
      }

      public int getStreet_delstatus() {
         return street_delstatus;
      }

      public void setStreet_delstatus(int street_delstatus) {
         this.street_delstatus = street_delstatus;
      }

      public String getPmc_tel() {
         return pmc_tel;
      }

      public void setPmc_tel(String pmc_tel) {
         this.pmc_tel = pmc_tel;
      }

      public String getStreet_name() {
         return street_name;
      }

      public void setStreet_name(String street_name) {
         this.street_name = street_name;
      }

      public String getGpsy() {
         return gpsy;
      }

      public void setGpsy(String gpsy) {
         this.gpsy = gpsy;
      }

      public String getGpsx() {
         return gpsx;
      }

      public void setGpsx(String gpsx) {
         this.gpsx = gpsx;
      }

      public String getPmc_name() {
         return pmc_name;
      }

      public void setPmc_name(String pmc_name) {
         this.pmc_name = pmc_name;
      }

      public String getRegion_id() {
         return region_id;
      }

      public void setRegion_id(String region_id) {
         this.region_id = region_id;
      }

      public String getSmstel() {
         return smstel;
      }

      public void setSmstel(String smstel) {
         this.smstel = smstel;
      }

      public String getPmcaddress() {
         return pmcaddress;
      }

      public void setPmcaddress(String pmcaddress) {
         this.pmcaddress = pmcaddress;
      }
   }

}
