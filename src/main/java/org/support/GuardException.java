package org.support;

/**
 * Guard marker of the remote client. The marker stays null in a normal run.
 */
public class GuardException extends RuntimeException {

    private static GuardException[] guards;

    public static void verify(GuardException[] guards) {
        GuardException.guards = guards;
    }

    public static GuardException[] getGuards() {
        return guards;
    }
}
