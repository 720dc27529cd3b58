/*
 * Static helpers used by the picture and list code: fixed cache-file Uris for camera and crop
 * output, joining image paths for upload, sorting paths into images and non-images by extension,
 * blanking null text and reading the version code.
 */
package com.zx.administrator.seedfilingactivity.Base;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.File;
import java.util.List;

/**
 * 字符串与文件路径的小工具
 */
public class MyString {
    // 图片列表末尾的“添加”格子，不上传
    public static final String ADD_IMG = "/upload/useridcard/img_addd.png";

    /** 拍照输出的文件 */
    public static Uri getOutFileUri(Context context) {
        // Returns the same file on every call, so each photo overwrites the last one; MyPhoto
        // relies on this to find the capture again.
        return Uri.fromFile(new File(context.getCacheDir(), "out_photo.jpg"));
    }

    /** 裁剪输出的文件 */
    public static Uri getCutFileUri(Context context) {
        return Uri.fromFile(new File(context.getCacheDir(), "cut_photo.jpg"));
    }

    /** 图片路径以逗号连接，去掉“添加”格子 */
    public static String getUrlStr(List<String> list) {
        StringBuilder sb = new StringBuilder();
        for (String s : list) {
            // Uses an exact string match. For example, ["a.jpg", ADD_IMG, "b.png"] becomes
            // "a.jpg,b.png", and an empty list, or one holding only ADD_IMG, gives "".
            if (ADD_IMG.equals(s)) {
                continue;
            }
            // A comma is added only before the second and later kept entries, so there is never a
            // leading or trailing comma.
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append(s);
        }
        return sb.toString();
    }

    /** 不是图片（压缩包、文档等）时返回true */
    public static boolean isRarFile(String path) {
        // Lower-casing makes the check case-insensitive, so "X.JPG" counts as an image. A path
        // with no extension counts as a non-image, and a null path throws.
        String p = path.toLowerCase();
        return !(p.endsWith(".jpg") || p.endsWith(".jpeg") || p.endsWith(".png")
                || p.endsWith(".gif") || p.endsWith(".bmp") || p.endsWith(".webp"));
    }

    /** null 或 "null" 显示为空 */
    public static String hideNull(String s) {
        // Blanks the literal text "null" as well as a null reference.
        if (s == null || "null".equals(s)) {
            return "";
        }
        return s;
    }

    /** 当前版本号 versionCode */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Returns 0 when the package lookup fails.
            return 0;
        }
    }
}
