/*
 * Holds a user's account, company, contact and location data as a LitePal model. Because the class
 * extends DataSupport, its fields map to table columns, and an instance can be stored and queried
 * through the inherited methods such as save(). Most setters return void, but the store-image
 * setter and the four location setters return this. Those setters can be chained, for example
 * user.setLongitude(a).setLatitude(b).save(). No value is checked or derived here; every field is
 * held as set.
 */
package com.zx.administrator.seedfilingactivity.Class;

import org.litepal.crud.DataSupport;

/**
 * The class declares no constructor, so the implicit no-argument one is the only way to create it,
 * both for callers and for LitePal when it rebuilds rows.
 */
public class User extends DataSupport{
    /*=================================  普通管理员需要  ======================*/
    private int id;
    /**
     * Separate from UserInfoID at the end of the field list; setting one leaves the other
     * untouched.
     */
    private String UserID ;//用户ID
    /**
     * Held as a String code, so tests must use string equality, e.g.
     * "1".equals(getUserInfoType()), not == or an int comparison.
     */
    private String UserInfoType;//1种子公司
    private String RegionName;//地区名称
    private  String PrincipalName;//负责人姓名
    private  String PrincipalIDCare;//负责人身份证
    private  String UserLoginName ;//用户登录名
    private  String UserTypeID;//用户类别
    private  String UserRoleID;//用户角色
    private  String RegManageRegionID ;//所属地区ID
    private  String EnterprisePersonName ;//企业法人姓名
    private  String EnterprisePersonCode ;//统一社会信用代码
    private  String LinkmanName ;//联系人姓名
    private  String LinkmanPhone;//联系人电话
    private  String LinkmanEmail ;//电子邮件
    private  String LinkmanDomicile;//所在地区码
    private  String IDCareImageSrc;//身份证件图片路径
    private  String BusinessLicenseImageSrc;//营业执照图片路径
    private  String OfficeTelephone;//防伪电话
    /**
     * A single String, so any list of areas it carries stays in whatever text form was set;
     * nothing here splits it.
     */
    private  String UserAuthorizations;//权限集合（拥有的授权区域）
    private String  UserPassword;//用户密码
    /**
     * Separate from IDCareImageSrc; setting one never updates the other.
     */
    private  String IDCareImageSrcValues;//加密过的身份证证件图片路径
    private String StoreImageSrc;//门店图片
    /*=================================  位置信息  ========================*/
    private String LongLatDetail;//具体位置
    private String LongLatRegionID;//所属区域
    /**
     * Coordinates are strings, so nothing here checks range or numeric form; callers parse them
     * before use.
     */
    private String Longitude;//经度
    private String Latitude;//纬度
    /**
     * Grouped with the location fields but set by a plain void setter, unlike the four location
     * setters that return this.
     */
    private String UserInfoID;//用户关系ID
//==========================set==get=======================


    public String getStoreImageSrc() {
        return StoreImageSrc;
    }

    /**
     * Returns this so the call can start or join a chain; apart from that it only assigns the
     * field, like the void setters.
     */
    public User  setStoreImageSrc(String storeImageSrc) {
        StoreImageSrc = storeImageSrc;
        return this;
    }

    public String getIDCareImageSrcValues() {
        return IDCareImageSrcValues;
    }

    public void setIDCareImageSrcValues(String IDCareImageSrcValues) {
        this.IDCareImageSrcValues = IDCareImageSrcValues;
    }

    public String getUserPassword() {
        return UserPassword;
    }

    public void setUserPassword(String userPassword) {
        UserPassword = userPassword;
    }

    public String getRegionName() {
        return RegionName;
    }

    public void setRegionName(String regionName) {
        RegionName = regionName;
    }

    public String getUserInfoID() {
        return UserInfoID;
    }

    public void setUserInfoID(String userInfoID) {
        UserInfoID = userInfoID;
    }

    public int getId() {
        return id;
    }

