/*
 * Holds a single public, mutable static int resource identifier, set at class initialization.
 */
package media.session.compat;

public abstract class ResourceIds {
    public static int resourceId = 2131362671;
}
