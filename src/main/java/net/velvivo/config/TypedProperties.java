package net.velvivo.config;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import net.velvivo.base.UncheckedException;
import net.velvivo.io.KafuResource;

/**
 * {@link Properties} loaded from a file or a class path resource, see {@link PropertiesSource}.
 */
public class TypedProperties extends Properties {

    private static final long serialVersionUID = 1L;

    /** @param path file of plain properties, UTF-8
     * @return the properties */
    public static TypedProperties loadFile(final Path path) {
        return load(open(path), false);
    }

    /** @param path file in the XML properties format
     * @return the properties */
    public static TypedProperties loadFileXml(final Path path) {
        return load(open(path), true);
    }

    /** @param path class path resource of plain properties, UTF-8
     * @return the properties */
    public static TypedProperties loadResource(final Path path) {
        return load(KafuResource.asStream(path.toString()), false);
    }

    /** @param path class path resource in the XML properties format
     * @return the properties */
    public static TypedProperties loadResourceXml(final Path path) {
        return load(KafuResource.asStream(path.toString()), true);
    }

    private static InputStream open(final Path path) {
        try {
            return Files.newInputStream(path);
        } catch (IOException e) {
            throw new UncheckedException(e);
        }
    }

    private static TypedProperties load(final InputStream input, final boolean xml) {
        final TypedProperties properties = new TypedProperties();
        try (InputStream in = input) {
            if (xml) properties.loadFromXML(in);
            else properties.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedException(e);
        }
        return properties;
    }
}
