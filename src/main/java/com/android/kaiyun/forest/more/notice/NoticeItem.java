/*
 * Serializable value for one notice's title, date and content. Each field starts as an empty
 * string and is filled by NoticeListResponseHandler from a JSON notice object.
 */
package com.android.kaiyun.forest.more.notice;

import java.io.Serializable;

@SuppressWarnings("serial")
public class NoticeItem implements Serializable {
    private String title = "";
    private String date = "";
    private String content = "";

    public NoticeItem() {

    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
