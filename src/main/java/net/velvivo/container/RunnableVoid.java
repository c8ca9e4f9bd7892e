package net.velvivo.container;

/**
 * a {@link Runnable} without throwing any exception.
 */
@FunctionalInterface
public interface RunnableVoid {
    /**
     * same as {@link Runnable#run()}, just without throwing an exception. do not let it throw!!
     */
    void execute();
}
