/*
 * Command-line tool that reports sizes and entry counts for a file or directory path, and lists
 * environment variables. main registers each private handler under a one-letter option, then
 * passes the arguments to run. Each path handler reads its path with the same letter it was
 * registered under, so the letter in main and the one in readPath belong together.
 */
package net.velvivo.cli;

import java.nio.file.Files;
import java.nio.file.Path;

import net.velvivo.io.KafuFile;

public class FileTools extends CliAppVelvivo
{
    private boolean printInfo()
    {
        final Path path = readPath("i");
        overline("Full information about " + path.toAbsolutePath());
        // Files.isDirectory is false for a path that does not exist, so a missing path goes to the
        // file branch.
        if (Files.isDirectory(path))
        {
            out.println("  " + path + " is a directory");
            out.println("  root entries  : " + KafuFile.countRootEntries(path));
            out.println("  entries total : " + KafuFile.countAllEntries(path));
            out.println("  total size    : " + KafuFile.sizeOfDirectory(path));
        }
        else
        {
            out.println(path + " is a file of " + KafuFile.sizeOfFile(path));
        }
        return false;
    }

    private boolean printQuietInfo()
    {
        final Path path = readPath("I");
        overline("Quiet information about " + path);
        // One size call covers files and directories alike, with no directory test first.
        out.println("  total size    : " + KafuFile.sizeQuietly(path));
        return false;
    }

    private boolean printEnvironment()
    {
        System.getenv().keySet().forEach(key -> out.println(key + " -> " + System.getenv(key)));
        return false;
    }

    public static void main(String[] args)
    {
        final FileTools app = new FileTools();
        app.addArgOption(app::printInfo, "i", "info/size of File or Directory");
        app.addArgOption(app::printQuietInfo, "I", "size of File or Directory Quietly (in case of problems)");
        app.addNoArgOption(app::printEnvironment, "e", "environment vars");
        app.run(args);
    }
}
