package unnamed;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.EventQueue;
import java.util.function.BooleanSupplier;

/** Drives real windows from a test: events go through the event thread. */
class Gui {

    static void waitFor(BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(50);
        }
        EventQueue.invokeAndWait(() -> { });
    }

    /** Posts an event as a click or key would; modal dialogs it opens don't block the test. */
    static void post(Component target, AWTEvent event) {
        EventQueue.invokeLater(() -> target.dispatchEvent(event));
    }

    static void later(Runnable r) {
        EventQueue.invokeLater(r);
    }
}
