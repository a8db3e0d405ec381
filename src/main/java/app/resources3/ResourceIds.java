/*
 * Gathers the attribute arrays and slot indices used to read styled attributes. Each int[] is the
 * set of attributes requested in one lookup, and each int constant picks one value out of the
 * result by its position in the array it is used with. Nothing here runs after class
 * initialization. The attrId values are fixed literals, the four dialog indices come from
 * Material's generated styleable class, and the static block fills every array once. An index only
 * means something next to the one array it is read against, so an index and its array must change
 * together.
 */
package app.resources3;

// Styleable attribute id arrays and the indices of attributes within them.
public final class ResourceIds {
    /** The dialog background's insets (app.dialog.DialogInsets): Material's MaterialAlertDialog attributes. */
    public static final int[] dialogAttrs = com.google.android.material.R.styleable.MaterialAlertDialog;
    /**
     * These four are positions within dialogAttrs, not attribute ids. A TypedArray obtained with
     * dialogAttrs has one slot per entry of that array, in the same order, and these pick the
     * start, top, end and bottom inset slots out of it. Reading them against any other array in
     * this class would land on unrelated attributes.
     */
    public static final int dialogInsetStart = com.google.android.material.R.styleable.MaterialAlertDialog_backgroundInsetStart;
    public static final int dialogInsetTop = com.google.android.material.R.styleable.MaterialAlertDialog_backgroundInsetTop;
    public static final int dialogInsetEnd = com.google.android.material.R.styleable.MaterialAlertDialog_backgroundInsetEnd;
    /**
     * Unlike the attrId literals below, these four take their values from Material's generated
     * class when this class is initialized. They follow that library's array order as given.
     */
    public static final int dialogInsetBottom = com.google.android.material.R.styleable.MaterialAlertDialog_backgroundInsetBottom;
    /**
     * Every attrId constant is a zero-based slot number, not an attribute id: attrIdA0 = 5 selects
     * the sixth value of whatever TypedArray it is read from. As literal static finals they are
     * compile-time constants, which javac copies into each class that reads them. A class that
     * uses one sees a changed value only after it is recompiled.
     */
    public static final int attrIdA0 = 5;
    /**
     * An index is valid only if it is below the length of the array it is paired with. attrIdA1 =
     * 30 needs an array of at least 31 entries, so it cannot be used with short arrays such as
     * styleableLowerA, whose 29 entries allow only 0 to 28.
     */
    public static final int attrIdA1 = 30;
    /**
     * attrIdA2, attrIdD4 and attrIdE7 all hold 21. Equal values mean only an equal position; what
     * sits at position 21 depends on which array each constant is read against.
     */
    public static final int attrIdA2 = 21;
    public static final int attrIdA3 = 2;
    public static final int attrIdA4 = 16;
    public static final int attrIdA6 = 12;
    public static final int attrIdA7 = 17;
    public static final int attrIdA8 = 23;
    public static final int attrIdA9 = 32;
    /**
     * attrIdA0 through attrIdP0 rise by one per letter, from 5 to 20. An index stays correct only
     * while its entry keeps its place in the array. Inserting or removing an entry ahead of a
     * given slot means every constant pointing at or past that slot must move by the same amount.
     */
    public static final int attrIdB0 = 6;
    /**
     * attrIdA1 through attrIdK1 run 30, 31, 32 up to 37, then 39, 40 and 41. No constant in this
     * run holds 38.
     */
    public static final int attrIdB1 = 31;
    public static final int attrIdB2 = 22;
    public static final int attrIdB4 = 19;
    /**
     * Zero is the first slot. It is in range for any array with at least one entry, but not for
     * styleableLowerD or styleableLowerY, which are built with zero entries.
     */
    public static final int attrIdB5 = 0;
    public static final int attrIdB6 = 13;
    public static final int attrIdB7 = 18;
    public static final int attrIdB8 = 24;
    public static final int attrIdB9 = 33;
    public static final int attrIdC0 = 7;
    /**
     * attrIdC1 and attrIdA9 both equal 32, and attrIdC2 and attrIdA8 both equal 23. Each pair
     * picks the same slot only if both are read against the same array.
     */
    public static final int attrIdC1 = 32;
    public static final int attrIdC2 = 23;
    public static final int attrIdC4 = 20;
    public static final int attrIdC5 = 1;
    public static final int attrIdC7 = 19;
    public static final int attrIdC8 = 25;
    public static final int attrIdC9 = 34;
    public static final int attrIdD0 = 8;
    public static final int attrIdD1 = 33;
    public static final int attrIdD4 = 21;
    /**
     * attrIdD6, attrIdE2, attrIdE5, attrIdE8 and attrIdF4 all hold 0. Each reads the first value
     * of whatever TypedArray it is applied to.
     */
    public static final int attrIdD6 = 0;
    public static final int attrIdD7 = 20;
    public static final int attrIdD9 = 35;
    public static final int attrIdE0 = 9;
    public static final int attrIdE1 = 34;
    public static final int attrIdE2 = 0;
    public static final int attrIdE5 = 0;
    public static final int attrIdE6 = 1;
    public static final int attrIdE7 = 21;
    public static final int attrIdE8 = 0;
    public static final int attrIdE9 = 36;
    /**
     * attrIdF through attrIdQ count up by one from 0 to 11. The run then restarts at attrIdS = 1
     * and climbs to attrIdZ = 8, so attrIdG and attrIdS share 1, and attrIdN and attrIdZ share 8.
     */
    public static final int attrIdF = 0;
    public static final int attrIdF0 = 10;
    public static final int attrIdF1 = 35;
    public static final int attrIdF2 = 1;
    public static final int attrIdF4 = 0;
    public static final int attrIdF5 = 1;
    public static final int attrIdF6 = 2;
    public static final int attrIdF8 = 1;
    public static final int attrIdF9 = 37;
    public static final int attrIdG = 1;
    /**
     * attrIdG0 = 11 equals attrIdQ. A TypedArray read at either returns its twelfth value,
     * whatever attribute that array lists there.
     */
    public static final int attrIdG0 = 11;
    public static final int attrIdG1 = 36;
    public static final int attrIdG4 = 1;
    public static final int attrIdG6 = 3;
    public static final int attrIdG8 = 2;
    public static final int attrIdG9 = 38;
    public static final int attrIdH = 2;
    public static final int attrIdH0 = 12;
    public static final int attrIdH1 = 37;
    public static final int attrIdH3 = 3;
    public static final int attrIdH4 = 2;
    public static final int attrIdH6 = 4;
    public static final int attrIdH7 = 0;
    public static final int attrIdH8 = 3;
    public static final int attrIdH9 = 39;
    public static final int attrIdI = 3;
    public static final int attrIdI0 = 13;
    public static final int attrIdI1 = 39;
    public static final int attrIdI3 = 4;
    public static final int attrIdI5 = 0;
    public static final int attrIdI7 = 1;
    public static final int attrIdI8 = 4;
    public static final int attrIdI9 = 40;
    public static final int attrIdJ = 4;
    public static final int attrIdJ0 = 14;
    public static final int attrIdJ1 = 40;
    public static final int attrIdJ3 = 5;
    public static final int attrIdJ4 = 1;
    public static final int attrIdJ5 = 1;
    public static final int attrIdJ7 = 2;
    public static final int attrIdJ8 = 5;
    public static final int attrIdJ9 = 41;
    public static final int attrIdK = 5;
    public static final int attrIdK0 = 15;
    public static final int attrIdK1 = 41;
    public static final int attrIdK4 = 2;
    public static final int attrIdK5 = 2;
    public static final int attrIdK7 = 3;
    public static final int attrIdK8 = 6;
    public static final int attrIdK9 = 42;
    public static final int attrIdL = 6;
    public static final int attrIdL0 = 16;
    public static final int attrIdL4 = 3;
    public static final int attrIdL7 = 4;
    public static final int attrIdL8 = 7;
    public static final int attrIdL9 = 43;
    public static final int attrIdM = 7;
    public static final int attrIdM0 = 17;
    /**
     * The upper-case ...1 series restarts here, at 0 for attrIdM1, and climbs by one to 6 at
     * attrIdS1. A constant's alphabetical neighbours are therefore not always its numeric
     * neighbours.
     */
    public static final int attrIdM1 = 0;
    public static final int attrIdM4 = 4;
    public static final int attrIdM5 = 0;
    public static final int attrIdM7 = 5;
    public static final int attrIdM8 = 8;
    public static final int attrIdM9 = 44;
    public static final int attrIdN = 8;
    public static final int attrIdN0 = 18;
    public static final int attrIdN1 = 1;
    public static final int attrIdN4 = 6;
    public static final int attrIdN5 = 1;
    public static final int attrIdN7 = 6;
    public static final int attrIdN8 = 9;
    public static final int attrIdN9 = 45;
    public static final int attrIdO = 9;
    public static final int attrIdO0 = 19;
    public static final int attrIdO1 = 2;
    public static final int attrIdO4 = 7;
    public static final int attrIdO5 = 2;
    public static final int attrIdO7 = 7;
    public static final int attrIdO8 = 10;
    public static final int attrIdO9 = 46;
    public static final int attrIdP = 10;
    public static final int attrIdP0 = 20;
    public static final int attrIdP1 = 3;
    public static final int attrIdP4 = 8;
    public static final int attrIdP6 = 0;
    public static final int attrIdP7 = 8;
    /**
     * attrIdP8 = 12 and attrIdQ8 = 14 leave 11 and 13 unused in the ...8 run. The run before them
     * counts 0 to 10 from attrIdE8 through attrIdO8, taking attrIdH8 = 3 to attrIdO8 = 10 step by
     * step.
     */
    public static final int attrIdP8 = 12;
    public static final int attrIdP9 = 47;
    public static final int attrIdQ = 11;
    public static final int attrIdQ1 = 4;
    public static final int attrIdQ4 = 9;
    public static final int attrIdQ5 = 0;
    public static final int attrIdQ7 = 9;
    public static final int attrIdQ8 = 14;
    public static final int attrIdQ9 = 48;
    public static final int attrIdR1 = 5;
    public static final int attrIdR5 = 1;
    /**
     * attrIdA9 through attrIdY9 climb by exactly one per letter, 32 to 56. For these constants the
     * letter offset gives the value: attrIdE9 is 32 + 4 = 36.
     */
    public static final int attrIdR9 = 49;
    /**
     * attrIdS begins the second single-letter run at 1, not 0. In this run attrIdT = 2 and attrIdX
     * = 6, each one below attrIdH and attrIdL respectively.
     */
    public static final int attrIdS = 1;
    public static final int attrIdS1 = 6;
    public static final int attrIdS2 = 0;
    public static final int attrIdS4 = 0;
    public static final int attrIdS8 = 0;
    public static final int attrIdS9 = 50;
    public static final int attrIdT = 2;
    public static final int attrIdT0 = 3;
    public static final int attrIdT2 = 2;
    public static final int attrIdT3 = 0;
    public static final int attrIdT4 = 1;
    public static final int attrIdT5 = 0;
    public static final int attrIdT9 = 51;
    public static final int attrIdU = 3;
    /**
     * attrIdU1, attrIdV1 and attrIdW1 count 0, 1, 2, and attrIdY1 and attrIdZ1 restart at 0 and 1.
     * Each short run like this begins again from the first slot.
     */
    public static final int attrIdU1 = 0;
    public static final int attrIdU2 = 3;
    public static final int attrIdU3 = 1;
    public static final int attrIdU4 = 2;
    public static final int attrIdU5 = 1;
    public static final int attrIdU8 = 0;
    public static final int attrIdU9 = 52;
    public static final int attrIdV = 4;
    public static final int attrIdV1 = 1;
    public static final int attrIdV2 = 4;
    public static final int attrIdV4 = 3;
    public static final int attrIdV5 = 2;
    public static final int attrIdV6 = 0;
    public static final int attrIdV8 = 1;
    public static final int attrIdV9 = 53;
    public static final int attrIdW = 5;
    /**
     * attrIdW0 to attrIdZ0 count 0 to 3, while attrIdT0 is also 3. attrIdT0 and attrIdZ0 therefore
     * pick the same position.
     */
    public static final int attrIdW0 = 0;
    public static final int attrIdW1 = 2;
    public static final int attrIdW2 = 5;
    public static final int attrIdW4 = 4;
    public static final int attrIdW5 = 3;
    public static final int attrIdW8 = 2;
    public static final int attrIdW9 = 54;
    public static final int attrIdX = 6;
    public static final int attrIdX0 = 1;
    /**
     * attrIdX3, attrIdY3 and attrIdZ3 count 0, 1, 2. attrIdT3 and attrIdU3 also give 0 and 1, so
     * the three-suffixed names repeat the first few slot numbers.
     */
    public static final int attrIdX3 = 0;
    public static final int attrIdX4 = 5;
    public static final int attrIdX5 = 4;
    public static final int attrIdX8 = 3;
    public static final int attrIdX9 = 55;
    public static final int attrIdY = 7;
    public static final int attrIdY0 = 2;
    public static final int attrIdY1 = 0;
    public static final int attrIdY2 = 0;
    public static final int attrIdY3 = 1;
    public static final int attrIdY4 = 6;
    public static final int attrIdY6 = 0;
    public static final int attrIdY8 = 4;
    public static final int attrIdY9 = 56;
    public static final int attrIdZ = 8;
    public static final int attrIdZ0 = 3;
    public static final int attrIdZ1 = 1;
    public static final int attrIdZ2 = 1;
    public static final int attrIdZ3 = 2;
    public static final int attrIdZ4 = 7;
    public static final int attrIdZ6 = 1;
    public static final int attrIdZ7 = 0;
    public static final int attrIdZ8 = 5;
    /**
     * attrIdY9 is 56 and attrIdZ9 is 59, so no ...9 constant holds 57 or 58. The count carries on
     * in the lower-case ...a names from attrIdLowerAa = 60.
     */
    public static final int attrIdZ9 = 59;
    /**
     * attrIdLowerA1 through attrIdLowerZ1 climb by one across all 26 letters, from 4 to 29.
     * attrIdLowerM1 is therefore 4 + 12 = 16.
     */
    public static final int attrIdLowerA1 = 4;
    public static final int attrIdLowerA4 = 3;
    public static final int attrIdLowerA5 = 8;
    public static final int attrIdLowerA7 = 2;
    public static final int attrIdLowerA8 = 1;
    public static final int attrIdLowerA9 = 6;
    /**
     * attrIdLowerAa through attrIdLowerGa run 60 to 66, the largest indices in this class. 66 is
     * in range only for an array of at least 67 entries. Among the arrays here, styleableD has 127
     * and styleableT8 exactly 67, where 66 would be its last slot.
     */
    public static final int attrIdLowerAa = 60;
    /**
     * attrIdLowerB0 to attrIdLowerP0 count 0 to 14 and attrIdLowerQ0 adds 15. attrIdLowerS0 and
     * attrIdLowerV0 go back to 0, so the lower-case ...0 names form several separate runs.
     */
    public static final int attrIdLowerB0 = 0;
    public static final int attrIdLowerB1 = 5;
    public static final int attrIdLowerB2 = 0;
    public static final int attrIdLowerB3 = 0;
    public static final int attrIdLowerB5 = 9;
    public static final int attrIdLowerB7 = 3;
    public static final int attrIdLowerB8 = 2;
    public static final int attrIdLowerB9 = 7;
    public static final int attrIdLowerBa = 61;
    public static final int attrIdLowerC0 = 1;
    public static final int attrIdLowerC1 = 6;
    public static final int attrIdLowerC2 = 1;
    public static final int attrIdLowerC3 = 1;
    public static final int attrIdLowerC7 = 4;
    public static final int attrIdLowerC9 = 8;
    public static final int attrIdLowerCa = 62;
    public static final int attrIdLowerD0 = 2;
    public static final int attrIdLowerD1 = 7;
    public static final int attrIdLowerD2 = 2;
    public static final int attrIdLowerD3 = 2;
    /**
     * attrIdLowerD4 = 0 starts a run that climbs by one to attrIdLowerO4 = 11 and on to
     * attrIdLowerZ4 = 15. attrIdLowerJ4 has no constant, so attrIdLowerI4 = 5 is followed directly
     * by attrIdLowerK4 = 0.
     */
    public static final int attrIdLowerD4 = 0;
    /**
     * attrIdLowerD5 through attrIdLowerK5 count 0 to 7 and attrIdLowerL5 jumps to 11.
     * attrIdLowerA5 and attrIdLowerB5 are 8 and 9.
     */
    public static final int attrIdLowerD5 = 0;
    public static final int attrIdLowerD7 = 5;
    public static final int attrIdLowerD8 = 0;
    public static final int attrIdLowerD9 = 9;
    public static final int attrIdLowerDa = 63;
    public static final int attrIdLowerE0 = 3;
    public static final int attrIdLowerE1 = 8;
    public static final int attrIdLowerE3 = 3;
    public static final int attrIdLowerE4 = 1;
    public static final int attrIdLowerE5 = 1;
    public static final int attrIdLowerE7 = 6;
    public static final int attrIdLowerE8 = 1;
    public static final int attrIdLowerE9 = 10;
    public static final int attrIdLowerEa = 64;
    public static final int attrIdLowerF0 = 4;
    public static final int attrIdLowerF1 = 9;
    public static final int attrIdLowerF2 = 0;
    public static final int attrIdLowerF3 = 4;
    public static final int attrIdLowerF4 = 2;
    public static final int attrIdLowerF5 = 2;
    public static final int attrIdLowerF7 = 7;
    public static final int attrIdLowerF8 = 2;
    public static final int attrIdLowerF9 = 11;
    public static final int attrIdLowerFa = 65;
    public static final int attrIdLowerG0 = 5;
    public static final int attrIdLowerG1 = 10;
    public static final int attrIdLowerG2 = 1;
    public static final int attrIdLowerG3 = 5;
    public static final int attrIdLowerG4 = 3;
    public static final int attrIdLowerG5 = 3;
    public static final int attrIdLowerG7 = 8;
    public static final int attrIdLowerG8 = 3;
    public static final int attrIdLowerG9 = 12;
    public static final int attrIdLowerGa = 66;
    public static final int attrIdLowerH0 = 6;
    public static final int attrIdLowerH1 = 11;
    public static final int attrIdLowerH2 = 2;
    public static final int attrIdLowerH3 = 6;
    public static final int attrIdLowerH4 = 4;
    public static final int attrIdLowerH5 = 4;
    public static final int attrIdLowerH7 = 9;
    public static final int attrIdLowerH8 = 4;
    public static final int attrIdLowerH9 = 13;
    public static final int attrIdLowerI0 = 7;
    public static final int attrIdLowerI1 = 12;
    public static final int attrIdLowerI2 = 3;
    public static final int attrIdLowerI3 = 7;
    public static final int attrIdLowerI4 = 5;
    public static final int attrIdLowerI5 = 5;
    /**
     * attrIdLowerI6 = 0 opens a run of ...6 indices that climbs by one through attrIdLowerZ6 = 11,
     * interrupted by attrIdLowerO6 restarting at 0. The slot for any one of them depends only on
     * its own value.
     */
    public static final int attrIdLowerI6 = 0;
    public static final int attrIdLowerI8 = 5;
    public static final int attrIdLowerI9 = 14;
    /**
     * After attrIdLowerGa = 66 the ...a names restart at attrIdLowerIa = 0 and reach attrIdLowerKa
     * = 2. A second run goes from attrIdLowerNa = 0 through attrIdLowerUa = 7, one step per
     * letter.
     */
    public static final int attrIdLowerIa = 0;
    public static final int attrIdLowerJ0 = 8;
    public static final int attrIdLowerJ1 = 13;
    public static final int attrIdLowerJ2 = 4;
    public static final int attrIdLowerJ3 = 8;
    public static final int attrIdLowerJ5 = 6;
    public static final int attrIdLowerJ6 = 1;
    public static final int attrIdLowerJ8 = 6;
    public static final int attrIdLowerJ9 = 15;
    public static final int attrIdLowerJa = 1;
    public static final int attrIdLowerK0 = 9;
    public static final int attrIdLowerK1 = 14;
    public static final int attrIdLowerK2 = 5;
    public static final int attrIdLowerK3 = 9;
    public static final int attrIdLowerK4 = 0;
    public static final int attrIdLowerK5 = 7;
    public static final int attrIdLowerK6 = 2;
    public static final int attrIdLowerK7 = 0;
    public static final int attrIdLowerK8 = 7;
    public static final int attrIdLowerK9 = 16;
    public static final int attrIdLowerKa = 2;
    /**
     * The lower-case single letters attrIdLowerL through attrIdLowerS count 0 to 7. attrIdLowerV,
     * attrIdLowerW and attrIdLowerX restart at 0, 1, 2, so attrIdLowerL and attrIdLowerV both read
     * the first slot.
     */
    public static final int attrIdLowerL = 0;
    public static final int attrIdLowerL0 = 10;
    public static final int attrIdLowerL1 = 15;
    public static final int attrIdLowerL2 = 6;
    public static final int attrIdLowerL3 = 10;
    public static final int attrIdLowerL4 = 1;
    public static final int attrIdLowerL5 = 11;
    public static final int attrIdLowerL6 = 3;
    public static final int attrIdLowerL7 = 2;
    public static final int attrIdLowerL8 = 8;
    public static final int attrIdLowerL9 = 17;
    public static final int attrIdLowerM = 1;
    public static final int attrIdLowerM0 = 11;
    public static final int attrIdLowerM1 = 16;
    public static final int attrIdLowerM2 = 7;
    public static final int attrIdLowerM3 = 11;
    public static final int attrIdLowerM4 = 2;
    public static final int attrIdLowerM5 = 12;
    public static final int attrIdLowerM6 = 4;
    public static final int attrIdLowerM7 = 3;
    public static final int attrIdLowerM8 = 9;
    public static final int attrIdLowerM9 = 18;
    public static final int attrIdLowerN = 2;
    public static final int attrIdLowerN0 = 12;
    public static final int attrIdLowerN1 = 17;
    public static final int attrIdLowerN2 = 8;
    public static final int attrIdLowerN3 = 12;
    public static final int attrIdLowerN4 = 3;
    public static final int attrIdLowerN7 = 4;
    public static final int attrIdLowerN8 = 10;
    public static final int attrIdLowerN9 = 19;
    public static final int attrIdLowerNa = 0;
    public static final int attrIdLowerO = 3;
    public static final int attrIdLowerO0 = 13;
    public static final int attrIdLowerO1 = 18;
    public static final int attrIdLowerO2 = 9;
    /**
     * attrIdLowerN3 is 12 and attrIdLowerO3 is 15, so the ...3 run leaves 13 and 14 without a
     * constant. attrIdLowerR3, attrIdLowerT3 and attrIdLowerY3 all go back to 0.
     */
    public static final int attrIdLowerO3 = 15;
    public static final int attrIdLowerO4 = 4;
    public static final int attrIdLowerO5 = 0;
    public static final int attrIdLowerO6 = 0;
    public static final int attrIdLowerO7 = 5;
    public static final int attrIdLowerO8 = 11;
    public static final int attrIdLowerO9 = 20;
    public static final int attrIdLowerOa = 1;
    public static final int attrIdLowerP = 4;
    public static final int attrIdLowerP0 = 14;
    public static final int attrIdLowerP1 = 19;
    public static final int attrIdLowerP2 = 10;
    public static final int attrIdLowerP3 = 16;
    public static final int attrIdLowerP4 = 5;
    public static final int attrIdLowerP5 = 1;
    public static final int attrIdLowerP6 = 1;
    public static final int attrIdLowerP7 = 6;
    public static final int attrIdLowerP8 = 12;
    public static final int attrIdLowerP9 = 21;
    public static final int attrIdLowerPa = 2;
    public static final int attrIdLowerQ = 5;
    public static final int attrIdLowerQ0 = 15;
    public static final int attrIdLowerQ1 = 20;
    public static final int attrIdLowerQ2 = 11;
    public static final int attrIdLowerQ4 = 6;
    public static final int attrIdLowerQ5 = 2;
    public static final int attrIdLowerQ6 = 2;
    public static final int attrIdLowerQ7 = 7;
    public static final int attrIdLowerQ8 = 13;
    public static final int attrIdLowerQ9 = 22;
    public static final int attrIdLowerQa = 3;
    public static final int attrIdLowerR = 6;
    public static final int attrIdLowerR1 = 21;
    public static final int attrIdLowerR2 = 12;
    public static final int attrIdLowerR3 = 0;
    public static final int attrIdLowerR4 = 7;
    public static final int attrIdLowerR5 = 3;
    public static final int attrIdLowerR6 = 3;
    public static final int attrIdLowerR7 = 8;
    public static final int attrIdLowerR8 = 14;
    public static final int attrIdLowerR9 = 23;
    public static final int attrIdLowerRa = 4;
    public static final int attrIdLowerS = 7;
    /**
     * attrIdLowerS0 = 0 and attrIdLowerT0 = 1 repeat the values of attrIdLowerB0 and
     * attrIdLowerC0. Which attribute they reach depends on the array they are used with.
     */
    public static final int attrIdLowerS0 = 0;
    public static final int attrIdLowerS1 = 22;
    public static final int attrIdLowerS2 = 13;
    public static final int attrIdLowerS4 = 8;
    public static final int attrIdLowerS5 = 4;
    public static final int attrIdLowerS6 = 4;
    public static final int attrIdLowerS7 = 9;
    public static final int attrIdLowerS8 = 15;
    public static final int attrIdLowerS9 = 24;
    public static final int attrIdLowerSa = 5;
    public static final int attrIdLowerT0 = 1;
    public static final int attrIdLowerT1 = 23;
    public static final int attrIdLowerT2 = 14;
    /**
     * attrIdLowerT3 = 0 and attrIdLowerU3 = 1 repeat attrIdLowerB3 and attrIdLowerC3.
     * attrIdLowerY3 and attrIdLowerZ3 repeat them again further down.
     */
    public static final int attrIdLowerT3 = 0;
    public static final int attrIdLowerT4 = 9;
    public static final int attrIdLowerT5 = 6;
    public static final int attrIdLowerT6 = 5;
    public static final int attrIdLowerT7 = 10;
    public static final int attrIdLowerT8 = 16;
    public static final int attrIdLowerT9 = 25;
    public static final int attrIdLowerTa = 6;
    public static final int attrIdLowerU1 = 24;
    public static final int attrIdLowerU2 = 15;
    public static final int attrIdLowerU3 = 1;
    public static final int attrIdLowerU4 = 10;
    public static final int attrIdLowerU5 = 7;
    public static final int attrIdLowerU6 = 6;
    public static final int attrIdLowerU7 = 11;
    public static final int attrIdLowerU8 = 17;
    public static final int attrIdLowerU9 = 26;
    public static final int attrIdLowerUa = 7;
    public static final int attrIdLowerV = 0;
    public static final int attrIdLowerV0 = 0;
    public static final int attrIdLowerV1 = 25;
    public static final int attrIdLowerV2 = 16;
    public static final int attrIdLowerV4 = 11;
    public static final int attrIdLowerV5 = 8;
    public static final int attrIdLowerV6 = 7;
    public static final int attrIdLowerV7 = 12;
    public static final int attrIdLowerV8 = 18;
    public static final int attrIdLowerV9 = 27;
    public static final int attrIdLowerW = 1;
    public static final int attrIdLowerW0 = 1;
    public static final int attrIdLowerW1 = 26;
    public static final int attrIdLowerW2 = 17;
    public static final int attrIdLowerW4 = 12;
    public static final int attrIdLowerW5 = 9;
    public static final int attrIdLowerW6 = 8;
    public static final int attrIdLowerW7 = 13;
    public static final int attrIdLowerW8 = 19;
    public static final int attrIdLowerW9 = 28;
    public static final int attrIdLowerX = 2;
    public static final int attrIdLowerX0 = 2;
    public static final int attrIdLowerX1 = 27;
    public static final int attrIdLowerX2 = 18;
    public static final int attrIdLowerX4 = 13;
    public static final int attrIdLowerX5 = 10;
    public static final int attrIdLowerX6 = 9;
    public static final int attrIdLowerX7 = 14;
    public static final int attrIdLowerX8 = 20;
    public static final int attrIdLowerX9 = 29;
    public static final int attrIdLowerY0 = 3;
    public static final int attrIdLowerY1 = 28;
    public static final int attrIdLowerY2 = 19;
    /**
     * attrIdLowerY3 = 0 and attrIdLowerZ3 = 1 start over at the first slot, like other ...3 names
     * above.
     */
    public static final int attrIdLowerY3 = 0;
    public static final int attrIdLowerY4 = 14;
    public static final int attrIdLowerY6 = 10;
    public static final int attrIdLowerY7 = 15;
    public static final int attrIdLowerY8 = 21;
    public static final int attrIdLowerY9 = 30;
    public static final int attrIdLowerZ0 = 4;
    public static final int attrIdLowerZ1 = 29;
    public static final int attrIdLowerZ2 = 20;
    public static final int attrIdLowerZ3 = 1;
    public static final int attrIdLowerZ4 = 15;
    public static final int attrIdLowerZ6 = 11;
    public static final int attrIdLowerZ7 = 16;
    public static final int attrIdLowerZ8 = 22;
    public static final int attrIdLowerZ9 = 31;
    /**
     * These array fields have no initializers, so Java requires the static block to assign each
     * one exactly once. Adding a field here without an assignment there, or assigning one twice,
     * will not compile. final fixes only the reference: the elements stay writable through these
     * public fields, and a write changes what every later lookup using that array requests.
     */
    public static final int[] styleableLowerA;
    public static final int[] styleableLowerB;
    public static final int[] styleableLowerC;
    public static final int[] styleableLowerD;
    public static final int[] styleableLowerE;
    public static final int[] styleableLowerF;
    public static final int[] styleableLowerG;
    public static final int[] styleableLowerH;
    public static final int[] styleableLowerI;
    public static final int[] styleableLowerJ;
    public static final int[] styleableLowerK;
    public static final int[] styleableLowerT;
    public static final int[] styleableLowerU;
    public static final int[] styleableLowerY;
    public static final int[] styleableLowerZ;
    public static final int[] styleableA;
    public static final int[] styleableB;
    public static final int[] styleableC;
    public static final int[] styleableD;
    public static final int[] styleableE;
    public static final int[] styleableR;
    /**
     * The position of each entry inside these arrays is what an index constant refers to.
     * Reordering an array's entries changes the result of every index read against it, even when
     * the set of entries stays the same.
     */
    public static final int[] styleableLowerA0;
    public static final int[] styleableLowerR0;
    public static final int[] styleableLowerU0;
    public static final int[] styleableQ0;
    public static final int[] styleableR0;
    public static final int[] styleableS0;
    public static final int[] styleableU0;
    public static final int[] styleableV0;
    public static final int[] styleableL1;
    public static final int[] styleableT1;
    public static final int[] styleableX1;
    public static final int[] styleableLowerA2;
    public static final int[] styleableLowerE2;
    public static final int[] styleableD2;
    public static final int[] styleableG2;
    public static final int[] styleableH2;
    public static final int[] styleableI2;
    public static final int[] styleableJ2;
    public static final int[] styleableK2;
    public static final int[] styleableL2;
    public static final int[] styleableM2;
    public static final int[] styleableN2;
    public static final int[] styleableO2;
    public static final int[] styleableP2;
    public static final int[] styleableQ2;
    public static final int[] styleableR2;
    public static final int[] styleableX2;
    public static final int[] styleableLowerA3;
    public static final int[] styleableLowerQ3;
    public static final int[] styleableLowerS3;
    public static final int[] styleableLowerV3;
    public static final int[] styleableLowerW3;
    public static final int[] styleableLowerX3;
    public static final int[] styleableB3;
    public static final int[] styleableC3;
    public static final int[] styleableD3;
    public static final int[] styleableE3;
    public static final int[] styleableF3;
    public static final int[] styleableG3;
    public static final int[] styleableK3;
    public static final int[] styleableL3;
    public static final int[] styleableM3;
    public static final int[] styleableN3;
    public static final int[] styleableO3;
    public static final int[] styleableP3;
    public static final int[] styleableQ3;
    public static final int[] styleableR3;
    public static final int[] styleableS3;
    public static final int[] styleableV3;
    public static final int[] styleableW3;
    public static final int[] styleableLowerB4;
    public static final int[] styleableLowerC4;
    public static final int[] styleableLowerJ4;
    public static final int[] styleableE4;
    public static final int[] styleableI4;
    public static final int[] styleableR4;
    public static final int[] styleableLowerC5;
    public static final int[] styleableLowerN5;
    public static final int[] styleableLowerY5;
    public static final int[] styleableLowerZ5;
    public static final int[] styleableA5;
    public static final int[] styleableD5;
    public static final int[] styleableG5;
    public static final int[] styleableH5;
    public static final int[] styleableL5;
    public static final int[] styleableP5;
    public static final int[] styleableS5;
    public static final int[] styleableY5;
    public static final int[] styleableZ5;
    public static final int[] styleableLowerA6;
    public static final int[] styleableLowerB6;
    public static final int[] styleableLowerC6;
    public static final int[] styleableLowerD6;
    public static final int[] styleableLowerE6;
    public static final int[] styleableLowerF6;
    public static final int[] styleableLowerG6;
    public static final int[] styleableLowerH6;
    public static final int[] styleableLowerN6;
    public static final int[] styleableC6;
    public static final int[] styleableI6;
    public static final int[] styleableJ6;
    public static final int[] styleableK6;
    public static final int[] styleableL6;
    public static final int[] styleableM6;
    public static final int[] styleableN6;
    public static final int[] styleableO6;
    public static final int[] styleableQ6;
    public static final int[] styleableR6;
    public static final int[] styleableS6;
    public static final int[] styleableT6;
    public static final int[] styleableU6;
    public static final int[] styleableW6;
    public static final int[] styleableX6;
    public static final int[] styleableLowerI7;
    public static final int[] styleableLowerJ7;
    public static final int[] styleableF7;
    public static final int[] styleableG7;
    public static final int[] styleableR7;
    public static final int[] styleableS7;
    public static final int[] styleableT7;
    public static final int[] styleableU7;
    public static final int[] styleableV7;
    public static final int[] styleableW7;
    public static final int[] styleableX7;
    public static final int[] styleableY7;
    public static final int[] styleableLowerC8;
    public static final int[] styleableD8;
    public static final int[] styleableR8;
    public static final int[] styleableT8;
    public static final int[] styleableLowerHa;
    public static final int[] styleableLowerLa;
    public static final int[] styleableLowerMa;
    public static final int[] styleableLowerVa;
    public static final int[] styleableLowerWa;
    public static final int[] styleableLowerXa;
    public static final int[] styleableLowerYa;
    public static final int[] styleableLowerZa;
    public static final int[] styleableAa;
    public static final int[] styleableBa;

