/*
 * Annotation grouping several ClOption entries on a type declaration.
 */
package net.velvivo.cli;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Runtime retention lets reflection read these options while the program runs.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(value = ElementType.TYPE)
public @interface ClOptions {
    ClOption[] value();
}
