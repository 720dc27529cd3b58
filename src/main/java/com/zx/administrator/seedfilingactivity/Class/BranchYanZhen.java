/*
 * Holds three string fields with plain accessors and no logic; each value stays null until its
 * setter runs.
 */
package com.zx.administrator.seedfilingactivity.Class;

public class BranchYanZhen {
    private String CompanyName;
    private String LinceceNos;
    private String Address;

    public String getCompanyName() {
        return CompanyName;
    }

    /**
     * Each setter's parameter has the same name as its field, so the this. prefix is what makes
     * the assignment reach the field.
     */
    public void setCompanyName(String CompanyName) {
        this.CompanyName = CompanyName;
    }

    public String getLinceceNos() {
        return LinceceNos;
    }

    public void setLinceceNos(String LinceceNos) {
        this.LinceceNos = LinceceNos;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }
}
