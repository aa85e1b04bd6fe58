/*
 * Holds a custom permission name as a string constant.
 */
package zaltefen.karaokeonline;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.apps.kara.vn.permission.C2D_MESSAGE";
    }
}
