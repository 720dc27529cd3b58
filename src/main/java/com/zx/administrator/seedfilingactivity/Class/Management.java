/*
 * Holds one filing record as strings, stored through LitePal's DataSupport and also Serializable,
 * so instances can be written with Java serialization. Every member is a field or a getter and
 * setter pair; nothing is validated, derived or kept in sync, so each value is exactly what its
 * setter last received, or null. Related groups, such as names next to IDs, several dates and
 * several status values, must be kept consistent by callers.
 */
package com.zx.administrator.seedfilingactivity.Class;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * No serialVersionUID is declared, so Java computes one from the class structure; adding, removing
 * or retyping a field changes it, and instances serialized before such a change will no longer
 * deserialize.
 */
public class Management extends DataSupport implements Serializable {

    /**
     * This field and AcceptanceCompany further down are separate fields with separate setters;
     * filling one leaves the other untouched.
     */
    private String AcceptanceCompanyName;
    /**
     * Reasons and ReasonText are likewise two independent strings.
     */
    private String Reasons;
    private String UserFilingID;
    /**
     * IDs are strings, so comparing them needs equals rather than ==.
     */
    private String UserInfoID;
    private String BranchesName;//下属公司名称
    private String BranchesCode;//下属公司组织机构代码
    private String DegBranchesName;//主管下属公司
    private String DegBranchesNameCode;//主管下属公司组织机构代码
    private String DegBusinessLicenseNumbers;//主管下属公司营业执照编号
    /**
     * Status, StatusName and ManageFilingStatus are three separate fields; none is computed from
     * another, so if they are meant to agree, the caller must update each one.
     */
    private String Status;
    private String FilingNumber;
    private String FilingType;//备案类型
    private String DelegateFilingType;//角色
    private String ReasonText;
    private String FilesUrl;
    private String SeedProduceType;
    /**
     * All five dates are held as raw strings: no format is enforced, and sorting them compares
     * text rather than time.
     */
    private String ApplyDate;
    private String ThroughDate;
    private String AcceptDate;
    private String AuditingDate;
    private String CreateDate;
    private String ManageFilingStatus;
    /**
     * Stored as text like UserFilingID; nothing here links it to another Management instance.
     */
    private String UpUserFilingID;
    /**
     * The location and contact region ID and name pairs are set through separate setters and are
     * never checked against each other.
     */
    private String LocationsRegionID;//种子经营地址
    private String LocationsRegionName;//种子经营地址
    private String PrincipalName;//负责人名称
    private String PrincipalIDCare;//负责人身份证号码
    private String LinkmanPhone;//联系人电话
    private String LinkmanRegionID;//国家地区代码
    private String LinkmanRegionName;//国家地区名称
    private String LinkmanDomicile;//联系人地址
    private String LinkmanEmail;//联系人邮箱
    private String AcceptanceCompanyID;//受理公司
    private String AcceptanceCompany;//受理公司名称
    private String StatusName;

    public String getStatusName() {
        return StatusName;
    }

    public void setStatusName(String statusName) {
        StatusName = statusName;
    }

    public String getLinkmanRegionName() {
        return LinkmanRegionName;
    }

    public void setLinkmanRegionName(String linkmanRegionName) {
        LinkmanRegionName = linkmanRegionName;
    }

    public String getLocationsRegionName() {
        return LocationsRegionName;
    }

    public void setLocationsRegionName(String locationsRegionName) {
        LocationsRegionName = locationsRegionName;
    }

    public String getAcceptanceCompanyName() {
        return AcceptanceCompanyName;
    }

    public void setAcceptanceCompanyName(String acceptanceCompanyName) {
        AcceptanceCompanyName = acceptanceCompanyName;
    }

    public String getReasons() {
        return Reasons;
    }

    public void setReasons(String reasons) {
        Reasons = reasons;
    }

    public String getUserFilingID() {
        return UserFilingID;
    }

    public void setUserFilingID(String userFilingID) {
        UserFilingID = userFilingID;
    }

    public String getUserInfoID() {
        return UserInfoID;
    }

    public void setUserInfoID(String userInfoID) {
        UserInfoID = userInfoID;
    }

    public String getBranchesName() {
        return BranchesName;
    }

    public void setBranchesName(String branchesName) {
        BranchesName = branchesName;
    }

    public String getBranchesCode() {
        return BranchesCode;
    }

    public void setBranchesCode(String branchesCode) {
        BranchesCode = branchesCode;
    }

