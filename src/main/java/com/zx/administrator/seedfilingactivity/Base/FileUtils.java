/*
 * Finds, and creates if needed, the download folder under external storage, then turns its listing
 * into a list of file names. Callers use creatFile, getFileList and getFileName in that order.
 */
package com.zx.administrator.seedfilingactivity.Base;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 备案单下载目录：手机内存>备案系统>备案端
 */
public class FileUtils {
    public static File creatFile() {
        File file = new File(Environment.getExternalStorageDirectory(), "备案系统" + File.separator + "备案端");
        if (!file.exists()) {
            // mkdirs also creates any missing parent folders, and the File is returned whether or
            // not creation worked.
            file.mkdirs();
        }
        return file;
    }

    /** 目录下的文件，无法读取时为null */
    public static File[] getFileList(File file) {
        return file.listFiles();
    }

    /** 文件名列表 */
    public static List<String> getFileName(File[] files) {
        List<String> names = new ArrayList<>();
        // A null array, as returned for an unreadable directory, gives an empty list instead of an
        // exception.
        if (files != null) {
            for (File f : files) {
                names.add(f.getName());
            }
        }
        return names;
    }
}
