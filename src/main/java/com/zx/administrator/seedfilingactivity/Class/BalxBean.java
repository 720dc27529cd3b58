/*
 * Persists one array of boolean flags through LitePal's DataSupport base, with a plain getter and
 * setter and no other logic.
 */
package com.zx.administrator.seedfilingactivity.Class;

import org.litepal.crud.DataSupport;

public class BalxBean extends DataSupport {
    private boolean[] arrayFruitSelected;
    public boolean[] getArrayFruitSelected() {
        return arrayFruitSelected;
    }

    public void setArrayFruitSelected(boolean[] arrayFruitSelected) {
        this.arrayFruitSelected = arrayFruitSelected;
    }
}
