/*
 * Holds the package-scoped permission name C2D_MESSAGE as a string constant.
 */
package at.ch.gastroorder;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="at.ch.gastroorder.permission.C2D_MESSAGE";
    }
}
