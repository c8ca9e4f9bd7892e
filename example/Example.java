/*
 * Shows the library at work: it builds data sizes from a unit and from text and does arithmetic on
 * them, prints two durations, then loads example/example.properties as a relative path and reads
 * its limit entry as a data size.
 */
import java.nio.file.Path;
import java.time.Duration;
import java.util.Locale;

import net.velvivo.config.PropertiesSource;
import net.velvivo.config.TypedProperties;
import net.velvivo.units.DataSize;
import net.velvivo.units.DataSizeUnit;
import net.velvivo.units.KafuDuration;

/** the library in a few lines; run from the project root, see README */
public class Example
{
    public static void main(String[] args)
    {
        final DataSize cache = DataSize.of(2, DataSizeUnit.MiB);
        final DataSize buffer = DataSize.of("512 KiB");
        // 3 x 2 MiB + 512 KiB is 6815744 bytes, or 6.5 MiB, printed with the unit written out.
        System.out.println("3 x " + cache + " + " + buffer + " = " + cache.times(3).plus(buffer).toStringLong());
        System.out.println(KafuDuration.adaptUnits(Duration.ofSeconds(1365)) + " = "
                + KafuDuration.usual(Locale.ENGLISH, Duration.ofHours(26)));
        final PropertiesSource source = PropertiesSource.ofFile(Path.of("example/example.properties"));
        final TypedProperties properties = source.load();
        System.out.println(source + " -> " + properties);
        System.out.println("limit = " + DataSize.of(properties.getProperty("limit")).toStringLong(0));
    }
}
