/*
 * Command-line tool that prints the JVM system properties and the environment variables as key and
 * value lines under headings. main adds the standard options, then registers both handlers as
 * no-argument options before passing the arguments to run.
 */
package net.velvivo.cli;

public class SysInfo extends CliAppVelvivo
{
    private boolean printSystemProperties()
    {
        overline("System properites");
        // stringPropertyNames lists only entries whose key and value are both strings.
        System.getProperties().stringPropertyNames().forEach(key -> out.println(key + " == " + System.getProperty(key)));
        return false;
    }

    private boolean printEnvironment()
    {
        overline("Environment variables");
        System.getenv().keySet().forEach(key -> out.println(key + " -> " + System.getenv(key)));
        return false;
    }

    public static void main(String[] args)
    {
        final SysInfo app = new SysInfo();
        app.addStandardOptions();
        app.addNoArgOption(app::printSystemProperties, "D", "system properties");
        app.addNoArgOption(app::printEnvironment, "e", "environment vars");
        app.run(args);
    }
}
