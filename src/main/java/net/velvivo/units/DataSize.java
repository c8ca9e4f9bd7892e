package net.velvivo.units;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * DataSize is like {@link java.time.Duration} but for sizes of data<br>
 * it is a replacement for "amount of Megabyte / amount of Gigabytes" operations in your code.<br> 
 * unit is always bytes, and is always a signed long<br>
 * many operations like {@link #plus} and {@link #times} use the "Exact"-variants<br>
 * for easier use, DataSize implements {@link Number}, {@link Comparable}, {@link Serializable}<br>
 * like Java's {@link BigDecimal}, DataSize is immutable. instances are created
 * via {@link #of(long)}, {@link #of(long, DataSizeUnit)} and {@link #of(String)}<br>
 * the string parsing method {@link #of(String)} can parse eg. "1KiB" or "3.14 EiB"
 */
public class DataSize extends Number implements Serializable, Comparable<DataSize>
{

	/**
	 * Finds the first letter. Everything before it is the number and everything from it on is the
	 * unit name, so "3.14 EiB" splits into "3.14" and "EiB".
	 */
	private static final Pattern parser = Pattern.compile("\\p{Alpha}");
	
  /** maximum value of DataSize. you reach that with <code>of(Long.MAX_VALUE)</code><br>
      which is <code>9223372036854775807</code> bytes
   */
  public static final DataSize MAX_VALUE = of(Long.MAX_VALUE);
  
  /** minimum value of DataSize. you reach that with <code>of(Long.MIN_VALUE + 1)</code><br>
      which is <code>-9223372036854775807</code> bytes
   */
  public static final DataSize MIN_VALUE = of(Long.MIN_VALUE+1); // Long.MIN_VALUE itself is rejected by of(long)

  /** size 0
   */
  public static final DataSize ZERO      = of(0);

  
  //                                   ONE VALUES

  /** <code>1 Byte</code><br>
   */
  public static final DataSize ONE_BYTE  = of(1);

  /** 1 KB is 1.000 Byte
   */
  public static final DataSize ONE_KB  = of(1_000);

  /** 1 KiB is 1.024 Byte
   */
  public static final DataSize ONE_KiB  = of(1_024);

  /** 1 MB is 1.000.000 Byte<br>
   * this and the next ones are built from bytes, not through DataSizeUnit, whose sizes are built
   * through DataSize: either class can be initialised first
   */
  public static final DataSize ONE_MB    = of(1_000_000);

  /** 1 MiB is 1024 KiB
   */
  public static final DataSize ONE_MiB    = of(1L << 20);

  /** 1 GiB is 1024 MiB
   */
  public static final DataSize ONE_GiB  = of(1L << 30);

  /** 1 TiB is 1024 GiB
  */
  public static final DataSize ONE_TiB  = of(1L << 40);

  /** 1 EiB is 1024 PiB
  */
  public static final DataSize ONE_EiB  = of(1L << 60);
  
  /**
   * Decimal places used by toString() and toStringLong() when no scale is given.
   */
  static final int DEFAULT_SCALE =  2;

  /** DataSize is simply just a wrapper for long */
  private final long bytes;

  /** constructor for DataSize is steered over static method {@link #of(long)}
	 * <br>@param bytes INCLUDING all the bytes 
	 */
	private DataSize(final long bytes)
	{
	    this.bytes = bytes; // long
	}

  
  // factory methods

	/**
	 * creates a DataSize from a number of bytes
	 * @param bytes decimal number long = Byte
	 * @return the DataSize based on the decimal number 
	 */	
	public static DataSize of(final long bytes) {
	 // Keeping Long.MIN_VALUE out means every instance made here can be negated within a long,
	 // which abs() and the minus sign in toString rely on.
	 if (bytes == Long.MIN_VALUE) throw new IllegalArgumentException("Long.MIN_VALUE is too small to be converted to DataSize,"
	                                  +" minimal value allowed is Long.MIN_VALUE + 1");
	    return new DataSize(bytes);
	}

	

	/**
	 * creates a DataSize from a number of units
   * @param number  amount of units
   * @param unit    e.g. DataSizeUnit.MB
	 * @return the DataSize based on the decimal number 
	 */	
	public static DataSize of(final long number, final DataSizeUnit unit)
  {
      // multiplyExact inside times throws ArithmeticException when number times the unit's byte
      // size leaves the long range.
      return unit.size.times(number);
  }

  /**
   * creates a DataSize from a number of units
   * @param number  amount of units
   * @param unit    e.g. DataSizeUnit.MB
   * @return the DataSize based on the decimal number
   */
    public static DataSize of(final double number, final DataSizeUnit unit)
  {
    // BigDecimal.valueOf takes the double's shortest decimal string, so 1.1 arrives as 1.1 rather
    // than its binary expansion; turning it into bytes is up to the unit's convert.
    return unit.convert(BigDecimal.valueOf(number));
  }

	
	/**
   * creates a DataSize from a number of units
   * @param value  amount of units
   * @param unit    e.g. DataSizeUnit.MB
   * @return the DataSize based on the decimal number 
   */  
  public static DataSize of(final BigDecimal value, final DataSizeUnit unit) {
      return unit.convert(value);
  }
  
	/**
   * creates a DataSize from a number of units
   * @param number  amount of units, as decimal String
   * @param unit    e.g. DataSizeUnit.MB
   * @return the DataSize based on the decimal number 
   */  
  public static DataSize of(final String number, final DataSizeUnit unit) {
      // number must be a BigDecimal literal such as "3.14"; anything else throws
      // NumberFormatException.
      return unit.convert(new BigDecimal(number));
  }
		
  
  /**
   * <pre>
   * create a DataSize from a String in the form {@code "50GiB"} (whitespace allowed between number and Unit)
   * the unit must be a name of {@link DataSizeUnit}
   * 
   *   @throw NullpointerException if in is null
   *   @throw IllegalArgumentException if number or unit could not be interpreted
   * </pre> 
   */
  public static DataSize of(final String in)
  {
    // A null input throws NullPointerException here.
    final Matcher m = parser.matcher(in);
    // m.start() != 0 rejects input starting with a letter, such as "GiB", which has no number.
    // Exponent notation cannot be used: in "1e3KiB" the 'e' starts the unit, and valueOf then
    // fails.
    if (m.find() && m.start() != 0) {
      // strip lets whitespace stand between number and unit, so "1 KiB" parses like "1KiB".
      final BigDecimal number = new BigDecimal(in.substring(0, m.start()).strip());
      // The unit must match a DataSizeUnit constant name exactly, case included; otherwise valueOf
      // throws IllegalArgumentException.
      final DataSizeUnit unit = DataSizeUnit.valueOf(in.substring(m.start()).strip());
      return unit.convert(number);
    }
    throw new IllegalArgumentException("Format needed: \"!{number} {DataSizeUnit}\""); // no alpha so no unit, or at offset 0 was no number
  }
		
  
  /**
   * create a String from number plus {@link DataSizeUnit}
   * @param bytes in bytes (Byte)
   * @return formated String
   */
  public static String toString(final long bytes) {
    return new DataSize(bytes).toString();
  }

  /**
   * create a String from number plus {@link DataSizeUnit}
   * @param bytes in bytes (Byte)
   * @param scale for decimal places
   * @return formated String
   */
  public static String toString(final long bytes, final int scale) {
    return new DataSize(bytes).toString(scale);
  }

  /**
   * create a long String from number plus {@link DataSizeUnit}
   * @param bytes in bytes (Byte)
   * @return formated String
   */
  public static String toStringLong(final long bytes) {
    return new DataSize(bytes).toStringLong();
  }

  /**
   * create a long String from number plus {@link DataSizeUnit}
   * @param bytes in bytes (Byte)
   * @param scale for decimal places
   * @return formated String
   */
  public static String toStringLong(final long bytes, final int scale) {
    return new DataSize(bytes).toStringLong(scale);
  }
  
  
  // numbers
    
  /**
   * overridden from {@link Number}.
   * @return Byte
   */
  @Override
  public long longValue() {
      return bytes;
  }
  
  @Override
  public int intValue() {
      // The range is checked before the cast so high bits are never silently dropped; e.g. 3 GiB
      // (3,221,225,472 bytes) throws instead.
      if (bytes > Integer.MAX_VALUE
              || bytes < Integer.MIN_VALUE)
          throw new IllegalStateException("DataSize does not fit in int: "+this);
      return (int) bytes;
  }

  /**
   * overridden from {@link Number}.
   * 
   */
  @Override
  public float floatValue() {
      // Widening a long to float keeps about 24 significant bits, so large sizes come back
      // rounded.
      return bytes;
  }

  /**
   * overridden from {@link Number}. - not implemented, always 0
   * 
   */
  @Override
  public double doubleValue() {
	  return 0.0;
  }
    
  /**
   * @return the bytes as {@link BigDecimal}
   */
  public BigDecimal toBigDecimal() {
      // Exact, with scale 0.
      return new BigDecimal(bytes);
  }
  
  // comparisons

  /**
   * @return true if this is a DataSize of 0 bytes
   */
  public boolean isZero() {
      return bytes == 0L;
  }
  
  /**
   * @param other the other DataSize this one must be smaller than
   * @return true if this DataSize bytes count is smaller the other one
   */
  public boolean isSmallerThan(final DataSize other) {
      return bytes < other.bytes;
  }

  /**
   * @param other the other DataSize this one must be bigger than
   * @return true if this DataSize bytes count is bigger the other one
   */
  public boolean isBiggerThan(final DataSize other) {
      return bytes > other.bytes;
  }
  
  /**
   * @return true if the DataSize is a negative number of Byte
   */
  public boolean isNegative() {
      return bytes < 0L;
  }
  

  // arithmetic
  
  public DataSize abs() {
      if (isNegative()) {
          // Negation cannot overflow here because of(long) never admits Long.MIN_VALUE.
          return new DataSize(-1L * bytes);
      } else {
          return this;
      }
  }
  
  /**
   * plus (ea Java Duration)
   * beware of overflows ;-)
   * @param amountToAdd the other DataSize to be added
   * @return this plus amountToAdd
   */   
  public DataSize plus (final DataSize amountToAdd)
  {
      Objects.requireNonNull(amountToAdd, "cannot add null ByteSize");
      return plus(amountToAdd.bytes);
  }


  /**
   * plus (ea Java Duration)
   * beware of overflows ;-)
   * @param bytesToAdd long value in bytes
   * @return this plus bytesToAdd
   */   
  public DataSize plus (final long bytesToAdd) 
  {
      // Adding zero returns this same instance. Overflow throws ArithmeticException, and a sum of
      // exactly Long.MIN_VALUE is rejected by of() with IllegalArgumentException.
      if (bytesToAdd == 0) return this;
      return of(Math.addExact(this.bytes, bytesToAdd));
  }
  
  /**
   * minus (ea Java Duration)
   * beware of overflows ;-)
   * @param amountToSubtract the other DataSize to be subtracted
   * @return this minus amountToSubtract
   */   
  public DataSize minus (final DataSize amountToSubtract)
  {
      Objects.requireNonNull(amountToSubtract, "cannot subtract null ByteSize");
      return minus(amountToSubtract.bytes);
  }


  /**
   * minus (ea Java Duration)
   * beware of integer overflows ;-)
   * @param bytesToSubtract value in bytes
   * @return this minus bytesToSubtract
   */   
  public DataSize minus (final long bytesToSubtract) 
  {
      if (bytesToSubtract == 0) return this;
      // Example: MIN_VALUE.minus(1) yields Long.MIN_VALUE, which of() rejects with
      // IllegalArgumentException.
      return of(Math.subtractExact(this.bytes, bytesToSubtract));
  }

  /**
   * times ea. Java {@link BigDecimal#multiply(BigDecimal)}
   * beware of integer overflows ;-)
   * @param factor e.g. 2 for "twice the size"
   * @return this times factor
   */   
  public DataSize times(final long factor)
  {
      // Factors 0 and 1 return shared instances without multiplying; every other factor throws
      // ArithmeticException on overflow.
      if (factor == 0) return ZERO;
      if (factor == 1) return this;
      return of(Math.multiplyExact(bytes, factor));
  }
  
  // toString

  @Override
  public String toString(){
      return toString(DEFAULT_SCALE);
  }
  
  public String toString(final int scale){
      // Negative sizes are printed as their magnitude with a leading minus, so the thresholds
      // below only see values of zero or more.
      if (isNegative()) return "-"+abs().toString(scale);
      // Picks the largest binary unit not above the size: 1023 bytes stay in Byte, 1024 switches
      // to KiB, 1,048,575 is still KiB.
      if (isSmallerThan(DataSizeUnit.KiB.size)) return DataSizeUnit.Byte.format(this, scale);
      if (isSmallerThan(DataSizeUnit.MiB.size)) return DataSizeUnit.KiB.format(this, scale);
      if (isSmallerThan(DataSizeUnit.GiB.size)) return DataSizeUnit.MiB.format(this, scale);
      if (isSmallerThan(DataSizeUnit.TiB.size)) return DataSizeUnit.GiB.format(this, scale);
      if (isSmallerThan(DataSizeUnit.PiB.size)) return DataSizeUnit.TiB.format(this, scale);
      if (isSmallerThan(DataSizeUnit.EiB.size)) return DataSizeUnit.PiB.format(this, scale);
      return DataSizeUnit.EiB.format(this, scale);
  }

  public String toStringLong(){
      return toStringLong(DEFAULT_SCALE);
  }
  
  public String toStringLong(final int scale){
      // Same sign handling and unit thresholds as toString(int), using the long format.
      if (isNegative()) return "-"+abs().toStringLong(scale);
      if (isSmallerThan(DataSizeUnit.KiB.size)) return DataSizeUnit.Byte.formatLong(this, scale);
      if (isSmallerThan(DataSizeUnit.MiB.size)) return DataSizeUnit.KiB.formatLong(this, scale);
      if (isSmallerThan(DataSizeUnit.GiB.size)) return DataSizeUnit.MiB.formatLong(this, scale);
      if (isSmallerThan(DataSizeUnit.TiB.size)) return DataSizeUnit.GiB.formatLong(this, scale);
      if (isSmallerThan(DataSizeUnit.PiB.size)) return DataSizeUnit.TiB.formatLong(this, scale);
      if (isSmallerThan(DataSizeUnit.EiB.size)) return DataSizeUnit.PiB.formatLong(this, scale);
      return DataSizeUnit.EiB.formatLong(this, scale);
  }
	
@Override
public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    DataSize dataSize = (DataSize) o;
    // Only the byte count matters, so sizes built from different units, such as 1024 bytes and 1
    // KiB, are equal.
    return bytes == dataSize.bytes;
}

@Override
public int hashCode() {
    return Objects.hash(bytes);
}

/**
 * compare to - for Sorting - ...
 */
@Override
public int compareTo(final DataSize o) {
    // Consistent with equals, since both compare only bytes.
    return Long.compare(this.bytes, o.bytes);
}

}
