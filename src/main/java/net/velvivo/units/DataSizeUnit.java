package net.velvivo.units;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * units of {@link DataSize}: decimal ones (powers of 1000) and binary ones (powers of 1024).<br>
 * the constant names are exactly the unit names that {@link DataSize#of(String)} parses
 */
public enum DataSizeUnit {
  Byte(1L, "Byte"),
  KB(1_000L, "Kilobyte"),
  MB(1_000_000L, "Megabyte"),
  GB(1_000_000_000L, "Gigabyte"),
  TB(1_000_000_000_000L, "Terabyte"),
  PB(1_000_000_000_000_000L, "Petabyte"),
  EB(1_000_000_000_000_000_000L, "Exabyte"),
  KiB(1L << 10, "Kibibyte"),
  MiB(1L << 20, "Mebibyte"),
  GiB(1L << 30, "Gibibyte"),
  TiB(1L << 40, "Tebibyte"),
  PiB(1L << 50, "Pebibyte"),
  EiB(1L << 60, "Exbibyte");

  /** one of this unit as a DataSize */
  public final DataSize size;

  /** the unit written out, e.g. "Kibibyte" */
  private final String longName;

  DataSizeUnit(final long bytes, final String longName) {
    this.size = DataSize.of(bytes);
    this.longName = longName;
  }

  /**
   * @param number amount of this unit
   * @return number times the unit, rounded to whole bytes
   * @throws ArithmeticException if the bytes do not fit in a long
   */
  public DataSize convert(final BigDecimal number) {
    return DataSize.of(number.multiply(size.toBigDecimal()).setScale(0, RoundingMode.HALF_UP).longValueExact());
  }

  /**
   * @param dataSize size to be shown in this unit
   * @param scale decimal places
   * @return e.g. "1.50 KiB"
   */
  public String format(final DataSize dataSize, final int scale) {
    return amount(dataSize, scale) + " " + name();
  }

  /**
   * @param dataSize size to be shown in this unit
   * @param scale decimal places
   * @return e.g. "1.50 Kibibyte"
   */
  public String formatLong(final DataSize dataSize, final int scale) {
    return amount(dataSize, scale) + " " + longName;
  }

  private String amount(final DataSize dataSize, final int scale) {
    return dataSize.toBigDecimal().divide(size.toBigDecimal(), scale, RoundingMode.HALF_UP).toPlainString();
  }
}
