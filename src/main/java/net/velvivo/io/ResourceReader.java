package net.velvivo.io;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import net.velvivo.base.UncheckedException;

/**
 * reads resources from the class path through the class loader. see {@link KafuResource}
 */
public final class ResourceReader {

    private static final ResourceReader INSTANCE = new ResourceReader();

    private final ClassLoader classLoader = ResourceReader.class.getClassLoader();

    private ResourceReader() {
        //use instance()
    }

    /** @return the one shared reader */
    public static ResourceReader instance() {
        return INSTANCE;
    }

    /** @param resourceName classpath resource to be found
     * @return true if the resource is available */
    public boolean isAvailable(final String resourceName) {
        return classLoader.getResource(resourceName) != null;
    }

    /** @param resourceName classpath resource to be found
     * @return the resourceName, if available
     * @throws IllegalArgumentException if not available */
    public String requireAvailability(final String resourceName) {
        return requireAvailability(resourceName, "resource not available: " + resourceName);
    }

    /** @param resourceName classpath resource to be found
     * @param messageIfNotAvailable message of the exception
     * @return the resourceName, if available
     * @throws IllegalArgumentException if not available */
    public String requireAvailability(final String resourceName, final String messageIfNotAvailable) {
        if (!isAvailable(resourceName)) throw new IllegalArgumentException(messageIfNotAvailable);
        return resourceName;
    }

    /** @param resourceName classpath resource to load
     * @return Path of the resource */
    public Path asPath(final String resourceName) {
        final URL url = classLoader.getResource(requireAvailability(resourceName));
        try {
            return Paths.get(url.toURI());
        } catch (URISyntaxException e) {
            throw new UncheckedException(e);
        }
    }

    /** @param resourceName classpath resource to load
     * @return InputStream - the caller closes it */
    public InputStream asStream(final String resourceName) {
        return classLoader.getResourceAsStream(requireAvailability(resourceName));
    }

    /** @param resourceName classpath resource to load
     * @return a new temporary file with the resource's content and extension */
    public Path asTempFile(final String resourceName) {
        final String fileName = fileName(resourceName);
        final int dot = fileName.lastIndexOf('.');
        try {
            return copy(resourceName, Files.createTempFile(null, dot < 0 ? null : fileName.substring(dot)));
        } catch (IOException e) {
            throw new UncheckedException(e);
        }
    }

    /** @param resourceName classpath resource to load
     * @param destinationDir target directory for the file
     * @return the copy in destinationDir, under the resource's file name */
    public Path asFile(final String resourceName, final Path destinationDir) {
        return copy(resourceName, destinationDir.resolve(fileName(resourceName)));
    }

    private Path copy(final String resourceName, final Path target) {
        try (InputStream in = asStream(resourceName)) {
            Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
            return target;
        } catch (IOException e) {
            throw new UncheckedException(e);
        }
    }

    private static String fileName(final String resourceName) {
        return resourceName.substring(resourceName.lastIndexOf('/') + 1);
    }
}
