/*
 * Carries one record of string fields plus two lists of SeedInfo, with a getter and setter per
 * field and no other logic. Nothing is checked or derived: a getter returns whatever its setter
 * last stored, or null if it was never called. The two lists share an element type but are kept in
 * separate fields, so entries placed in one never appear in the other.
 */
package com.zx.administrator.seedfilingactivity.Class;

import java.util.List;

public class BranchesBean {
    /**
     * Field names start with a capital letter while setter parameters start lower-case, which is
     * why the setters can assign without this.; a parameter renamed to match its field exactly
     * would shadow it, and the assignment would leave the field unchanged.
     */
    private String FilingType;
    /**
     * The apply date is held as a raw string, so no format is enforced and ordering these values
     * compares characters, not time.
     */
    private String ApplyDate;
    private String FilesUrl;
    private String AcceptanceCompanyName;
    private String UserFilingID;
    private String UpUserFilingID;
    private String Addids;
    private String AcceptanceCompanyID;
    /**
     * The contact region name here and the region ID below are set separately, and nothing keeps
     * them consistent with each other.
     */
    private String LinkmanRegionName;
    private String LinkmanRegionID;
    private String LinkmanDomicile;
    private String PrincipalName;
    private String LinkmanPhone;
    /**
     * The location region ID and the location region name declared further down are likewise
     * independent strings.
     */
    private String LocationsRegionID;
    private String DegBranchesName;
    /**
     * Each name and code pair is stored as two unrelated fields; setting a name never updates its
     * code.
     */
    private String DegBranchesNameCode;
    private String BranchesName;
    private String BranchesCode;
    private String UserInfoID;
    private String UserID;
    private String FilingNumber;
    private String LocationsRegionName;
    /**
     * Holds the very list object passed to the setter; no copy is made, so later changes by the
     * caller show up here.
     */
    private List<SeedInfo> SeedManageViewModels;

    /**
     * Same element type as the list above but filled independently through its own setter.
     */
    private List<SeedInfo> SeedProductionViewModels;

    public String getFilingType() {
        return FilingType;
    }

    public void setFilingType(String filingType) {
        FilingType = filingType;
    }

    public String getApplyDate() {
        return ApplyDate;
    }

    public void setApplyDate(String applyDate) {
        ApplyDate = applyDate;
    }

    public String getFilesUrl() {
        return FilesUrl;
    }

    public void setFilesUrl(String filesUrl) {
        FilesUrl = filesUrl;
    }

    public String getAcceptanceCompanyName() {
        return AcceptanceCompanyName;
    }

    public void setAcceptanceCompanyName(String acceptanceCompanyName) {
        AcceptanceCompanyName = acceptanceCompanyName;
    }

    public String getUserFilingID() {
        return UserFilingID;
    }

    public void setUserFilingID(String userFilingID) {
        UserFilingID = userFilingID;
    }

    public String getUpUserFilingID() {
        return UpUserFilingID;
    }

    public void setUpUserFilingID(String upUserFilingID) {
        UpUserFilingID = upUserFilingID;
    }

    public String getAddids() {
        return Addids;
    }

    public void setAddids(String addids) {
        Addids = addids;
    }

    public String getAcceptanceCompanyID() {
        return AcceptanceCompanyID;
    }

    public void setAcceptanceCompanyID(String acceptanceCompanyID) {
        AcceptanceCompanyID = acceptanceCompanyID;
    }

    public String getLinkmanRegionName() {
        return LinkmanRegionName;
    }

    public void setLinkmanRegionName(String linkmanRegionName) {
        LinkmanRegionName = linkmanRegionName;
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

    public String getPrincipalName() {
        return PrincipalName;
    }

    public void setPrincipalName(String principalName) {
        PrincipalName = principalName;
    }

    public String getLinkmanPhone() {
        return LinkmanPhone;
    }

    public void setLinkmanPhone(String linkmanPhone) {
        LinkmanPhone = linkmanPhone;
    }

    public String getLocationsRegionID() {
        return LocationsRegionID;
    }

    public void setLocationsRegionID(String locationsRegionID) {
        LocationsRegionID = locationsRegionID;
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

    public String getUserInfoID() {
        return UserInfoID;
    }

    public void setUserInfoID(String userInfoID) {
        UserInfoID = userInfoID;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getFilingNumber() {
        return FilingNumber;
    }

    public void setFilingNumber(String filingNumber) {
        FilingNumber = filingNumber;
    }

    /**
     * Returns the stored reference itself, so adding or removing entries through the result
     * changes this bean's list; the result is null if the setter was never called.
     */
    public List<SeedInfo> getSeedManageViewModels() {
        return SeedManageViewModels;
    }

    public void setSeedManageViewModels(List<SeedInfo> seedManageViewModels) {
        SeedManageViewModels = seedManageViewModels;
    }

    public String getLocationsRegionName() {
        return LocationsRegionName;
    }

    public void setLocationsRegionName(String locationsRegionName) {
        LocationsRegionName = locationsRegionName;
    }

    public List<SeedInfo> getSeedProductionViewModels() {
        return SeedProductionViewModels;
    }

    public void setSeedProductionViewModels(List<SeedInfo> seedProductionViewModels) {
        SeedProductionViewModels = seedProductionViewModels;
    }
}
