/*
 * Four int constants, each a compile-time value inlined wherever it is referenced, so changing one
 * means recompiling the classes that read it.
 */
package app.resources4;

public final class ResourceIdsQuad {
    public static final int firstId = 0x7f0d009f;
    public static final int secondId = 0x7f0d01e6;
    public static final int thirdId = 0x7f0d022f;
    public static final int fourthId = 0x7f0d0230;
}
