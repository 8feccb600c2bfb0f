/*
 * Parses a questionnaire response into a three-level tree: one QuestionInfo, its list of QListInfo
 * questions, and each question's list of ContentInfo entries. The constructor calls parse once.
 * Parse reads "result" and "description", builds the QuestionInfo from "detail", walks its
 * "questions" array, and for each question walks that question's "content" array. Each level is
 * attached to its parent only after it is fully built. An empty or missing array leaves the
 * matching list null rather than empty, and malformed JSON is caught and printed, leaving info
 * null.
 */
package com.lordatia.ishequ.model.response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 问卷数据
 */
public class QuestionResponse {
   private int result;
   private String dsc;

   /**
    * Null when "detail" is missing or not an object. Callers must check it before reading any
    * questionnaire field.
    */
   private QuestionInfo info;

   public QuestionResponse(String content){
      parse(content);
   }

   private void parse(String content){
      try {
         JSONObject obj = new JSONObject(content);
         result = obj.optInt("result");
         dsc = obj.optString("description");
         JSONObject objQ = obj.optJSONObject("detail");
         // Only a null check is made here, so "detail": {} still yields a QuestionInfo with ""
         // strings, 0 numbers and a null question list.
         if(objQ != null ){
                  info = new QuestionInfo();
                  info.setQuestionnaire_mark(objQ.optString("questionnaire_mark"));
                  info.setCreate_people(objQ.optString("create_people"));
                  info.setCreate_time(objQ.optString("create_time"));
                  info.setQuestionnaire_name(objQ.optString("questionnaire_name"));
                  info.setQuestionnaire_tepy(objQ.optInt("questionnaire_tepy"));
                  info.setId(objQ.optInt("id"));
                  info.setPeoplenmu(objQ.optInt("peoplenmu"));

               JSONArray array = objQ.optJSONArray("questions");
               // An empty or missing "questions" array skips this block, so getqListInfos()
               // returns null rather than an empty list.
               if(array != null && array.length() > 0){
                  // Built locally and stored on info only after the loop, so info never holds a
                  // partly filled question list.
                  List<QuestionResponse.QListInfo> qListInfos = new ArrayList<>();
                  for(int i = 0; i < array.length(); i++){
                     QuestionResponse.QListInfo question = new  QuestionResponse.QListInfo();
                     JSONObject questionObject = array.optJSONObject(i);
                     question.setQuestion_content(questionObject.optString("question_content"));
                     question.setQuestion_title (questionObject.optString("question_title"));
                     // The key is looked up exactly as "question_tpye". Changing its spelling here
                     // without the JSON changing too would leave every question type at 0.
                     question.setQuestion_tpye(questionObject.optInt("question_tpye"));
                     question.setQuestion_id(questionObject.optInt("question_id"));

                     JSONArray contentArray = questionObject.optJSONArray("content");
                     // A question whose "content" array is empty or absent keeps contentInfos
                     // null, so callers must null-check before listing its options.
                     if(contentArray != null && contentArray.length() > 0){
                        List<ContentInfo> contentInfos = new ArrayList<>();
                        for(int j = 0; j < contentArray.length(); j++){
                           ContentInfo contentInfo =   new ContentInfo();
                           JSONObject contentObject = contentArray.optJSONObject(j);
                           contentInfo.setContent(contentObject.optString("content"));
                           contentInfo.setContent_id(contentObject.optInt("content_id"));
                           // Each option keeps its own question_id as sent, and nothing checks
                           // that it matches the enclosing question's question_id.
                           contentInfo.setQuestion_id(contentObject.optInt("question_id"));
                           contentInfos.add(contentInfo);
                        }
                        question.setContentInfos(contentInfos);
                     }
                     qListInfos.add(question);
                  }
                  // With two questions, the first having three content entries and the second
                  // none, this stores two QListInfo: the first holds three ContentInfo and the
                  // second holds null.
                  info.setqListInfos(qListInfos);
               }


         }
      } catch (JSONException e) {
         // No partial tree can survive a syntax error, because only the initial JSONObject
         // construction throws here.
         e.printStackTrace();
      }
   }

   public int getResult() {
      return result;
   }

   public String getDsc() {
      return dsc;
   }

   public QuestionInfo getInfo() {
      return info;
   }

   /**
    * One option of a question, copied from an element of that question's "content" array.
    */
   public static class ContentInfo{
      private String content;
      private  int content_id;
      private int question_id;

      public String getContent() {
         return content;
      }

      public void setContent(String content) {
         this.content = content;
      }

      public int getContent_id() {
         return content_id;
      }

      public void setContent_id(int content_id) {
         this.content_id = content_id;
      }

      public int getQuestion_id() {
         return question_id;
      }

      public void setQuestion_id(int question_id) {
         this.question_id = question_id;
      }
   }

   /**
    * One question. contentInfos is its only nested list and stays null when the question had no
    * options.
    */
   public static class QListInfo{
      private String question_content;
      private String question_title;
      private int question_tpye;
      private  int question_id;
      private List<ContentInfo> contentInfos;

      public List<ContentInfo> getContentInfos() {
         return contentInfos;
      }

      public void setContentInfos(List<ContentInfo> contentInfos) {
         this.contentInfos = contentInfos;
      }

      public String getQuestion_content() {
         return question_content;
      }

      public void setQuestion_content(String question_content) {
         this.question_content = question_content;
      }

      public String getQuestion_title() {
         return question_title;
      }

      public void setQuestion_title(String question_title) {
         this.question_title = question_title;
      }

      public int getQuestion_tpye() {
         return question_tpye;
      }

      public void setQuestion_tpye(int question_tpye) {
         this.question_tpye = question_tpye;
      }

      public int getQuestion_id() {
         return question_id;
      }

      public void setQuestion_id(int question_id) {
         this.question_id = question_id;
      }
   }

   /**
    * Root of the parsed tree. qListInfos keeps the order of the "questions" array.
    */
   public static class QuestionInfo{
      private List<QListInfo> qListInfos;
      private String questionnaire_mark;
      private String create_people;
      private String create_time;
      private String questionnaire_name;
      private int questionnaire_tepy;
      private  int id;
      private int peoplenmu;

      public List<QListInfo> getqListInfos() {
         return qListInfos;
      }

      public void setqListInfos(List<QListInfo> qListInfos) {
         this.qListInfos = qListInfos;
      }

      public String getQuestionnaire_mark() {
         return questionnaire_mark;
      }

      public void setQuestionnaire_mark(String questionnaire_mark) {
         this.questionnaire_mark = questionnaire_mark;
      }

      public String getCreate_people() {
         return create_people;
      }

      public void setCreate_people(String create_people) {
         this.create_people = create_people;
      }

      public String getCreate_time() {
         return create_time;
      }

      public void setCreate_time(String create_time) {
         this.create_time = create_time;
      }

      public String getQuestionnaire_name() {
         return questionnaire_name;
      }

      public void setQuestionnaire_name(String questionnaire_name) {
         this.questionnaire_name = questionnaire_name;
      }

      public int getQuestionnaire_tepy() {
         return questionnaire_tepy;
      }

      public void setQuestionnaire_tepy(int questionnaire_tepy) {
         this.questionnaire_tepy = questionnaire_tepy;
      }

      public int getId() {
         return id;
      }

      public void setId(int id) {
         this.id = id;
      }

      public int getPeoplenmu() {
         return peoplenmu;
      }

      public void setPeoplenmu(int peoplenmu) {
         this.peoplenmu = peoplenmu;
      }
   }
}
