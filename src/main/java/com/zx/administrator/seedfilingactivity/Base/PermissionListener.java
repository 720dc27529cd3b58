/*
 * Callback through which ThisPermission reports the result of a permission request.
 */
package com.zx.administrator.seedfilingactivity.Base;

import java.util.List;

public interface PermissionListener {
    //权限允许
    void onGranted();

    //权限拒绝  并传递被拒绝的权限名称
    void onDenied(List<String> deniedPermission);
}
