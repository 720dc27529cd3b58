/*
 * Wraps one ProductionInfos.SeedProductionViewModelsBean together with a boolean checked flag,
 * with accessors for both and no other logic.
 */
package com.zx.administrator.seedfilingactivity.Class;

public class ProListInfo  {
    private boolean checked;
    private ProductionInfos.SeedProductionViewModelsBean modelsBean;

    /**
     * Leaves checked false and modelsBean null until the setters run.
     */
    public ProListInfo() {

    }


    /**
     * Stores the given bean reference as is, without copying it.
     */
    public ProListInfo( boolean checked, ProductionInfos.SeedProductionViewModelsBean modelsBean) {
        this.checked = checked;
        this.modelsBean = modelsBean;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public ProductionInfos.SeedProductionViewModelsBean getModelsBean() {
        return modelsBean;
    }

    public void setModelsBean(ProductionInfos.SeedProductionViewModelsBean modelsBean) {
        this.modelsBean = modelsBean;
    }
}
