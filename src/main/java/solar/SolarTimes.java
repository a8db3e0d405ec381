/*
 * Computes sunrise and sunset times for a date and location with the sunrise equation, working in
 * Julian days. toJulianDay turns the caller's Calendar into a fractional Julian day in UTC.
 * computeSolarPosition derives the solar transit, mean anomaly, ecliptic longitude and declination
 * from it. getSunriseSunsetAtAngle solves for the hour angle at which the sun reaches a given
 * altitude, and fromJulianDay converts the resulting Julian days back into Calendars. Results come
 * back in the time zone of the Calendar passed in, and null is returned when the sun never reaches
 * that altitude.
 */
package solar;

import java.util.Calendar;
import java.util.TimeZone;

public final class SolarTimes {

  // Converts a Julian day to a Gregorian date and time, returned in the default time zone.
  public static Calendar fromJulianDay(final double jdn) {
    // Adding 0.5 moves from noon-based Julian days to midnight-based ones, so the integer part is
    // the civil day and the fraction is the time since midnight UTC. Example: 2451545.0 gives Z =
    // 2451545.5, which the steps below turn into 1 January 2000, 12:00:00 UTC.
    final double Z = jdn + 0.5;
    int year = (int) Z;
    year += 32044;
    // Integer division peels off whole 400-year cycles of 146097 days, then centuries, 4-year
    // cycles and single years. The (x / n + 1) * 3 / 4 form maps a quotient of 4 to 3, so a leap
    // day at a cycle's end is not counted as an extra period. For the example this gives 16
    // cycles, 3 centuries, 24 four-year cycles and 3 years, leaving day 306 of a March-based year.
    int four = year / 146097;
    year %= 146097;
    int seven = (year / 36524 + 1) * 3 / 4;
    year -= seven * 36524;
    int eleven = year / 1461;
    year %= 1461;
    int sevena = (year / 365 + 1) * 3 / 4;
    year -= sevena * 365;
    // From here, day temporarily holds a March-based month number and month the zero-based day
    // within that month; the two are swapped into place below. Example: 306 gives day = 10 and
    // month = 0.
    int day = ((year * 5 + 308) / 153) - 2;
    int month = year - (day + 4) * 153 / 5 + 122;
    // The (day + 2) / 12 term moves January and February, which end the March-based year, into the
    // next calendar year; in the example it adds 1, giving 2000.
    year = four * 400 + seven * 100 + eleven * 4 + sevena - 4800 + ((day + 2) / 12);
    // Zero-based, as Calendar.MONTH expects: 10 + 2 = 12, and 12 mod 12 = 0, which is January.
    final int monthIndex = (day + 2) % 12;
    day = month + 1;
    month = monthIndex;
    // The fraction becomes the time of day: 0.5 becomes 12 hours and 0 minutes.
    double mod = (Z - (int) Z) * 24.0;
    int hour = (int) mod;
    int min = (int) ((mod - hour) * 60);
    // Seconds are rounded, while hours and minutes are truncated.
    int sec = (int) (mod * 3600.0 - (hour * 3600 + min * 60) + 0.5);
    // The fields are set in UTC because the Julian day counts UTC time.
    Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
    calendar.set(Calendar.YEAR, year);
    calendar.set(Calendar.MONTH, month);
    calendar.set(Calendar.DAY_OF_MONTH, day);
    calendar.set(Calendar.HOUR_OF_DAY, hour);
    calendar.set(Calendar.MINUTE, min);
    calendar.set(Calendar.SECOND, sec);
    calendar.set(Calendar.MILLISECOND, 0);

    Calendar localCalendar = Calendar.getInstance();
    localCalendar.setTimeInMillis(calendar.getTimeInMillis());

    return localCalendar;
  }

