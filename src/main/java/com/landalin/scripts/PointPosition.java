package com.landalin.scripts;

import java.util.ArrayList;
import java.util.List;

/// 点位置判断工具
public final class PointPosition {
    private static final double HALF_CIRCLE = 180.0;
    private static final double CIRCLE = 2 * HALF_CIRCLE;

    private PointPosition() {
    }

    /**
     * @param latitude      点纬度
     * @param longitude     点经度
     * @param radius        半径
     * @param myLatitude    中心点纬度
     * @param myLongitude   中心点经度
     */
    public static boolean inCircle(double latitude, double longitude, double radius, double myLatitude, double myLongitude) {
        if (!checkCoordinate(latitude, longitude) || !checkCoordinate(myLatitude, myLongitude)) {
            return false;
        }
        // If the longitudes are more than 180 degrees apart, shift the smaller one by 360 so the
        // difference goes the short way across the 180th meridian. For example, 179 and -179
        // become 179 and 181, which gives a difference of 2 rather than 358.
        if (Math.abs(longitude - myLongitude) > HALF_CIRCLE) {
            if (longitude < myLongitude) {
                longitude += CIRCLE;
            } else {
                myLongitude += CIRCLE;
            }
        }

        // 计算两点距离
        double xDiff = latitude - myLatitude;
        double yDiff = longitude - myLongitude;

        // The distance is planar and measured in degrees, so the radius is in degrees too. The
        // comparison is strict: with a radius of 1 and differences of (0.6, 0.8) the sum is 1.0,
        // which is not below 1, so a point exactly on the circle counts as outside.
        return (radius * radius) > (xDiff * xDiff + yDiff * yDiff);
    }

    /**
     * @param latitude      多边形纬度
     * @param longitude     多边形经度
     * @param myLatitude    点纬度
     * @param myLongitude   点经度
     */
    public static boolean inPolygon(double[] latitude, double[] longitude, double myLatitude, double myLongitude) {
        if (latitude.length != longitude.length) {
            return false;
        }

        if (latitude.length < 3) {
            return false;
        }

        for (int count = 0; count < latitude.length; ++count) {
            if (!checkCoordinate(latitude[count], longitude[count])) {
                return false;
            }
        }

        if (!checkCoordinate(myLatitude, myLongitude)) {
            return false;
        }

        // Only the polygon's own longitudes set the range, so a point far from the polygon
        // does not widen the spread.
        double minLongitude = longitude[0], maxLongitude = minLongitude;
        for (int count = 0; count < latitude.length; ++count) {
            minLongitude = minLongitude > longitude[count] ? (longitude[count]) : minLongitude;
            maxLongitude = maxLongitude < longitude[count] ? (longitude[count]) : maxLongitude;
        }

        // A spread of 180 or more is treated as crossing the 180th meridian. Negative longitudes
        // are moved into [180, 360). This writes into the caller's longitude array.
        if (Math.abs(minLongitude - maxLongitude) >= HALF_CIRCLE) {
            // jump the abyss of the East-West (longitude)
            myLongitude = (myLongitude < 0.0) ? (myLongitude + CIRCLE) : myLongitude;
            for (int count = 0; count < latitude.length; ++count) {
                longitude[count] = (longitude[count] < 0.0) ? (longitude[count] + CIRCLE) : longitude[count];
            }
        }

        double[] testPoint = new double[]{myLatitude, myLongitude};
        List<double[]> cont = new ArrayList<>();
        for (int count = 0; count < latitude.length; ++count) {
            cont.add(new double[]{latitude[count], longitude[count]});
        }

        return isPointInContour(testPoint, cont);
    }

    /**
     * Ray-casting parity test. A point that lies on any edge returns true immediately. The contour
     * must hold at least one point; inPolygon guarantees at least 3.
     */
    private static boolean isPointInContour(double[] pos, List<double[]> contour) {
        boolean result = false; // parity of intersections
        int count = contour.size();
        for (int index = 1; index < count; ++index) {
            int tag = getType(contour.get(index - 1), contour.get(index), pos); // intersect type
            if (tag == 0) {
                return true; // on the edge!
            }
            if (tag == 1) {
                result = !result;
            }
        }

        // Closing edge, from the last vertex back to the first.
        int tag = getType(contour.get(count - 1), contour.get(0), pos);
        if (tag == 0) {
            return true; // on the edge!
        }
        if (tag == 1) {
            result = !result;
        }

        return result;
    }

    private static int getType(double[] p0, double[] p1, double[] ptTestPoint)
    {
        // 0 - on the edge!
        // 1 - intersect type
        // 2 - boundary or no-intersect type

        int ret = classifyPoint(p0, p1, ptTestPoint);
        if (ret == 0)
        {
            // Index 1 is longitude. The half-open range (p0, p1] makes a ray through a shared
            // vertex count for only one of its two edges.
            return p0[1] < ptTestPoint[1] && ptTestPoint[1] <= p1[1] ? 1 : 2;
        }
        else if (ret == 1)
        {
            return p1[1] < ptTestPoint[1] && ptTestPoint[1] <= p0[1] ? 1 : 2;
        }
        else if (ret == 2)
        {
            return 0; // on the edge: 2 points and 3 points!
        }
        else
        {
            return 2; // boundary type: 0 point and 4 points!
        }
    }

    private static int classifyPoint(double[] p0, double[] p1, double[] ptTestPoint)
    {
        // 0 - right side of the line p0-p1
        // 1 - left side of the line p0-p1
        // 2 - on the edge: 2 points: p0 and p1
        // 3 - backward extension line: 0 point
        // 4 - forward extension line: 4 points

        double a = p1[0] - p0[0];
        double b = p1[1] - p0[1];
        double c = ptTestPoint[0] - p0[0];
        double d = ptTestPoint[1] - p0[1];

        // Cross product of p0→p1 and p0→point. Its sign gives the side of the line, and zero means
        // the three points are collinear.
        double s = a * d - c * b;
        if (s > 0) {
            return 0; // on the right side
        }
        if (s < 0) {
            return 1; // on the left side
        }
        // When collinear, an opposite sign in either component puts the point before p0.
        if (a * c < 0 || b * d < 0) {
            return 3; // beyond p0
        }
        // When collinear, a point farther from p0 than p1 is lies past p1.
        if (a * a + b * b < c * c + d * d) {
            return 4;  // beyond p1
        }
        return 2; // on the edge
    }

    /**
     * Latitude must lie in (-90, 90]. Longitude must lie in the open range (-180, 180), so both
     * -180 and 180 are rejected.
     */
    private static boolean checkCoordinate(double latitude, double longitude) {
        if (-90 < latitude && latitude <= 90
                && -HALF_CIRCLE < longitude && longitude < HALF_CIRCLE) {
            return true;
        }
        return false;
    }
}
