/*
 * Checks PropertiesSource against the sample resources. It covers loading each kind of source
 * (plain or XML, class path resource or file, named by a String or a Path), the failure of sources
 * that are missing, and which differences count for equality.
 */
package net.velvivo.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.velvivo.io.KafuResource;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PropertiesSourceTest {

    @Test
    void loadsResourcesAndFiles(@TempDir final Path dir) {
        assertEquals("velvivo", PropertiesSource.ofResource("velvivo/sample.properties").load().getProperty("name"));
        assertEquals("velvivo xml", PropertiesSource.ofResourceXml(Path.of("velvivo/sample.xml")).load().getProperty("name"));

        // Copies of the resources in the temporary directory give real files for testing the file
        // kinds.
        final Path file = KafuResource.asFile("velvivo/sample.properties", dir);
        final Path xml = KafuResource.asFile("velvivo/sample.xml", dir);
        final TypedProperties properties = PropertiesSource.ofFile(file).load();
        assertEquals(2, properties.size());
        // Values stay as raw text, so the size is not parsed.
        assertEquals("50 GiB", properties.getProperty("size"));
        assertEquals("velvivo xml", PropertiesSource.ofFileXml(xml.toString()).load().getProperty("name"));
    }

    @Test
    void missingSourcesAreNotAvailable(@TempDir final Path dir) {
        final PropertiesSource missingFile = PropertiesSource.ofFile(dir.resolve("missing.properties"));
        assertFalse(missingFile.isAvailable());
        final Exception e = assertThrows(IllegalStateException.class, missingFile::load);
        // The message names the path and its format and marks the source as not available.
        assertTrue(e.getMessage().contains("missing.properties' (properties) *** N/A ***"), e.getMessage());
        assertThrows(IllegalStateException.class, () -> PropertiesSource.ofResourceXml("velvivo/missing.xml").load());
        // A null file name fails only when loaded, with the same exception as a missing file.
        assertThrows(IllegalStateException.class, () -> PropertiesSource.ofFile((String) null).load());
    }

    @Test
    void toStringAndEquals() throws IOException {
        final PropertiesSource first = PropertiesSource.ofResource("velvivo/sample.properties");
        final PropertiesSource second = PropertiesSource.ofResource(Path.of("velvivo/sample.properties"));
        assertEquals(first, second);
        assertEquals(first.hashCode(), second.hashCode());
        // Equality covers the kind and the path but not the bracketed part at the start of
        // toString, which differs between these two instances.
        assertNotEquals(first.toString(), second.toString());
        assertTrue(second.toString().endsWith("] RESOURCE 'velvivo/sample.properties' (properties)"), second.toString());
        assertNotEquals(first, PropertiesSource.ofResourceXml("velvivo/sample.properties"));
        // The format and the kind of source are part of equality, so the same name as an XML
        // resource or as a file is a different source.
        assertNotEquals(first, PropertiesSource.ofFile("velvivo/sample.properties"));
    }
}