  /**
   * Reads the instant in UTC whatever zone the Calendar carries, and ignores milliseconds.
   * Example: 1 January 2000, 12:00:00 UTC gives 2451545.0.
   */
  public static double toJulianDay(Calendar calendar) {
      final Calendar utcCalendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
      utcCalendar.setTimeInMillis(calendar.getTimeInMillis());

    final int dateYear = utcCalendar.get(Calendar.YEAR),
        dateMonth = utcCalendar.get(Calendar.MONTH) + 1,
        dateDay = utcCalendar.get(Calendar.DAY_OF_MONTH);

    // a is 1 for January and February, which count as months 10 and 11 of a March-based year, so
    // that leap days fall at the year's end. For January 2000: a = 1, y = 6799, m = 10.
    final int a = (14 - dateMonth) / 12;
    final int y = dateYear + 4800 - a;
    final int m = dateMonth + 12 * a - 3;

    // Day count from the March-based date: (153 * m + 2) / 5 sums the month lengths, and the y /
    // 4, y / 100 and y / 400 terms add the Gregorian leap days. For the example: 1 + 306 + 2481635
    // + 1699 - 67 + 16 - 32045 = 2451545.
    final int julianDay =
        dateDay
            + (153 * m + 2) / 5
            + y * 365
            + y / 4
            - y / 100
            + y / 400
            - 32045;

    // Julian days start at noon, hence the hour - 12 term: 12:00 adds 0, and midnight subtracts
    // 0.5.
    return (double) julianDay
        + ((double) utcCalendar.get(Calendar.HOUR_OF_DAY) - 12) / 24d
        + (double) utcCalendar.get(Calendar.MINUTE) / 1440
        + (double) utcCalendar.get(Calendar.SECOND) / 86400;
  }

  /**
   * Holds the intermediate results of computeSolarPosition that getSunriseSunsetAtAngle reuses.
   * meanAnomaly, eclipticLongitude and declination are in radians, transitCycle is a whole number
   * of days, and solarTransit is a Julian day.
   */
  private static class SolarPosition {

    final double transitCycle, meanAnomaly, eclipticLongitude, solarTransit, declination;

    private SolarPosition(
        double transitCycle,
        double meanAnomaly,
        double eclipticLongitude,
        double solarTransit,
        double declination) {
      this.transitCycle = transitCycle;
      this.meanAnomaly = meanAnomaly;
      this.eclipticLongitude = eclipticLongitude;
      this.solarTransit = solarTransit;
      this.declination = declination;
    }
  }

  private static SolarPosition computeSolarPosition(Calendar calendar, final double longitude) {
    double n = toJulianDay(calendar);
    // Days since the J2000 epoch at Julian day 2451545.0, less the same 0.0009 offset that the
    // transit formula adds back.
    double julianCycle = n - 2451545.0 - 0.0009;
    // Longitude is taken as positive east and flipped to positive west, so a place at 90 degrees
    // east moves the approximate transit a quarter day earlier.
    double longitudeWest = -longitude;
    double approximateSolarTransit = longitudeWest / 360;
    // Rounding picks the whole cycle nearest the given instant, so the transit is the solar noon
    // closest to that moment. For instants far from local noon, it may belong to the adjacent
    // date.
    double transitCycle = Math.round(julianCycle - approximateSolarTransit);
    double solarTransit =
        2451545.0 + 0.0009 + approximateSolarTransit + (transitCycle);
    // Mean anomaly in degrees. Java's % keeps the sign, so a transit before J2000 can give a
    // negative value, which the sine terms below accept.
    double solarMeanAnomaly = (357.5291 + (0.98560028 * (solarTransit - 2451545.0))) % 360;
    double solarMeanAnomalyRad = Math.toRadians(solarMeanAnomaly);

    // Equation of Center
    double solarEquationofCenter =
        (1.9148 * Math.sin(solarMeanAnomalyRad) +
            0.0200 * Math.sin(2 * solarMeanAnomalyRad) +
            0.0003 * Math.sin(3 * solarMeanAnomalyRad));
    // Adds the equation of center, a fixed offset and 180 degrees, wrapped below 360, then
    // converted to radians for the trigonometry below.
    double eclipticLongitude =
        (solarMeanAnomaly + solarEquationofCenter + 102.9372 + 180) % 360;
    double eclipticLongitudeRad = Math.toRadians(eclipticLongitude);

    // Refines the transit with two small corrections from the mean anomaly and the ecliptic
    // longitude; sunsetJ repeats these same terms.
    solarTransit =
        solarTransit +
            0.0053 * Math.sin(solarMeanAnomalyRad) +
            -0.0069 * Math.sin(2 * eclipticLongitudeRad);

    // Since both sines are at most 1 in magnitude, the declination stays within ±23.439 degrees.
    double solarSinDeclination =
        Math.sin(eclipticLongitudeRad) * Math.sin(Math.toRadians(23.439));
    double solarDec = Math.asin(solarSinDeclination);

    return new SolarPosition(
        transitCycle, solarMeanAnomalyRad, eclipticLongitudeRad, solarTransit, solarDec);
  }

