/*
 * Holds one record as plain mutable state with no behavior of its own. Every top-level field is
 * private and has a getter that returns it and a setter that assigns it. There is no validation,
 * copying or defaulting beyond Java's own, so unset ints read 0 and unset object fields read null.
 * Two static nested classes model list entries: SeedProductionViewModelsBean rows fill
 * SeedProductionViewModels, and LandChoices entries fill LandRegioViewModels. Lists are held by
 * the reference passed in, so the caller and this record share them after a set.
 */
package com.zx.administrator.seedfilingactivity.Class;

import java.util.List;

public class ProductionInfos {

    /**
     * Fields declared as Object accept any value, null included, and return it unchanged; a reader
     * must check the runtime type before casting, since a wrong cast throws ClassCastException.
     */
    private Object UpUserFilingID;
    private String UserInfoID;
    private String BranchesName;
    private String BranchesCode;
    private String DegBranchesName;
    private String DegBranchesNameCode;
    private Object DegBusinessLicenseNumbers;
    private Object LocationsRegionID;
    private Object LocationsRegionName;
    /**
     * SeedProduceType and the other int fields (ManageFilingStatus, FilingType,
     * DelegateFilingType, Status) can never be null and read 0 until set, so 0 cannot be told
     * apart from an unset value; no value carries meaning inside this class.
     */
    private int SeedProduceType;
    private Object PrincipalName;
    private String PrincipalIDCare;
    /**
     * Contact strings such as LinkmanPhone and LinkmanEmail are stored exactly as given; no
     * format, length or emptiness check happens here.
     */
    private String LinkmanPhone;
    private String LinkmanRegionID;
    private Object LinkmanRegionName;
    private String LinkmanDomicile;
    private String LinkmanEmail;
    private int ManageFilingStatus;
    private Object AcceptanceCompanyID;
    private Object AcceptanceCompany;
    private Object AcceptanceCompanyName;
    /**
     * Kept as a String, so leading zeros survive: "007" stays "007", whereas an int field would
     * read back 7.
     */
    private String FilingNumber;
    private Object Reasons;
    private Object ReasonText;
    private Object FilesUrl;
    private int FilingType;
    private int DelegateFilingType;
    private int Status;
    /**
     * ApplyDate and CreateDate are raw strings and ThroughDate, AcceptDate and AuditingDate are
     * Object; nothing here parses or orders them, so any date comparison is left to callers.
     */
    private String ApplyDate;
    private Object ThroughDate;
    private Object AcceptDate;
    private Object AuditingDate;
    private String CreateDate;
    private Object Remark;
    private String StatusName;
    private String UserFilingID;
    /**
     * Unlike SeedProductionViewModels, this is typed Object, so whatever is stored comes back with
     * no element type known and must be cast by the reader.
     */
    private Object SeedManageViewModels;
    //土地地址
    private String LandName;
    /**
     * LandRegion and LandName are independent of LandRegioViewModels below: writing either leaves
     * the list untouched, so keeping them consistent with its entries falls to the caller.
     */
    private String LandRegion;
    //保存所有土地地址
    private List<LandChoices> LandRegioViewModels;
    public List<LandChoices> getLandRegioViewModels() {
        return LandRegioViewModels;
    }
    /**
     * Replaces the reference wholesale; passing null drops the list, and entries of the previous
     * list are not merged or copied.
     */
    public void setLandRegioViewModels(List<LandChoices> LandRegioViewModels) {
        this.LandRegioViewModels = LandRegioViewModels;
    }

    public String getLandName() {
        return LandName;
    }
    public void setLandName(String LandName) {
        this.LandName = LandName;
    }
    public String getLandRegion() {
        return LandRegion;
    }
    public void setLandRegion(String LandRegion) {
        this.LandRegion = LandRegion;
    }

    /**
     * An ordinary private field despite sitting among the accessors; it stays null until
     * setSeedProductionViewModels runs, so loops over the getter's result need a null check first.
     */
    private List<SeedProductionViewModelsBean> SeedProductionViewModels;

    public Object getSeedManageViewModels() {
        return SeedManageViewModels;
    }

    public void setSeedManageViewModels(Object SeedManageViewModels) {
        this.SeedManageViewModels = SeedManageViewModels;
    }

    public String getUserFilingID() {
        return UserFilingID;
    }

    public void setUserFilingID(String UserFilingID) {
        this.UserFilingID = UserFilingID;
    }

