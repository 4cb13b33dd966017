package com.android.kaiyun.forest.db;

import java.util.HashMap;

/**
 * Map-backed record for one LATLON_TABLE row, keyed by column name, with typed getters that cast
 * the stored values. getId reads _id, which has no setter here, so it is null unless put directly.
 */
public class LatLonRecord extends HashMap {

    public Integer getId() {
        return (Integer)get("_id");
    }

    
    public void setTime(String time) {
        put("time", time);
    }

    public String getTime() {
        return (String)get("time");
    }

    public void setLongitude(String longitude) {
        put("longitude", longitude);
    }

    public String getLongitude() {
        return (String)get("longitude");
    }

    public void setLatitude(String latitude) {
        put("latitude", latitude);
    }

    public String getLatitude() {
        return (String)get("latitude");
    }

}