  /**
   * -0.833 degrees is the usual altitude for apparent sunrise and sunset, allowing for refraction
   * and the sun's disc; other altitudes go through getSunriseSunsetAtAngle directly.
   */
  public static Calendar[] getSunriseSunset(
      Calendar calendar, final double latitude, final double longitude) {
    return getSunriseSunsetAtAngle(calendar, latitude, longitude, -0.833);
  }

  /**
   * Returns {sunrise, sunset} in the caller's time zone, or null when the sun does not cross the
   * given altitude (in degrees) that day.
   */
  public static Calendar[] getSunriseSunsetAtAngle(
      Calendar calendar, double latitude, double longitude, double angle) {
    SolarPosition solarPosition = computeSolarPosition(calendar, longitude);

    final double longitudeWest = -longitude;
    final double latitudeRad = Math.toRadians(latitude);
    final double heightOfObserver = angle;
    final double heightOfObserverRad = Math.toRadians(heightOfObserver);

    // Cosine of the hour angle at which the sun reaches the given altitude for this latitude and
    // declination.
    double acosTerm =
            (Math.sin(heightOfObserverRad) - Math.sin(latitudeRad) * Math.sin(solarPosition.declination)) /
            (Math.cos(latitudeRad) * Math.cos(solarPosition.declination));
    double acos = Math.acos(acosTerm);

    // acos yields NaN when the term lies outside [-1, 1], meaning the sun stays above or below the
    // altitude all day; callers have to handle the null.
    if (Double.isNaN(acos)) return null;

    double acosDeg = Math.toDegrees(acos);
    // Sunset is the refined transit with the hour angle added as a fraction of a full turn; an
    // hour angle of 90 degrees puts it a quarter day, or 6 hours, after the transit.
    double sunsetJ =
        2451545.0 +
            0.0009 +
            (acosDeg + longitudeWest) / 360+solarPosition.transitCycle +
            0.0053 * Math.sin(solarPosition.meanAnomaly) +
            -0.0069 * Math.sin(2 * solarPosition.eclipticLongitude);

    // Sunrise mirrors sunset around the solar transit
    double sunriseJ = solarPosition.solarTransit - (sunsetJ - solarPosition.solarTransit);

    Calendar sunrise = fromJulianDay(sunriseJ);
    Calendar sunset = fromJulianDay(sunsetJ);
    // fromJulianDay returns default-zone Calendars, so these copies rebuild the same instants in
    // the zone of the input Calendar.
    Calendar originalSunrise = Calendar.getInstance(calendar.getTimeZone());
    originalSunrise.setTimeInMillis(sunrise.getTimeInMillis());
    Calendar originalSunset = Calendar.getInstance(calendar.getTimeZone());
    originalSunset.setTimeInMillis(sunset.getTimeInMillis());

    return new Calendar[]{originalSunrise, originalSunset};
  }
}
