/*
 * Holds a custom permission name as a string constant so code can refer to it.
 */
package com.welvilor.interactive.laborate;

//Custom Permissions
public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.welvilor.interactive.laborate.permission.C2D_MESSAGE";
    }
}
