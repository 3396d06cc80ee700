// Stand-in for the image cropper com.mingchaogui.image.crop.CropActivity: no crop screen to drag.
// It decodes the source picture, scales it to cover width x height, cuts out the centre, writes it
// as JPEG to the destination and answers RESULT_OK with data destination (RESULT_CANCELED when the
// source cannot be read or the destination written).
package com.mingchaogui.image.crop;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri destination = intent.getData();
        Uri source = intent.getParcelableExtra(Crop.EXTRA_SOURCE);
        int width = intent.getIntExtra(Crop.EXTRA_WIDTH, 0);
        int height = intent.getIntExtra(Crop.EXTRA_HEIGHT, 0);
        try {
            Bitmap picture = decode(source, width, height);
            if (picture != null) {
                write(centreCrop(picture, width, height), destination);
                setResult(RESULT_OK, new Intent().setData(destination));
            } else {
                setResult(RESULT_CANCELED);
            }
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    /**
     * Decodes at the largest power-of-two reduction that still covers width x height.
     */
    private Bitmap decode(Uri source, int width, int height) throws IOException {
        ContentResolver resolver = getContentResolver();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream in = resolver.openInputStream(source);
        try {
            BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
        int sample = 1;
        while (options.outWidth / (sample * 2) >= width
                && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        in = resolver.openInputStream(source);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    private static Bitmap centreCrop(Bitmap picture, int width, int height) {
        float scale = Math.max((float) width / picture.getWidth(), (float) height / picture.getHeight());
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        matrix.postTranslate((width - picture.getWidth() * scale) / 2f, (height - picture.getHeight() * scale) / 2f);
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(result).drawBitmap(picture, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }

    /**
     * A file destination (what the callers give) is written directly, anything else through the
     * ContentResolver.
     */
    private void write(Bitmap bitmap, Uri destination) throws IOException {
        OutputStream out = ContentResolver.SCHEME_FILE.equals(destination.getScheme())
                ? new FileOutputStream(destination.getPath())
                : getContentResolver().openOutputStream(destination);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
        }
    }
}
