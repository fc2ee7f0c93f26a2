package com.pribevan.video;

import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.common.base.Ascii;

/**
 * 根据URL判断媒体流类型
 */
public class StreamTypeDetector {
    /**
     * Returns the content type to use for a {@link Uri}.
     */
    public static int getStreamType(Uri uri) {
        // Only the path is examined; query strings and fragments never affect the result. A null
        // path maps to TYPE_OTHER.
        String path = uri.getPath();
        return path == null ? C.TYPE_OTHER : detectStreamType(path);
    }

    /**
     * Makes a best guess to infer the type from a file name.
     *
     * @param fileName Name of the file. It can include the path of the file.
     * @return The content type.
     */
    public static int detectStreamType(String fileName) {
        String lowercaseFileName = Ascii.toLowerCase(fileName);
        // Matches "m3u8" or "mpd" only as the extension at the end of the lowercased path. So
        // "/mpdata/a.mp4" is not classified as DASH.
        if (lowercaseFileName.matches(".*\\.m3u8")) {
            return C.TYPE_HLS;
        } else if (lowercaseFileName.matches(".*\\.mpd")) {
            return C.TYPE_DASH;
        } else if (lowercaseFileName.matches(".*\\.ism(l)?(/manifest(\\(.+\\))?)?")) {
            return C.TYPE_SS;
        } else {
            return C.TYPE_OTHER;
        }
    }
}
