package com.lordatia.dangjian.request;

/**
 * One news article with its counters. The upvote call answers with the same shape.
 */
public class NewDetail {

    private String title;
    private String createtime;
    private String content;
    private int see_num;
    private int upvote_num;
    private int comment_num;

    public String getTitle() {
        return title;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getContent() {
        return content;
    }

    public int getSee_num() {
        return see_num;
    }

    public int getUpvote_num() {
        return upvote_num;
    }

    public int getComment_num() {
        return comment_num;
    }
}
