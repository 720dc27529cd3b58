/*
 * Holds one record as flat mutable strings. Every field is a String with a getter that returns it
 * and a setter that assigns it, so unset values read null and nothing is parsed or validated.
 * Besides the main block of fields, there is a block of production-region fields plus separate
 * image and file-address strings. setCompanyName alone returns the instance for chaining; every
 * other setter returns void.
 */
package com.zx.administrator.seedfilingactivity.Class;

public class SeedInfo {
    private String IsSelectOrInput;
    private String CreateDate;
    private String AbleStatus;
    /**
     * EndYear and BeginYear are plain strings with no check that one precedes the other, and text
     * order differs from number order: "10" sorts before "9".
     */
    private String EndYear;
    private String BeginYear;
    private String Remark;
    private String SeedManageFilingID;
    private String LicenseNo;
    /**
     * SeedQuantity is text, so arithmetic on it needs parsing first, and Integer.parseInt throws
     * NumberFormatException on any non-numeric value.
     */
    private String SeedQuantity;
    private String VarietyName;
    private String VarietyTypeID;
    private String CropID;
    private String LicenceCodeID;
    private String UserFilingID;
    private String CompanyName;
    public String getCompanyName() {
        return CompanyName;
    }

    /**
     * Returns this, so info.setCompanyName(n).setImgs(x) compiles, but a chain cannot continue
     * past the first void setter.
     */
    public SeedInfo setCompanyName(String companyName) {
        CompanyName = companyName;return this;
    }

    /**
     * Imgs is a separate string from FilesUrl below; the two are stored and returned
     * independently, and neither setter touches the other.
     */
    private String Imgs;

    public String getImgs() {
        return Imgs;
    }

    public void setImgs(String imgs) {
        Imgs = imgs;
    }

    public String getVarietyTypeName() {
        return VarietyTypeName;
    }

    public void setVarietyTypeName(String varietyTypeName) {
        VarietyTypeName = varietyTypeName;
    }

    /**
     * Declared after its accessors, which Java allows because field order inside a class does not
     * limit method access to it.
     */
    private String VarietyTypeName;

    public String getIsSelectOrInput() {
        return IsSelectOrInput;
    }

    public void setIsSelectOrInput(String isSelectOrInput) {
        IsSelectOrInput = isSelectOrInput;
    }

    public String getSeedManageFilingID() {
        return SeedManageFilingID;
    }

    public void setSeedManageFilingID(String seedManageFilingID) {
        SeedManageFilingID = seedManageFilingID;
    }

    public String getUserFilingID() {
        return UserFilingID;
    }

    public void setUserFilingID(String userFilingID) {
        UserFilingID = userFilingID;
    }

    public String getLicenceCodeID() {
        return LicenceCodeID;
    }

    public void setLicenceCodeID(String licenceCodeID) {
        LicenceCodeID = licenceCodeID;
    }

    public String getCropID() {
        return CropID;
    }

    public void setCropID(String cropID) {
        CropID = cropID;
    }

    public String getVarietyTypeID() {
        return VarietyTypeID;
    }

    public void setVarietyTypeID(String varietyTypeID) {
        VarietyTypeID = varietyTypeID;
    }

    public String getVarietyName() {
        return VarietyName;
    }

    public void setVarietyName(String varietyName) {
        VarietyName = varietyName;
    }

    public String getSeedQuantity() {
        return SeedQuantity;
    }

    public void setSeedQuantity(String seedQuantity) {
        SeedQuantity = seedQuantity;
    }

    public String getLicenseNo() {
        return LicenseNo;
    }

    public void setLicenseNo(String licenseNo) {
        LicenseNo = licenseNo;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getBeginYear() {
        return BeginYear;
    }

    public void setBeginYear(String beginYear) {
        BeginYear = beginYear;
    }

    public String getEndYear() {
        return EndYear;
    }

    public void setEndYear(String endYear) {
        EndYear = endYear;
    }

    public String getAbleStatus() {
        return AbleStatus;
    }

    public void setAbleStatus(String ableStatus) {
        AbleStatus = ableStatus;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }
    //保存基地的信息
    private String SeedProductionFilingID;
    private String ProductionRegionName;
    /**
     * ProductionArea and IsOldOrNew are Strings here where
     * ProductionInfos.SeedProductionViewModelsBean holds ints, so copying between them needs
     * String.valueOf one way and Integer.parseInt the other: "12" becomes 12, while "12.5" throws
     * NumberFormatException.
     */
    private String ProductionArea;
    private String AllProductionRegionID;
    private String AllProductionRegionName;
    private String ProductionRegionID;
    private String IsOldOrNew;

    public String getSeedProductionFilingID() {
        return SeedProductionFilingID;
    }

    public void setSeedProductionFilingID(String seedProductionFilingID) {
        SeedProductionFilingID = seedProductionFilingID;
    }

    public String getProductionRegionName() {
        return ProductionRegionName;
    }

    public void setProductionRegionName(String productionRegionName) {
        ProductionRegionName = productionRegionName;
    }

    public String getProductionArea() {
        return ProductionArea;
    }

    public void setProductionArea(String productionArea) {
        ProductionArea = productionArea;
    }

    public String getAllProductionRegionID() {
        return AllProductionRegionID;
    }

    public void setAllProductionRegionID(String allProductionRegionID) {
        AllProductionRegionID = allProductionRegionID;
    }

    public String getAllProductionRegionName() {
        return AllProductionRegionName;
    }

    public void setAllProductionRegionName(String allProductionRegionName) {
        AllProductionRegionName = allProductionRegionName;
    }

    public String getProductionRegionID() {
        return ProductionRegionID;
    }

    public void setProductionRegionID(String productionRegionID) {
        ProductionRegionID = productionRegionID;
    }

    public String getIsOldOrNew() {
        return IsOldOrNew;
    }

    public void setIsOldOrNew(String isOldOrNew) {
        IsOldOrNew = isOldOrNew;
    }

    //图片地址，逗号分隔
    private String FilesUrl;

    /**
     * Returns the whole joined string; splitting is left to callers, and "a,b".split(",") yields
     * two entries.
     */
    public String getFilesUrl() {
        return FilesUrl;
    }

    public void setFilesUrl(String filesUrl) {
        FilesUrl = filesUrl;
    }
}
