/*
 * Defines the app's C2D_MESSAGE permission name as a string constant.
 */
package com.zalvavo.news977;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.zalvavo.news977.permission.C2D_MESSAGE";
    }
}
