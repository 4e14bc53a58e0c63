package org.m;

/**
 * Guard marker, used as an array type by the codecs.
 */
public class ServiceException extends RuntimeException {
}
