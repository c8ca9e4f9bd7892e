/*
 * Checks DataSize and DataSizeUnit: the order in which the classes are initialised, creation from
 * bytes, units and text, overflow, arithmetic, comparisons, and formatting that picks the largest
 * binary unit not above the size.
 */
package net.velvivo.units;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.net.URL;
import java.net.URLClassLoader;

import org.junit.jupiter.api.Test;

class DataSizeTest {

  @Test
  void unitFirstInAFreshClassLoaderInitialisesBothClasses() throws Exception {
    // DataSizeUnit's constructor calls DataSize.of. A loader with no parent loads the enum first,
    // which forces that order whatever this JVM has already loaded, and the printed 2.00 MiB shows
    // that both classes came out usable.
    final URL classes = DataSize.class.getProtectionDomain().getCodeSource().getLocation();
    try (URLClassLoader fresh = new URLClassLoader(new URL[] {classes}, null)) {
      final Class<?> unit = Class.forName(DataSizeUnit.class.getName(), true, fresh);
      final Object mib = unit.getField("MiB").get(null);
      final Class<?> dataSize = Class.forName(DataSize.class.getName(), true, fresh);
      final Object size = dataSize.getMethod("of", long.class, unit).invoke(null, 2L, mib);
      assertEquals("2.00 MiB", size.toString());
    }
  }

  @Test
  void createsFromBytesNumbersAndStrings() {
    assertEquals(1024L, DataSize.of(1024).longValue());
    assertEquals(DataSize.ONE_MB, DataSize.of(1, DataSizeUnit.MB));
    // 1.5 KiB is 1536 bytes and 2.5 KB is 2500 bytes, because the units scale by 1024 and by 1000.
    assertEquals(DataSize.of(1536), DataSize.of(1.5, DataSizeUnit.KiB));
    assertEquals(DataSize.of(2_500), DataSize.of(new BigDecimal("2.5"), DataSizeUnit.KB));
    assertEquals(DataSize.ONE_GiB.times(3), DataSize.of("3", DataSizeUnit.GiB));
    // Text may leave out the space between the number and the unit.
    assertEquals(DataSize.ONE_KiB, DataSize.of("1KiB"));
    assertEquals(DataSize.of(new BigDecimal("3.14"), DataSizeUnit.EiB), DataSize.of("3.14 EiB"));
  }

  @Test
  void rejectsStringsWithoutNumberOrKnownUnit() {
    assertThrows(IllegalArgumentException.class, () -> DataSize.of("GiB"));
    // Rejected are text with no number, text with no unit, and a unit that is not the name of a
    // DataSizeUnit constant.
    assertThrows(IllegalArgumentException.class, () -> DataSize.of("12"));
    assertThrows(IllegalArgumentException.class, () -> DataSize.of("12 XB"));
  }

  @Test
  void overflowThrowsArithmeticException() {
    assertThrows(ArithmeticException.class, () -> DataSize.MAX_VALUE.plus(DataSize.ONE_BYTE));
    assertThrows(ArithmeticException.class, () -> DataSize.MIN_VALUE.minus(DataSize.ONE_KiB));
    // 8 EiB is 2^63 bytes, one more than Long.MAX_VALUE.
    assertThrows(ArithmeticException.class, () -> DataSize.of(8, DataSizeUnit.EiB));
    assertThrows(ArithmeticException.class, () -> DataSize.of("8 EiB"));
    assertThrows(IllegalArgumentException.class, () -> DataSize.MIN_VALUE.minus(1));
  }

  @Test
  void arithmeticComparisonsAndNumberViews() {
    final DataSize size = DataSize.ONE_KiB.plus(DataSize.of(512)).minus(DataSize.ONE_BYTE).times(2);
    // (1024 + 512 - 1) * 2 = 3070.
    assertEquals(3070L, size.longValue());
    assertEquals(size, DataSize.of(-3070).abs());
    assertTrue(DataSize.of(-1).isNegative() && DataSize.ZERO.isZero());
    // 1 KB is 1000 bytes and 1 KiB is 1024 bytes.
    assertTrue(DataSize.ONE_KB.isSmallerThan(DataSize.ONE_KiB) && DataSize.ONE_KiB.isBiggerThan(DataSize.ONE_KB));
    assertFalse(DataSize.ONE_KiB.isSmallerThan(DataSize.ONE_KiB));
    assertTrue(DataSize.ONE_KB.compareTo(DataSize.ONE_KiB) < 0);
    assertEquals(3070, size.intValue());
    assertEquals(3070f, size.floatValue());
    assertEquals(new BigDecimal(3070), size.toBigDecimal());
    // 3 GiB is 3221225472 bytes, which is above Integer.MAX_VALUE (2147483647).
    assertThrows(IllegalStateException.class, () -> DataSize.ONE_GiB.times(3).intValue());
  }

  @Test
  void toStringPicksTheLargestBinaryUnitNotAboveTheSize() {
    // Below 1024 bytes the unit stays Byte, and two decimal places are the default.
    assertEquals("1023.00 Byte", DataSize.toString(1023L));
    assertEquals("1.00 KiB", DataSize.toString(1024L));
    assertEquals("1.5 KiB", DataSize.toString(1536, 1));
    // The unit is picked by magnitude, so -1536 KiB prints as -1.50 MiB.
    assertEquals("-1.50 MiB", DataSize.of(-1536, DataSizeUnit.KiB).toString());
    assertEquals("1.00 Tebibyte", DataSize.toStringLong(1L << 40));
    assertEquals("2 Exbibyte", DataSize.toStringLong(1L << 61, 0));
    assertEquals("-1.00 Kibibyte", DataSize.of(-1024).toStringLong());
    // MAX_VALUE is 2^63 - 1 bytes, just under 8 EiB, and rounds half up to 8.00 at two places.
    assertEquals("8.00 EiB", DataSize.MAX_VALUE.toString());
    assertEquals("3.00 GiB", DataSize.ONE_GiB.times(3).toString());
    assertEquals("4.00 PiB", DataSize.of(4, DataSizeUnit.PiB).toString());
  }
}