    /**
     * UpUserFilingID is an Object while UserFilingID is a String, so equals between them is true
     * only when the stored Object is itself a String with the same characters.
     */
    public Object getUpUserFilingID() {
        return UpUserFilingID;
    }

    public void setUpUserFilingID(Object UpUserFilingID) {
        this.UpUserFilingID = UpUserFilingID;
    }

    public String getUserInfoID() {
        return UserInfoID;
    }

    public void setUserInfoID(String UserInfoID) {
        this.UserInfoID = UserInfoID;
    }

    public String getBranchesName() {
        return BranchesName;
    }

    public void setBranchesName(String BranchesName) {
        this.BranchesName = BranchesName;
    }

    public String getBranchesCode() {
        return BranchesCode;
    }

    public void setBranchesCode(String BranchesCode) {
        this.BranchesCode = BranchesCode;
    }

    public String getDegBranchesName() {
        return DegBranchesName;
    }

    public void setDegBranchesName(String DegBranchesName) {
        this.DegBranchesName = DegBranchesName;
    }

    public String getDegBranchesNameCode() {
        return DegBranchesNameCode;
    }

    public void setDegBranchesNameCode(String DegBranchesNameCode) {
        this.DegBranchesNameCode = DegBranchesNameCode;
    }

    public Object getDegBusinessLicenseNumbers() {
        return DegBusinessLicenseNumbers;
    }

    public void setDegBusinessLicenseNumbers(Object DegBusinessLicenseNumbers) {
        this.DegBusinessLicenseNumbers = DegBusinessLicenseNumbers;
    }

    public Object getLocationsRegionID() {
        return LocationsRegionID;
    }

    public void setLocationsRegionID(Object LocationsRegionID) {
        this.LocationsRegionID = LocationsRegionID;
    }

    public int getSeedProduceType() {
        return SeedProduceType;
    }

    public void setSeedProduceType(int SeedProduceType) {
        this.SeedProduceType = SeedProduceType;
    }

    public Object getPrincipalName() {
        return PrincipalName;
    }

    public void setPrincipalName(Object PrincipalName) {
        this.PrincipalName = PrincipalName;
    }

    public String getPrincipalIDCare() {
        return PrincipalIDCare;
    }

    public void setPrincipalIDCare(String PrincipalIDCare) {
        this.PrincipalIDCare = PrincipalIDCare;
    }

    public String getLinkmanPhone() {
        return LinkmanPhone;
    }

    public void setLinkmanPhone(String LinkmanPhone) {
        this.LinkmanPhone = LinkmanPhone;
    }

    public String getLinkmanRegionID() {
        return LinkmanRegionID;
    }

    public void setLinkmanRegionID(String LinkmanRegionID) {
        this.LinkmanRegionID = LinkmanRegionID;
    }

    public String getLinkmanDomicile() {
        return LinkmanDomicile;
    }

    public void setLinkmanDomicile(String LinkmanDomicile) {
        this.LinkmanDomicile = LinkmanDomicile;
    }

    public String getLinkmanEmail() {
        return LinkmanEmail;
    }

    public void setLinkmanEmail(String LinkmanEmail) {
        this.LinkmanEmail = LinkmanEmail;
    }

    public Object getAcceptanceCompanyID() {
        return AcceptanceCompanyID;
    }

    public void setAcceptanceCompanyID(Object AcceptanceCompanyID) {
        this.AcceptanceCompanyID = AcceptanceCompanyID;
    }

    public Object getAcceptanceCompany() {
        return AcceptanceCompany;
    }

    public void setAcceptanceCompany(Object AcceptanceCompany) {
        this.AcceptanceCompany = AcceptanceCompany;
    }

    public String getFilingNumber() {
        return FilingNumber;
    }

    public void setFilingNumber(String FilingNumber) {
        this.FilingNumber = FilingNumber;
    }

    /**
     * Reasons and ReasonText are two independent Object fields; setting one leaves the other as it
     * was.
     */
    public Object getReasons() {
        return Reasons;
    }

    public void setReasons(Object Reasons) {
        this.Reasons = Reasons;
    }

    public Object getReasonText() {
        return ReasonText;
    }

    public void setReasonText(Object ReasonText) {
        this.ReasonText = ReasonText;
    }

    public Object getFilesUrl() {
        return FilesUrl;
    }

