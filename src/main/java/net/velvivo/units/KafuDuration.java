package net.velvivo.units;

import java.time.Duration;
import java.time.temporal.Temporal;
import java.util.Locale;
import java.util.Objects;

import net.velvivo.base.UncheckedException;
import net.velvivo.config.KafuVm;

import org.apache.commons.lang3.time.DurationFormatUtils;

/**
 * Java Duration - made beautiful
 * on Java Time (how good is that)
 * Duration stuff
 */
public final class KafuDuration {

  private KafuDuration() {
  }

  /**
   * Largest Duration Java can hold: Long.MAX_VALUE seconds plus 999,999,999 nanos.
   */
  public static final Duration MAX_VALUE = Duration.ofSeconds(Long.MAX_VALUE, 999999999);
  /**
   * Smallest Duration Java can hold. Its abs() would overflow and throw ArithmeticException.
   */
  public static final Duration MIN_VALUE = Duration.ofSeconds(Long.MIN_VALUE, 0);
  public static final Duration ONE_NANO    = Duration.ofNanos(1);
  public static final Duration ONE_MILLI   = Duration.ofMillis(1);
  public static final Duration ONE_SECOND  = Duration.ofSeconds(1);
  public static final Duration ONE_MINUTE  = Duration.ofMinutes(1);
  public static final Duration ONE_HOUR    = Duration.ofHours(1);

  public static final Duration ONE_DAY    = Duration.ofDays(1);
  public static final Duration ONE_YEAR   = Duration.ofDays(365); // 365 without 366 - and no leap second
  /**
   * 3650 days, since ONE_YEAR has no leap days.
   */
  public static final Duration ONE_DECADE  = ONE_YEAR.multipliedBy(10);
  public static final Duration ONE_CENTURY = ONE_YEAR.multipliedBy(100);

  /**
   * adaptUnits
   * @param duration the Java Duration to beautify
   * @return e.g. "22:45min" or "2.33s" or "14ms"
   */
  public static String adaptUnits(final Duration duration) {
    Objects.requireNonNull(duration, "REQUIRE duration to be displayed");
    if (duration.isZero()) return "0ns";
  
    if (duration.equals(MAX_VALUE))
      return "MAX, more than 292 Billion years";
    // Handled before the negative branch because abs() of MIN_VALUE would throw. The right operand
    // also catches the negation of MAX_VALUE.
    if (duration.equals(MIN_VALUE) || duration.abs().equals(MAX_VALUE))
      return "MIN, less than 292 Billion years";
    
    if (duration.isNegative())
      return "-"+adaptUnits(duration.abs());
    
    // toNanos overflows past about 292 years. Such durations are far above both thresholds, so
    // ignoring the exception and falling through to larger units gives the right branch.
    try {
      // Below 1 ms the value is shown in nanoseconds, e.g. "999999ns". Below 10 s it is shown in
      // whole milliseconds, e.g. "9999ms".
      if (duration.toNanos() < 1000000L)
        return ""+duration.toNanos()+"ns";
      
      if (duration.toMillis() < 10000L)
        return ""+duration.toMillis()+"ms";
      
    } catch(ArithmeticException even_this_is_to_big) {
      // ignore: duration is NOT less than 10000 ms
    }
    
    // Seconds with hundredths, truncated rather than rounded: 12.345 s gives "12.34s".
    if (duration.toSeconds() < 60L)
      return String.format("%d.%02ds", duration.toSecondsPart(), duration.toMillisPart() /10);

    // e.g. 22 min 45 s gives "22:45min".
    if (duration.toMinutes() < 60L)
      return String.format("%d:%02dmin", duration.toMinutesPart(), duration.toSecondsPart());

    if (duration.toHours() < 24L)
      return String.format("%d:%02d:%02dh", duration.toHoursPart(), duration.toMinutesPart(), duration.toSecondsPart());
  
    // toDaysPart is the full day count, not a remainder within a year, so it is at least 1 after
    // the 24 h branch.
    final long daysPart = duration.toDaysPart();
    assert daysPart >  0;
    if (daysPart < 365) {
      if (daysPart == 1) 
        return String.format("%d day %d:%02dh", daysPart, duration.toHoursPart(), duration.toMinutesPart());
      else
        return String.format("%d days %d:%02dh", daysPart, duration.toHoursPart(), duration.toMinutesPart());
    }
    // A year here is 365 days: 800 days gives "2 years, 70 days" followed by the hours.
    final long yearsPart = daysPart / 365;
    final long daysPartLeft = daysPart % 365;
    
    if (yearsPart == 1)
      return String.format("%d year, %d days %dh", yearsPart, daysPartLeft, duration.toHoursPart());
    else
      return String.format("%d years, %d days %dh", yearsPart, daysPartLeft, duration.toHoursPart());
  }
  
  /**
   * adaptUnits
   * @param duration the Java Duration or null
   * @param fbk if duration is null (not set)
   * @return e.g. "22:45min" or "2.33s" or "14ms", eventually fbk maybe "N/A"
   */
  public static String adaptUnitsFbk(final Duration duration, final String fbk) { // maybe "N/A"
    // A null duration gives fbk unchanged, which may itself be null.
    if (duration == null) return fbk;
    else 
      return adaptUnits(duration); 
  }
  
  /**
   * adaptUnits with two instants get's pretty
   * @param startInclusive start instance (each subtypes - local local zones ...)
   * @param endExclusive until instance (each subtypes)
   * @return e.g. "2:35:40h"
   */
  public static String adaptUnits(final Temporal startInclusive, final Temporal endExclusive) {
    // A negative result, when end lies before start, is shown with a leading "-".
    return adaptUnits(Duration.between(startInclusive, endExclusive));
  }


