package net.velvivo.cli;

import java.io.PrintStream;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.DefaultParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;

/**
 * base of the command-line programs: each option has a handler, called in the order the options
 * are given. a handler returning true ends the run. parsing is done by Apache Commons CLI.
 */
public abstract class CliAppVelvivo
{
    /** the handlers print to this */
    protected final PrintStream out = System.out;

    private final Options options = new Options();
    private final Map<String, BooleanSupplier> handlers = new HashMap<>();
    private CommandLine commandLine;

    /** prints a heading with a line over it */
    protected void overline(final String heading)
    {
        out.println("-".repeat(heading.length()));
        out.println(heading);
    }

    /** @return the argument of the option as a Path */
    protected Path readPath(final String optionName)
    {
        return Paths.get(commandLine.getOptionValue(optionName));
    }

    /** adds an option that takes an argument */
    protected void addArgOption(final BooleanSupplier handler, final String name, final String description)
    {
        addOption(handler, Option.builder(name).hasArg().desc(description).build());
    }

    /** adds an option without argument */
    protected void addNoArgOption(final BooleanSupplier handler, final String name, final String description)
    {
        addOption(handler, Option.builder(name).desc(description).build());
    }

    /** adds -h, the help */
    protected void addStandardOptions()
    {
        addNoArgOption(this::printHelp, "h", "help");
    }

    private void addOption(final BooleanSupplier handler, final Option option)
    {
        options.addOption(option);
        handlers.put(option.getOpt(), handler);
    }

    private boolean printHelp()
    {
        new HelpFormatter().printHelp(getClass().getSimpleName(), options, true);
        return true;
    }

    /** parses the arguments and calls the handler of each option given, or prints the usage */
    public void run(final String[] args)
    {
        try
        {
            commandLine = new DefaultParser().parse(options, args);
        }
        catch (ParseException e)
        {
            System.err.println(e.getMessage());
            printHelp();
            return;
        }
        if (commandLine.getOptions().length == 0)
        {
            printHelp();
            return;
        }
        try
        {
            for (final Option option : commandLine.getOptions())
            {
                if (handlers.get(option.getOpt()).getAsBoolean()) return;
            }
        }
        catch (RuntimeException e)
        {
            System.err.println("error: " + e.getMessage());
        }
    }
}
