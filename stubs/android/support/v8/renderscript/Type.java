package android.support.v8.renderscript;

/**
 * Stand-in for the support RenderScript Type (support renderscript is not served): a 2D size.
 */
public class Type {
    /**
     * Unlike the support library's Type, this stub has no public getX or getY.
     */
    final int x;
    final int y;

    Type(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
