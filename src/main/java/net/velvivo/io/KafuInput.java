package net.velvivo.io;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.stream.Collectors;

import net.velvivo.base.UncheckedException;

/**
 * reads {@link InputStream}s completely as UTF-8 text, and closes them.
 */
public final class KafuInput {

    private KafuInput() {
        //prevent instantiation
    }

    /** reads the stream to its end and closes it.
     * @param input stream to be read
     * @return the entire content as String */
    public static String asString(final InputStream input) {
        try (InputStream in = input) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedException(e);
        }
    }

    /** reads the stream to its end and closes it.
     * @param input stream to be read
     * @return the entire content as List of lines */
    public static List<String> asLines(final InputStream input) {
        return asString(input).lines().collect(Collectors.toList());
    }
}