    public void setFilesUrl(Object FilesUrl) {
        this.FilesUrl = FilesUrl;
    }

    public int getFilingType() {
        return FilingType;
    }

    public void setFilingType(int FilingType) {
        this.FilingType = FilingType;
    }

    public int getDelegateFilingType() {
        return DelegateFilingType;
    }

    public void setDelegateFilingType(int DelegateFilingType) {
        this.DelegateFilingType = DelegateFilingType;
    }

    public int getStatus() {
        return Status;
    }

    /**
     * Status and StatusName are set separately; changing the int here does not update StatusName,
     * so the two can disagree.
     */
    public void setStatus(int Status) {
        this.Status = Status;
    }

    public int getManageFilingStatus() {
        return ManageFilingStatus;
    }

    public void setManageFilingStatus(int ManageFilingStatus) {
        this.ManageFilingStatus = ManageFilingStatus;
    }

    public String getApplyDate() {
        return ApplyDate;
    }

    public void setApplyDate(String ApplyDate) {
        this.ApplyDate = ApplyDate;
    }

    public Object getThroughDate() {
        return ThroughDate;
    }

    public void setThroughDate(Object ThroughDate) {
        this.ThroughDate = ThroughDate;
    }

    public Object getAcceptDate() {
        return AcceptDate;
    }

    public void setAcceptDate(Object AcceptDate) {
        this.AcceptDate = AcceptDate;
    }

    public Object getAuditingDate() {
        return AuditingDate;
    }

    public void setAuditingDate(Object AuditingDate) {
        this.AuditingDate = AuditingDate;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String CreateDate) {
        this.CreateDate = CreateDate;
    }

    public Object getRemark() {
        return Remark;
    }

    public void setRemark(Object Remark) {
        this.Remark = Remark;
    }

    public Object getLinkmanRegionName() {
        return LinkmanRegionName;
    }

    public void setLinkmanRegionName(Object LinkmanRegionName) {
        this.LinkmanRegionName = LinkmanRegionName;
    }

    public Object getLocationsRegionName() {
        return LocationsRegionName;
    }

    public void setLocationsRegionName(Object LocationsRegionName) {
        this.LocationsRegionName = LocationsRegionName;
    }

    public Object getAcceptanceCompanyName() {
        return AcceptanceCompanyName;
    }

    public void setAcceptanceCompanyName(Object AcceptanceCompanyName) {
        this.AcceptanceCompanyName = AcceptanceCompanyName;
    }

    public String getStatusName() {
        return StatusName;
    }

    public void setStatusName(String StatusName) {
        this.StatusName = StatusName;
    }

    /**
     * Returns the live list rather than a copy, so removing or adding rows through the returned
     * reference changes this record.
     */
    public List<SeedProductionViewModelsBean> getSeedProductionViewModels() {
        return SeedProductionViewModels;
    }

    public void setSeedProductionViewModels(List<SeedProductionViewModelsBean> SeedProductionViewModels) {
        this.SeedProductionViewModels = SeedProductionViewModels;
    }

    /**
     * One row of SeedProductionViewModels. Being static, it keeps no link to an enclosing
     * ProductionInfos, and its own UserFilingID and CreateDate are separate fields that nothing
     * here keeps equal to the outer record's fields of the same names.
     */
    public static class SeedProductionViewModelsBean {
        private String SeedProductionFilingID;
        private String UserFilingID;
        private String LicenceCodeID;
        private String CropID;
        private String VarietyTypeID;
        private String VarietyName;
        private String AllProductionRegionID;
        private String AllProductionRegionName;
        private String ProductionRegionID;
        private String ProductionRegionName;
        /**
         * An int, so fractional values cannot be stored and an unset area reads 0; SeedInfo keeps
         * a field of the same name as a String.
         */
        private int ProductionArea;
        private String Remark;
        private String LicenseNo;
        /**
         * BeginYear and EndYear are strings, so ordering them is textual unless parsed:
         * "2020".compareTo("999") is negative because '2' sorts before '9', though 2020 is the
         * larger number.
         */
        private String BeginYear;
        private String EndYear;
        /**
         * AbleStatus and IsOldOrNew are ints here but Strings in SeedInfo, so moving a value
         * between the classes needs String.valueOf one way and Integer.parseInt the other, which
         * throws NumberFormatException on text such as "yes".
         */
        private int AbleStatus;
        private int IsOldOrNew;
        private String CreateDate;
        /**
         * Because this field's own name starts with get, its accessor pair is
         * getGetVarietyTypeName and setGetVarietyTypeName rather than the usual form.
         */
        private String getVarietyTypeName;

