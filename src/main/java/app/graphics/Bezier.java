/*
 * Evaluates, differentiates, splits, measures and flattens quadratic and cubic Bezier curves in 2D
 * (Point2) and 3D (Vec3) as static helpers. The point and derivative formulas are the basis for
 * everything else. Arc length adds up 20 chords of STEP width in t, and each chord is refined
 * recursively. Flattening halves the t range recursively, steered by curvature at the span ends,
 * and collects the end point of each accepted span in t order.
 */
package app.graphics;

import java.util.ArrayList;
import java.util.List;

public abstract class Bezier {

    /**
     * Chord width in t for arcLength, giving 20 outer segments over [0, 1].
     */
    static final double STEP = 0.05;
    /**
     * Default relative tolerance: a chord is accepted once its two half-chords exceed it by less
     * than 0.25%.
     */
    static final double TOLERANCE = 0.0025;
    private static final double SECOND_DERIVATIVE_START = 2.0;
    private static final double SECOND_DERIVATIVE_MIDDLE = -4.0;
    private static final double SECOND_DERIVATIVE_END = 2.0;

    /**
     * Cross product of p and q divided by the cube of q's length; a zero-length q divides by zero.
     */
    public static double curvature(Point2 p, Point2 q) {
        double lq = q.length(); // |q|
        return (p.x * q.y - p.y * q.x) / (lq * lq * lq);
    }

    public static Point2 lerp(Point2 a, Point2 b, double t) {
        double o = 1 - t;
        double x = o * a.x + t * b.x;
        double y = o * a.y + t * b.y;
        return new Point2(x, y);
    }

    public static Vec3 lerp(Vec3 a, Vec3 b, double t) {
        double o = 1 - t;
        double x = o * a.x + t * b.x;
        double y = o * a.y + t * b.y;
        double z = o * a.z + t * b.z;
        return new Vec3(x, y, z);
    }

    /**
     * Note the order: returns b minus a, the vector pointing from a to b.
     */
    public static Point2 subtract(Point2 a, Point2 b) {
        return new Point2(b.x - a.x, b.y - a.y);
    }

    public static Vec3 subtract(Vec3 a, Vec3 b) {
        return new Vec3(b.x - a.x, b.y - a.y, b.z - a.z);
    }

    public static Point2 direction(Point2 p, Point2 q) {
        return new Point2(q.x - p.x, q.y - p.y).normalize();
    }

    public static Vec3 direction(Vec3 p, Vec3 q) {
        return new Vec3(q.x - p.x, q.y - p.y, q.z - p.z).normalized();
    }

    /**
     * The perpendicular is not normalized, so its length equals the distance from p to q.
     */
    public static Point2 normal(Point2 p, Point2 q) {
        return new Point2(q.x - p.x, q.y - p.y).perpendicular();
    }

    /**
     * Expanded Bernstein form: (1-t)^2, 2t(1-t) and t^2 written as tt - 2t + 1, 2t - 2tt and tt,
     * so t=0 yields q0 and t=1 yields q2.
     */
    public static Point2 quadraticPoint(Point2 q0, Point2 q1, Point2 q2, double t) {
        double tt = t * t;
        double tk = t + t;
        double x = (tt - tk + 1) * q0.x + (tk - 2 * tt) * q1.x + tt * q2.x;
        double y = (tt - tk + 1) * q0.y + (tk - 2 * tt) * q1.y + tt * q2.y;
        return new Point2(x, y);
    }

    public static Vec3 quadraticPoint(Vec3 q0, Vec3 q1, Vec3 q2, double t) {
        double tt = t * t;
        double tk = t + t;
        double x = (tt - tk + 1) * q0.x + (tk - 2 * tt) * q1.x + tt * q2.x;
        double y = (tt - tk + 1) * q0.y + (tk - 2 * tt) * q1.y + tt * q2.y;
        double z = (tt - tk + 1) * q0.z + (tk - 2 * tt) * q1.z + tt * q2.z;
        return new Vec3(x, y, z);
    }

    /**
     * Derivative of quadraticPoint in t, 2[(t-1)q0 + (1-2t)q1 + t q2]; it is zero when q0, q1 and
     * q2 coincide.
     */
    public static Point2 quadraticDerivative(Point2 q0, Point2 q1, Point2 q2, double t) {
        double x = (2 * t - 2)*q0.x + (2 - 4 * t)*q1.x + (2 * t)*q2.x;
        double y = (2 * t - 2)*q0.y + (2 - 4 * t)*q1.y + (2 * t)*q2.y;
        return new Point2(x, y);
    }

