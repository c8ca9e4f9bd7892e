package net.velvivo.base;

/**
 * a {@link RuntimeException} that carries a checked exception, for code that may not throw it.
 */
public class UncheckedException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    /**
     * @param cause the checked exception
     */
    public UncheckedException(final Throwable cause) {
        super(cause);
    }
}