    /**
     * LitePal uses the id field as the row key and fills it in on save, so a value set here
     * changes which stored row this object refers to.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getUserInfoType() {
        return UserInfoType;
    }

    public void setUserInfoType(String userInfoType) {
        UserInfoType = userInfoType;
    }

    public String getPrincipalName() {
        return PrincipalName;
    }

    public void setPrincipalName(String principalName) {
        PrincipalName = principalName;
    }

    public String getPrincipalIDCare() {
        return PrincipalIDCare;
    }

    public void setPrincipalIDCare(String principalIDCare) {
        PrincipalIDCare = principalIDCare;
    }

    public String getUserLoginName() {
        return UserLoginName;
    }

    public void setUserLoginName(String userLoginName) {
        UserLoginName = userLoginName;
    }

    public String getUserTypeID() {
        return UserTypeID;
    }

    public void setUserTypeID(String userTypeID) {
        UserTypeID = userTypeID;
    }

    public String getUserRoleID() {
        return UserRoleID;
    }

    public void setUserRoleID(String userRoleID) {
        UserRoleID = userRoleID;
    }

    public String getRegManageRegionID() {
        return RegManageRegionID;
    }

    public void setRegManageRegionID(String regManageRegionID) {
        RegManageRegionID = regManageRegionID;
    }

    public String getEnterprisePersonName() {
        return EnterprisePersonName;
    }

    public void setEnterprisePersonName(String enterprisePersonName) {
        EnterprisePersonName = enterprisePersonName;
    }

    public String getEnterprisePersonCode() {
        return EnterprisePersonCode;
    }

    public void setEnterprisePersonCode(String enterprisePersonCode) {
        EnterprisePersonCode = enterprisePersonCode;
    }

    public String getLinkmanName() {
        return LinkmanName;
    }

    public void setLinkmanName(String linkmanName) {
        LinkmanName = linkmanName;
    }

    public String getLinkmanPhone() {
        return LinkmanPhone;
    }

    public void setLinkmanPhone(String linkmanPhone) {
        LinkmanPhone = linkmanPhone;
    }

    public String getLinkmanEmail() {
        return LinkmanEmail;
    }

    public void setLinkmanEmail(String linkmanEmail) {
        LinkmanEmail = linkmanEmail;
    }

    public String getLinkmanDomicile() {
        return LinkmanDomicile;
    }

    public void setLinkmanDomicile(String linkmanDomicile) {
        LinkmanDomicile = linkmanDomicile;
    }

    public String getIDCareImageSrc() {
        return IDCareImageSrc;
    }

    public void setIDCareImageSrc(String IDCareImageSrc) {
        this.IDCareImageSrc = IDCareImageSrc;
    }

    public String getBusinessLicenseImageSrc() {
        return BusinessLicenseImageSrc;
    }

    public void setBusinessLicenseImageSrc(String businessLicenseImageSrc) {
        BusinessLicenseImageSrc = businessLicenseImageSrc;
    }

    public String getOfficeTelephone() {
        return OfficeTelephone;
    }

    public void setOfficeTelephone(String officeTelephone) {
        OfficeTelephone = officeTelephone;
    }

    public String getUserAuthorizations() {
        return UserAuthorizations;
    }

    public void setUserAuthorizations(String userAuthorizations) {
        UserAuthorizations = userAuthorizations;
    }

    public String getLongitude() {
        return Longitude;
    }

    /**
     * Chainable like the other location setters, e.g.
     * user.setLongitude("116.4").setLatitude("39.9") sets both and yields the same User.
     */
    public User setLongitude(String longitude) {
        Longitude = longitude;
        return this;
    }

    public String getLatitude() {
        return Latitude;
    }

    public User setLatitude(String latitude) {
        Latitude = latitude;
        return this;
    }

    public String getLongLatRegionID() {
        return LongLatRegionID;
    }

    public User setLongLatRegionID(String longLatRegionID) {
        LongLatRegionID = longLatRegionID;
        return this;
    }

    public String getLongLatDetail() {
        return LongLatDetail;
    }

    public User setLongLatDetail(String longLatDetail) {
        LongLatDetail = longLatDetail;
        return this;
    }
}
