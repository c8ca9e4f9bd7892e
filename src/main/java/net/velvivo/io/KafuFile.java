package net.velvivo.io;

import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.stream.Stream;

import net.velvivo.base.UncheckedException;
import net.velvivo.units.DataSize;

/**
 * counts and sizes of files and directories. I/O failures are thrown as {@link UncheckedException}.
 */
public final class KafuFile {

    private KafuFile() {
        //prevent instantiation
    }

    /** @param dir directory
     * @return number of its direct children */
    public static long countRootEntries(final Path dir) {
        try (Stream<Path> entries = Files.list(dir)) {
            return entries.count();
        } catch (IOException e) {
            throw new UncheckedException(e);
        }
    }

    /** @param dir directory
     * @return number of all files and directories below it, at any depth */
    public static long countAllEntries(final Path dir) {
        try (Stream<Path> entries = Files.walk(dir)) {
            return entries.count() - 1; // without dir itself
        } catch (IOException e) {
            throw new UncheckedException(e);
        }
    }

    /** @param dir directory
     * @return sum of the sizes of the regular files below it */
    public static DataSize sizeOfDirectory(final Path dir) {
        return DataSize.of(sumOfSizes(dir, false));
    }

    /** @param file file
     * @return its size */
    public static DataSize sizeOfFile(final Path file) {
        try {
            return DataSize.of(Files.size(file));
        } catch (IOException e) {
            throw new UncheckedException(e);
        }
    }

    /** without throwing: what cannot be read, a missing path included, counts as 0
     * @param path file or directory
     * @return its total size */
    public static DataSize sizeQuietly(final Path path) {
        return DataSize.of(sumOfSizes(path, true));
    }

    private static long sumOfSizes(final Path path, final boolean quietly) {
        final long[] sum = {0L};
        try {
            Files.walkFileTree(path, new SimpleFileVisitor<Path>() {
                @Override
                public FileVisitResult visitFile(final Path file, final BasicFileAttributes attrs) {
                    if (attrs.isRegularFile()) sum[0] += attrs.size();
                    return FileVisitResult.CONTINUE;
                }

                @Override
                public FileVisitResult visitFileFailed(final Path file, final IOException e) throws IOException {
                    if (quietly) return FileVisitResult.CONTINUE;
                    throw e;
                }

                @Override
                public FileVisitResult postVisitDirectory(final Path dir, final IOException e) throws IOException {
                    if (e != null && !quietly) throw e;
                    return FileVisitResult.CONTINUE;
                }
            });
        } catch (IOException e) {
            throw new UncheckedException(e);
        }
        return sum[0];
    }
}
