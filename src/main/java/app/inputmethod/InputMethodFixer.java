/*
 * Clears one view reference kept inside the system input method manager by setting a named private
 * field to null through reflection. The reflected Field is looked up once, kept in a static and
 * reused on later calls. Any failure during lookup or assignment is caught and printed, so the
 * reflection step never throws to the caller.
 */
package app.inputmethod;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

public class InputMethodFixer {
    private static Field served;
    private static boolean enabled = true;
    // 通过反射将 InputMethodManager 中记录的 View 字段置空
    public static void clearServedView(Context context) {
        if(!enabled) return;
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if(imm == null) {
            return;
        }
        String mLastSrvViewName = "mLastSrvView";
        String [] ss = new String[] { mLastSrvViewName};
        for (String fieldName : ss) {
            try {
                // The field lookup runs only the first time; later calls reuse the cached Field,
                // whichever InputMethodManager instance they get.
                if(served == null) {
                    served = imm.getClass().getDeclaredField(fieldName);
                }
                if (served == null) {
                    enabled = false;
                }
                if(served != null) {
                    served.setAccessible(true);
                    served.set(imm, null);
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }
}
