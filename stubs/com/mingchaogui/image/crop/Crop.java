// Stand-in for the image cropper com.mingchaogui.image.crop.Crop: pick() opens the system picture
// picker; of(src, dst).withSize(w, h).crop(activity, requestCode) opens CropActivity, which answers
// RESULT_OK with data dst once the cropped picture is written there.
package com.mingchaogui.image.crop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

public class Crop {
    static final String EXTRA_SOURCE = "crop_source";
    static final String EXTRA_WIDTH = "crop_width";
    static final String EXTRA_HEIGHT = "crop_height";

    private Uri source;
    private Uri destination;
    private int width;
    private int height;

    private Crop(Uri source, Uri destination) {
        this.source = source;
        this.destination = destination;
    }

    public static Crop of(Uri source, Uri destination) {
        return new Crop(source, destination);
    }

    public Crop withSize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    /**
     * The destination travels as the intent's data; source and size as extras.
     */
    public void crop(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, CropActivity.class)
                .setData(destination)
                .putExtra(EXTRA_SOURCE, source)
                .putExtra(EXTRA_WIDTH, width)
                .putExtra(EXTRA_HEIGHT, height);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void pick(Activity activity, int requestCode) {
        activity.startActivityForResult(pickIntent(), requestCode);
    }

    public static void pick(Fragment fragment, int requestCode) {
        fragment.startActivityForResult(pickIntent(), requestCode);
    }

    private static Intent pickIntent() {
        return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
    }
}
