/*
 * Holds one filing application record as plain mutable state. Scalar fields cover the branch, the
 * responsible person, the accepting body, the filing number, the status codes and the dates. Two
 * lists hold per-variety rows of the nested bean types. There is no logic beyond getters and
 * setters, so nothing here checks, converts or derives a value. A caller fills the object through
 * setters and reads the same values back through getters. References never set stay null, and int
 * codes never set stay 0, a value several of the field comments give a meaning to.
 */
package com.zx.administrator.seedfilingactivity.Class;

import java.util.List;

/**
 * Every field is private and reached only through its own get/set pair, so each pair can be
 * changed without affecting the others. No setter touches any field besides its own.
 */
public class SeedYanZhen {
    /*============================基础================================*/
    private String BranchesName;//销售分支机构名称
    private String BranchesCode;//销售分支机构编号
    private String DegBranchesName;//指定销售分支机构名称
    private String DegBranchesNameCode;//指定销售分支机构编号
    /**
     * Typed Object rather than String, like several fields below, so a reader gets whatever was
     * stored and must check the runtime type before casting.
     */
    private Object DegBusinessLicenseNumbers;//指定销售单位统一信用代码
    private Object LocationsRegionID;//登记品种地区
    /**
     * An int that starts at 0 when never set, and 0 matches neither code in its comment, so a
     * reader cannot tell an unset value from an unknown one.
     */
    private int SeedProduceType;//1国内，2国外
    /*============================负责人================================*/
    private Object PrincipalName;//负责人姓名
    private String PrincipalIDCare;//负责人身份证
    private String LinkmanPhone;//联系方式-手机
    private String LinkmanRegionID;//家庭住址地区ID
    private String LinkmanDomicile;//家庭住址详情
    private String LinkmanEmail;//电子邮件
    private Object AcceptanceCompanyID;//备案受理机构ID
    private Object AcceptanceCompany;//备案受理机构名称
    private String FilingNumber;//备案号
    private Object Reasons;//注销备案原因标识
    private Object ReasonText;//注销备案原因说明
    /**
     * A String here while UpUserFilingID below is an Object, so comparing the two needs a
     * conversion; String.equals against a non-String always returns false.
     */
    private String UserFilingID;//信息关系ID
    private Object UpUserFilingID;//原本备案ID
    private Object FilesUrl;//归档文件存储路径，相对路径
    /**
     * Defaults to 0 when never set, so an unset record reads as the first kind in its comment.
     */
    private int FilingType;//0备案，1延续
    /**
     * Also defaults to 0, the first case in its comment, when no setter is called.
     */
    private int DelegateFilingType;//0非委托代销，1委托代销
    /**
     * Only the int code is kept here; StatusName is a separate field that setStatus does not
     * update, so a caller changing one must set the other to keep them in step.
     */
    private int Status;//审核状态，0申请中，1受理施策，2被受理单位通过，3，审核通过，4驳回，5取消备案
    private int ManageFilingStatus;//管理员备案审核状态0待备案，1备案
    /**
     * Dates are split by type: ApplyDate and CreateDate are String while ThroughDate, AcceptDate
     * and AuditingDate are Object; none is parsed here, so the format is whatever was set.
     */
    private String ApplyDate;//申请日期

    private Object ThroughDate;//通过时间
    private Object AcceptDate;//受理时间
    private Object AuditingDate;//审核时间
    private String CreateDate;//申请时间
    private Object Remark;//备注
    /**
     * Kept apart from LinkmanRegionID, and LocationsRegionName below is likewise apart from
     * LocationsRegionID; setting an ID never fills in its name.
     */
    private Object LinkmanRegionName;//区域
    private Object LocationsRegionName;//种源地
    /**
     * Stored apart from AcceptanceCompanyID and AcceptanceCompany; setting any one of the three
     * leaves the other two unchanged.
     */
    private Object AcceptanceCompanyName;//受理机构名称
    private String StatusName;//审核状态名称
    private String UserInfoID;//归属公司ID


    /**
     * Null until setSeedManageViewModels is called; its rows are the bean type that carries
     * VarietyTypeName.
     */
    private List<SeedManageViewModelsBean> SeedManageViewModels;

    /**
     * Keeps the passed list reference itself, so later changes made through that reference show
     * through getSeedProductionViewModels as well.
     */
    public void setSeedProductionViewModels(List<SeedManageViewModelsBean2> seedProductionViewModels) {
        SeedProductionViewModels = seedProductionViewModels;
    }

