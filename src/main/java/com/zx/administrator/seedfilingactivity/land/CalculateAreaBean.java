/*
 * One boundary point of a plot, with its index, latitude and longitude all held as strings. The
 * index has a setter but no getter. Serializable lets points be put into a Bundle or Intent.
 */
package com.zx.administrator.seedfilingactivity.land;

import java.io.Serializable;

/**
 * 地块的一个边点：序号与经纬度，都是文本（LocationJson 与 LandBean.Locations 的项）
 */
public class CalculateAreaBean implements Serializable {
    private String AreaIndex;
    private String Latitude;
    private String Longitude;

    public void setAreaIndex(String areaIndex) {
        AreaIndex = areaIndex;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }
}
