/*
 * Holds the custom permission name string for this package as a constant.
 */
package com.pelrovan.sy;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.pelrovan.sy.permission.JPUSH_MESSAGE";
    }
}
