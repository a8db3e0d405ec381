/*
 * Rounds chart axis bounds to nearby "nice" values by magnitude. roundUp and roundDown both go
 * through roundNice, which splits off whole ten-thousands, thousands, hundreds and tens by integer
 * division and rounds only the final digit through roundUnit. So 1234 rounds up to 1235 and down
 * to 1230. Negative inputs are rounded on their magnitude with the direction flipped, then negated
 * again.
 */
package cc.zenbefen.dashboard.views.supergraph;

final class AxisRounder {

    static float roundUp(float value) {
        return roundNice(value, true);
    }

    static float roundDown(float value) {
        return roundNice(value, false);
    }

    @SuppressWarnings("PMD.CyclomaticComplexity")
    private static float roundNice(float value, boolean up) {
        float abs = Math.abs(value);

        //ignore small values, include zero
        if (abs < 10) {
            return value;
        }

        boolean negative = value < 0;
        // For negatives the magnitude moves the other way: roundUp(-47) rounds 47 down to 45 and
        // returns -45, which is above -47.
        if (negative) {
            up = !up;
        }

        float nice;
        if (abs < 0.0001) {
            float base = 100000f;
            nice = roundUnit(abs * base, false, up) / base;
        } else if (abs < 0.001) {
            float base = 10000f;
            nice = roundUnit(abs * base, false, up) / base;
        } else if (abs < 0.01) {
            float base = 1000f;
            nice = roundUnit(abs * base, false, up) / base;
        } else if (abs < 0.1) {
            float base = 100f;
            nice = roundUnit(abs * base, false, up) / base;
        } else if (abs < 1) {
            float base = 10f;
            nice = roundUnit(abs * base, false, up) / base;
        } else if (abs < 10) {
            nice = roundUnit(abs, false, up);
        } else if (abs < 100) {
            nice = roundTens(abs, up);
        } else if (abs < 1000) {
            nice = roundHundreds(abs, up);
        } else if (abs < 10000) {
            nice = roundThousands(abs, up);
        } else {
            // Above 9999 the whole ten-thousands are kept and only the remainder is rounded: 23456
            // up gives 20000 plus roundThousands(3456) = 3460, so 23460.
            nice = (((int) abs / 10000) * 10000) + roundThousands(abs % 10000, up);
        }

        return (negative ? -1 : 1) * nice;
    }

    @SuppressWarnings("PMD.CyclomaticComplexity")
    private static float roundUnit(float abs, boolean signed, boolean up) {
        if (abs < 0) {
            throw new IllegalArgumentException("abs should be >= 0");
        }
        if (abs >= 10) {
            throw new IllegalArgumentException("abs should be < 10");
        }

        float nice = 0;
        // Rounding up with signed set maps the last digit to 0, 1, 5 or 10: 7 becomes 10, 3 or 1.5
        // becomes 5, and exactly 1 stays 1. A 10 carries into the tens, so 47 rounds up to 40 + 10
        // = 50.
        if (up) {
            if (signed) {
                if (abs == 0) {
                    nice = 0;
                } else if (abs == 1) {
                    nice = 1;
                } else if (abs < 5) {
                    nice = 5;
                } else {
                    nice = 10;
                }
            } else {
                nice = abs;
            }
        } else {
            // Rounding down keeps 5 only when the digit exceeds 5 and otherwise drops to 0: 47
            // down gives 45, and 45 down gives 40.
            if (abs > 5) {
                nice = 5;
            } else {
                nice = 0;
            }
        }

        return nice;
    }

    private static float roundTens(float abs, boolean up) {
        if (abs < 0) {
            throw new IllegalArgumentException("abs should be >= 0");
        }
        if (abs >= 100) {
            throw new IllegalArgumentException("abs should be < 100");
        }

        int tens = (int) abs / 10;
        return tens * 10 + roundUnit(abs % 10, true, up);
    }

    private static float roundHundreds(float abs, boolean up) {
        if (abs < 0) {
            throw new IllegalArgumentException("abs should be >= 0");
        }
        if (abs >= 1000) {
            throw new IllegalArgumentException("abs should be < 1000");
        }

        int hundreds = (int) abs / 100;
        return hundreds * 100 + roundTens(abs % 100, up);
    }

    private static float roundThousands(float abs, boolean up) {
        if (abs < 0) {
            throw new IllegalArgumentException("abs should be >= 0");
        }
        if (abs >= 10000) {
            throw new IllegalArgumentException("abs should be < 1000");
        }

        int thousands = (int) abs / 1000;
        return thousands * 1000 + roundHundreds(abs % 1000, up);
    }

}