    public static Vec3 quadraticDerivative(Vec3 q0, Vec3 q1, Vec3 q2, double t) {
        double x = (2 * t - 2)*q0.x + (2 - 4 * t)*q1.x + (2 * t)*q2.x;
        double y = (2 * t - 2)*q0.y + (2 - 4 * t)*q1.y + (2 * t)*q2.y;
        double z = (2 * t - 2)*q0.z + (2 - 4 * t)*q1.z + (2 * t)*q2.z;
        return new Vec3(x, y, z);
    }

    public static Point2 quadraticTangent(Point2 q0, Point2 q1, Point2 q2, double t) {
        return quadraticDerivative(q0, q1, q2, t).normalize();
    }

    public static Vec3 quadraticTangent(Vec3 q0, Vec3 q1, Vec3 q2, double t) {
        return quadraticDerivative(q0, q1, q2, t).normalized();
    }

    public static Point2 quadraticNormal(Point2 q0, Point2 q1, Point2 q2, double t) {
        return quadraticDerivative(q0, q1, q2, t).perpendicular();
    }

    /**
     * The quadratic's second derivative, 2q0 - 4q1 + 2q2, does not depend on t.
     */
    public static Point2 secondDerivative(Point2 q0, Point2 q1, Point2 q2) {
        double x = 2*q0.x + (-4)*q1.x + 2*q2.x;
        double y = 2*q0.y + (-4)*q1.y + 2*q2.y;
        return new Point2(x, y);
    }

    public static Vec3 secondDerivative(Vec3 q0, Vec3 q1, Vec3 q2) {
        double x = 2*q0.x + (-4)*q1.x + 2*q2.x;
        double y = 2*q0.y + (-4)*q1.y + 2*q2.y;
        double z = 2*q0.z + (-4)*q1.z + 2*q2.z;
        return new Vec3(x, y, z);
    }

    /**
     * Signed curvature dq × ddq / |dq|^3. For q0=(0,0), q1=(1,1), q2=(2,0) at t=0.5: dq=(2,0),
     * ddq=(0,-4), cross=-8, |dq|^3=8, result -1 (a clockwise turn).
     */
    public static double quadraticCurvature(Point2 q0, Point2 q1, Point2 q2, double t) {
        Point2 dq = quadraticDerivative(q0, q1, q2, t);
        Point2 ddq = secondDerivative(q0, q1, q2);
        double ldq = dq.length(); // |dq|
        return (dq.x * ddq.y - dq.y * ddq.x) / (ldq * ldq * ldq);
    }

    /**
     * Lifts the points to Vec3 and delegates, so 2D and 3D lengths share one algorithm.
     */
    public static double arcLength(Point2 q0, Point2 q1, Point2 q2) {
        return arcLength(new Vec3(q0), new Vec3(q1), new Vec3(q2), TOLERANCE);
    }

    public static double arcLength(Point2 q0, Point2 q1, Point2 q2, double tolerance) {
        return arcLength(new Vec3(q0), new Vec3(q1), new Vec3(q2), tolerance);
    }

    public static double arcLength(Vec3 q0, Vec3 q1, Vec3 q2) {
        return arcLength(q0, q1, q2, TOLERANCE);
    }

    /**
     * Walks the curve in STEP chords, refining each one through simpsonStep and summing the
     * results. t0 trails t, and p0 trails p, by one step.
     */
    public static double arcLength(Vec3 q0, Vec3 q1, Vec3 q2, double tolerance) {
        double tt = 0;
        double sum = 0;
        Vec3 p0 = q0;
        // The 1e-05 slack lets the twentieth step run even when accumulated 0.05 additions land
        // slightly above 1.0.
        for (double t = STEP; t < 1 + 1e-05; t += STEP) {
            Vec3 p = quadraticPoint(q0, q1, q2, t);
            sum += simpsonStep(
                    q0, q1, q2,
                    p0, p,
                    tt, t,
                    Vec3.distance(p0, p),
                    tolerance
            );
            p0 = p;
            tt = t;
        }
        return sum;
    }

    // Splits the segment in half until the two chords agree with the whole chord within tolerance
    private static double simpsonStep(Vec3 q0, Vec3 q1, Vec3 q2, Vec3 p0, Vec3 p1, double t0, double t1, double l, double tolerance) {
        double tm = (t0 + t1) / 2d;
        Vec3 pm = quadraticPoint(q0, q1, q2, tm);

        double l0 = Vec3.distance(p0, pm);
        double l1 = Vec3.distance(p1, pm);
        double sum = l0 + l1;

        // The first test stops recursion on spans of near-zero length, where the relative error
        // would divide by zero. The second test accepts the span when the half-chords add less
        // than tolerance (relative) over the parent chord l.
        if (sum < 1e-10 || (sum - l) / sum < tolerance) {
            return sum;
        } else {
            return simpsonStep(q0, q1, q2, p0, pm, t0, tm, l0, tolerance)
                    + simpsonStep(q0, q1, q2, pm, p1, tm, t1, l1, tolerance);
        }
    }

