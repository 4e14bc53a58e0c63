package org.shared;

/**
 * Guard marker of the file resources. The marker stays null in a normal run.
 */
public class ServiceException extends RuntimeException {

    private static ServiceException[] markers;

    public static void check(ServiceException[] markers) {
        ServiceException.markers = markers;
    }

    public static ServiceException[] current() {
        return markers;
    }
}
