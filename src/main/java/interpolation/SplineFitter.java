package interpolation;

import spline.BiSpline;

/**
 * Fits a natural cubic spline through the points (x[i], y[i]): it passes through every point, has
 * continuous first and second derivatives, and a zero second derivative at both ends. The x values
 * must be strictly increasing and there must be at least three points.
 */
public final class SplineFitter {

    public BiSpline fit(double[] x, double[] y) {
        if (x.length != y.length) {
            throw new IllegalArgumentException("x and y differ in length: " + x.length + " != " + y.length);
        }
        if (x.length < 3) {
            throw new IllegalArgumentException("at least 3 points are needed, got " + x.length);
        }
        final int n = x.length - 1;
        double[] h = new double[n];
        for (int i = 0; i < n; i++) {
            h[i] = x[i + 1] - x[i];
            if (h[i] <= 0) {
                throw new IllegalArgumentException("x values must increase: x[" + i + "]=" + x[i] + ", x[" + (i + 1) + "]=" + x[i + 1]);
            }
        }
        // Tridiagonal system for the second-derivative terms c[1..n-1] (c[0] = c[n] = 0), solved by
        // forward elimination and back substitution.
        double[] mu = new double[n];
        double[] z = new double[n + 1];
        for (int i = 1; i < n; i++) {
            double g = 2.0 * (x[i + 1] - x[i - 1]) - h[i - 1] * mu[i - 1];
            mu[i] = h[i] / g;
            double rhs = 3.0 * (y[i + 1] * h[i - 1] - y[i] * (x[i + 1] - x[i - 1]) + y[i - 1] * h[i]) / (h[i - 1] * h[i]);
            z[i] = (rhs - h[i - 1] * z[i - 1]) / g;
        }
        double[] a = new double[n];
        double[] b = new double[n];
        double[] c = new double[n + 1];
        double[] d = new double[n];
        for (int j = n - 1; j >= 0; j--) {
            c[j] = z[j] - mu[j] * c[j + 1];
            a[j] = y[j];
            b[j] = (y[j + 1] - y[j]) / h[j] - h[j] * (c[j + 1] + 2.0 * c[j]) / 3.0;
            d[j] = (c[j + 1] - c[j]) / (3.0 * h[j]);
        }
        double[] cPieces = new double[n];
        System.arraycopy(c, 0, cPieces, 0, n);
        return new BiSpline(x.clone(), a, b, cPieces, d);
    }
}
