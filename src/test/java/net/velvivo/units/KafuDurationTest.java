/*
 * Exercises the static formatting and timing helpers of KafuDuration with JUnit 5 assertions.
 * adaptUnits is expected to choose a unit by magnitude, from nanoseconds up to years, and to print
 * fixed labels at the MAX_VALUE and MIN_VALUE bounds. The fallback, LocalTime, millis and nanos
 * variants are expected to produce the same text forms. usual renders days plus h:mm:ss, with a
 * German or English day word chosen by locale, and toMillisSafely and sleep cover clamping,
 * blocking and interruption.
 */
package net.velvivo.units;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.Duration;
import java.time.LocalTime;
import java.util.Locale;

import net.velvivo.base.UncheckedException;

import org.junit.jupiter.api.Test;

class KafuDurationTest {

  @Test
  void adaptUnitsThroughAllBranches() {
    assertEquals("0ns", KafuDuration.adaptUnits(Duration.ZERO));
    assertEquals("999999ns", KafuDuration.adaptUnits(Duration.ofNanos(999_999)));
    assertEquals("14ms", KafuDuration.adaptUnits(Duration.ofMillis(14)));
    // 12,345 ms is expected to print with exactly two decimals of seconds.
    assertEquals("12.34s", KafuDuration.adaptUnits(Duration.ofMillis(12_345)));
    assertEquals("22:45min", KafuDuration.adaptUnits(Duration.ofSeconds(22 * 60 + 45)));
    assertEquals("2:05:09h", KafuDuration.adaptUnits(Duration.ofSeconds(2 * 3600 + 5 * 60 + 9)));
    assertEquals("1 day 2:00h", KafuDuration.adaptUnits(Duration.ofHours(26)));
    assertEquals("3 days 0:30h", KafuDuration.adaptUnits(Duration.ofDays(3).plusMinutes(30)));
    assertEquals("1 year, 0 days 5h", KafuDuration.adaptUnits(Duration.ofDays(365).plusHours(5)));
    assertEquals("2 years, 70 days 0h", KafuDuration.adaptUnits(Duration.ofDays(800)));
    assertEquals("-14ms", KafuDuration.adaptUnits(Duration.ofMillis(-14)));
    assertEquals("MAX, more than 292 Billion years", KafuDuration.adaptUnits(KafuDuration.MAX_VALUE));
    assertEquals("MIN, less than 292 Billion years", KafuDuration.adaptUnits(KafuDuration.MIN_VALUE));
    // Negating MAX_VALUE is expected to give the same MIN label as MIN_VALUE itself.
    assertEquals("MIN, less than 292 Billion years", KafuDuration.adaptUnits(KafuDuration.MAX_VALUE.negated()));
    // Half of the largest second count is expected to stay in the hour form rather than reach the
    // MAX label.
    assertTrue(KafuDuration.adaptUnits(Duration.ofSeconds(Long.MAX_VALUE / 2)).endsWith("h"));
  }

  @Test
  void adaptUnitsOfOtherInputs() {
    assertEquals("N/A", KafuDuration.adaptUnitsFbk(null, "N/A"));
    assertEquals("14ms", KafuDuration.adaptUnitsFbk(Duration.ofMillis(14), "N/A"));
    assertEquals("2:35:40h", KafuDuration.adaptUnits(LocalTime.of(10, 0), LocalTime.of(12, 35, 40)));
    // Swapping start and end is expected to keep the magnitude and only add a leading minus.
    assertEquals("-2:35:40h", KafuDuration.adaptUnits(LocalTime.of(12, 35, 40), LocalTime.of(10, 0)));

    assertEquals("0ms", KafuDuration.adaptUnitsOfMillis(0));
    assertEquals("9999ms", KafuDuration.adaptUnitsOfMillis(9_999));
    assertEquals("-1:05min", KafuDuration.adaptUnitsOfMillis(-65_000));
    // Long.MIN_VALUE has no positive counterpart in a long, so this only checks that formatting
    // does not fail and keeps the sign.
    assertTrue(KafuDuration.adaptUnitsOfMillis(Long.MIN_VALUE).startsWith("-"));

    assertEquals("0ns", KafuDuration.adaptUnitsOfNanos(0));
    assertEquals("999ns", KafuDuration.adaptUnitsOfNanos(999));
    // 2.5 s given as nanoseconds is expected in milliseconds, while 12.345 s above is expected in
    // seconds.
    assertEquals("2500ms", KafuDuration.adaptUnitsOfNanos(2_500_000_000L));
    assertEquals("-12.00s", KafuDuration.adaptUnitsOfNanos(-12_000_000_000L));
    assertTrue(KafuDuration.adaptUnitsOfNanos(Long.MIN_VALUE).startsWith("-"));
  }

