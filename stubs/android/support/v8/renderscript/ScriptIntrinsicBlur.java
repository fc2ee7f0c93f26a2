package android.support.v8.renderscript;

/**
 * Stand-in for the support RenderScript blur (support renderscript is not served): a plain CPU
 * blur, a horizontal then a vertical box pass of the given radius over each ARGB channel.
 */
public class ScriptIntrinsicBlur {
    private float radius = 5f;
    private Allocation input;

    public static ScriptIntrinsicBlur create(RenderScript rs, Element element) {
        return new ScriptIntrinsicBlur();
    }

    public void setRadius(float radius) {
        // RenderScript accepts 0 < radius <= 25.
        this.radius = Math.max(0.1f, Math.min(25f, radius));
    }

    public void setInput(Allocation input) {
        this.input = input;
    }

    public void forEach(Allocation output) {
        // Two box passes average a square window, unlike the support library's Gaussian blur, so
        // results differ.
        int w = input.type.x, h = input.type.y, r = Math.max(1, Math.round(radius));
        int[] tmp = new int[w * h];
        pass(input.pixels, tmp, w, h, r, true);
        pass(tmp, output.pixels, w, h, r, false);
    }

    private static void pass(int[] src, int[] dst, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w, len = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < len; i++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++) {
                    int p = horizontal ? src[line * w + k] : src[k * w + line];
                    a += p >>> 24;
                    red += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    n++;
                }
                int out = ((a / n) << 24) | ((red / n) << 16) | ((g / n) << 8) | (b / n);
                if (horizontal) dst[line * w + i] = out;
                else dst[i * w + line] = out;
            }
        }
    }

    public void destroy() {
        input = null;
    }
}