        public String getGetVarietyTypeName() {
            return getVarietyTypeName;
        }

        public void setGetVarietyTypeName(String getVarietyTypeName) {
            this.getVarietyTypeName = getVarietyTypeName;
        }

        public String getSeedProductionFilingID() {
            return SeedProductionFilingID;
        }

        public void setSeedProductionFilingID(String SeedProductionFilingID) {
            this.SeedProductionFilingID = SeedProductionFilingID;
        }

        public String getUserFilingID() {
            return UserFilingID;
        }

        public void setUserFilingID(String UserFilingID) {
            this.UserFilingID = UserFilingID;
        }

        public String getLicenceCodeID() {
            return LicenceCodeID;
        }

        public void setLicenceCodeID(String LicenceCodeID) {
            this.LicenceCodeID = LicenceCodeID;
        }

        public String getCropID() {
            return CropID;
        }

        public void setCropID(String CropID) {
            this.CropID = CropID;
        }

        public String getVarietyTypeID() {
            return VarietyTypeID;
        }

        public void setVarietyTypeID(String VarietyTypeID) {
            this.VarietyTypeID = VarietyTypeID;
        }

        public String getVarietyName() {
            return VarietyName;
        }

        public void setVarietyName(String VarietyName) {
            this.VarietyName = VarietyName;
        }

        public String getAllProductionRegionID() {
            return AllProductionRegionID;
        }

        public void setAllProductionRegionID(String AllProductionRegionID) {
            this.AllProductionRegionID = AllProductionRegionID;
        }

        public String getAllProductionRegionName() {
            return AllProductionRegionName;
        }

        public void setAllProductionRegionName(String AllProductionRegionName) {
            this.AllProductionRegionName = AllProductionRegionName;
        }

        public String getProductionRegionID() {
            return ProductionRegionID;
        }

        public void setProductionRegionID(String ProductionRegionID) {
            this.ProductionRegionID = ProductionRegionID;
        }

        public String getProductionRegionName() {
            return ProductionRegionName;
        }

        public void setProductionRegionName(String ProductionRegionName) {
            this.ProductionRegionName = ProductionRegionName;
        }

        public int getProductionArea() {
            return ProductionArea;
        }

        public void setProductionArea(int ProductionArea) {
            this.ProductionArea = ProductionArea;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String Remark) {
            this.Remark = Remark;
        }

        public String getLicenseNo() {
            return LicenseNo;
        }

        public void setLicenseNo(String LicenseNo) {
            this.LicenseNo = LicenseNo;
        }

        public String getBeginYear() {
            return BeginYear;
        }

        public void setBeginYear(String BeginYear) {
            this.BeginYear = BeginYear;
        }

        public String getEndYear() {
            return EndYear;
        }

        public void setEndYear(String EndYear) {
            this.EndYear = EndYear;
        }

        public int getAbleStatus() {
            return AbleStatus;
        }

        public void setAbleStatus(int AbleStatus) {
            this.AbleStatus = AbleStatus;
        }

        public int getIsOldOrNew() {
            return IsOldOrNew;
        }

        public void setIsOldOrNew(int IsOldOrNew) {
            this.IsOldOrNew = IsOldOrNew;
        }

        public String getCreateDate() {
            return CreateDate;
        }

        public void setCreateDate(String CreateDate) {
            this.CreateDate = CreateDate;
        }
    }
    /**
     * One entry of LandRegioViewModels. Its two fields are public as well as having accessors, so
     * other code may assign them directly; the setters do nothing beyond assignment, so both
     * routes leave the same state.
     */
    public static class LandChoices{
    public  String LandName;
    public String LandRegionID;

        public String getLandName() {
            return LandName;
        }

        /**
         * The lowercase parameter name differs from the field, so the bare assignment reaches the
         * field without this; a parameter named LandName would shadow the field and turn the
         * assignment into a self-assignment.
         */
        public void setLandName(String landName) {
            LandName = landName;
        }

        public String getLandRegionID() {
            return LandRegionID;
        }

        public void setLandRegionID(String landRegionID) {
            LandRegionID = landRegionID;
        }
    }
}
