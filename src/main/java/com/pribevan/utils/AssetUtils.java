/*
 * Reads an asset fully into memory in 4096-byte chunks and decodes it as UTF-8. Any IOException is
 * logged and gives null.
 */
package com.pribevan.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a file from the app's assets.
 */
public class AssetUtils {

    /**
     * The asset's text (UTF-8), or null when it cannot be read.
     */
    public static String readAsset(String fileName, Context context) {
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // read returns -1 at the end of the stream; an empty asset leaves out empty and gives
            // an empty string.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // An unsupported charset would throw UnsupportedEncodingException, an IOException, so
            // the catch below covers it too.
            return out.toString("UTF-8");
        } catch (IOException e) {
            Logger.log("readAsset failed: " + fileName + " " + e);
            return null;
        } finally {
            // The stream is closed on every path, success or failure, and a failure to close is
            // ignored.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