    static {
        // The static block runs once, when the class is first initialized; JVM class
        // initialization completes these assignments before any other thread can read the fields.
        // styleableLowerA has 29 entries, so 0 to 28 are its valid indices. Its entry 2130969187
        // at index 12 appears at index 3 in styleableLowerK and index 1 in styleableLowerA0: the
        // same entry sits at a different slot in each array.
        styleableLowerA = new int[] {
                2130968648, 2130968656, 2130968657, 2130969087, 2130969088, 2130969089, 2130969090, 2130969091,
                2130969092, 2130969130, 2130969148, 2130969149, 2130969187, 2130969315, 2130969324, 2130969330,
                2130969331, 2130969336, 2130969360, 2130969385, 2130969527, 2130969794, 2130969846, 2130969857,
                2130969858, 2130970002, 2130970006, 2130970148, 2130970162
        };
        // Holds a single entry, so the only valid index is 0. The same value is also the first
        // entry of styleableN2, styleableR3 and styleableI6.
        styleableLowerB = new int[] {
                16842931
        };
        // Single entry, index 0 only. The value recurs at index 0 of styleableS0, index 11 of
        // styleableI2, index 3 of styleableT8 and index 4 of styleableLowerMa.
        styleableLowerC = new int[] {
                16843071
        };
        // Zero entries: a lookup with it asks for no attributes, and no index constant is in range
        // for a result built from it.
        styleableLowerD = new int[0];
        // Six entries, five of which also occur in styleableLowerA at other positions. For
        // example, 2130969315 is index 3 here but index 13 there, so indices from one array cannot
        // be reused for the other.
        styleableLowerE = new int[] {
                2130968648, 2130968656, 2130969016, 2130969315, 2130970006, 2130970162
        };
        styleableLowerF = new int[] {
                2130969214, 2130969366
        };
        // Eight entries. The first value, 16842994, also appears at index 1 of both styleableY7
        // and styleableBa.
        styleableLowerG = new int[] {
                16842994, 2130968924, 2130968927, 2130969516, 2130969517, 2130969789, 2130969937, 2130969943
        };
        // Same six values in the same order as styleableT7, but a separate array object. Changing
        // an element of one does not change the other.
        styleableLowerH = new int[] {
                16843036, 16843156, 16843157, 16843158, 16843532, 16843533
        };
        // 16843161 is at index 1 here, but at index 0 in styleableLowerJ and in the one-entry
        // styleableU7.
        styleableLowerI = new int[] {
                16842960, 16843161
        };
        styleableLowerJ = new int[] {
                16843161, 16843849, 16843850, 16843851
        };
        // Eight entries with 2130969187 at index 3, the same entry found at index 12 of
        // styleableLowerA.
        styleableLowerK = new int[] {
                16842964, 16843919, 16844096, 2130969187, 2130969215, 2130969506, 2130969507, 2130969988
        };
        styleableLowerT = new int[] {
                2130969979, 2130969980, 2130969984, 2130969985
        };
        // Three consecutive values, so valid indices are 0, 1 and 2.
        styleableLowerU = new int[] {
                2130969501, 2130969502, 2130969503
        };
        // Like styleableLowerD, this array is empty and every index is out of range for a result
        // built from it.
        styleableLowerY = new int[0];
        styleableLowerZ = new int[] {
                16843033, 2130969969, 2130970146, 2130970147
        };
        // Four entries. 16843074 is index 0 here and index 2 of styleableW7.
        styleableA = new int[] {
                16843074, 2130970139, 2130970140, 2130970141
        };
        // Seven entries. 16842804 leads this array and also leads styleableC, styleableV0,
        // styleableL5, styleableLowerHa and styleableLowerMa, so index 0 reads that entry in each
        // of them.
        styleableB = new int[] {
                16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667
        };
        // 22 entries. 2130969291 is at index 16 here and at index 12 in styleableD8, and
        // 2130970106 is last in both, at 21 here and 15 there.
        styleableC = new int[] {
                16842804, 2130968641, 2130968642, 2130968643, 2130968644, 2130968645, 2130969168, 2130969169,
                2130969170, 2130969171, 2130969173, 2130969174, 2130969175, 2130969176, 2130969191, 2130969253,
                2130969291, 2130969300, 2130969420, 2130969509, 2130970051, 2130970106
        };
        // 127 entries, valid indices 0 to 126. 2130969330 sits at index 71 here and index 15 in
        // styleableLowerA. Counting by rows of eight: the ninth row ends at 9 × 8 − 1 = 71.
        styleableD = new int[] {
                16842839, 16842926, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583,
                2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968592,
                2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600,
                2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608,
                2130968609, 2130968610, 2130968615, 2130968617, 2130968618, 2130968619, 2130968620, 2130968640,
                2130968897, 2130968916, 2130968917, 2130968918, 2130968919, 2130968920, 2130968929, 2130968930,
                2130968957, 2130968973, 2130969029, 2130969030, 2130969031, 2130969033, 2130969034, 2130969035,
                2130969036, 2130969054, 2130969056, 2130969067, 2130969102, 2130969144, 2130969145, 2130969146,
                2130969154, 2130969159, 2130969180, 2130969181, 2130969184, 2130969185, 2130969186, 2130969330,
                2130969351, 2130969512, 2130969513, 2130969514, 2130969515, 2130969518, 2130969519, 2130969520,
                2130969521, 2130969522, 2130969523, 2130969524, 2130969525, 2130969526, 2130969820, 2130969821,
                2130969822, 2130969845, 2130969847, 2130969866, 2130969872, 2130969873, 2130969874, 2130969900,
                2130969905, 2130969906, 2130969907, 2130969957, 2130969958, 2130970016, 2130970074, 2130970076,
                2130970077, 2130970078, 2130970080, 2130970081, 2130970082, 2130970083, 2130970094, 2130970095,
                2130970165, 2130970166, 2130970168, 2130970169, 2130970218, 2130970232, 2130970233, 2130970234,
                2130970235, 2130970236, 2130970237, 2130970238, 2130970239, 2130970240, 2130970241
        };
        // 12 entries, so indices 0 to 11.
        styleableE = new int[] {
                2130968649, 2130968660, 2130968661, 2130968663, 2130968664, 2130968665, 2130969332, 2130969333,
                2130969717, 2130969800, 2130970215, 2130970216
        };
        // Nine entries. 2130970177 is at index 6 here and index 18 of styleableLowerJ7.
        styleableR = new int[] {
                16843065, 2130969320, 2130969361, 2130969731, 2130969925, 2130969927, 2130970177, 2130970180,
                2130970185
        };
        // 16 entries. 2130969812, 2130969814 and 2130969815 are at 12, 13 and 14 here, at 16 to 18
        // in styleableLowerU0, and at 3 to 5 in styleableG3.
        styleableLowerA0 = new int[] {
                2130968658, 2130969187, 2130969232, 2130969233, 2130969234, 2130969235, 2130969236, 2130969237,
                2130969238, 2130969325, 2130969727, 2130969793, 2130969812, 2130969814, 2130969815, 2130969884
        };
        styleableLowerR0 = new int[] {
                16843072, 2130969379
        };
        // 22 entries. Positions 13 through 19 hold the seven entries of styleableG3 in the same
        // order, so a styleableG3 index plus 13 gives the matching index here: 2130969818 is at 6
        // there and 19 here.
        styleableLowerU0 = new int[] {
                16843039, 16843040, 16843840, 2130968658, 2130968672, 2130968673, 2130968674, 2130968675,
                2130968676, 2130968678, 2130968679, 2130968680, 2130969306, 2130969669, 2130969670, 2130969671,
                2130969812, 2130969814, 2130969815, 2130969818, 2130969913, 2130969921
        };
        styleableQ0 = new int[] {
                2130968624
        };
        styleableR0 = new int[] {
                2130969865, 2130969924
        };
        // 13 entries. 2130969096 is index 10 here and index 3 of styleableLowerI7, which shares
        // five of its entries at different positions.
        styleableS0 = new int[] {
                16843071, 16843072, 2130968934, 2130968935, 2130968936, 2130968938, 2130968939, 2130968940,
                2130969093, 2130969094, 2130969096, 2130969097, 2130969099
        };
        styleableU0 = new int[] {
                16843016, 2130968954, 2130968955, 2130968956
        };
        // 42 entries, indices 0 to 41. 2130969913 and 2130969921 sit at 37 and 38 here. The same
        // pair forms the whole of styleableD5 at 0 and 1, and sits at 7 and 8 in styleableLowerI7.
        styleableV0 = new int[] {
                16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968961, 2130968962,
                2130968966, 2130968967, 2130968974, 2130968975, 2130968976, 2130968978, 2130968979, 2130968980,
                2130968981, 2130968982, 2130968983, 2130968984, 2130968989, 2130968990, 2130968991, 2130968993,
                2130969009, 2130969010, 2130969011, 2130969012, 2130969013, 2130969014, 2130969015, 2130969204,
                2130969322, 2130969338, 2130969342, 2130969887, 2130969913, 2130969921, 2130969933, 2130970096,
                2130970111
        };
        // Seven entries. 2130969910 and 2130969945 are at 4 and 6 here but at 1 and 2 in
        // styleableE4.
        styleableL1 = new int[] {
                2130968960, 2130968985, 2130968986, 2130968987, 2130969910, 2130969944, 2130969945
        };
        styleableT1 = new int[] {
                2130969362, 2130969364, 2130969365
        };
        styleableX1 = new int[] {
                2130969005, 2130969008
        };
        // Three entries. 2130969700 is index 1 here and the only entry, index 0, of styleableO6.
        styleableLowerA2 = new int[] {
                2130969006, 2130969700, 2130969911
        };
        // 24 entries in three rows of eight, so indices run 0 to 23.
        styleableLowerE2 = new int[] {
                2130969020, 2130969021, 2130969022, 2130969100, 2130969217, 2130969218, 2130969219, 2130969220,
                2130969221, 2130969222, 2130969223, 2130969224, 2130969231, 2130969302, 2130969722, 2130969895,
                2130969897, 2130969989, 2130970148, 2130970150, 2130970151, 2130970158, 2130970161, 2130970164
        };
        styleableD2 = new int[] {
                2130969431, 2130969432
        };
        // Five entries. 16843173 is index 0 here and in styleableE3, but index 2 in
        // styleableLowerH6.
        styleableG2 = new int[] {
                16843173, 16843551, 16844359, 2130968626, 2130969413
        };
        // Four entries. 2130968931 is index 2 here but index 5 in styleableLowerN5, although both
        // arrays begin with the same two values.
        styleableH2 = new int[] {
                16843015, 2130968921, 2130968931, 2130968932
        };
        // 124 entries. 2130969433 is at index 55 here, after 9 + 10 + 10 + 8 + 8 + 8 = 53 entries
        // plus two more, but at index 16 in styleableP3. 2130968667 is at 29 here, 25 in
        // styleableJ2 and 9 in styleableP3.
        styleableI2 = new int[] {
                16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
                16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
                16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968630, 2130968631,
                2130968667, 2130968668, 2130968669, 2130968953, 2130969076, 2130969077, 2130969167, 2130969271,
                2130969272, 2130969273, 2130969274, 2130969275, 2130969276, 2130969277, 2130969278, 2130969279,
                2130969280, 2130969281, 2130969282, 2130969283, 2130969285, 2130969286, 2130969287, 2130969288,
                2130969289, 2130969309, 2130969433, 2130969434, 2130969435, 2130969436, 2130969437, 2130969438,
                2130969439, 2130969440, 2130969441, 2130969442, 2130969443, 2130969444, 2130969445, 2130969446,
                2130969447, 2130969448, 2130969449, 2130969450, 2130969451, 2130969452, 2130969453, 2130969454,
                2130969455, 2130969456, 2130969457, 2130969458, 2130969459, 2130969460, 2130969461, 2130969462,
                2130969463, 2130969464, 2130969465, 2130969466, 2130969467, 2130969468, 2130969469, 2130969470,
                2130969471, 2130969472, 2130969473, 2130969474, 2130969475, 2130969476, 2130969477, 2130969478,
                2130969480, 2130969481, 2130969485, 2130969486, 2130969487, 2130969488, 2130969489, 2130969490,
                2130969491, 2130969494, 2130969505, 2130969783, 2130969784, 2130969829, 2130969836, 2130969843,
                2130969860, 2130969861, 2130969862, 2130970188, 2130970190, 2130970192, 2130970223
        };
        // Much of this array's content also appears in styleableI2, styleableL2 and styleableP3,
        // at shifted positions. An index taken from any of those arrays must not be applied here.
        styleableJ2 = new int[] {
                16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997,
                16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699,
                16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968667, 2130968668, 2130968669,
                2130968953, 2130968997, 2130968998, 2130968999, 2130969000, 2130969001, 2130969073, 2130969076,
                2130969077, 2130969271, 2130969272, 2130969273, 2130969274, 2130969275, 2130969276, 2130969277,
                2130969278, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969285, 2130969286,
                2130969287, 2130969288, 2130969289, 2130969309, 2130969423, 2130969433, 2130969434, 2130969435,
                2130969436, 2130969437, 2130969438, 2130969439, 2130969440, 2130969441, 2130969442, 2130969443,
                2130969444, 2130969445, 2130969446, 2130969447, 2130969448, 2130969449, 2130969450, 2130969451,
                2130969452, 2130969453, 2130969454, 2130969455, 2130969456, 2130969457, 2130969458, 2130969459,
                2130969460, 2130969461, 2130969462, 2130969463, 2130969464, 2130969465, 2130969466, 2130969467,
                2130969468, 2130969469, 2130969470, 2130969471, 2130969472, 2130969473, 2130969474, 2130969475,
                2130969476, 2130969477, 2130969478, 2130969480, 2130969481, 2130969485, 2130969486, 2130969487,
                2130969488, 2130969489, 2130969490, 2130969491, 2130969494, 2130969499, 2130969505
        };
        styleableK2 = new int[] {
                2130969085, 2130969841
        };
        // Carries extra entries, such as 16843189 and 16843190, that styleableI2 lacks, so shared
        // entries land at different indices than in styleableI2.
        styleableL2 = new int[] {
                16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
                16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554,
                16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840,
                2130968630, 2130968631, 2130968667, 2130968668, 2130968669, 2130968953, 2130969072, 2130969076,
                2130969077, 2130969143, 2130969167, 2130969271, 2130969272, 2130969273, 2130969274, 2130969275,
                2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283,
                2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969309, 2130969433, 2130969434,
                2130969435, 2130969436, 2130969437, 2130969438, 2130969439, 2130969440, 2130969441, 2130969442,
                2130969443, 2130969444, 2130969445, 2130969446, 2130969447, 2130969448, 2130969449, 2130969450,
                2130969452, 2130969453, 2130969454, 2130969455, 2130969456, 2130969457, 2130969458, 2130969459,
                2130969460, 2130969461, 2130969462, 2130969463, 2130969464, 2130969465, 2130969466, 2130969467,
                2130969468, 2130969469, 2130969470, 2130969471, 2130969472, 2130969473, 2130969475, 2130969476,
                2130969477, 2130969478, 2130969480, 2130969481, 2130969485, 2130969486, 2130969487, 2130969488,
                2130969489, 2130969490, 2130969491, 2130969494, 2130969505, 2130969783, 2130969784, 2130969829,
                2130969836, 2130969843, 2130969862, 2130970190, 2130970192
        };
        styleableM2 = new int[] {
                2130969412, 2130969987
        };
        styleableN2 = new int[] {
                16842931, 2130969428, 2130969429, 2130969430, 2130969479, 2130969492, 2130969493
        };
        styleableO2 = new int[] {
                2130968638, 2130969124, 2130969125, 2130969126, 2130969127, 2130969128, 2130969129, 2130969131,
                2130969132, 2130969133, 2130969729
        };
        styleableP2 = new int[] {
                2130968636, 2130968637, 2130968666, 2130969028, 2130969172, 2130969305, 2130969956, 2130970117
        };
        // A single entry, 2130969187, at index 0. The same entry is at index 1 in styleableR2 and
        // index 3 in styleableLowerK.
        styleableQ2 = new int[] {
                2130969187
        };
        styleableR2 = new int[] {
                2130969019, 2130969187, 2130969225, 2130969322, 2130969933, 2130969938
        };
        // Two entries. 2130968670 is index 0 here and the only entry of styleableLowerQ3, so index
        // 0 reads it in both.
        styleableX2 = new int[] {
                2130968670, 2130968671
        };
        // 17 entries: two rows of eight plus one.
        styleableLowerA3 = new int[] {
                16842766, 2130968658, 2130968659, 2130968896, 2130969187, 2130969204, 2130969239, 2130969240,
                2130969322, 2130969334, 2130969720, 2130969852, 2130969887, 2130969913, 2130969921, 2130969933,
                2130970204
        };
        styleableLowerQ3 = new int[] {
                2130968670
        };
        styleableLowerS3 = new int[] {
                2130969400, 2130969510
        };
        // Seven consecutive values, indices 0 to 6.
        styleableLowerV3 = new int[] {
                2130969292, 2130969293, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298
        };
        styleableLowerW3 = new int[] {
                16844082, 16844083, 16844095, 16844143, 16844144, 2130969290, 2130969299, 2130969300, 2130969301,
                2130970197
        };
        styleableLowerX3 = new int[] {
                16843017, 16843264, 2130969303
        };
        // 16842961 is at index 2 here but at index 1 in styleableC3, which omits the middle entry.
        styleableB3 = new int[] {
                16842755, 16842960, 16842961
        };
        styleableC3 = new int[] {
                16842755, 16842961
        };
        // 12 entries, indices 0 to 11.
        styleableD3 = new int[] {
                16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
                16844049, 16844050, 16844051
        };
        styleableE3 = new int[] {
                16843173, 16844052
        };
        styleableF3 = new int[] {
                2130968628, 2130968681, 2130968915, 2130969101, 2130969121, 2130969352, 2130969353, 2130969355,
                2130969356, 2130969810, 2130969889, 2130969890, 2130969891, 2130970225
        };
        styleableG3 = new int[] {
                2130969669, 2130969670, 2130969671, 2130969812, 2130969814, 2130969815, 2130969818
        };
        // 19 entries: two rows of nine and one more.
        styleableK3 = new int[] {
                16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
                16843560, 16843770, 16843840, 2130969123, 2130969304, 2130969783, 2130969785, 2130970188, 2130970190,
                2130970192
        };
        // 21 entries. 2130970227 is index 16 here but index 17 in styleableN3, because styleableN3
        // holds 2130970226 just before it.
        styleableL3 = new int[] {
                16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
                16843840, 2130969123, 2130969304, 2130969783, 2130969785, 2130970190, 2130970192, 2130970227,
                2130970228, 2130970229, 2130970230, 2130970231
        };
        // 12 entries. 2130969123 leads here, while in styleableK3 and styleableL3 it follows the
        // framework-range values.
        styleableM3 = new int[] {
                2130969123, 2130969167, 2130969304, 2130969410, 2130969785, 2130969829, 2130969831, 2130969832,
                2130969833, 2130969834, 2130969946, 2130970190
        };
        styleableN3 = new int[] {
                16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
                16843840, 2130969123, 2130969304, 2130969783, 2130969785, 2130970190, 2130970192, 2130970226,
                2130970227, 2130970228, 2130970229, 2130970230
        };
        styleableO3 = new int[] {
                2130969304, 2130969785, 2130969786, 2130969787, 2130969802, 2130969804, 2130969805, 2130970194,
                2130970195, 2130970196, 2130970220, 2130970221, 2130970222
        };
        // 76 entries. It shares long runs with styleableI2 and styleableJ2 at lower offsets:
        // 2130969433 is index 16 here against 55 in styleableI2.
        styleableP3 = new int[] {
                16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702,
                2130968667, 2130968668, 2130968669, 2130968953, 2130969076, 2130969077, 2130969309, 2130969433,
                2130969434, 2130969435, 2130969436, 2130969437, 2130969438, 2130969439, 2130969440, 2130969441,
                2130969442, 2130969443, 2130969444, 2130969445, 2130969446, 2130969447, 2130969448, 2130969449,
                2130969450, 2130969451, 2130969452, 2130969453, 2130969454, 2130969455, 2130969456, 2130969457,
                2130969458, 2130969459, 2130969460, 2130969461, 2130969462, 2130969463, 2130969464, 2130969465,
                2130969466, 2130969468, 2130969469, 2130969470, 2130969471, 2130969472, 2130969473, 2130969474,
                2130969475, 2130969476, 2130969477, 2130969478, 2130969480, 2130969481, 2130969485, 2130969486,
                2130969487, 2130969488, 2130969489, 2130969490, 2130969491, 2130969494, 2130969505, 2130969719,
                2130969724, 2130969730, 2130969736
        };
        // Nine entries, indices 0 to 8.
        styleableQ3 = new int[] {
                16842927, 16842948, 16843046, 16843047, 16843048, 2130969149, 2130969157, 2130969725, 2130969931
        };
        styleableR3 = new int[] {
                16842931, 16842996, 16842997, 16843137
        };
        styleableS3 = new int[] {
                2130969359, 2130969363
        };
        styleableV3 = new int[] {
                16843436, 16843437
        };
        styleableW3 = new int[] {
                2130968651, 2130968652, 2130968653, 2130968654
        };
        // Six consecutive values, indices 0 to 5.
        styleableLowerB4 = new int[] {
                2130969672, 2130969673, 2130969674, 2130969675, 2130969676, 2130969677
        };
        styleableLowerC4 = new int[] {
                16843296, 16843916, 2130969939, 2130969940, 2130969941, 2130969942
        };
        // 22 entries. 16843191 to 16843194 occupy indices 1 to 4 here and 0 to 3 in styleableR4.
        styleableLowerJ4 = new int[] {
                16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968658, 2130968659, 2130969109,
                2130969187, 2130969336, 2130969339, 2130969340, 2130969341, 2130969344, 2130969345, 2130969887,
                2130969913, 2130969921, 2130969994, 2130969995, 2130970163
        };
        styleableE4 = new int[] {
                2130968959, 2130969910, 2130969945
        };
        styleableI4 = new int[] {
                16843277, 2130969134, 2130969135, 2130969136, 2130969137, 2130969799, 2130969867, 2130970242,
                2130970243, 2130970244
        };
        // Ten entries. The first four equal indices 1 to 4 of styleableLowerJ4, offset by one.
        styleableR4 = new int[] {
                16843191, 16843192, 16843193, 16843194, 2130969376, 2130969393, 2130969394, 2130969401,
                2130969402, 2130969406
        };
        // 13 entries, indices 0 to 12.
        styleableLowerC5 = new int[] {
                16843237, 2130968937, 2130968961, 2130968963, 2130968964, 2130968965, 2130968966, 2130969887,
                2130969913, 2130969921, 2130969981, 2130969994, 2130969995
        };
        // 11 entries. 2130970205 is last, at index 10, while it is index 1 in styleableA5 and
        // index 0 in styleableX7.
        styleableLowerN5 = new int[] {
                16843015, 2130968921, 2130968923, 2130968925, 2130968926, 2130968931, 2130968952, 2130968968,
                2130969205, 2130969211, 2130970205
        };
        styleableLowerY5 = new int[] {
                2130969982, 2130969983
        };
        styleableLowerZ5 = new int[] {
                2130969150, 2130969155, 2130969156, 2130969158, 2130969421
        };
        styleableA5 = new int[] {
                2130968931, 2130970205
        };
        // Exactly the pair 2130969913 and 2130969921, at 0 and 1.
        styleableD5 = new int[] {
                2130969913, 2130969921
        };
        styleableG5 = new int[] {
                2130970123, 2130970127, 2130970128, 2130970181, 2130970182, 2130970183
        };
        // Differs from styleableL5 only in its first entry. Indices 1 and 2 read 16844159 and
        // 2130969509 in both.
        styleableH5 = new int[] {
                16843958, 16844159, 2130969509
        };
        styleableL5 = new int[] {
                16842804, 16844159, 2130969509
        };
        styleableP5 = new int[] {
                2130969007, 2130969411
        };
        styleableS5 = new int[] {
                2130969528, 2130969530, 2130969793, 2130970003, 2130970149
        };
        styleableY5 = new int[] {
                16842766, 16842960, 16843156, 16843230, 16843231, 16843232
        };
        // 23 entries. Five of styleableY5's six values appear here, but at different positions.
        styleableZ5 = new int[] {
                16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
                16843235, 16843236, 16843237, 16843375, 2130968591, 2130968611, 2130968613, 2130968627, 2130969086,
                2130969344, 2130969345, 2130969801, 2130969926, 2130970171
        };
        styleableLowerA6 = new int[] {
                16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969851, 2130969996
        };
        styleableLowerB6 = new int[] {
                2130969737, 2130969738, 2130969739, 2130969740, 2130969741, 2130969742
        };
        styleableLowerC6 = new int[] {
                2130968630, 2130968631, 2130969167, 2130969782, 2130969784, 2130969829, 2130969860, 2130969861,
                2130969862, 2130970190
        };
        styleableLowerD6 = new int[] {
                2130969803, 2130969806
        };
        styleableLowerE6 = new int[] {
                2130968634, 2130969122, 2130969423, 2130969743, 2130969783, 2130969935
        };
        styleableLowerF6 = new int[] {
                2130969138, 2130969424
        };
        styleableLowerG6 = new int[] {
                2130970047, 2130970048, 2130970049
        };
        styleableLowerH6 = new int[] {
                16843093, 16843097, 16843173, 2130969668, 2130969913
        };
        // 14 entries, indices 0 to 13.
        styleableLowerN6 = new int[] {
                2130968658, 2130969187, 2130969374, 2130969375, 2130969381, 2130969382, 2130969386, 2130969387,
                2130969388, 2130969404, 2130969405, 2130969406, 2130969419, 2130969726
        };
        styleableC6 = new int[] {
                2130969314, 2130969384, 2130969728, 2130969812, 2130969818
        };
        // 35 entries: four rows of eight plus three.
        styleableI6 = new int[] {
                16842931, 16842964, 16842973, 16843039, 2130968899, 2130969155, 2130969156, 2130969178,
                2130969187, 2130969314, 2130969375, 2130969378, 2130969380, 2130969381, 2130969382, 2130969383,
                2130969388, 2130969393, 2130969394, 2130969395, 2130969396, 2130969397, 2130969398, 2130969399,
                2130969403, 2130969406, 2130969408, 2130969726, 2130969913, 2130969921, 2130969997, 2130969998,
                2130969999, 2130970000, 2130970172
        };
        styleableJ6 = new int[] {
                2130969004, 2130970046
        };
        // 19 entries, indices 0 to 18.
        styleableK6 = new int[] {
                2130968639, 2130969164, 2130969165, 2130969166, 2130969508, 2130969714, 2130969723, 2130969788,
                2130969797, 2130969808, 2130969888, 2130969964, 2130969965, 2130969966, 2130969967, 2130969968,
                2130970173, 2130970174, 2130970175
        };
        styleableL6 = new int[] {
                16843126, 16843465, 2130969809
        };
        styleableM6 = new int[] {
                2130969978
        };
        styleableN6 = new int[] {
                16842972, 16843551, 2130969467, 2130969783, 2130970223
        };
        styleableO6 = new int[] {
                2130969700
        };
        styleableQ6 = new int[] {
                2130969734, 2130970214
        };
        styleableR6 = new int[] {
                2130969811, 2130969817
        };
        // 12 entries, indices 0 to 11.
        styleableS6 = new int[] {
                16842948, 16842987, 16842993, 2130969242, 2130969243, 2130969244, 2130969245, 2130969246,
                2130969425, 2130969885, 2130969955, 2130969970
        };
        styleableT6 = new int[] {
                2130969368
        };
        styleableU6 = new int[] {
                2130968677
        };
        // 17 entries: two rows of eight plus one.
        styleableW6 = new int[] {
                16842970, 16843039, 16843296, 16843364, 2130969009, 2130969071, 2130969139, 2130969307,
                2130969346, 2130969422, 2130969863, 2130969864, 2130969898, 2130969899, 2130970001, 2130970010,
                2130970224
        };
        styleableX6 = new int[] {
                2130969104, 2130969105, 2130969106, 2130969107, 2130969108, 2130969110, 2130969111, 2130969112,
                2130969113, 2130969114
        };
        // 11 entries. Indices 0 to 6 are the consecutive run 2130969093 to 2130969099, so
        // 2130969095 is index 2.
        styleableLowerI7 = new int[] {
                2130969093, 2130969094, 2130969095, 2130969096, 2130969097, 2130969098, 2130969099, 2130969913,
                2130969921, 2130969994, 2130969995
        };
        // 22 entries. 2130970177 is at index 18, following 5 framework-range values, 4 more, and 9
        // of the later run.
        styleableLowerJ7 = new int[] {
                16842766, 16842788, 16843078, 16843486, 16843487, 2130969310, 2130969311, 2130969415, 2130969416,
                2130970118, 2130970122, 2130970130, 2130970131, 2130970132, 2130970136, 2130970137, 2130970138,
                2130970142, 2130970177, 2130970178, 2130970179, 2130970184
        };
        styleableF7 = new int[] {
                2130969952, 2130969953, 2130969954
        };
        // Ten entries. 2130968658 and 2130968659 are at 4 and 5 here, 6 and 7 in styleableLowerJ4,
        // and 1 and 2 in styleableLowerZa.
        styleableG7 = new int[] {
                16843039, 2130968612, 2130968632, 2130968655, 2130968658, 2130968659, 2130969187, 2130969715,
                2130969913, 2130969921
        };
        styleableR7 = new int[] {
                16842930, 16843126, 16843131, 16843362, 2130969846
        };
        // Two entries. 2130969078 is index 1 here and index 0 of styleableLowerXa.
        styleableS7 = new int[] {
                16842960, 2130969078
        };
        // Same values as styleableLowerH, held in a distinct array object.
        styleableT7 = new int[] {
                16843036, 16843156, 16843157, 16843158, 16843532, 16843533
        };
        styleableU7 = new int[] {
                16843161
        };
        styleableV7 = new int[] {
                2130969140
        };
        // 14 entries, indices 0 to 13.
        styleableW7 = new int[] {
                16843044, 16843045, 16843074, 2130969936, 2130969963, 2130970014, 2130970015, 2130970017,
                2130970133, 2130970134, 2130970135, 2130970176, 2130970186, 2130970187
        };
        styleableX7 = new int[] {
                2130970205
        };
        styleableY7 = new int[] {
                16842754, 16842994, 16843087
        };
        // 26 entries: three rows of eight plus two, indices 0 to 25.
        styleableLowerC8 = new int[] {
                2130970018, 2130970019, 2130970020, 2130970021, 2130970022, 2130970023, 2130970024, 2130970025,
                2130970026, 2130970027, 2130970028, 2130970029, 2130970030, 2130970031, 2130970032, 2130970033,
                2130970034, 2130970035, 2130970036, 2130970037, 2130970038, 2130970039, 2130970041, 2130970043,
                2130970044, 2130970045
        };
        // 16 entries. The twelve framework-range values take indices 0 to 11, so 2130969291 starts
        // the rest at 12.
        styleableD8 = new int[] {
                16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
                16843108, 16843692, 16844165, 2130969291, 2130969300, 2130970051, 2130970106
        };
        styleableR8 = new int[] {
                2130970101
        };
        // 67 entries: 9, then seven rows of 8, then 2. Valid indices are 0 to 66.
        styleableT8 = new int[] {
                16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968904, 2130968905,
                2130968906, 2130968907, 2130968908, 2130968909, 2130968910, 2130968911, 2130968912, 2130968913,
                2130968914, 2130969115, 2130969116, 2130969117, 2130969118, 2130969119, 2130969120, 2130969196,
                2130969197, 2130969198, 2130969199, 2130969200, 2130969201, 2130969206, 2130969207, 2130969208,
                2130969209, 2130969210, 2130969212, 2130969213, 2130969216, 2130969316, 2130969317, 2130969318,
                2130969319, 2130969326, 2130969327, 2130969328, 2130969329, 2130969824, 2130969825, 2130969826,
                2130969827, 2130969828, 2130969838, 2130969839, 2130969840, 2130969848, 2130969849, 2130969850,
                2130969913, 2130969921, 2130969973, 2130969974, 2130969975, 2130969976, 2130969977, 2130970007,
                2130970008, 2130970009
        };
        styleableLowerHa = new int[] {
                16842804, 2130969202, 2130969203
        };
        // 30 entries. 2130969087 to 2130969092 sit at 5 to 10 here and at 3 to 8 in
        // styleableLowerA: a shift of two.
        styleableLowerLa = new int[] {
                16842927, 16843072, 2130968922, 2130969017, 2130969018, 2130969087, 2130969088, 2130969089,
                2130969090, 2130969091, 2130969092, 2130969527, 2130969529, 2130969716, 2130969726, 2130969791,
                2130969792, 2130969846, 2130970002, 2130970004, 2130970005, 2130970148, 2130970152, 2130970153,
                2130970154, 2130970155, 2130970156, 2130970157, 2130970159, 2130970160
        };
        styleableLowerMa = new int[] {
                16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968658
        };
        // 12 entries, indices 0 to 11.
        styleableLowerVa = new int[] {
                16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
                16843770, 16843840, 2130970188
        };
        // 11 entries, indices 0 to 10.
        styleableLowerWa = new int[] {
                16842960, 2130968646, 2130969074, 2130969075, 2130969182, 2130969424, 2130969780, 2130969829,
                2130969971, 2130970189, 2130970191
        };
        styleableLowerXa = new int[] {
                2130969078, 2130969880, 2130969881, 2130969882, 2130969883
        };
        styleableLowerYa = new int[] {
                16842752, 16842970, 2130969813, 2130969816, 2130970116
        };
        styleableLowerZa = new int[] {
                16842964, 2130968658, 2130968659
        };
        // A single entry, 16842948, at index 0. The same value leads styleableI2, styleableJ2,
        // styleableL2, styleableP3 and styleableS6.
        styleableAa = new int[] {
                16842948
        };
        // Three entries. 16842960 leads here, as it does in styleableLowerI and styleableS7.
        styleableBa = new int[] {
                16842960, 16842994, 16842995
        };
    }
}
