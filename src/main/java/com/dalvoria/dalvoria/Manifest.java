/*
 * Holds the C2D_MESSAGE permission name as a constant in a nested class.
 */
package com.dalvoria.dalvoria;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String C2D_MESSAGE = "it.vinitalyclub.vino.permission.C2D_MESSAGE";
    }
}
