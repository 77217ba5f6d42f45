// Small stand-in for the lib_zxing library's CaptureActivity, written from this project's callers.
// There is no camera here: the picture to scan is an image file named by the system property
// "zxing.capture.image", for example
//     System.setProperty(CaptureActivity.IMAGE_PROPERTY, "/path/to/qr.png");
// set before the activity starts. The QR code in it is decoded with com.google.zxing:core.
package com.uuzuche.lib_zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.EnumMap;
import java.util.Map;

/**
 * Scans once and finishes straight away with RESULT_OK. The result intent carries "result_type"
 * (1 when a QR code was read, 2 when the image is missing, unreadable or holds no QR code) and
 * "result_string" (the decoded text, or "" on failure).
 */
public class CaptureActivity extends Activity {
    /** System property naming the image file that stands in for the camera picture. */
    public static final String IMAGE_PROPERTY = "zxing.capture.image";

    private static final String RESULT_TYPE = "result_type";
    private static final String RESULT_STRING = "result_string";
    private static final int RESULT_SUCCESS = 1;
    private static final int RESULT_FAILED = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String text = decode(System.getProperty(IMAGE_PROPERTY));
        Intent data = new Intent();
        data.putExtra(RESULT_TYPE, text != null ? RESULT_SUCCESS : RESULT_FAILED);
        data.putExtra(RESULT_STRING, text != null ? text : "");
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * The text of the QR code in the image at path, or null when there is none to read.
     */
    private static String decode(String path) {
        if (path == null) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width == 0 || height == 0) {
            return null;
        }
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        LuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)), hints).getText();
        } catch (ReaderException e) {
            return null;
        }
    }
}
