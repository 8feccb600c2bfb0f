/*
 * Parses a JSON reply into a ForumDetailResponse.Bsrpage. The top-level result and description go
 * to fields, and the keys of the detail object fill the Bsrpage. The rpicpath array becomes a list
 * of strings, and each bbsrslist element becomes a ForumDetailResponse.Bsrs attached to the page.
 * Parsing runs once, from the constructor, and a JSONException is printed and swallowed.
 */
package com.lordatia.ishequ.model.response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoreReplyResponse {
    private int result;
    private String dsc;
    private ForumDetailResponse.Bsrpage bsrpage;

    public MoreReplyResponse(String jsonText) {
        parseJsonText(jsonText);

    }


    private void parseJsonText(String jsonText) {
        try {
            JSONObject job = new JSONObject(jsonText);
            result = job.optInt("result");
            dsc = job.optString("description");
            JSONObject jObject = job.optJSONObject("detail");
            // The Bsrpage is created before the detail check, so once the text itself parses,
            // getBsrpage is non-null even when detail is missing. Only unparseable text leaves it
            // null, because new JSONObject throws before this line.
            bsrpage = new ForumDetailResponse.Bsrpage();
            if (jObject != null) {
                bsrpage.setSid(jObject.optString("sid"));
                bsrpage.setRcontents(jObject.optString("rcontents"));
                bsrpage.setUserinfoid(jObject.optString("userinfoid"));
                bsrpage.setRpic(jObject.optString("rpic"));
                bsrpage.setUserpic(jObject.optString("userpic"));
                bsrpage.setSidname(jObject.optString("sidname"));
                bsrpage.setUsername(jObject.optString("username"));
                // rid is read as an int for the page but as a string for each Bsrs below: a JSON
                // rid of 42 becomes 42 here and "42" on a sub-entry.
                bsrpage.setRid(jObject.optInt("rid"));
                bsrpage.setBuildingin(jObject.optInt("buildingin"));
                bsrpage.setRtime(jObject.optString("rtime"));
                bsrpage.setTid(jObject.optInt("tid"));
                bsrpage.setBuildinglevel(jObject.optInt("buildinglevel"));
                bsrpage.setUserpicpath(jObject.optString("userpicpath"));

                JSONArray jA = jObject.optJSONArray("rpicpath");
                // setRpicpath runs only for a non-empty array, so a missing or empty rpicpath
                // leaves that property of the Bsrpage as it was created.
                if (jA != null && jA.length() > 0) {
                    List<String> strings = new ArrayList<>();
                    for (int i = 0; i < jA.length(); i++) {
                        // optString turns each element into text, so a non-string element is
                        // stored in its string form rather than skipped.
                        strings.add(jA.optString(i));
                    }
                    bsrpage.setRpicpath(strings);
                }

                JSONArray bbsrsArray = jObject.optJSONArray("bbsrslist");
                // Unlike rpicpath, this list is always created and set whenever detail exists, so
                // a missing bbsrslist yields an empty list, not null.
                List<ForumDetailResponse.Bsrs> bsrsList = new ArrayList<>();
                if (bbsrsArray != null && bbsrsArray.length() > 0) {
                    for (int i = 0; i < bbsrsArray.length(); i++) {
                        ForumDetailResponse.Bsrs bsrs = new ForumDetailResponse.Bsrs();
                        JSONObject jsonObject = bbsrsArray.optJSONObject(i);
                        bsrs.setRpic(jsonObject.optString("rpic"));
                        bsrs.setSubid(jsonObject.optInt("subid"));
                        bsrs.setUserinfoid(jsonObject.optString("userinfoid"));
                        bsrs.setUsername(jsonObject.optString("username"));
                        bsrs.setUserpic(jsonObject.optString("userpic"));
                        bsrs.setRcontents(jsonObject.optString("rcontents"));
                        bsrs.setRtime(jsonObject.optString("rtime"));
                        bsrs.setRid(jsonObject.optString("rid"));
                        bsrs.setUserpicpath(jsonObject.optString("userpicpath"));

                        bsrsList.add(bsrs);
                    }

                }

                bsrpage.setBsrsList(bsrsList);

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

    public ForumDetailResponse.Bsrpage getBsrpage() {
        return bsrpage;
    }
}
