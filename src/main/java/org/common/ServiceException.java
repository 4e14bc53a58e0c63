package org.common;

/**
 * Guard marker of the codecs and the traffic meter. The pool stays null in a normal run.
 */
public class ServiceException extends RuntimeException {

    private static ServiceException[] pool;

    public static ServiceException[] getPool() {
        return pool;
    }

    public static void setPool(ServiceException[] pool) {
        ServiceException.pool = pool;
    }
}
