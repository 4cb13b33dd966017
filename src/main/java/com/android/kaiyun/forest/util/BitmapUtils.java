/*
 * Decodes images at a bounded size and loads them through photoCache and photoStore before the
 * network. It also holds a shared progress dialog and a file cleanup helper. Every decode path
 * first reads bounds and derives a sample size from calculateInSampleSize against 1080x1080 or a
 * view's size. It then decodes again with that sample size and scales the result to at most 1080
 * pixels wide with scaleBitmap. loadBitmap needs init to have set the static caches first, and
 * only the most recent progress dialog is reachable through dismissProgressDialog.
 */
package com.android.kaiyun.forest.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.view.View;

import com.android.kaiyun.forest.more.myphoto.BitmapCache;
import com.android.kaiyun.forest.more.myphoto.BitmapStore;
import com.android.kaiyun.forest.more.myphoto.ImageDownloader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {

    /**
     * Upper bounds for decoded images. The width is also the final scaleBitmap target, even for
     * the decoders that take a view.
     */
    private static int maxWidth = 1080;
    private static int maxHeight = 1080;

    private static BitmapCache photoCache;
    private static BitmapStore photoStore;

    private static ProgressDialog progressDialog = null;

    /**
     * Uses the smaller of the two ratios, then buckets it. For example, a 4000x3000 image against
     * 1080x1080 gives ratios 3.70 and 2.78; 2.78 falls in the below-3 branch and gives 2. A ratio
     * of 1.6 rounds to 2, 5.0 gives 4, 7.0 gives 8 and 10.5 truncates to 10. Images that already
     * fit in both dimensions keep 1.
     */
    public static int calculateInSampleSize(int iw, int ih, int reqWidth, int reqHeight) {
        final float srcWidth = iw;
        final float srcHeight = ih;
        int inSampleSize = 1;
        if (srcHeight > reqHeight || srcWidth > reqWidth) {
            final float widthRatio = srcWidth / reqWidth;
            final float heightRatio = srcHeight / reqHeight;
            final float ratio = widthRatio < heightRatio ? widthRatio : heightRatio;
            if (ratio < 2) {

                inSampleSize = Math.round(ratio);
            }
            else if (ratio < 3) {
                inSampleSize = (int) ratio;
            }
            else if (ratio < 6.5) {

                inSampleSize = 4;
            }
            else if (ratio < 8) {

                inSampleSize = 8;
            }
            else {
                inSampleSize = (int) ratio;
            }
        }
        return inSampleSize;
    }

    public static ProgressDialog showProgressDialog(Context context, String msg, Activity activity) {
        // Replaces the static reference without dismissing a dialog that may still be showing.
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Back does not cancel it, but key events still reach the key listener set below.
        progressDialog.setCancelable(false);
        progressDialog.setMessage(msg);
        progressDialog.setOnKeyListener(new ActivityExitKeyListener(activity));

        progressDialog.setOnCancelListener(new EmptyCancelListener());

        progressDialog.show();
        return progressDialog;
    }

    /**
     * 对图像进行缩放，只针对宽
     * 
     * @param width 需要达到的宽度
     * @param bitmap 需要缩放的图像
     * @return 缩放后的目标图像，未能解码的图像（null）仍为null
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width) {
        if (bitmap == null) {
            return null;
        }
        int curWidth = bitmap.getWidth();
        int curHeight = bitmap.getHeight();
        // Only ever shrinks. For example, 2160x1440 at width 1080 gives a height of 1080*1440/2160
        // = 720 and a scale of 0.5 on both axes. An 800-wide bitmap is returned unchanged.
        if (curWidth > width) {
            int height = width * curHeight / curWidth;
            Matrix matrix = new Matrix();
            float scalWidth = ((float) width / curWidth);
            float scalHeight = ((float) height / curHeight);
            matrix.postScale(scalWidth, scalHeight);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, curWidth, curHeight, matrix, true);
        }
        return bitmap;
    }

    public static Bitmap decodeStream(InputStream is) {
        Bitmap bitmap = null;
        if (is != null) {
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                // The stream can be read only once, so its bytes are buffered for both the bounds
                // pass and the real decode. readAllBytes also closes the stream.
                byte[] data = readAllBytes(is);

                // With inJustDecodeBounds set, this returns null and only fills outWidth and
                // outHeight. Undecodable data leaves them at -1, which calculateInSampleSize maps
                // to 1, and the second decode then yields null.
                bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
                options.inSampleSize = calculateInSampleSize(options.outWidth, options.outHeight, maxWidth, maxHeight);
                options.inJustDecodeBounds = false;
                bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Runs even after an IOException, because scaleBitmap passes null through.
            bitmap = scaleBitmap(bitmap, maxWidth);
        }
        return bitmap;
    }

    public static Bitmap decodeStream(InputStream is, View view) {
        Bitmap bitmap = null;
        if (is != null) {
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                byte[] data = readAllBytes(is);
                bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);

                // A view that has not been laid out reports 0, so 250 is used for that side.
                int width = view.getWidth() == 0 ? 250 : view.getWidth();
                int height = view.getHeight() == 0 ? 250 : view.getHeight();
                options.inSampleSize = calculateInSampleSize(options.outWidth, options.outHeight, width, height);
                options.inJustDecodeBounds = false;
                bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
            } catch (IOException e) {
                e.printStackTrace();
            }
            bitmap = scaleBitmap(bitmap, maxWidth);
        }
        return bitmap;
    }

    /**
     * Same two-pass decode as decodeStream, but it reads the file twice instead of buffering it.
     */
    public static Bitmap decodeFile(String file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(file, options);
        options.inSampleSize = calculateInSampleSize(options.outWidth, options.outHeight, maxWidth, maxHeight);
        options.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeFile(file, options);
        bitmap = scaleBitmap(bitmap, maxWidth);
        return bitmap;
    }

    public static Bitmap decodeFile(String file, View view) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(file, options);
        int width = view.getWidth() == 0 ? 250 : view.getWidth();
        int height = view.getHeight() == 0 ? 250 : view.getHeight();
        options.inSampleSize = calculateInSampleSize(options.outWidth, options.outHeight, width, height);
        options.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeFile(file, options);
        bitmap = scaleBitmap(bitmap, maxWidth);
        return bitmap;
    }

    public static void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Must run before either loadBitmap, because both caches are null until then.
     */
    public static void init(Context context) {
        photoCache = new BitmapCache(context);
        photoStore = new BitmapStore();
    }

    /**
     * Looks in photoCache, then photoStore, then fetches with ImageDownloader. A photoStore hit is
     * copied into photoCache, and a fetched bitmap is saved to both. If all three miss, it returns
     * null and caches nothing.
     */
    public static Bitmap loadBitmap(String url) {
        Bitmap bitmap = photoCache.getBitmap(url);
        if (bitmap == null) {
            bitmap = photoStore.readBitmap(url);
            if (bitmap == null) {
                bitmap = ImageDownloader.fetchBitmap(url);
                if (bitmap != null) {
                    photoStore.saveBitmap(bitmap, url);
                    photoCache.putBitmap(url, bitmap);
                }
            }
            else {

                photoCache.putBitmap(url, bitmap);
            }
        }
        return bitmap;
    }

    /**
     * Same lookup order as loadBitmap(String), but the network fetch goes through
     * fetchBitmapIntoView with the view.
     */
    public static Bitmap loadBitmap(String url, View view) {
        Bitmap bitmap = photoCache.getBitmap(url);
        if (bitmap == null) {
            bitmap = photoStore.readBitmap(url);
            if (bitmap == null) {
                bitmap = ImageDownloader.fetchBitmapIntoView(url, view);
                if (bitmap != null) {
                    photoStore.saveBitmap(bitmap, url);
                    photoCache.putBitmap(url, bitmap);
                }
            }
            else {

                photoCache.putBitmap(url, bitmap);
            }
        }
        return bitmap;
    }

    private static byte[] readAllBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] b = new byte[1024];
        int len = 0;
        while ((len = inputStream.read(b)) != -1) {
            byteArrayOutputStream.write(b, 0, len);
        }
        // Closes the caller's stream once it has been drained.
        inputStream.close();
        byteArrayOutputStream.close();
        return byteArrayOutputStream.toByteArray();
    }

    // deletes a plain file, or removes the empty files inside a directory tree
    public static boolean deleteRecursively(String pathStr) {
        File file = new File(pathStr);
        // A top-level path that is not a directory is passed to delete() whatever its size,
        // including a path that does not exist.
        if (!file.isDirectory()) {
            file.delete();
        }
        else if (file.isDirectory()) {
            String[] filelist = file.list();
            for (int i = 0; i < filelist.length; i++) {
                File delfile = new File(pathStr + File.separator + filelist[i]);
                if (!delfile.isDirectory()) {
                    if (delfile.exists() && delfile.isFile()) {
                        // Example: in a tree holding a.txt of 0 bytes, b.jpg of 20 KB and sub/c of
                        // 0 bytes, a.txt and sub/c are deleted. b.jpg stays, and no directory is
                        // removed.
                        if (delfile.length() == 0) {
                            delfile.delete();
                        }
                    }
                }
                else if (delfile.isDirectory()) {
                    deleteRecursively(pathStr + File.separator + filelist[i]);
                }
            }
        }
        // Returns true no matter what was deleted.
        return true;
    }
}