  public static String adaptUnitsOfMillis(final long millis) {
    if (millis == 0L) return "0ms";

    if (millis < 0L) {
      // Long.MIN_VALUE cannot be negated, so it is shown as Long.MAX_VALUE, one millisecond short
      // of its true magnitude.
      if (millis == Long.MIN_VALUE) return "-" + adaptUnitsOfMillis(Long.MAX_VALUE);
      else
        return "-" + adaptUnitsOfMillis(-1L * millis);
    }

    // Under 10 s the millis are printed directly. Longer spans go through adaptUnits, so 65000
    // gives "1:05min".
    if (millis < 10000L)
      return millis+"ms";

    return adaptUnits(Duration.ofMillis(millis));
  }

  private static String usualDE(final Duration duration) {
    Objects.requireNonNull(duration, "REQUIRE duration to display");

    if (duration.isZero()) return "0:00:00";
    
    if (duration.isNegative()) return "-"+usualDE(duration.abs());

    // Full days, not a remainder; e.g. 26 h gives "1 Tag 2:00:00".
    final long days = duration.toDays();
    if (days == 0L) {
      return String.format("%d:%02d:%02d", duration.toHoursPart(), duration.toMinutesPart(), duration.toSecondsPart());
    } 
    if (days == 1L) {
      return String.format("1 Tag %d:%02d:%02d", duration.toHoursPart(), duration.toMinutesPart(), duration.toSecondsPart());
    }
    return String.format("%d Tage %d:%02d:%02d", days, duration.toHoursPart(), duration.toMinutesPart(), duration.toSecondsPart());
  }

  private static String usualEN(final Duration duration) {
    Objects.requireNonNull(duration, "REQUIRE duration to display");

    if (duration.isZero()) return "0:00:00";

    if (duration.isNegative()) return "-"+usualEN(duration.abs());

    // DurationFormatUtils works on millis, so sub-millisecond parts are dropped and toMillis
    // throws ArithmeticException for durations beyond the long millisecond range.
    if (duration.toDays() < 1) {
      return DurationFormatUtils.formatDuration(duration.toMillis(), "H:mm:ss");
    }

    if (duration.abs().toDays() == 1) {
      return DurationFormatUtils.formatDuration(duration.toMillis(), "d 'day' H:mm:ss");
    }

    return DurationFormatUtils.formatDuration(duration.toMillis(), "d 'days' H:mm:ss");
  }

  public static String usual(final Duration duration) {
    return usual(Locale.getDefault(), duration);
  }

  public static String usual(final Locale locale, final Duration duration) {
    Objects.requireNonNull(locale, "REQUIRE locale");
    // The language comes from the locale, with "en" as fallback. Only "de" gets the German form;
    // every other language gets English.
    switch(KafuVm.getLanguageFbk(locale, "en").toLowerCase()) {
      case "de": return usualDE(duration);
      case "en":
      default: return usualEN(duration);
    }
  }

  public static String usual(final Locale locale, final Duration duration, final String def) {
    if (duration == null) return def;
    else
      return usual(locale, duration);
  }

  public static String usual(final Duration duration, final String def) {
    if (duration == null) return def;
    else
      return usual(duration);
  }


  /**
   * converts a duration into milliseconds handling Overflows
   * @param rest the Duration that might be to big for toMillis()
   * @return milliseconds Long.MIN_VALUE for negative too big, Long.MAX_VALUE for positive Durations too big
   */
  public static long toMillisSafely(final Duration rest) {
    Objects.requireNonNull(rest, "REQUIRE duration");
    
    // Instead of throwing ArithmeticException beyond the long millisecond range, the result is
    // clamped by sign to Long.MIN_VALUE or Long.MAX_VALUE.
    try {
      return rest.toMillis();
    } catch(ArithmeticException threw) {
      if (rest.isNegative()) 
        return Long.MIN_VALUE;
      else
        return Long.MAX_VALUE;
    }
  }


  /**
   * instead of {@link Thread#sleep(long)} which only handles milliseconds, this method exclusively uses {@link Duration}
   * and has no {@link ArithmeticException} for the user
   * @param rest time to sleep; a negative one (e.g. a deadline already passed) returns at once
   * @throws UncheckedException if internal InterruptedException threw
   * @return simply the time you slept, in nanos (for pedants)
   */
  public static long sleep(final Duration rest) {
    // Measured with nanoTime, so the returned figure is the time actually spent, which can exceed
    // the requested duration.
    final long nanosStart = System.nanoTime();
    try {
      final long millis = toMillisSafely(rest);
      if (millis == 0 && !rest.isNegative()) { // so only nanos left
        Thread.sleep(0L, rest.toNanosPart());
      }
      Thread.sleep(Math.max(millis, 0L));
    } catch (final InterruptedException interrupted) {
      throw new UncheckedException(interrupted);
    }
    return System.nanoTime() - nanosStart;
  }

  public static String adaptUnitsOfNanos(final long nanos) {
    if (nanos == 0L) return "0ns";

    if (nanos < 0L) {
      // Long.MIN_VALUE cannot be negated, so it is shown as Long.MAX_VALUE, one nanosecond short.
      if (nanos == Long.MIN_VALUE) return "-" + adaptUnitsOfNanos(Long.MAX_VALUE);
      else
        return "-" + adaptUnitsOfNanos(-1L * nanos);
    }

    if (nanos < 1000000L)
      return nanos+"ns";

    // 10,000,000,000 ns is 10 s, matching the 10000 ms limit of adaptUnitsOfMillis. Integer
    // division truncates, so 2,500,000,000 gives "2500ms".
    if (nanos < 10000000000L)
      return nanos / 1000000L+"ms";

    return adaptUnits(Duration.ofNanos(nanos));
  }
}
