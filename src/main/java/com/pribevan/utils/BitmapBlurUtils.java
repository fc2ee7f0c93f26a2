/*
 * blur picks the bitmap to work on and copies its pixels into an int array. It then runs three
 * rounds of boxBlur, each a horizontal pass into tmp and a vertical pass back into pix, and
 * finally writes pix back to the bitmap.
 */
package com.pribevan.utils;

import android.graphics.Bitmap;

/**
 * Box blur of a bitmap (three passes of a horizontal and a vertical running-sum blur, close to a
 * Gaussian). With canReuseInBitmap the source bitmap is blurred in place when it is mutable.
 */
public class BitmapBlurUtils {

    public static Bitmap blur(Bitmap source, int radius, boolean canReuseInBitmap) {
        if (source == null) return null;
        // An immutable source, or canReuseInBitmap false, means work is done on a mutable
        // ARGB_8888 copy; if the copy fails, null is returned.
        Bitmap bitmap = canReuseInBitmap && source.isMutable() ? source : source.copy(Bitmap.Config.ARGB_8888, true);
        // A radius below 1 returns the chosen bitmap unblurred.
        if (radius < 1 || bitmap == null) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pix = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        // pix and tmp swap roles within each round, so after the vertical pass the result is back
        // in pix.
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pix, tmp, w, h, radius, true);
            boxBlur(tmp, pix, w, h, radius, false);
        }
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * One pass along rows (horizontal) or columns, averaging each channel over the window of
     * 2*radius+1 pixels clamped at the edges.
     */
    private static void boxBlur(int[] in, int[] out, int w, int h, int radius, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        int window = radius * 2 + 1;
        for (int line = 0; line < lines; line++) {
            long a = 0, r = 0, g = 0, b = 0;
            // Seeds the window for position 0. Indexes below 0 clamp to the first pixel, so edge
            // pixels repeat; with radius 1 the sums cover p0, p0 and p1.
            for (int i = -radius; i <= radius; i++) {
                int p = in[index(line, clamp(i, len), w, horizontal)];
                // Alpha is read with >>> so the top byte comes out unsigned.
                a += p >>> 24; r += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
            }
            for (int i = 0; i < len; i++) {
                // Integer division truncates, so channel values 10, 10 and 11 over a window of 3
                // give 10.
                out[index(line, i, w, horizontal)] = (int) ((a / window) << 24 | (r / window) << 16 | (g / window) << 8 | (b / window));
                // Slides the window one step by dropping the pixel at i - radius and adding the
                // one at i + radius + 1; for radius 1, position 1 then covers p0, p1 and p2.
                int pOut = in[index(line, clamp(i - radius, len), w, horizontal)];
                int pIn = in[index(line, clamp(i + radius + 1, len), w, horizontal)];
                a += (pIn >>> 24) - (pOut >>> 24);
                r += ((pIn >> 16) & 0xff) - ((pOut >> 16) & 0xff);
                g += ((pIn >> 8) & 0xff) - ((pOut >> 8) & 0xff);
                b += (pIn & 0xff) - (pOut & 0xff);
            }
        }
    }

    private static int clamp(int i, int len) {
        return i < 0 ? 0 : i >= len ? len - 1 : i;
    }

    private static int index(int line, int i, int w, boolean horizontal) {
        // Rows are stored w wide, so a column pass steps by w for each pixel.
        return horizontal ? line * w + i : i * w + line;
    }
}
