/*
 * Evaluates a piecewise-linear curve through sample rows placed at ascending knot positions.
 * Between two knots it blends the two rows linearly. Outside the knot range it extends the first
 * or last segment as a straight line, using the slope from getSlope or getSlopes. getValue and
 * getSlope use only column 0, while getValues, getValuesFloat and getSlopes fill every column.
 */
package unnamed;

public final class PiecewiseLinearInterpolator extends InterpolationCurve {
    /**
     * Must hold at least one entry, in ascending order; knots[i] is the position of row values[i],
     * so both arrays need the same length.
     */
    public double[] knots;
    public double[][] values;
    /**
     * Scratch buffer that getValues and getValuesFloat overwrite whenever they extrapolate; it
     * needs at least as many slots as a row of values.
     */
    public double[] slopes;

    @Override
    public final double getValue(double x) {
        double[][] yArr = this.values;
        double[] times = this.knots;
        double y = 0.0;
        int n = times.length;

        double firstT = times[0];
        if (x <= firstT) {
            // Extrapolates below the first knot. Example: knots {0,2,4}, column 0 {0,4,2};
            // getValue(-1) = 0 + (-1)*2 = -2, because the first segment's slope is (4-0)/2 = 2.
            return yArr[0][0] + (x - firstT) * getSlope(firstT);
        }

        double lastT = times[--n];
        if (x >= lastT) {
            // With the same data, getValue(5) = 2 + 1*(-1) = 1, because getSlope(4) is clamped
            // onto the last segment with slope (2-4)/2 = -1.
            return yArr[n][0] + (x - lastT) * getSlope(lastT);
        }

        for (int i = 0; i < n; ++i) {
            double ti = times[i];
            if (x == ti) {
                y = yArr[i][0];
                break;
            }
            double t1 = times[i + 1];
            if (x < t1) {
                // The weight is the fraction of the way from ti to t1; getValue(1) gives weight
                // 0.5 and returns 0.5*0 + 0.5*4 = 2.
                double weight = (x - ti) / (t1 - ti);
                y = (1.0 - weight) * yArr[i][0] + weight * yArr[i + 1][0];
                break;
            }
        }

        return y;
    }

    @Override
    public final void getValues(double value, double[] v) {
        int i = 0;
        double[] slope_arr = this.slopes;
        double[] times = this.knots;
        int length = times.length;

        double[][] y = this.values;
        int dim = y[0].length;

        double time0 = times[0];
        if (value <= time0) {
            // Fills the shared slopes buffer with the first segment's per-column slopes, then
            // extends every column linearly from row 0.
            getSlopes(time0, slope_arr);
            while (i < dim) {
                v[i] = (value - times[0]) * slope_arr[i] + y[0][i];
                ++i;
            }
            return;
        }
        int n = length - 1;
        double timen = times[n];
        if (value >= timen) {
            getSlopes(timen, slope_arr);
            while (i < dim) {
                v[i] = (value - times[n]) * slope_arr[i] + y[n][i];
                ++i;
            }
            return;
        }
        for (int j = 0; j < length - 1; ++j) {
            if (value == times[j]) {
                for (i = 0; i < dim; ++i) {
                    v[i] = y[j][i];
                }
            }
            double timej = times[j + 1];
            if (value < timej) {
                // dt runs from 0 at times[j] to just under 1 before times[j+1], and each column is
                // blended with the same dt.
                double dt = (value - times[j]) / (timej - times[j]);
                for (i = 0; i < dim; ++i) {
                    v[i] = (1.0 - dt) * y[j][i] + dt * y[j + 1][i];
                }
                return;
            }
        }
    }

    @Override
    public final void getValuesFloat(double value, float[] v) {
        int i = 0;
        double[] slope_arr = this.slopes;
        double[] times = this.knots;
        int length = times.length;

        double[][] y = this.values;
        int dim = y[0].length;

        double time0 = times[0];
        if (value <= time0) {
            // Does the same as getValues, except each double result is narrowed to float only
            // after the arithmetic.
            getSlopes(time0, slope_arr);
            for (int j = 0; j < dim; ++j) {
                v[j] = (float) ((value - times[0]) * slope_arr[j] + y[0][j]);
            }
            return;
        }
        int last = length - 1;
        double timen = times[last];
        if (value >= timen) {
            getSlopes(timen, slope_arr);
            for (int j = 0; j < dim; ++j) {
                v[j] = (float) ((value - times[last]) * slope_arr[j] + y[last][j]);
            }
            return;
        }
        while (i < length - 1) {
            if (value == times[i]) {
                for (int n = 0; n < dim; ++n) {
                    v[n] = (float) y[i][n];
                }
            }
            int next = i + 1;
            double timei = times[next];
            if (value < timei) {
                double d = (value - times[i]) / (timei - times[i]);
                for (int n = 0; n < dim; ++n) {
                    v[n] = (float) ((1.0 - d) * y[i][n] + d * y[next][n]);
                }
                return;
            }
            i = next;
        }
    }

    @Override
    public final double getSlope(double value) {
        double slope_dst = 0.0;
        double[] times = this.knots;
        int length = times.length;

        double time0 = times[0];
        // Clamps value into the knot range. Because the search uses <=, a value that lands exactly
        // on an interior knot gets the slope of the segment to its left.
        if (value < time0) {
            value = time0;
        } else {
            double timen = times[length - 1];
            if (value >= timen) {
                value = timen;
            }
        }

        // With a single knot the loop never runs, so the slope is 0 and extrapolation stays flat.
        for (int i = 0; i < length - 1; ++i) {
            double timei = times[i + 1];

            if (value <= timei) {
                double v1conv2 = timei - times[i];
                double v20 = (this.values[i + 1][0] - this.values[i][0]);
                slope_dst = v20 / v1conv2;
                break;
            }
        }

        return slope_dst;
    }

    @Override
    public final void getSlopes(double value, double[] v) {
        double[] times = this.knots;
        int length = times.length;

        int n = this.values[0].length;

        double time0 = times[0];
        if (value <= time0) {
            value = time0;
        } else {
            double timen = times[length - 1];
            if (value >= timen) {
                value = timen;
            }
        }

        for (int i0 = 0; i0 < length - 1; ++i0) {
            double timei = times[i0 + 1];
            if (value <= timei) {
                double convi = (timei - times[i0]);
                // v must have at least as many slots as a row of values; each slot receives that
                // column's slope on the chosen segment.
                for (int j = 0; j < n; ++j) {
                    v[j] = (this.values[i0 + 1][j] - this.values[i0][j]) / convi;
                }
                return;
            }
        }
    }

    @Override
    public final double[] getTimes() {
        return this.knots;
    }
}
