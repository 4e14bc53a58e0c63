package org.m;

/**
 * Guard values the similarity classes check; they carry no behaviour. The
 * guards are non-null from class load on, the value under which the
 * similarity loops run to their end.
 */
public class GuardException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    private static Object tag;
    private static GuardException[] guards = new GuardException[0];

    public static Object getTag() {
        return tag;
    }

    public static void register(GuardException[] registered) {
        guards = registered;
    }

    public static GuardException[] getGuards() {
        return guards;
    }

    public static void setGuards(GuardException[] value) {
        guards = value;
    }
}
