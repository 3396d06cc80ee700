/*
 * Takes one photo with the camera and reads a QR code from it, returning the text to the caller.
 * onCreate checks the camera permission and starts the capture. onActivityResult loads the saved
 * photo from the address CameraButtonListener holds, and decode runs it through ZXing. A missing
 * photo or an unreadable code ends as RESULT_CANCELED.
 */
package net.raltadex.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import net.raltadex.R;
import net.raltadex.listener.CameraButtonListener;
import net.raltadex.utils.PermissionUtil;
import net.raltadex.utils.ToastUtils;

/**
 * 扫描二维码：用相机拍一张照片，从中识别二维码，结果放在 "result" 里返回
 */
public class CaptureActivity extends BaseActivity {

    private final int CAMERA_REQUEST_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        // On re-creation the capture has already been started, so it is not launched again; the
        // camera's result still comes back through onActivityResult.
        if (savedInstanceState != null)
            return;
        if (!PermissionUtil.check(Manifest.permission.CAMERA)) {
            ToastUtils.showToast(R.string.camera_permission_exception);
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        // 与头像拍照相同：照片写进 FileManager.cameraDir() 下的文件，地址由 getImageUri() 取回
        new CameraButtonListener(this, CAMERA_REQUEST_CODE).onClick(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String text = null;
        // A cancelled capture leaves text null, which falls through to RESULT_CANCELED below.
        if (resultCode == RESULT_OK) {
            text = decode(CameraButtonListener.getImageUri().getPath());
        }
        if (text != null) {
            setResult(RESULT_OK, new Intent().putExtra("result", text));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    /**
     * Returns null when the file cannot be decoded as an image or when no QR code is found in it.
     */
    private String decode(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null)
            return null;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One ARGB int per pixel: a 1000 x 800 photo needs 800,000 ints. getPixels with stride
        // width fills the array row by row.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels)))).getText();
        } catch (ReaderException e) {
            return null;
        }
    }
}
