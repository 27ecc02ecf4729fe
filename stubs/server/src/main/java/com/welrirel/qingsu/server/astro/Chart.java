// Stand-in for the app's backend (its astrology service): a birth chart computed in its plainest form — Sun, Moon
// and planet ecliptic longitudes from mean orbital elements (low precision, about a degree), the Ascendant and
// Midheaven from local sidereal time, equal houses from the Ascendant, and the major aspects between planets.
package com.welrirel.qingsu.server.astro;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Chart {

    /** Sign names in the app's one-character form, from Aries (0°) on. */
    public static final String[] SIGNS = {"羊", "牛", "双", "蟹", "狮", "处", "秤", "蝎", "射", "羯", "瓶", "鱼"};
    public static final String[] SIGN_NAMES = {"白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座",
            "射手座", "摩羯座", "水瓶座", "双鱼座"};
    public static final String[] PLANETS = {"日", "月", "水", "金", "火", "木", "土", "天", "海", "冥"};
    public static final String[] PLANET_NAMES = {"太阳", "月亮", "水星", "金星", "火星", "木星", "土星", "天王星", "海王星", "冥王星"};
    /** Aspect angles; the app's action numbers are their index + 1. */
    public static final int[] ASPECTS = {0, 60, 90, 120, 180};
    public static final String[] ASPECT_NAMES = {"合", "六合", "刑", "拱", "冲"};
    private static final double[] ORBS = {8, 6, 7, 7, 8};

    /** Ecliptic longitude of each planet (PLANETS order), in degrees 0..360. */
    public final double[] longitudes = new double[PLANETS.length];
    public final double asc;
    public final double mc;

    /** Birth time as local civil time at UTC+8 (the app's users), place as latitude/longitude in degrees. */
    public Chart(int year, int month, int day, int hour, int minute, double lat, double lon) {
        double ut = hour + minute / 60.0 - 8;
        double d = 367.0 * year - (7 * (year + (month + 9) / 12)) / 4 + (275 * month) / 9 + day - 730530 + ut / 24.0;
        double ecl = 23.4393 - 3.563e-7 * d;

        // Sun
        double ws = 282.9404 + 4.70935e-5 * d;
        double es = 0.016709 - 1.151e-9 * d;
        double ms = norm(356.0470 + 0.9856002585 * d);
        double[] sun = orbit(0, 0, ws, 1, es, ms);
        double sunLon = norm(Math.toDegrees(Math.atan2(sun[1], sun[0])));
        double sunR = Math.hypot(sun[0], sun[1]);
        double xs = sunR * cos(sunLon), ys = sunR * sin(sunLon);
        longitudes[0] = sunLon;

        // Moon, with its largest perturbations
        double nm = 125.1228 - 0.0529538083 * d, wm = 318.0634 + 0.1643573223 * d, mm = norm(115.3654 + 13.0649929509 * d);
        double[] moon = orbit(nm, 5.1454, wm, 60.2666, 0.054900, mm);
        double moonLon = Math.toDegrees(Math.atan2(moon[1], moon[0]));
        double ls = norm(ms + ws), lm = norm(mm + wm + nm), dm = lm - ls, f = lm - nm;
        moonLon += -1.274 * sin(mm - 2 * dm) + 0.658 * sin(2 * dm) - 0.186 * sin(ms) - 0.059 * sin(2 * mm - 2 * dm)
                - 0.057 * sin(mm - 2 * dm + ms) + 0.053 * sin(mm + 2 * dm) + 0.046 * sin(2 * dm - ms)
                + 0.041 * sin(mm - ms) - 0.035 * sin(dm) - 0.031 * sin(mm + ms) - 0.015 * sin(2 * f - 2 * dm)
                + 0.011 * sin(mm - 4 * dm);
        longitudes[1] = norm(moonLon);

        double[][] el = {
                // N, i, w, a, e, M
                {48.3313 + 3.24587e-5 * d, 7.0047, 29.1241 + 1.01444e-5 * d, 0.387098, 0.205635, 168.6562 + 4.0923344368 * d},
                {76.6799 + 2.46590e-5 * d, 3.3946, 54.8910 + 1.38374e-5 * d, 0.723330, 0.006773, 48.0052 + 1.6021302244 * d},
                {49.5574 + 2.11081e-5 * d, 1.8497, 286.5016 + 2.92961e-5 * d, 1.523688, 0.093405, 18.6021 + 0.5240207766 * d},
                {100.4542 + 2.76854e-5 * d, 1.3030, 273.8777 + 1.64505e-5 * d, 5.20256, 0.048498, 19.8950 + 0.0830853001 * d},
                {113.6634 + 2.38980e-5 * d, 2.4886, 339.3939 + 2.97661e-5 * d, 9.55475, 0.055546, 316.9670 + 0.0334442282 * d},
                {74.0005 + 1.3978e-5 * d, 0.7733, 96.6612 + 3.0565e-5 * d, 19.18171, 0.047318, 142.5905 + 0.011725806 * d},
                {131.7806 + 3.0173e-5 * d, 1.7700, 272.8461 - 6.027e-6 * d, 30.05826, 0.008606, 260.2471 + 0.005995147 * d},
        };
        for (int k = 0; k < el.length; k++) {
            double[] h = orbit(el[k][0], el[k][1], el[k][2], el[k][3], el[k][4], norm(el[k][5]));
            longitudes[2 + k] = norm(Math.toDegrees(Math.atan2(h[1] + ys, h[0] + xs)));
        }
        // Pluto from its fitted series
        double s = 50.03 + 0.033459652 * d, p = 238.95 + 0.003968789 * d;
        double pl = 238.9508 + 0.00400703 * d - 19.799 * sin(p) + 19.848 * cos(p) + 0.897 * sin(2 * p)
                - 4.956 * cos(2 * p) + 0.610 * sin(3 * p) + 1.211 * cos(3 * p) - 0.341 * sin(4 * p) - 0.190 * cos(4 * p)
                + 0.128 * sin(5 * p) - 0.034 * cos(5 * p) - 0.038 * sin(6 * p) + 0.031 * cos(6 * p)
                + 0.020 * sin(s - p) - 0.010 * cos(s - p);
        double pr = 40.72 + 6.68 * sin(p) + 6.90 * cos(p) - 1.18 * sin(2 * p) - 0.03 * cos(2 * p) + 0.15 * sin(3 * p)
                - 0.14 * cos(3 * p);
        longitudes[9] = norm(Math.toDegrees(Math.atan2(pr * sin(pl) + ys, pr * cos(pl) + xs)));

        // Angles: local sidereal time → Midheaven and Ascendant
        double ramc = norm(ls + 180 + ut * 15.04107 + lon);
        mc = norm(Math.toDegrees(Math.atan2(sin(ramc), cos(ramc) * cos(ecl))));
        asc = norm(Math.toDegrees(Math.atan2(cos(ramc),
                -(sin(ramc) * cos(ecl) + Math.tan(Math.toRadians(lat)) * sin(ecl)))));
    }

    /** Heliocentric (or, for the Moon, geocentric) ecliptic x, y of a body from its orbital elements. */
    private static double[] orbit(double n, double i, double w, double a, double e, double m) {
        double ea = m + Math.toDegrees(e * sin(m) * (1 + e * cos(m)));
        for (int k = 0; k < 5; k++) ea = ea - (ea - Math.toDegrees(e * sin(ea)) - m) / (1 - e * cos(ea));
        double xv = a * (cos(ea) - e), yv = a * Math.sqrt(1 - e * e) * sin(ea);
        double v = Math.toDegrees(Math.atan2(yv, xv)), r = Math.hypot(xv, yv);
        return new double[]{r * (cos(n) * cos(v + w) - sin(n) * sin(v + w) * cos(i)),
                r * (sin(n) * cos(v + w) + cos(n) * sin(v + w) * cos(i))};
    }

    public static int sign(double lon) {
        return (int) (norm(lon) / 30);
    }

    /** Equal houses: 1..12 counted from the Ascendant. */
    public int house(double lon) {
        return (int) (norm(lon - asc) / 30) + 1;
    }

    /** Aspect index (0..4) between two longitudes, or -1. */
    public static int aspect(double a, double b) {
        double sep = Math.abs(norm(a - b));
        if (sep > 180) sep = 360 - sep;
        for (int k = 0; k < ASPECTS.length; k++) if (Math.abs(sep - ASPECTS[k]) <= ORBS[k]) return k;
        return -1;
    }

    private static final Pattern DATE = Pattern.compile("(\\d{4})\\D+(\\d{1,2})\\D+(\\d{1,2})(?:\\D+(\\d{1,2})\\D+(\\d{1,2}))?");

    /** A chart from the app's birthday text (yyyy-MM-dd[-| ]HH:mm, or the 年月日时分 form) and birth place. */
    public static Chart of(String birthday, String place) {
        Matcher m = DATE.matcher(birthday == null ? "" : birthday);
        if (!m.find()) return null;
        double[] at = Places.locate(place);
        return new Chart(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)),
                m.group(4) == null ? 12 : Integer.parseInt(m.group(4)), m.group(5) == null ? 0 : Integer.parseInt(m.group(5)),
                at[0], at[1]);
    }

    /** Sign index of each planet and of the angles, keyed by the app's short names. */
    public Map<String, Double> points() {
        Map<String, Double> out = new LinkedHashMap<>();
        for (int k = 0; k < PLANETS.length; k++) out.put(PLANETS[k], longitudes[k]);
        out.put("升", asc);
        out.put("降", norm(asc + 180));
        out.put("顶", mc);
        out.put("底", norm(mc + 180));
        return out;
    }

    public List<double[]> cusps() {
        List<double[]> out = new ArrayList<>();
        for (int k = 0; k < 12; k++) out.add(new double[]{norm(asc + 30 * k)});
        return out;
    }

    static double norm(double x) {
        x %= 360;
        return x < 0 ? x + 360 : x;
    }

    private static double sin(double deg) {
        return Math.sin(Math.toRadians(deg));
    }

    private static double cos(double deg) {
        return Math.cos(Math.toRadians(deg));
    }
}
