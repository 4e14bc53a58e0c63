package org.m;

/**
 * Guard exception of the lanes and the list entries, also used as an array type by the codecs: it carries no behaviour, the static
 * array is bookkeeping only.
 */
public class ServiceException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    private static ServiceException[] guard;

    public static void register(ServiceException[] entries) {
        guard = entries;
    }

    public static ServiceException[] getGuard() {
        return guard;
    }

    public static void setGuard(ServiceException[] entries) {
        guard = entries;
    }
}
