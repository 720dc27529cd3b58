/*
 * A LitePal-mapped row holding one flag string; extending DataSupport gives it save, query and
 * delete through LitePal.
 */
package com.zx.administrator.seedfilingactivity.Class;

import org.litepal.crud.DataSupport;

/**
 * 保存或提交后记下要跳到的列表页（"2" 保存，"3" 提交），RecordListFragment 读一次后删除
 */
public class FragmentClass extends DataSupport {
    private String IsChange;

    public String getIsChange() {
        return IsChange;
    }

    public void setIsChange(String isChange) {
        IsChange = isChange;
    }
}
