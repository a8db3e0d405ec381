package spline;

import java.util.Arrays;

/**
 * Piecewise cubic polynomial over the knots x[0] < x[1] < ... < x[n]: on [x[i], x[i+1]] the value
 * is a[i] + b[i]·t + c[i]·t² + d[i]·t³ with t = x - x[i]. Values left of the first knot or right
 * of the last one continue the first or last piece.
 */
public final class BiSpline {

    private final double[] knots;
    private final double[] a;
    private final double[] b;
    private final double[] c;
    private final double[] d;

    public BiSpline(double[] knots, double[] a, double[] b, double[] c, double[] d) {
        this.knots = knots;
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }

    public double value(double x) {
        int i = Arrays.binarySearch(knots, x);
        if (i < 0) {
            i = -i - 2;
        }
        // The last knot and beyond use the last piece; before the first knot, the first piece.
        i = Math.max(0, Math.min(i, a.length - 1));
        double t = x - knots[i];
        return a[i] + t * (b[i] + t * (c[i] + t * d[i]));
    }

    public double[] getKnots() {
        return knots.clone();
    }
}
