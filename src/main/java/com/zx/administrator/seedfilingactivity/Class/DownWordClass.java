/*
 * Holds one download record as seven string fields; each setter stores its value and returns the
 * same object, so several fields can be set in one chained expression.
 */
package com.zx.administrator.seedfilingactivity.Class;

/**
 * 需要下载列表计录
 */

public class DownWordClass {

    private String DownLoadFilingWordID;
    private String UserInfoID;
    private String UserFilingID;
    private String FilingNumber;
    private String FileName;
    /**
     * Status is free text; no set of allowed values is checked here.
     */
    private String Status;
    /**
     * The creation date stays a string, so no parsing or date ordering happens in this class.
     */
    private String CreateDate;

    public String getDownLoadFilingWordID() {
        return DownLoadFilingWordID;
    }

    /**
     * The parameter reuses the field name, so this. is needed for the assignment to reach the
     * field rather than the parameter; the same holds for every setter below.
     */
    public DownWordClass setDownLoadFilingWordID(String DownLoadFilingWordID) {
        this.DownLoadFilingWordID = DownLoadFilingWordID;
        return this;
    }

    public String getUserInfoID() {
        return UserInfoID;
    }

    public DownWordClass setUserInfoID(String UserInfoID) {
        this.UserInfoID = UserInfoID;
        return this;
    }

    public String getUserFilingID() {
        return UserFilingID;
    }

    public DownWordClass setUserFilingID(String UserFilingID) {
        this.UserFilingID = UserFilingID;
        return this;
    }

    public String getFilingNumber() {
        return FilingNumber;
    }

    public DownWordClass setFilingNumber(String FilingNumber) {
        this.FilingNumber = FilingNumber;
        return this;
    }

    public String getFileName() {
        return FileName;
    }

    public DownWordClass setFileName(String FileName) {
        this.FileName = FileName;
        return this;
    }

    public String getStatus() {
        return Status;
    }

    public DownWordClass setStatus(String Status) {
        this.Status = Status;
        return this;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public DownWordClass setCreateDate(String CreateDate) {
        this.CreateDate = CreateDate;
        return this;
    }
}
