/*
 * Pairs a selection flag with one SeedYanZhen.SeedManageViewModelsBean reference; the no-argument
 * constructor leaves checked false and the bean null, and the setters replace either part without
 * copying.
 */
package com.zx.administrator.seedfilingactivity.Class;

public class SeedListInfo {
    private boolean checked;
    private SeedYanZhen.SeedManageViewModelsBean modelsBean;

    public SeedListInfo() {}

    /**
     * Stores the given bean reference as is, null included.
     */
    public SeedListInfo(boolean checked, SeedYanZhen.SeedManageViewModelsBean modelsBean) {
        this.checked = checked;
        this.modelsBean = modelsBean;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public SeedYanZhen.SeedManageViewModelsBean getModelsBean() {
        return modelsBean;
    }

    public void setModelsBean(SeedYanZhen.SeedManageViewModelsBean modelsBean) {
        this.modelsBean = modelsBean;
    }


}
