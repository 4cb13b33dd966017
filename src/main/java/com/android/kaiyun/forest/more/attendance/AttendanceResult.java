/*
 * Holds what one attendance reply produced: the "response" string and the parsed list of
 * AttendanceItem, which the list handler sets to null when parsing fails.
 */
package com.android.kaiyun.forest.more.attendance;

import java.io.Serializable;
import java.util.List;

public class AttendanceResult implements Serializable {

    private String response = "";
    private String todayDistance = "";
    private String monthlyDays = "";
    private List items = null;

    public void setResponse(String response) {
        this.response = response;
    }

    public void setItems(List items) {
        this.items = items;
    }
}
