/*
 * For a location and an instant, computes that day's two times at which the sun crosses a fixed
 * altitude, using a solar-transit and hour-angle approximation. It stores them with a state flag
 * in the receiver's mutable fields. computeSunTimes overwrites all three fields, so anyone sharing
 * an object, such as DEFAULT or the static instance, sees each new result.
 */
package unnamed;

public final class SunriseCalculator {
  public static SunriseCalculator instance;
  public static final SunriseCalculator DEFAULT = new SunriseCalculator(-3, -9223372036854775807L, -1L);
  public int state;
  public long sunriseMillis;
  public long sunsetMillis;

  public SunriseCalculator(int state, long sunriseMillis, long sunsetMillis) {
    this.state = state;
    this.sunriseMillis = sunriseMillis;
    this.sunsetMillis = sunsetMillis;
  }

  public void computeSunTimes(double latitude, double longitude, long time) {
    // days since 2000-01-01 12:00 UTC
    float daysSince2000 = (time - 946728000000L) / 8.64E7f;
    float meanAnomaly = 0.01720197f * daysSince2000 + 6.24006f;
    double anomaly = meanAnomaly;
    double firstTerm = Math.sin(anomaly) * 0.03341960161924362d + anomaly;
    double secondTerm = Math.sin(2.0f * meanAnomaly) * 0.00034906598739326d + firstTerm;
    double eclipticLongitude = Math.sin(meanAnomaly * 3.0f) * 5.236000106378924E-6d + secondTerm + 1.796593063d + 3.141592653589793d;
    // Longitude becomes a fraction of a day, so negative longitudes move the transit later; e.g.
    // longitude -90 gives +0.25 day.
    double lngOffset = -longitude / 360.0d;
    // Rounding picks the whole day count nearest the local transit, so the result belongs to the
    // current day's transit.
    double approxTransit = Math.round(daysSince2000 - 0.0009f - lngOffset) + 0.0009f + lngOffset;
    double transitWithAnomaly = Math.sin(anomaly) * 0.0053d + approxTransit;
    double solarTransit = Math.sin(2.0d * eclipticLongitude) * -0.0069d + transitWithAnomaly;
    double sinLongitude = Math.sin(eclipticLongitude);
    double declination = Math.asin(Math.sin(0.4092797040939331d) * sinLongitude);
    double latRad = 0.01745329238474369d * latitude;
    double sinAltitude = Math.sin(-0.10471975803375244d);
    double sinLat = Math.sin(latRad);
    double numerator = sinAltitude - Math.sin(declination) * sinLat;
    double cosLat = Math.cos(latRad);
    // A value outside (-1, 1) means the altitude is never crossed that day. A value of 1 or more
    // sets state 1, -1 or less sets state 0, and both clear the times to -1.
    double cosHourAngle = numerator / (Math.cos(declination) * cosLat);
    if (cosHourAngle >= 1.0d) {
      this.state = 1;
      this.sunriseMillis = -1L;
      this.sunsetMillis = -1L;
    } else if (cosHourAngle <= -1.0d) {
      this.state = 0;
      this.sunriseMillis = -1L;
      this.sunsetMillis = -1L;
    } else {
      // acos divided by 2π gives the hour angle as a fraction of a day. sunriseMillis takes
      // transit plus it, the later crossing, and sunsetMillis transit minus it, the earlier one,
      // both converted to epoch milliseconds.
      float hourAngle = (float) (Math.acos(cosHourAngle) / 6.283185307179586d);
      this.sunriseMillis = Math.round((solarTransit + hourAngle) * 8.64E7d) + 946728000000L;
      long otherMillis = Math.round((solarTransit - hourAngle) * 8.64E7d) + 946728000000L;
      this.sunsetMillis = otherMillis;
      // state is 0 only when time lies strictly between the two crossings, and 1 otherwise.
      if (otherMillis < time && this.sunriseMillis > time) {
        this.state = 0;
      } else {
        this.state = 1;
      }
    }
  }

  public SunriseCalculator() {
  }
}
