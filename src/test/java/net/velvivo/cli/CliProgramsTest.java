/*
 * Runs the FileTools and SysInfo programs in the same JVM and checks their reports on a small
 * temporary tree, their one-line errors, the handling of options in the given order, and the usage
 * printed for help, for no options and for bad options. run returns what went to System.out and
 * keeps System.err in err, so err holds the error output of the latest run only.
 */
package net.velvivo.cli;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.Consumer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CliProgramsTest
{
    /**
     * The field is static so that makeTree can fill it once; JUnit shares this one directory with
     * all tests of the class.
     */
    @TempDir
    static Path dir;

    private String err;

    @BeforeAll
    static void makeTree() throws IOException
    {
        // The tree is a.bin (1024 bytes) at the root and sub/deeper/b.bin (512 bytes): 2 root
        // entries, 4 entries in all and 1536 bytes in total.
        Files.write(dir.resolve("a.bin"), new byte[1024]);
        Files.createDirectories(dir.resolve("sub/deeper"));
        Files.write(dir.resolve("sub/deeper/b.bin"), new byte[512]);
    }

    /** runs a program's main and gives what it printed on System.out; System.err goes to err */
    private String run(final Consumer<String[]> main, final String... args)
    {
        // CliAppVelvivo copies System.out into its out field when an instance is built, so only a
        // program created after the redirect below prints into outBytes.
        final PrintStream out = System.out;
        final PrintStream errOut = System.err;
        final ByteArrayOutputStream outBytes = new ByteArrayOutputStream();
        final ByteArrayOutputStream errBytes = new ByteArrayOutputStream();
        System.setOut(new PrintStream(outBytes, true));
        System.setErr(new PrintStream(errBytes, true));
        try
        {
            main.accept(args);
        }
        finally
        {
            // The streams are restored in finally, so a main that throws cannot leave later tests
            // writing into these buffers.
            System.setOut(out);
            System.setErr(errOut);
        }
        err = errBytes.toString();
        return outBytes.toString();
    }

    @Test
    void fileToolsInfoOfDirectoryAndFile()
    {
        final String directory = run(FileTools::main, "-i", dir.toString());
        assertTrue(directory.contains("Full information about " + dir.toAbsolutePath()), directory);
        assertTrue(directory.contains("root entries  : 2"), directory);
        assertTrue(directory.contains("entries total : 4"), directory);
        // 1024 + 512 = 1536 bytes, and 1536 / 1024 = 1.50 KiB.
        assertTrue(directory.contains("total size    : 1.50 KiB"), directory);

        final Path file = dir.resolve("a.bin");
        assertTrue(run(FileTools::main, "-i", file.toString()).contains(file + " is a file of 1.00 KiB"));
    }

    @Test
    void fileToolsInfoOfMissingPathPrintsOneLineError()
    {
        run(FileTools::main, "-i", dir.resolve("missing").toString());
        assertTrue(err.startsWith("error: ") && err.contains("missing"), err);
        // CliAppVelvivo.run turns the RuntimeException into a single line that starts with "error:
        // ", with no stack trace and no usage.
        assertEquals(1, err.lines().count(), err);
    }

    @Test
    void fileToolsQuietInfoCountsMissingAsZero()
    {
        assertTrue(run(FileTools::main, "-I", dir.toString()).contains("total size    : 1.50 KiB"));
        final String missing = run(FileTools::main, "-I", dir.resolve("missing").toString());
        // With -I a missing path counts as zero bytes, and nothing is written to System.err.
        assertTrue(missing.contains("Quiet information about") && missing.contains("total size    : 0.00 Byte"), missing);
        assertEquals("", err);
    }

    @Test
    void environmentInBothPrograms()
    {
        final String line = "PATH -> " + System.getenv("PATH");
        assertTrue(run(FileTools::main, "-e").contains(line));
        final String sysInfo = run(SysInfo::main, "-e");
        assertTrue(sysInfo.contains("Environment variables") && sysInfo.contains(line));
    }

    @Test
    void sysInfoHandlesOptionsInTheOrderGiven()
    {
        final String output = run(SysInfo::main, "-D", "-e");
        final int properties = output.indexOf("java.version == " + System.getProperty("java.version"));
        final int environment = output.indexOf("Environment variables");
        // -D is handled before -e because the handlers run in the order the options are given.
        assertTrue(properties > output.indexOf("System properites") && environment > properties, output);
    }

    @Test
    void usageForHelpMissingOptionAndErrors()
    {
        final String help = run(SysInfo::main, "-h", "-D");
        assertTrue(help.contains("-D") && help.contains("system properties"), help);
        // The help handler returns true, so the run ends before the -D handler is reached.
        assertTrue(!help.contains("java.version =="), "-h ends the run");

        assertTrue(run(FileTools::main).contains("usage: FileTools"));
        assertEquals("", err);

        assertTrue(run(SysInfo::main, "-x").contains("usage: SysInfo"));
        // Unknown options and missing arguments are parse errors: the parser's message goes to
        // System.err and the usage to System.out.
        assertTrue(err.contains("Unrecognized option: -x"), err);

        assertTrue(run(FileTools::main, "-i").contains("usage: FileTools"));
        assertTrue(err.contains("Missing argument for option: i"), err);
    }
}
