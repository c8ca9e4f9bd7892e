/*
 * Checks KafuResource on the sample properties resource: whether it is found, the messages when it
 * is not, reading it as a path, stream, string or lines, and copying it to files.
 */
package net.velvivo.io;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class KafuResourceTest {

    private static final String NAME = "velvivo/sample.properties";
    /**
     * These are the exact contents of the resource, line feeds and the final line break included,
     * so asLines gives two lines and no empty third one.
     */
    private static final String CONTENT = "name=velvivo\nsize=50 GiB\n";

    @Test
    void availability() {
        assertTrue(KafuResource.isAvailable(NAME));
        assertFalse(KafuResource.isAvailable("velvivo/missing.properties"));
        assertEquals(NAME, KafuResource.requireAvailability(NAME));
        assertThrows(IllegalArgumentException.class, () -> KafuResource.requireAvailability("missing"));
        final Exception e = assertThrows(IllegalArgumentException.class,
                () -> KafuResource.requireAvailability("missing", "no config"));
        // The two-argument form throws with exactly the message it is given.
        assertEquals("no config", e.getMessage());
    }

    @Test
    void readsTheResource() throws IOException {
        assertEquals(CONTENT, Files.readString(KafuResource.asPath(NAME)));
        try (InputStream in = KafuResource.asStream(NAME)) {
            assertEquals(CONTENT, new String(in.readAllBytes(), "UTF-8"));
        }
        assertEquals(CONTENT, KafuResource.asString(NAME));
        assertEquals(List.of("name=velvivo", "size=50 GiB"), KafuResource.asLines(NAME));
        // A missing resource fails with IllegalArgumentException rather than giving an empty or
        // null result.
        assertThrows(IllegalArgumentException.class, () -> KafuResource.asString("missing"));
    }

    @Test
    void copiesTheResourceToFiles(@TempDir final Path dir) throws IOException {
        final Path temp = KafuResource.asTempFile(NAME);
        try {
            assertTrue(temp.getFileName().toString().endsWith(".properties"), temp.toString());
            assertEquals(CONTENT, Files.readString(temp));
        } finally {
            // The temporary file lies outside @TempDir, so the test deletes it itself.
            Files.delete(temp);
        }
        final Path copy = KafuResource.asFile(NAME, dir);
        // The copy is named after the part of the resource name after the last slash.
        assertEquals(dir.resolve("sample.properties"), copy);
        assertEquals(CONTENT, Files.readString(copy));
    }
}
