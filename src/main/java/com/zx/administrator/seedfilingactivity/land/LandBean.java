/*
 * Holds one land plot as LandAdapter lists it: its ids, name, address text, area, boundary points,
 * attached media and last update time. It implements Serializable, as do its ImageSelectCache
 * media entries.
 */
package com.zx.administrator.seedfilingactivity.land;

import java.io.Serializable;
import java.util.List;

public class LandBean implements Serializable{

    private int DataType;
    private String LandRegionID;
    private String LandName;
    private String LandAddstr;
    private String LRegionId;
    /**
     * Kept as text; LandAdapter parses it as square meters and shows both that and a mu value.
     */
    private String LandArea;
    private String BeiAnTimes;
    private List<CalculateAreaBean> Locations;
    /**
     * May be null or empty, in which case LandAdapter hides the row's divider; each entry's
     * FPhotoType tells image from video.
     */
    private List<ImageSelectCache> Images;
    /**
     * LandAdapter shows this as the measurement time.
     */
    private String LastUpdateTime;

    public int getDataType() {
        return DataType;
    }

    public void setDataType(int DataType) {
        this.DataType = DataType;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        LastUpdateTime = lastUpdateTime;
    }

    public String getLandRegionID() {
        return LandRegionID;
    }

    public void setLandRegionID(String LandRegionID) {
        this.LandRegionID = LandRegionID;
    }

    public String getLandName() {
        return LandName;
    }

    public void setLandName(String LandName) {
        this.LandName = LandName;
    }

    public String getLandAddstr() {
        return LandAddstr;
    }

    public void setLandAddstr(String LandAddstr) {
        this.LandAddstr = LandAddstr;
    }

    public String getLRegionId() {
        return LRegionId;
    }

    public void setLRegionId(String LRegionId) {
        this.LRegionId = LRegionId;
    }

    public String getLandArea() {
        return LandArea;
    }

    public void setLandArea(String LandArea) {
        this.LandArea = LandArea;
    }

    public String getBeiAnTimes() {
        return BeiAnTimes;
    }

    public void setBeiAnTimes(String BeiAnTimes) {
        this.BeiAnTimes = BeiAnTimes;
    }

    public  List<CalculateAreaBean> getLocations() {
        return Locations;
    }

    public void setLocations( List<CalculateAreaBean> Locations) {
        this.Locations = Locations;
    }

    public List<ImageSelectCache> getImages() {
        return Images;
    }

    public void setImages(List<ImageSelectCache> Images) {
        this.Images = Images;
    }

    public String getLastUpdateTime() {
        return LastUpdateTime;
    }


}
