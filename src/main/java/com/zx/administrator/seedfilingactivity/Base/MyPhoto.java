/*
 * Runs the picture-picking flow. A dialog offers camera or gallery, and the chosen intent is
 * started from an Activity or a Fragment through the Starter callback. The result handlers then
 * pass the image to the system crop activity, which writes a 300×300 JPEG to the file from
 * MyString.getCutFileUri. The camera writes to MyString.getOutFileUri, and getCameraUri reads that
 * same file back. On API 24 and later, the file Uris handed to the camera and crop apps are first
 * turned into content Uris by shareUri.
 */
package com.zx.administrator.seedfilingactivity.Base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.util.Base64;

import com.zx.administrator.seedfilingactivity.Class.Constant;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * 选图：拍照(77)、相册(88)、裁剪(99)
 */
public class MyPhoto {
    /**
     * getUriForFile throws IllegalArgumentException when this authority or the file's folder is
     * not configured for the app's FileProvider.
     */
    private static final String AUTHORITY = "com.zx.administrator.seedfilingactivity.fileprovider";

    /**
     * Hides who calls startActivityForResult, which decides whether the Activity or the Fragment
     * receives the result, so one dialog serves both kinds of caller.
     */
    private interface Starter {
        void start(Intent intent, int requestCode);
    }

    public static void addPicture(Activity activity) {
        addPicture(activity, "选择图片");
    }

    public static void addPicture(final Activity activity, String title) {
        showDialog(activity, title, new Starter() {
            @Override
            public void start(Intent intent, int requestCode) {
                activity.startActivityForResult(intent, requestCode);
            }
        });
    }

    /** 由 Fragment 启动，结果回到 Fragment 的 onActivityResult */
    public static void addPicture(final Fragment fragment, String title) {
        // The fragment must be attached, so that getActivity() can supply the dialog's context.
        showDialog(fragment.getActivity(), title, new Starter() {
            @Override
            public void start(Intent intent, int requestCode) {
                fragment.startActivityForResult(intent, requestCode);
            }
        });
    }

    private static void showDialog(final Context context, String title, final Starter starter) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Index 0 is the camera item; any other index opens the gallery.
                        if (which == 0) {
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // The camera saves the full-size photo to the fixed cache file instead
                            // of returning a thumbnail, and the grant flags let the camera app
                            // write through the shared Uri.
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, shareUri(context, MyString.getOutFileUri(context)));
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            starter.start(intent, Constant.PHOTO_REQUEST_CAMERA);
                        } else {
                            Intent intent = new Intent(Intent.ACTION_PICK);
                            // The data Uri in the gallery result is later resolved by
                            // ImageYaSuoUtils.getPhotoPath.
                            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                            starter.start(intent, Constant.PHOTO_REQUEST_GALLERY);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /** 拍照返回后裁剪拍下的照片 */
    public static void getCameraUri(Activity activity) {
        // Crops the same cache file the camera was told to write to, so this should be called only
        // after a successful capture.
        startCrop(activity, MyString.getOutFileUri(activity));
    }

    /** 相册返回后（4.4及以上）裁剪所选图片 */
    public static void handleImageOnKitKat(Activity activity, Intent data) {
        // Both API-level paths behave the same: this one simply delegates.
        handleImageBeforeKitKat(activity, data);
    }

    /** 相册返回后（4.4以下）裁剪所选图片 */
    public static void handleImageBeforeKitKat(Activity activity, Intent data) {
        // data.getData() must be non-null. The path returned is readable or a cache copy, and it
        // is wrapped as a file Uri so startCrop can pass it through shareUri.
        String path = ImageYaSuoUtils.getPhotoPath(activity, data.getData());
        startCrop(activity, Uri.fromFile(new File(path)));
    }

    private static void startCrop(Activity activity, Uri fileUri) {
        // The crop output goes to a separate cache file, so the source image is left unchanged.
        Uri out = shareUri(activity, MyString.getCutFileUri(activity));
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(shareUri(activity, fileUri), "image/*");
        // These extras are read by the crop activity: a 1:1 aspect ratio, 300×300 output and
        // scaling allowed.
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("scale", true);
        // With return-data off, the bitmap is not packed into the result Intent, whose size is
        // limited, and callers read the cut file instead.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, out);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // Grant flags cover only the Intent's data Uri; putting the output Uri into ClipData
        // extends the grant to it as well.
        if (Build.VERSION.SDK_INT >= 24) {
            // 让裁剪程序也能写输出文件
            intent.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, out));
        }
        // The crop result always returns to the Activity with PHOTO_REQUEST_CUT, even when the
        // pick began from a Fragment.
        activity.startActivityForResult(intent, Constant.PHOTO_REQUEST_CUT);
    }

    // 7.0 起文件要经 FileProvider 交给别的程序
    private static Uri shareUri(Context context, Uri fileUri) {
        if (Build.VERSION.SDK_INT >= 24) {
            // Expects a file: Uri. Its path is mapped to a content Uri under AUTHORITY.
            return FileProvider.getUriForFile(context, AUTHORITY, new File(fileUri.getPath()));
        }
        return fileUri;
    }

    /** Bitmap 转 Base64（JPEG） */
    public static String convertIconToString(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 100 keeps full JPEG quality. A null bitmap throws here, unlike in
        // ImageYaSuoUtils.bitmapToString.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);
    }
}
