/*
 * Shrinks images read from a file path and encodes bitmaps or raw files as Base64 for upload.
 * getSmallBitmap and getSmallBitmaps store their result in the static smallBitmap field, and
 * getImage later compresses whatever was stored last. Those calls must therefore come first, and
 * each new decode replaces the one before. getPhotoPath turns a picked Uri into a readable file
 * path, and falls back to a copy in the cache directory.
 */
package com.zx.administrator.seedfilingactivity.Base;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 图片压缩：缩小后保留一份，再转成 Base64 上传
 */
public class ImageYaSuoUtils {
    private static final int MAX_WIDTH = 480;
    private static final int MAX_HEIGHT = 800;
    // 最近一次缩小后的图片
    private static Bitmap smallBitmap;

    /** 缩小路径处的图片并保留，之后用 getImage 取 */
    public static void getSmallBitmap(Context context, String filePath) {
        // The returned bitmap is dropped here; afterwards it can only be reached through
        // smallBitmap and getImage.
        getSmallBitmaps(context, filePath);
    }

    /** 缩小路径处的图片，保留并返回 */
    public static Bitmap getSmallBitmaps(Context context, String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels are
        // allocated, so the size is known before a sample factor is chosen.
        BitmapFactory.decodeFile(filePath, options);
        int inSampleSize = 1;
        // Doubles the sample size while one more halving would still leave the image at least 480
        // wide and 800 high. For 3000×4000: 1500×2000 passes (2), 750×1000 passes (4), 375×500
        // fails, so the sample size stays 4 and the result is 750×1000.
        while (options.outWidth / (inSampleSize * 2) >= MAX_WIDTH
                && options.outHeight / (inSampleSize * 2) >= MAX_HEIGHT) {
            inSampleSize *= 2;
        }
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        // A failed decode stores null, and bitmapToString then turns that null into an empty
        // string.
        smallBitmap = BitmapFactory.decodeFile(filePath, options);
        return smallBitmap;
    }

    /** 保留的图片转 Base64（JPEG） */
    public static String getImage(Context context) {
        return bitmapToString(smallBitmap);
    }

    /** Uri 转文件路径：file 直接取路径，content 查 MediaStore，查不到则复制到缓存目录 */
    public static String getPhotoPath(Context context, Uri uri) {
        // A file: Uri already holds the path.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        try {
            // Asks the content provider for the DATA column. A null cursor, an empty result, a
            // missing column or any exception leaves path null.
            Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    if (index >= 0) {
                        path = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The provider's path is used only when that file can actually be read; in every other
        // case the content is copied.
        if (path != null && new File(path).canRead()) {
            return path;
        }
        // 读不到真实路径时复制一份
        File file = new File(context.getCacheDir(), "pick_photo.jpg");
        try {
            InputStream in = context.getContentResolver().openInputStream(uri);
            OutputStream out = new FileOutputStream(file);
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            in.close();
            out.close();
        } catch (IOException e) {
            // After an I/O error the path of the cache file is still returned, even though the
            // file may be empty or only partly written.
            e.printStackTrace();
        }
        return file.getAbsolutePath();
    }

    /** 文件内容转 Base64 */
    public static String getFileBase64Str(Context context, String filePath) {
        try {
            File file = new File(filePath);
            // The buffer is sized from file.length(), so the whole file is read into memory at
            // once.
            byte[] bytes = new byte[(int) file.length()];
            InputStream in = new FileInputStream(file);
            int off = 0;
            int len;
            // read can return fewer bytes than asked for, so the loop keeps reading from the
            // current offset until the buffer is full or the stream ends.
            while (off < bytes.length && (len = in.read(bytes, off, bytes.length - off)) != -1) {
                off += len;
            }
            in.close();
            return Base64.encodeToString(bytes, Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
            // Any I/O error, including a missing file, gives an empty string instead of an
            // exception.
            return "";
        }
    }

    /** Bitmap 转 Base64（JPEG），没有图片时为空串 */
    public static String bitmapToString(Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // JPEG at quality 80 keeps uploads smaller; MyPhoto.convertIconToString uses 100.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
        return Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);
    }
}