  @Test
  void usualInGermanEnglishAndDefaultLocale() {
    final Duration twentySixHours = Duration.ofHours(26);
    assertEquals("1 Tag 2:00:00", KafuDuration.usual(Locale.GERMANY, twentySixHours));
    assertEquals("3 Tage 0:00:05", KafuDuration.usual(Locale.GERMAN, Duration.ofDays(3).plusSeconds(5)));
    assertEquals("-1:02:03", KafuDuration.usual(Locale.GERMAN, Duration.ofSeconds(-3723)));
    assertEquals("0:00:00", KafuDuration.usual(Locale.GERMAN, Duration.ZERO));
    assertEquals("1 day 2:00:00", KafuDuration.usual(Locale.ENGLISH, twentySixHours));
    // French has no expected translation of its own and is expected to give the English day word.
    assertEquals("3 days 0:00:05", KafuDuration.usual(Locale.FRENCH, Duration.ofDays(3).plusSeconds(5)));
    assertEquals("-1:02:03", KafuDuration.usual(Locale.ROOT, Duration.ofSeconds(-3723)));
    assertEquals("n/a", KafuDuration.usual(Locale.ENGLISH, null, "n/a"));

    // The JVM default locale is global, so it is restored in finally to keep other tests
    // unaffected by GERMANY.
    final Locale before = Locale.getDefault();
    try {
      Locale.setDefault(Locale.GERMANY);
      assertEquals("1 Tag 2:00:00", KafuDuration.usual(twentySixHours));
      assertEquals("n/a", KafuDuration.usual(null, "n/a"));
    } finally {
      Locale.setDefault(before);
    }
  }

  @Test
  void toMillisSafelyClampsAndSleepWaits() {
    assertEquals(1500L, KafuDuration.toMillisSafely(Duration.ofMillis(1500)));
    // Values beyond the long millisecond range are expected to clamp to Long.MAX_VALUE or
    // Long.MIN_VALUE instead of throwing.
    assertEquals(Long.MAX_VALUE, KafuDuration.toMillisSafely(KafuDuration.MAX_VALUE));
    assertEquals(Long.MIN_VALUE, KafuDuration.toMillisSafely(KafuDuration.MIN_VALUE));

    // The return value is compared against nanoseconds: 20 ms is 20,000,000 ns.
    assertTrue(KafuDuration.sleep(Duration.ofMillis(20)) >= 20_000_000L);
    assertTrue(KafuDuration.sleep(Duration.ofNanos(500)) >= 0L);
    // A negative duration is expected to return well before 20 ms has passed.
    assertTrue(KafuDuration.sleep(Duration.ofMillis(-5)) < 20_000_000L);
    assertTrue(KafuDuration.sleep(Duration.ofNanos(-500)) < 20_000_000L);
    // The interrupt flag is set beforehand, so the next sleep is expected to surface the
    // interruption as an UncheckedException.
    Thread.currentThread().interrupt();
    assertThrows(UncheckedException.class, () -> KafuDuration.sleep(Duration.ofMillis(20)));
  }
}
