/*
 * Plain data holder for one contact row. Only the enterprise name, linkman name and phone have
 * getters; the other fields have no accessors here.
 */
package com.zx.administrator.seedfilingactivity.Class;

/**
 * 常用联系人（好友）一行，FrequentlyUserList 的 Data 项
 */
public class Haoyou {
    private String UserInfoID;
    private String EnterprisePersonName;
    private String LinkmanName;
    private String LinkmanPhone;
    private String UserLoginName;

    public String getEnterprisePersonName() {
        return EnterprisePersonName;
    }

    public String getLinkmanName() {
        return LinkmanName;
    }

    public String getLinkmanPhone() {
        return LinkmanPhone;
    }
}