    public List<SeedManageViewModelsBean2> getSeedProductionViewModels() {
        return SeedProductionViewModels;
    }

    /**
     * Declared after its accessors, which Java allows; null until set, and its rows are
     * SeedManageViewModelsBean2, which has no VarietyTypeName.
     */
    private List<SeedManageViewModelsBean2> SeedProductionViewModels;


    public String getUserFilingID() {
        return UserFilingID;
    }

    public void setUserFilingID(String userFilingID) {
        UserFilingID = userFilingID;
    }

    public Object getUpUserFilingID() {
        return UpUserFilingID;
    }

    public void setUpUserFilingID(Object upUserFilingID) {
        UpUserFilingID = upUserFilingID;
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

    public Object getDegBusinessLicenseNumbers() {
        return DegBusinessLicenseNumbers;
    }

    public void setDegBusinessLicenseNumbers(Object degBusinessLicenseNumbers) {
        DegBusinessLicenseNumbers = degBusinessLicenseNumbers;
    }

    public Object getLocationsRegionID() {
        return LocationsRegionID;
    }

    public void setLocationsRegionID(Object locationsRegionID) {
        LocationsRegionID = locationsRegionID;
    }

    public int getSeedProduceType() {
        return SeedProduceType;
    }

    public void setSeedProduceType(int seedProduceType) {
        SeedProduceType = seedProduceType;
    }

    public Object getPrincipalName() {
        return PrincipalName;
    }

    public void setPrincipalName(Object principalName) {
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

    public Object getAcceptanceCompanyID() {
        return AcceptanceCompanyID;
    }

    public void setAcceptanceCompanyID(Object acceptanceCompanyID) {
        AcceptanceCompanyID = acceptanceCompanyID;
    }

    public Object getAcceptanceCompany() {
        return AcceptanceCompany;
    }

    public void setAcceptanceCompany(Object acceptanceCompany) {
        AcceptanceCompany = acceptanceCompany;
    }

    public String getFilingNumber() {
        return FilingNumber;
    }

    public void setFilingNumber(String filingNumber) {
        FilingNumber = filingNumber;
    }

    public Object getReasons() {
        return Reasons;
    }

    public void setReasons(Object reasons) {
        Reasons = reasons;
    }

    public Object getReasonText() {
        return ReasonText;
    }

    public void setReasonText(Object reasonText) {
        ReasonText = reasonText;
    }

    public Object getFilesUrl() {
        return FilesUrl;
    }

    public void setFilesUrl(Object filesUrl) {
        FilesUrl = filesUrl;
    }

    public int getFilingType() {
        return FilingType;
    }

    public void setFilingType(int filingType) {
        FilingType = filingType;
    }

    public int getDelegateFilingType() {
        return DelegateFilingType;
    }

    public void setDelegateFilingType(int delegateFilingType) {
        DelegateFilingType = delegateFilingType;
    }

    /**
     * Returns the raw code; a display text has to come from getStatusName, which is stored on its
     * own.
     */
    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public int getManageFilingStatus() {
        return ManageFilingStatus;
    }

    public void setManageFilingStatus(int manageFilingStatus) {
        ManageFilingStatus = manageFilingStatus;
    }

    public String getApplyDate() {
        return ApplyDate;
    }

    public void setApplyDate(String applyDate) {
        ApplyDate = applyDate;
    }

    public Object getThroughDate() {
        return ThroughDate;
    }

    public void setThroughDate(Object throughDate) {
        ThroughDate = throughDate;
    }

    public Object getAcceptDate() {
        return AcceptDate;
    }

    public void setAcceptDate(Object acceptDate) {
        AcceptDate = acceptDate;
    }

    public Object getAuditingDate() {
        return AuditingDate;
    }

    public void setAuditingDate(Object auditingDate) {
        AuditingDate = auditingDate;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public Object getRemark() {
        return Remark;
    }

    public void setRemark(Object remark) {
        Remark = remark;
    }

    public Object getLinkmanRegionName() {
        return LinkmanRegionName;
    }

    public void setLinkmanRegionName(Object linkmanRegionName) {
        LinkmanRegionName = linkmanRegionName;
    }

    public Object getLocationsRegionName() {
        return LocationsRegionName;
    }

    public void setLocationsRegionName(Object locationsRegionName) {
        LocationsRegionName = locationsRegionName;
    }

    public Object getAcceptanceCompanyName() {
        return AcceptanceCompanyName;
    }

    public void setAcceptanceCompanyName(Object acceptanceCompanyName) {
        AcceptanceCompanyName = acceptanceCompanyName;
    }

    public String getStatusName() {
        return StatusName;
    }

    public void setStatusName(String statusName) {
        StatusName = statusName;
    }

    public List<SeedManageViewModelsBean> getSeedManageViewModels() {
        return SeedManageViewModels;
    }

    /**
     * Stores the given list as is, so passing null makes getSeedManageViewModels return null
     * again.
     */
    public void setSeedManageViewModels(List<SeedManageViewModelsBean> seedManageViewModels) {
        SeedManageViewModels = seedManageViewModels;
    }

    /*=============================引种清单实体===============================*/
    public static class SeedManageViewModelsBean {
        /**
         * Same field set as SeedManageViewModelsBean2 plus VarietyTypeName; the class is static,
         * so rows can be built without an outer SeedYanZhen instance.
         */
        private String SeedManageFilingID;//备案品种ID
        /**
         * Kept per row and never checked against the outer record's UserFilingID, so the two can
         * disagree.
         */
        private String UserFilingID;//备案申请ID
        private String LicenseNo;
        private String LicenceCodeID;
        private String CropID;//作物
        private String VarietyTypeID;
        private String VarietyName;
        /**
         * An int, so an unset quantity reads 0 and a value above Integer.MAX_VALUE cannot be held.
         */
        private int SeedQuantity;
        /**
         * Years are strings; nothing checks that either is numeric or that BeginYear comes before
         * EndYear.
         */
        private String BeginYear;
        private String EndYear;
        /**
         * An int code with no meaning given in the code; it reads 0 until set, as does
         * IsSelectOrInput below.
         */
        private int AbleStatus;
        private String Remark;
        private int IsSelectOrInput;
        private String CreateDate;
        /**
         * The one field the second bean type lacks; it is stored beside VarietyTypeID with nothing
         * linking the name to the ID.
         */
        private String VarietyTypeName;

        public String getVarietyTypeName() {
            return VarietyTypeName;
        }

        public void setVarietyTypeName(String varietyTypeName) {
            VarietyTypeName = varietyTypeName;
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

        public int getSeedQuantity() {
            return SeedQuantity;
        }

        public void setSeedQuantity(int seedQuantity) {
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

        public int getAbleStatus() {
            return AbleStatus;
        }

        public void setAbleStatus(int ableStatus) {
            AbleStatus = ableStatus;
        }

        public int getIsSelectOrInput() {
            return IsSelectOrInput;
        }

        public void setIsSelectOrInput(int isSelectOrInput) {
            IsSelectOrInput = isSelectOrInput;
        }

        public String getCreateDate() {
            return CreateDate;
        }

        public void setCreateDate(String createDate) {
            CreateDate = createDate;
        }
    }

    /**
     * Mirrors SeedManageViewModelsBean without VarietyTypeName; the two types share no supertype,
     * so a row of one cannot go into the other's list without copying fields across.
     */
    public static class SeedManageViewModelsBean2 {
        private String SeedManageFilingID;
        private String UserFilingID;
        private String LicenseNo;
        private String LicenceCodeID;
        private String CropID;
        private String VarietyTypeID;
        private String VarietyName;
        /**
         * Reads 0 when never set, like AbleStatus and IsSelectOrInput further down.
         */
        private int SeedQuantity;
        /**
         * Plain strings again, with no check on order or format between BeginYear and EndYear.
         */
        private String BeginYear;
        private String EndYear;
        private int AbleStatus;
        private String Remark;
        private int IsSelectOrInput;
        private String CreateDate;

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

        public int getSeedQuantity() {
            return SeedQuantity;
        }

        public void setSeedQuantity(int seedQuantity) {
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

        public int getAbleStatus() {
            return AbleStatus;
        }

        public void setAbleStatus(int ableStatus) {
            AbleStatus = ableStatus;
        }

        public int getIsSelectOrInput() {
            return IsSelectOrInput;
        }

        public void setIsSelectOrInput(int isSelectOrInput) {
            IsSelectOrInput = isSelectOrInput;
        }

        public String getCreateDate() {
            return CreateDate;
        }

        public void setCreateDate(String createDate) {
            CreateDate = createDate;
        }
    }

}
