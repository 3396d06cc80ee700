/*
 * Shrinks an image behind a Uri to fit within a box and writes it as a JPEG in the app cache. It
 * reads the stream twice: first only the dimensions, to pick a power-of-two sample size, then the
 * pixels at that size. Exact scaling and compression at quality 80 follow.
 */
package net.raltadex.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片压缩
 */
public class ExtendedBitmapFactory {

    /**
     * 把 src 的图片缩到 maxWidth x maxHeight 以内，存成缓存目录里的 JPEG，返回它的 file:// Uri
     */
    public static Uri compressImage(Context context, Uri src, int maxWidth, int maxHeight) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        InputStream in = context.getContentResolver().openInputStream(src);
        BitmapFactory.decodeStream(in, null, options);
        in.close();
        int sample = 1;
        // The sample doubles while halving once more would still leave the image at least as wide
        // or as tall as the box. For 4000x3000 into 1000x1000: sample 2 gives 2000x1500, 4 gives
        // 1000x750, and 8 would give 500x375, so it stops at 4.
        while (options.outWidth / (sample * 2) >= maxWidth || options.outHeight / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        in = context.getContentResolver().openInputStream(src);
        Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
        in.close();
        if (bitmap == null) {
            throw new IOException("cannot decode " + src);
        }
        // Capped at 1 so an image already inside the box is not enlarged; taking the smaller ratio
        // keeps the aspect ratio, e.g. 1000x750 into 800x800 scales by 0.8 to 800x600.
        float scale = Math.min(1f, Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight()));
        if (scale < 1f) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                    Math.max(1, (int) (bitmap.getHeight() * scale)), true);
            bitmap.recycle();
            bitmap = scaled;
        }
        File file = new File(context.getCacheDir(), "compress_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        out.close();
        bitmap.recycle();
        return Uri.fromFile(file);
    }
}
