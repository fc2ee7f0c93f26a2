package android.support.v8.renderscript;

/**
 * Stand-in for the support RenderScript Element (support renderscript is not served): only the
 * 8-bit RGBA element that the blur uses.
 */
public class Element {
    private static final Element U8_4 = new Element();

    public static Element U8_4(RenderScript rs) {
        return U8_4;
    }
}
