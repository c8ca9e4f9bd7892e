package net.velvivo.text;

import java.util.Objects;

/**
 * String utilities. see also {@link String}
 */
public final class KafuText {

  private KafuText() {
  }
  
  /**
   * string constant "N/A". one of three universal constants
   * MAX, MIN, N/A
   */
  public static final String UNIVERSAL_NA  = "N/A";
  /**
   * string constant "MAX". one of three universal constants
   * MAX, MIN, N/A
   */
  public static final String UNIVERSAL_MAX = "MAX";
  /**
   * string constant "MIN". one of three universal constants
   * MAX, MIN, N/A
   */
  public static final String UNIVERSAL_MIN = "MIN";
  
  /**
   * checks whether <code>test</code> is <code>"N/A"</code>, ignoring case
   * @return true if the case is realized
   */
  public static boolean equalsUniversalNotAvailable(final String test) {
    // Called on the constant, so a null argument gives false instead of a NullPointerException;
    // the same holds for the MIN and MAX checks.
    return UNIVERSAL_NA.equalsIgnoreCase(test);
  }
  
  /**
   * null constant
   */
  public static final String NULL = null;
  
  /**
   * checks whether <code>valueString</code> is <code>"MIN"</code>, ignoring case
   * @return true if the case is realized
   */
  public static boolean equalsUniversalMin(final String valueString) {
    return UNIVERSAL_MIN.equalsIgnoreCase(valueString);
  }

  /**
   * checks whether <code>valueString</code> is <code>"MAX"</code>, ignoring case
   * @return true if the case is realized
   */
  public static boolean equalsUniversalMax(final String valueString) {
    return UNIVERSAL_MAX.equalsIgnoreCase(valueString);
  }

  
  
  /**
   * getFirstLine
   * @param manyLines should not be null
   * @return the text up to the first line break
   */
  public static String getFirstLine(final CharSequence manyLines) {
    Objects.requireNonNull(manyLines, "REQUIRE manaylines");
    // Splits at most once, at the first LF or CRLF; a lone CR is not a break. Text without a break
    // is returned whole, and empty input gives "".
    return (manyLines.toString().split("\\r?\\n", 2)[0]);
  }
  
  
  /**
   * replaces eg. "Ä" with "Ae" (capital or lower case). it's very ugly at it's core ...
   * @param input hat Umlaute mit >1 Zeichen
   * @return hasn't no umlauts. "" if input is ""
   */
  public static String replaceUmlauts(final String input) {
    Objects.requireNonNull(input, "REQUIRE input to be cleaned from umlauts");
    // Empty input is returned as is, before any replacement.
    if (input.length() == 0) return input;
    
    // Lower-case umlauts and ß go first. Their replacements are all lower case, so the tail check
    // below treats them as lower case.
    String output = input.replace("ü", "ue").replace("ö", "oe").replace("ä", "ae").replace("ß", "ss"); // first try lower case
    if (output.length() > 1) {
      // A capitalised word gets title case, e.g. "Äpfel" becomes "Aepfel". This applies only when
      // an umlaut is the first character and the rest has no upper-case letters.
      if (output.startsWith("Ä") || output.startsWith("Ö") || output.startsWith("Ü") ) {
        final String tail = output.substring(1);
        if ( tail.equals(tail.toLowerCase())) { // just the first character uppercase
          output = output.replace("Ü", "Ue").replace("Ö", "Oe").replace("Ä", "Ae"); // then we replace with Ue, Oe, Ae
        }
      }
    }
    // Any capital umlaut still left is written in caps: "ÄRGER" becomes "AERGER", and a single "Ä"
    // (too short for the branch above) becomes "AE".
    output = output.replace("Ü", "UE").replace("Ö", "OE").replace("Ä", "AE"); // all caps variant
    return output;
  }
  
}
