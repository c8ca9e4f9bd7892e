package net.velvivo.io;

import java.io.InputStream;
import java.nio.file.Path;
import java.util.List;

/**
 * view onto plain resources. data from resource is always read "plain", w/o properties-table or anything else.
 */
public final class KafuResource {

    private KafuResource() {
        //prevent instantiation
    }


    /** is a resource with a particular name available? without throwing an exception
     * @param resourceName classpath resource to be found
     * @return true if resource available / without exception */
    public static boolean isAvailable(final String resourceName) {
        // Availability is answered by the shared ResourceReader without throwing; a missing
        // resource gives false.
        return ResourceReader.instance().isAvailable(resourceName);
    }

    /** is a resource with a particular name available, and throw an exception if not
     * @param resourceName classpath resource to load
     * @return the resourceName if success (just for chaining) */
    public static String requireAvailability (final String resourceName) {
        // Returns the name unchanged when the resource exists, so the check can sit inside an
        // expression.
        return ResourceReader.instance().requireAvailability(resourceName);
    }
    /** is a resource with a particular name available, and throw an exception with a message if not
     * @param resourceName classpath resource to load
     * @param messageIfNotAvailable text for throwing exception
     * @return the resourceName if success (just for chaining) */
    public static String requireAvailability (final String resourceName, final String messageIfNotAvailable) {
        return ResourceReader.instance().requireAvailability(resourceName, messageIfNotAvailable);
    }

    /** find a resource in the class path and return it as a Java {@link Path}.
     * @param resourceName classpath resource to load
     * @return Path of the resource */
    public static Path asPath(final String resourceName) {
        return ResourceReader.instance().asPath(resourceName);
    }

    /** find a resource in the class path and return as an {@link InputStream}.
     * @param resourceName classpath resource to load
     * @return InputStream - you should use try-with-resources */
    public static InputStream asStream(final String resourceName) {
        // The caller owns the returned stream and has to close it.
        return ResourceReader.instance().asStream(resourceName);
    }

    /** find a String in the class path and return it as String (loaded completely into memory).
     * mainly for testing!
     * @param resourceName classpath resource to load
     * @return String with entire content */
    public static String asString(final String resourceName) {
        // The whole resource is read into memory, so this suits small resources only.
        return KafuInput.asString(asStream(resourceName));
    }

    /** find a String in the class path and return it as a List of String lines (loaded completely into memory).
     * mainly for testing and IO on Properties!
     * @param resourceName classpath resource to load
     * @return List of lines of the entire content */
    public static List<String> asLines (final String resourceName) {
        // Same as asString but split into lines, again holding the entire content in memory.
        return KafuInput.asLines(asStream(resourceName));
    }


    /** find a resource in the class path and write it to a temp file. for libs needing file access (JavaFX Icons ...)
     * @param resourceName classpath resource to load
     * @return File eg. /tmp/custom.jpg */
    public static Path asTempFile(final String resourceName) {
        // Copies the resource out for APIs that accept only file paths, not classpath streams.
        return ResourceReader.instance().asTempFile(resourceName);
    }

    /** find a resource in the class path and write it to a particular target dir, with the same name.
     * @param resourceName classpath resource to load
     * @param destinationDir target directory for the file
     * @return File eg. /target/resources/roger.csv */
    public static Path asFile(final String resourceName, final Path destinationDir) {
        // The copy keeps the resource's file name inside destinationDir.
        return ResourceReader.instance().asFile(resourceName, destinationDir);
    }



}