    /**
     * One de Casteljau step. The result holds the first curve (indices 0-2) and the second
     * (indices 2-4), which share p012. For (0,0),(1,1),(2,0) at t=0.5 this gives p01=(0.5,0.5),
     * p012=(1,0.5), p12=(1.5,0.5).
     */
    public static Point2[] splitQuadratic(Point2 q0, Point2 q1, Point2 q2, double t) {
        Point2 p01 = lerp(q0, q1, t);
        Point2 p12 = lerp(q1, q2, t);
        Point2 p012 = lerp(p01, p12, t);
        return new Point2[]{
                q0, p01, p012, p12, q2
        };
    }

    public static Vec3[] splitQuadratic(Vec3 q0, Vec3 q1, Vec3 q2, double t) {
        Vec3 p01 = lerp(q0, q1, t);
        Vec3 p12 = lerp(q1, q2, t);
        Vec3 p012 = lerp(p01, p12, t);
        return new Vec3[]{
                q0, p01, p012, p12, q2
        };
    }

    /**
     * Expanded cubic Bernstein weights: (1-t)^3, 3t(1-t)^2, 3t^2(1-t) and t^3.
     */
    public static Point2 cubicPoint(Point2 q0, Point2 q1, Point2 q2, Point2 q3, double t) {
        double tt = t * t;
        double ttt = t * tt;
        double x = (-ttt + 3 * (tt - t) + 1) * q0.x + (3 * (ttt - tt - tt + t)) * q1.x + (3 * (tt - ttt)) * q2.x + ttt * q3.x;
        double y = (-ttt + 3 * (tt - t) + 1) * q0.y + (3 * (ttt - tt - tt + t)) * q1.y + (3 * (tt - ttt)) * q2.y + ttt * q3.y;
        return new Point2(x, y);
    }

    public static Vec3 cubicPoint(Vec3 q0, Vec3 q1, Vec3 q2, Vec3 q3, double t) {
        double tt = t * t;
        double ttt = t * tt;
        double x = (-ttt + 3 * (tt - t) + 1) * q0.x + (3 * (ttt - tt - tt + t)) * q1.x + (3 * (tt - ttt)) * q2.x + ttt * q3.x;
        double y = (-ttt + 3 * (tt - t) + 1) * q0.y + (3 * (ttt - tt - tt + t)) * q1.y + (3 * (tt - ttt)) * q2.y + ttt * q3.y;
        double z = (-ttt + 3 * (tt - t) + 1) * q0.z + (3 * (ttt - tt - tt + t)) * q1.z + (3 * (tt - ttt)) * q2.z + ttt * q3.z;
        return new Vec3(x, y, z);
    }

    /**
     * Derivative of cubicPoint in t; for example, the q0 weight -3(1-t)^2 expands to 6t - 3tt - 3.
     */
    public static Point2 cubicDerivative(Point2 q0, Point2 q1, Point2 q2, Point2 q3, double t) {
        double tt = t * t;
        double x = (6 * t - 3 * tt - 3) * q0.x + (9 * tt - 12 * t + 3) * q1.x + (6 * t - 9 * tt) * q2.x + 3 * tt * q3.x;
        double y = (6 * t - 3 * tt - 3) * q0.y + (9 * tt - 12 * t + 3) * q1.y + (6 * t - 9 * tt) * q2.y + 3 * tt * q3.y;
        return new Point2(x, y);
    }

    public static Vec3 cubicDerivative(Vec3 q0, Vec3 q1, Vec3 q2, Vec3 q3, double t) {
        double tt = t * t;
        double x = (6 * t - 3 * tt - 3) * q0.x + (9 * tt - 12 * t + 3) * q1.x + (6 * t - 9 * tt) * q2.x + 3 * tt * q3.x;
        double y = (6 * t - 3 * tt - 3) * q0.y + (9 * tt - 12 * t + 3) * q1.y + (6 * t - 9 * tt) * q2.y + 3 * tt * q3.y;
        double z = (6 * t - 3 * tt - 3) * q0.z + (9 * tt - 12 * t + 3) * q1.z + (6 * t - 9 * tt) * q2.z + 3 * tt * q3.z;
        return new Vec3(x, y, z);
    }

