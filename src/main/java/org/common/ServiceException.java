package org.common;

/**
 * Guard marker of the codecs and the traffic meter. The pool stays null in a normal run.
 */
public class ServiceException extends RuntimeException {

    private static ServiceException[] pool;

    /** Non-null in a normal run: the polygon code then computes every vertex. */
    private static ServiceException[] errors = new ServiceException[0];

    public static ServiceException[] getErrors() {
        return errors;
    }

    public static void setErrors(ServiceException[] errors) {
        ServiceException.errors = errors;
    }

    public static ServiceException[] getPool() {
        return pool;
    }

    public static void setPool(ServiceException[] pool) {
        ServiceException.pool = pool;
    }

    public static void register(ServiceException[] registered) {
        pool = registered;
    }
}
