package net.velvivo.config;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Objects;

import net.velvivo.io.KafuResource;

/**
 * represents a "source" for properties. The properties can be read from either a
 * resource on the class path or a file in the file system. To keep track
 * where the properties come from, PropertiesSource also carries the information how the properties
 * shall be loaded.
 */
public class PropertiesSource {

    /**
     * Static counter shared by all instances; each new instance takes the next number, starting at
     * 1, so toString output can tell otherwise equal sources apart.
     */
    private static int COUNT = 0; // for debugging
    private final int count  = ++COUNT; // for debugging: show via toString

    /**
     * resource selects classpath lookup over the file system, and xml selects the XML loader.
     * Together with path they are the whole identity used by equals and hashCode; count is not
     * part of it.
     */
    private final boolean resource;
    private final boolean xml;
    private final Path path;

    // FACTORY

    /**
     * creates arbitrary properties from a file in the file system. if the file is to be found
     * in the classpath, please use {@link #ofResource(String)}, for XMLs {@link #ofFileXml(Path)}
     * @param path file path
     * @return PropertyFile
     */
    public static PropertiesSource ofFile(Path path)
    {
        return new PropertiesSource(path, false, false);
    }

    /**
     * creates XML properties from a file in the file system. if the file is to be found
     * in the classpath, please use {@link #ofResourceXml(Path)}, for arbitrary properties {@link #ofFile(Path)}
     * @param path file path
     * @return PropertyFile
     */
    public static PropertiesSource ofFileXml(Path path)
    {
        return new PropertiesSource(path, false, true);
    }

    /**
     * creates arbitrary properties from a filename in the file system. if the file is to be found
     * in the classpath, please use {@link #ofResource(String)}, for XMLs {@link #ofFileXml(String)}
     * @param path file path
     * @return PropertyFile
     */
    public static PropertiesSource ofFile(String path)
    {
        return new PropertiesSource(path, false, false);
    }

    /**
     * creates XML properties from a filename in the file system. if the filename is to be found
     * in the classpath, please use {@link #ofResourceXml(String)}, for arbitrary properties {@link #ofFile(String)}
     * @param path file path
     * @return PropertyFile
     */
    public static PropertiesSource ofFileXml(String path)
    {
        return new PropertiesSource(path, false, true);
    }

    /**
     * creates arbitrary properties from reading a filename/resource in the classpath. if the file is to be found
     * in the filesystem, please use {@link #ofFile(String)}, for XMLs {@link #ofResourceXml(String)}
     * @param path file path
     * @return PropertyFile
     */
    public static PropertiesSource ofResource(String path)
    {
        return new PropertiesSource(path, true, false);
    }

    /**
     * creates arbitrary properties from reading a filename/resource in the classpath. if the file is to be found
     * in the filesystem, please use {@link #ofFile(Path)}, for XMLs {@link #ofResourceXml(Path)}
     * @param path file path
     * @return PropertyFile
     */
    public static PropertiesSource ofResource(Path path)
    {
        return new PropertiesSource(path, true, false);
    }

    /**
     * creates XML properties from reading a filename/resource in the classpath. if the file is to be found
     * in the filesystem, please use {@link #ofFileXml(Path)}, for arbitrary properties {@link #ofResource(Path)}
     * @param path file path
     * @return PropertyFile
     */
    public static PropertiesSource ofResourceXml(Path path)
    {
        return new PropertiesSource(path, true, true);
    }

    /**
     * creates XML properties from reading a filename/resource in the classpath. if the file is to be found
     * in the filesystem, please use {@link #ofFileXml(String)}, for arbitrary properties {@link #ofResource(String)}
     * @param path file path
     * @return PropertyFile
     */
    public static PropertiesSource ofResourceXml(String path)
    {
        return new PropertiesSource(path, true, true);
    }

    /**
     * constructor
     * @param path path / resource name / filename
     * @param resource if reading from the classpath? (otherwise from filesystem)
     * @param xml is it an XML type?
     */
    private PropertiesSource(String path, boolean resource, boolean xml) {
        // A null name is kept as a null Path rather than passed to Paths.get. Such a source can
        // still be built and simply reports itself as unavailable.
        this((path == null ? null : Paths.get(path)), resource, xml);
    }

    /**
     * constructor
     * @param path path / resource name / filename
     * @param resource if reading from the classpath? (otherwise from filesystem)
     * @param xml is it an XML type?
     */
    private PropertiesSource(Path path, boolean resource, boolean xml) {
        this.resource = resource;
        this.xml      = xml;
        this.path     = path;
    }

    /**
     * is this source actually available, i.e. is the resource or file
     * available from the data source?
     * @return true if available and can be {@link #load()}ed
     */
    public boolean isAvailable() {
        // A source without a path is never available, so load fails with IllegalStateException
        // before any loader sees a null path.
        if (path == null) return false;
        // Resources are looked up by the path's string form on the classpath, while files are
        // checked with Files.exists, which follows symbolic links.
        return (resource ? KafuResource.isAvailable(path.toString()) : Files.exists(path));
    }

    /**
     * if this resource does not exist, throws an exception
     * @return TypedProperties
     */
    public TypedProperties load() {
        // Availability is checked first so a missing source fails with a message naming this
        // source through toString.
        if (!isAvailable()) throw new IllegalStateException("Source cannot be loaded cause its not available: "+this);
        // The two flags choose one of four loaders: resource or file, XML or plain properties.
        if (resource)
            return (xml ? TypedProperties.loadResourceXml(this.path) : TypedProperties.loadResource(this.path));
        else
            return (xml ? TypedProperties.loadFileXml(this.path) : TypedProperties.loadFile(this.path));
    }


    @Override
    public String toString() {
        // Produces e.g. [3] FILE 'app.properties' (properties), with " *** N/A ***" appended when
        // the source cannot be found. Each call checks the classpath or file system again.
        String xmlStr = xml ? "' (xml)" : "' (properties)";
        if (!isAvailable())
            xmlStr += " *** N/A ***";
        if (resource)
            return "["+count+"] RESOURCE '"+path+xmlStr;
        else
            return "["+count+"] FILE '"+path+xmlStr;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PropertiesSource that = (PropertiesSource) o;
        // count is left out on purpose, so two instances built from the same arguments are equal
        // and hash alike.
        return resource == that.resource && xml == that.xml && Objects.equals(path, that.path);
    }

    @Override
    public int hashCode() {
        return Objects.hash(resource, xml, path);
    }


}
