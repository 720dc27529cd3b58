/*
 * Holds one photo or video attached to a land plot: its id, full and small URLs, caption text,
 * file name, upload state and media type. It is Serializable so ImgShowDetailActivity can take it
 * from Intent extras, and Gson fills it from JSON, where the id key may arrive under either of two
 * names.
 */
package com.zx.administrator.seedfilingactivity.land;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ImageSelectCache implements Serializable {

    /**
     * Gson reads this field from either the ImgGuid or the LandImageID key and writes it back as
     * ImgGuid.
     */
    @SerializedName(value = "ImgGuid",alternate = {"LandImageID"})
    private String ImgGuid;
    private String FPhotoUrl;
    private String FPhotoUrlXiao;
    private String FPhotoContent;
    private String FileName;

    /**
     * ImgShowDetailActivity always shows FPhotoUrl for an image when this is 0.
     */
    private int UpState;
    private int id;
    //媒体类型
    public static final int Type_Image = 0;
    public static final int Type_Video = 1;
    /**
     * Compared with Type_Image and Type_Video; an unset value is 0, so it counts as an image.
     */
    private int FPhotoType;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUpState() {
        return UpState;
    }

    public void setUpState(int upState) {
        UpState = upState;
    }

    public int getFPhotoType() {
        return FPhotoType;
    }

    public void setFPhotoType(int FPhotoType) {
        this.FPhotoType = FPhotoType;
    }

    public ImageSelectCache() {
    }

    public String getImgGuid() {
        return ImgGuid;
    }

    public void setImgGuid(String imgGuid) {
        ImgGuid = imgGuid;
    }

    public String getFPhotoUrl() {
        return FPhotoUrl;
    }

    public void setFPhotoUrl(String FPhotoUrl) {
        this.FPhotoUrl = FPhotoUrl;
    }

    public String getFPhotoUrlXiao() {
        return FPhotoUrlXiao;
    }

    public void setFPhotoUrlXiao(String FPhotoUrlXiao) {
        this.FPhotoUrlXiao = FPhotoUrlXiao;
    }

    public String getFPhotoContent() {
        return FPhotoContent;
    }

    public void setFPhotoContent(String FPhotoContent) {
        this.FPhotoContent = FPhotoContent;
    }

    public String getFileName() {
        return FileName;
    }

    public void setFileName(String fileName) {
        FileName = fileName;
    }
}
