/*
 * Holds the permission name the app declares for C2D messages.
 */
package com.cybelio.info;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String C2D_MESSAGE="com.cybelio.info.permission.C2D_MESSAGE";
    }
}
