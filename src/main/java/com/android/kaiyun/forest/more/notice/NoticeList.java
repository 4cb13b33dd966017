/*
 * Holds the "response" string and parsed notices set by NoticeListResponseHandler. The list is
 * null until a successful parse and is reset to null on a JSON error.
 */
package com.android.kaiyun.forest.more.notice;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("serial")
public class NoticeList implements Serializable {
    private String response = "";
    private List notices = null;

    public NoticeList() {
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public void setNotices(List list) {
        this.notices = list;
    }
}