    public static Point2 cubicTangent(Point2 q0, Point2 q1, Point2 q2, Point2 q3, double t) {
        return cubicDerivative(q0, q1, q2, q3, t).normalize();
    }

    public static Vec3 cubicTangent(Vec3 q0, Vec3 q1, Vec3 q2, Vec3 q3, double t) {
        return cubicDerivative(q0, q1, q2, q3, t).normalized();
    }

    public static Point2 cubicNormal(Point2 q0, Point2 q1, Point2 q2, Point2 q3, double t) {
        return cubicDerivative(q0, q1, q2, q3, t).perpendicular();
    }

    /**
     * Unlike the quadratic case, the cubic's second derivative is linear in t: it is 6(q0 - 2q1 +
     * q2) at t=0 and 6(q1 - 2q2 + q3) at t=1.
     */
    public static Vec3 cubicSecondDerivative(Vec3 q0, Vec3 q1, Vec3 q2, Vec3 q3, double t) {
        double x = (6 - 6 * t) * q0.x + (18 * t - 12) * q1.x + (6 - 18 * t) * q2.x + 6 * t * q3.x;
        double y = (6 - 6 * t) * q0.y + (18 * t - 12) * q1.y + (6 - 18 * t) * q2.y + 6 * t * q3.y;
        double z = (6 - 6 * t) * q0.z + (18 * t - 12) * q1.z + (6 - 18 * t) * q2.z + 6 * t * q3.z;
        return new Vec3(x, y, z);
    }

    public static Point2 cubicSecondDerivative(Point2 q0, Point2 q1, Point2 q2, Point2 q3, double t) {
        double x = (6 - 6 * t) * q0.x + (18 * t - 12) * q1.x + (6 - 18 * t) * q2.x + 6 * t * q3.x;
        double y = (6 - 6 * t) * q0.y + (18 * t - 12) * q1.y + (6 - 18 * t) * q2.y + 6 * t * q3.y;
        return new Point2(x, y);
    }

    /**
     * Same signed formula as quadraticCurvature. It divides by zero where the derivative vanishes,
     * for example at t=0 when q0 equals q1.
     */
    public static double cubicCurvature(Point2 q0, Point2 q1, Point2 q2, Point2 q3, double t) {
        Point2 dq = cubicDerivative(q0, q1, q2, q3, t);
        Point2 ddq = cubicSecondDerivative(q0, q1, q2, q3, t);
        double ldq = dq.length(); // |dq|
        return (dq.x * ddq.y - dq.y * ddq.x) / (ldq * ldq * ldq);
    }

    public static double arcLength(Point2 q0, Point2 q1, Point2 q2, Point2 q3) {
        return arcLength(
                new Vec3(q0), new Vec3(q1),
                new Vec3(q2), new Vec3(q3),
                TOLERANCE
        );
    }

    public static double arcLength(Point2 q0, Point2 q1, Point2 q2, Point2 q3, double tolerance) {
        return arcLength(
                new Vec3(q0), new Vec3(q1),
                new Vec3(q2), new Vec3(q3),
                tolerance
        );
    }

    public static double arcLength(Vec3 q0, Vec3 q1, Vec3 q2, Vec3 q3) {
        return arcLength(q0, q1, q2, q3, TOLERANCE);
    }

    /**
     * Same chord-refinement scheme as the quadratic arcLength, with cubicPoint supplying the
     * points.
     */
    public static double arcLength(Vec3 q0, Vec3 q1, Vec3 q2, Vec3 q3, double tolerance) {
        double tt = 0;
        double sum = 0;
        Vec3 p0 = q0;
        for (double t = STEP; t < 1 + 1e-05; t += STEP) {
            Vec3 p = cubicPoint(q0, q1, q2, q3, t);
            sum += simpsonStep(
                    q0, q1, q2, q3,
                    p0, p,
                    tt, t,
                    Vec3.distance(p0, p),
                    tolerance
            );
            p0 = p;
            tt = t;
        }
        return sum;
    }

