// Stand-in for the data binding runtime's android.databinding.DynamicUtil (the overload the bindings call).
package android.databinding;

public class DynamicUtil {
    /** A null Boolean reads as false. */
    public static boolean safeUnbox(Boolean boxed) {
        return boxed != null && boxed;
    }
}
