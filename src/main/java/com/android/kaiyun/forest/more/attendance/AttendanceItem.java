/*
 * Holds one attendance record as two strings, a date and a distance, both starting empty rather
 * than null so an item with unset fields can still be displayed and trimmed by the adapter.
 */
package com.android.kaiyun.forest.more.attendance;

import java.io.Serializable;

public class AttendanceItem implements Serializable {

    private String date = "";

    private String distance = "";

    /**
     * 考勤记录信息
     */
    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }
}
