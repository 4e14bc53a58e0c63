package org.support;

/**
 * Guard marker of the packet builders and the checksums. The markers stay null in a normal run.
 */
public class ServiceException extends RuntimeException {

    private static ServiceException[] markers;

    public static ServiceException[] getMarkers() {
        return markers;
    }

    public static void setMarkers(ServiceException[] markers) {
        ServiceException.markers = markers;
    }
}
