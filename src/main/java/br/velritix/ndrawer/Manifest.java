/*
 * Holds a permission name string as a constant that other code can refer to.
 */
package br.velritix.ndrawer;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="honda.kita.viso.permission.C2D_MESSAGE";
    }
}