    public String getDegBranchesName() {
        return DegBranchesName;
    }

    public void setDegBranchesName(String degBranchesName) {
        DegBranchesName = degBranchesName;
    }

    public String getDegBranchesNameCode() {
        return DegBranchesNameCode;
    }

    public void setDegBranchesNameCode(String degBranchesNameCode) {
        DegBranchesNameCode = degBranchesNameCode;
    }

    public String getDegBusinessLicenseNumbers() {
        return DegBusinessLicenseNumbers;
    }

    public void setDegBusinessLicenseNumbers(String degBusinessLicenseNumbers) {
        DegBusinessLicenseNumbers = degBusinessLicenseNumbers;
    }

    public String getLocationsRegionID() {
        return LocationsRegionID;
    }

    public void setLocationsRegionID(String locationsRegionID) {
        LocationsRegionID = locationsRegionID;
    }

    public String getSeedProduceType() {
        return SeedProduceType;
    }

    public void setSeedProduceType(String seedProduceType) {
        SeedProduceType = seedProduceType;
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

    public String getLinkmanPhone() {
        return LinkmanPhone;
    }

    public void setLinkmanPhone(String linkmanPhone) {
        LinkmanPhone = linkmanPhone;
    }

    public String getLinkmanRegionID() {
        return LinkmanRegionID;
    }

    public void setLinkmanRegionID(String linkmanRegionID) {
        LinkmanRegionID = linkmanRegionID;
    }

    public String getLinkmanDomicile() {
        return LinkmanDomicile;
    }

    public void setLinkmanDomicile(String linkmanDomicile) {
        LinkmanDomicile = linkmanDomicile;
    }

    public String getLinkmanEmail() {
        return LinkmanEmail;
    }

    public void setLinkmanEmail(String linkmanEmail) {
        LinkmanEmail = linkmanEmail;
    }

    public String getAcceptanceCompanyID() {
        return AcceptanceCompanyID;
    }

    public void setAcceptanceCompanyID(String acceptanceCompanyID) {
        AcceptanceCompanyID = acceptanceCompanyID;
    }

    public String getAcceptanceCompany() {
        return AcceptanceCompany;
    }

    public void setAcceptanceCompany(String acceptanceCompany) {
        AcceptanceCompany = acceptanceCompany;
    }

    public String getFilingNumber() {
        return FilingNumber;
    }

    /**
     * This setter's parameter has the field's exact name, so this. is what targets the field;
     * without it the parameter would be assigned to itself and the field would stay unchanged.
     * Most setters from here on follow this pattern, while most of those above use lower-case
     * parameters and need no prefix.
     */
    public void setFilingNumber(String FilingNumber) {
        this.FilingNumber = FilingNumber;
    }

    public String getReasonText() {
        return ReasonText;
    }

    public void setReasonText(String ReasonText) {
        this.ReasonText = ReasonText;
    }

    public String getFilesUrl() {
        return FilesUrl;
    }

    public void setFilesUrl(String FilesUrl) {
        this.FilesUrl = FilesUrl;
    }

    public String getFilingType() {
        return FilingType;
    }

    public void setFilingType(String FilingType) {
        this.FilingType = FilingType;
    }

    public String getDelegateFilingType() {
        return DelegateFilingType;
    }

    public void setDelegateFilingType(String delegateFilingType) {
        DelegateFilingType = delegateFilingType;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public String getApplyDate() {
        return ApplyDate;
    }

    public void setApplyDate(String ApplyDate) {
        this.ApplyDate = ApplyDate;
    }

    public String getThroughDate() {
        return ThroughDate;
    }

    public void setThroughDate(String ThroughDate) {
        this.ThroughDate = ThroughDate;
    }

    public String getAcceptDate() {
        return AcceptDate;
    }

    public void setAcceptDate(String AcceptDate) {
        this.AcceptDate = AcceptDate;
    }

    public String getAuditingDate() {
        return AuditingDate;
    }

    public void setAuditingDate(String AuditingDate) {
        this.AuditingDate = AuditingDate;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String CreateDate) {
        this.CreateDate = CreateDate;
    }

    public String getManageFilingStatus() {
        return ManageFilingStatus;
    }

    public void setManageFilingStatus(String ManageFilingStatus) {
        this.ManageFilingStatus = ManageFilingStatus;
    }

    public String getUpUserFilingID() {
        return UpUserFilingID;
    }

    public void setUpUserFilingID(String UpUserFilingID) {
        this.UpUserFilingID = UpUserFilingID;
    }
}
