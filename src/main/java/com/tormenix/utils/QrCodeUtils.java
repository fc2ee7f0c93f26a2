/*
 * Encodes text with ZXing into a black-and-white matrix and copies it pixel by pixel into an ARGB
 * bitmap. It can stamp a logo over the centre, then writes the result to filePath as a PNG.
 * Encoding and IO errors are caught and return false. Other runtime exceptions are not caught.
 */
package com.tormenix.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Draws a QR code for a text and writes it to a PNG file.
 */
public class QrCodeUtils {

    /**
     * @param logo drawn in the middle fifth of the code when not null
     * @return true when the file was written
     */
    public static boolean generateQrCode(String content, int width, int height, Bitmap logo, String filePath) {
        // Bad arguments return false before any file is opened, so no existing file is truncated.
        if (TextUtils.isEmpty(content) || width <= 0 || height <= 0 || TextUtils.isEmpty(filePath)) {
            return false;
        }
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // With a logo, level H is used so the code can still be read with its centre covered.
            // Without one, M is enough.
            hints.put(EncodeHintType.ERROR_CORRECTION, logo == null ? ErrorCorrectionLevel.M : ErrorCorrectionLevel.H);
            // The quiet zone around the code is one module wide.
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Row-major index. For width 200, pixel (x 3, y 2) lands at 2*200+3 = 403.
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            if (logo != null) {
                // The logo square's side is a fifth of the shorter side. For 300×400: size 60,
                // left (300-60)/2 = 120, top (400-60)/2 = 170.
                int size = Math.min(width, height) / 5;
                int left = (width - size) / 2;
                int top = (height - size) / 2;
                // A null source rect draws the whole logo, scaled into the centre square.
                new Canvas(bitmap).drawBitmap(logo, null, new Rect(left, top, left + size, top + size), null);
            }
            // Creates the file, or truncates an existing one.
            FileOutputStream out = new FileOutputStream(filePath);
            try {
                // PNG is lossless, so the quality value 100 has no effect.
                return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                // Closes even if compress throws. If close throws after a successful compress, the
                // IOException replaces the true result, and the catch returns false.
                out.close();
            }
        } catch (WriterException | IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
