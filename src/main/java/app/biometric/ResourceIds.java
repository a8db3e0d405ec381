/*
 * Holds one resource id, assigned once when the class initializes.
 */
package app.biometric;

public final class ResourceIds {
        /**
         * Set in a static block, so it is not a compile-time constant and callers read it at run
         * time.
         */
        public static final int resourceId;

        static {
                resourceId = 2131953666;
        }
    
}
