package org.m;

/**
 * Guard ConnectDialog calls only while a marker is set; it carries no
 * behaviour.
 */
public class Entry {

    public static void process(Entry[] entries) {
    }
}
