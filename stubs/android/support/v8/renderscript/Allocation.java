package android.support.v8.renderscript;

import android.graphics.Bitmap;

/**
 * Stand-in for the support RenderScript Allocation (support renderscript is not served): an
 * ARGB pixel buffer of a bitmap's size.
 */
public class Allocation {
    public enum MipmapControl {MIPMAP_NONE, MIPMAP_FULL, MIPMAP_ON_SYNC_TO_TEXTURE}

    public static final int USAGE_SCRIPT = 1;

    final Type type;
    int[] pixels;

    Allocation(Type type) {
        this.type = type;
        this.pixels = new int[type.x * type.y];
    }

    public static Allocation createFromBitmap(RenderScript rs, Bitmap bitmap, MipmapControl mips, int usage) {
        Allocation a = new Allocation(new Type(bitmap.getWidth(), bitmap.getHeight()));
        bitmap.getPixels(a.pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return a;
    }

    public static Allocation createTyped(RenderScript rs, Type type) {
        return new Allocation(type);
    }

    public Type getType() {
        return type;
    }

    public void copyTo(Bitmap bitmap) {
        // Unlike the support library, which throws when the bitmap's size differs, this stub
        // copies only the overlapping area.
        bitmap.setPixels(pixels, 0, type.x, 0, 0, Math.min(type.x, bitmap.getWidth()), Math.min(type.y, bitmap.getHeight()));
    }

    public void destroy() {
        pixels = null;
    }
}
