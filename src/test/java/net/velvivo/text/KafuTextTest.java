/*
 * Checks KafuText's case-insensitive keyword tests, its first-line splitting and its replacement
 * of German umlauts.
 */
package net.velvivo.text;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class KafuTextTest {

  @Test
  void universalChecksIgnoreCaseAndNull() {
    assertTrue(KafuText.equalsUniversalNotAvailable("n/a"));
    assertTrue(KafuText.equalsUniversalMin("Min"));
    assertTrue(KafuText.equalsUniversalMax("max"));
    assertFalse(KafuText.equalsUniversalMax("MIN"));
    // The NULL constant does not count as not available.
    assertFalse(KafuText.equalsUniversalNotAvailable(KafuText.NULL));
  }

  @Test
  void getFirstLineSplitsAtTheFirstBreak() {
    assertEquals("one", KafuText.getFirstLine("one\r\ntwo\nthree"));
    // A lone carriage return is not a line break, so the whole text comes back.
    assertEquals("one\rtwo", KafuText.getFirstLine("one\rtwo"));
    assertEquals("", KafuText.getFirstLine(""));
    assertThrows(NullPointerException.class, () -> KafuText.getFirstLine(null));
  }

  @Test
  void replaceUmlautsKeepsTheCaseOfTheWord() {
    // In a mixed-case word only the first letter is a capital, as in Äpfel to Aepfel, and ß
    // becomes ss.
    assertEquals("Aepfel und gruesse", KafuText.replaceUmlauts("Äpfel und grüße"));
    // An umlaut in an all-capital word, or standing alone, becomes two capitals, as in ÄRGER to
    // AERGER.
    assertEquals("AERGER", KafuText.replaceUmlauts("ÄRGER"));
    assertEquals("UE", KafuText.replaceUmlauts("Ü"));
    assertEquals("", KafuText.replaceUmlauts(""));
  }
}