    /**
     * Cubic counterpart of the quadratic simpsonStep. It uses the same acceptance rule and passes
     * each half-chord as the parent length of its own recursion.
     */
    private static double simpsonStep(Vec3 q0, Vec3 q1, Vec3 q2, Vec3 q3, Vec3 p0, Vec3 p1, double t0, double t1, double l, double tolerance) {
        double tm = (t0 + t1) / 2d;
        Vec3 pm = cubicPoint(q0, q1, q2, q3, tm);

        double l0 = Vec3.distance(p0, pm);
        double l1 = Vec3.distance(p1, pm);
        double sum = l0 + l1;

        if (sum < 1e-10 || (sum - l) / sum < tolerance) {
            return sum;
        } else {
            return simpsonStep(q0, q1, q2, q3, p0, pm, t0, tm, l0, tolerance)
                    + simpsonStep(q0, q1, q2, q3, pm, p1, tm, t1, l1, tolerance);
        }
    }
    /**
     * De Casteljau split into two cubics: indices 0-3 and 3-6, sharing p0123, which is the curve
     * point at t.
     */
    public static Point2[] splitCubic(Point2 q0, Point2 q1, Point2 q2, Point2 q3, double t) {
        Point2 p01 = lerp(q0, q1, t);
        Point2 p12 = lerp(q1, q2, t);
        Point2 p23 = lerp(q2, q3, t);
        Point2 p012 = lerp(p01, p12, t);
        Point2 p123 = lerp(p12, p23, t);
        Point2 p0123 = lerp(p012, p123, t);
        return new Point2[]{
                q0, p01, p012, p0123, p123, p23, q3
        };
    }

    public static Vec3[] splitCubic(Vec3 q0, Vec3 q1, Vec3 q2, Vec3 q3, double t) {
        Vec3 p01 = lerp(q0, q1, t);
        Vec3 p12 = lerp(q1, q2, t);
        Vec3 p23 = lerp(q2, q3, t);
        Vec3 p012 = lerp(p01, p12, t);
        Vec3 p123 = lerp(p12, p23, t);
        Vec3 p0123 = lerp(p012, p123, t);
        return new Vec3[]{
                q0, p01, p012, p0123, p123, p23, q3
        };
    }


    /**
     * Returns an untyped list of Point2 values, ordered by increasing t. The list omits the start
     * point q0 and ends with the point at t=1, which is q2.
     */
    public static List flattenQuadratic(Point2 q0, Point2 q1, Point2 q2, double tolerance) {
        ArrayList list = new ArrayList(50);
        flattenQuadraticStep(
                list, q0, q1, q2,
                0, quadraticCurvature(q0, q1, q2, 0),
                1, quadraticCurvature(q0, q1, q2, 1),
                tolerance
        );
        return list;
    }

    private static void flattenQuadraticStep(ArrayList list, Point2 q0, Point2 q1, Point2 q2, double t0, double k0, double t1, double k1, double tolerance) {
        double h = t1 - t0;
        // Any span wider than 0.2 is always split, so leaves are at most 0.125 wide and there are
        // at least 8 points. A span is never split below 0.01, so leaves are at least 1/128 wide
        // and there are at most 128 points. Between those widths, a span splits while the
        // curvature sum times the width exceeds tolerance.
        if (h > 0.2 || (h > 0.01 && (k0 + k1) * h > tolerance)) {
            double tm = (t0 + t1) * 0.5d;
            double km = quadraticCurvature(q0, q1, q2, tm);
            flattenQuadraticStep(list, q0, q1, q2, t0, k0, tm, km, tolerance);
            flattenQuadraticStep(list, q0, q1, q2, tm, km, t1, k1, tolerance);
        } else {
            // Only the span's end point is added. Each span's start equals the previous span's
            // end, so points are not duplicated.
            list.add(quadraticPoint(q0, q1, q2, t1));
        }
    }

    /**
     * Cubic counterpart of flattenQuadratic. It returns points from the first span's end up to q3,
     * with the same limits of 8 to 128 points.
     */
    public static List flattenCubic(Point2 q0, Point2 q1, Point2 q2, Point2 q3, double tolerance) {
        ArrayList list = new ArrayList(50);
        flattenCubicStep(
                list, q0, q1, q2, q3,
                0, cubicCurvature(q0, q1, q2, q3, 0),
                1, cubicCurvature(q0, q1, q2, q3, 1),
                tolerance
        );
        return list;
    }

    /**
     * Reuses k0 and k1 from the parent call, so each split evaluates curvature only once, at the
     * midpoint.
     */
    private static void flattenCubicStep(ArrayList list, Point2 q0, Point2 q1, Point2 q2, Point2 q3, double t0, double k0, double t1, double k1, double tolerance) {
        double h = t1 - t0;
        if (h > 0.2 || (h > 0.01 && (k0 + k1) * h > tolerance)) {
            double tm = (t0 + t1) * 0.5d;
            double km = cubicCurvature(q0, q1, q2, q3, tm);
            flattenCubicStep(list, q0, q1, q2, q3, t0, k0, tm, km, tolerance);
            flattenCubicStep(list, q0, q1, q2, q3, tm, km, t1, k1, tolerance);
        } else {
            list.add(cubicPoint(q0, q1, q2, q3, t1));
        }
    }
}
