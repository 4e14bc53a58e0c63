/*
 * Sends real ICMP echoes to a second loopback address and reads the replies through the network
 * tab and through HostProbe2 directly. The BeforeAll assumptions skip every test unless lo is the
 * only interface and the echo-ignore setting is writable. The timeout test writes that setting so
 * the kernel stops answering, and restores it in finally. Clicks go through Gui.later and waits
 * through Gui.waitFor, because the test thread is not the event thread.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.lang.reflect.Field;
import java.net.NetworkInterface;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Real pings on loopback. They run only inside a private network namespace holding nothing but
 * lo, as the README's test command makes it, so no frame can leave the machine.
 */
class PingTest {

    static final Path IGNORE_ECHO = Path.of("/proc/sys/net/ipv4/icmp_echo_ignore_all");

    @BeforeAll
    static void onlyInAPrivateNamespace() throws Exception {
        List<String> devices = NetworkInterface.networkInterfaces().map(NetworkInterface::getName)
                .collect(Collectors.toList());
        // assumeTrue skips rather than fails outside such a namespace.
        assumeTrue(devices.equals(List.of("lo")), "not in a private network namespace: " + devices);
        assumeTrue(Files.isWritable(IGNORE_ECHO), "not root");
    }

    static void click(JButton b) {
        Gui.later(b::doClick);
    }

    @Test
    void networkTabShowsAReplyEverySecondUntilStopped() throws Exception {
        MainFrame.main(new String[0]);
        Gui.waitFor(() -> AppContext.getInstance().getMainWindow() != null);
        MainFrame frame = AppContext.getInstance().getMainWindow();
        NetworkPanel[] panel = new NetworkPanel[1];
        SwingUtilities.invokeAndWait(() -> {
            // Selects the tab holding a NetworkPanel; if several did, the last one would win.
            for (int i = 0; i < frame.tabs.getTabCount(); i++) {
                if (frame.tabs.getComponentAt(i) instanceof NetworkPanel) {
                    frame.tabs.setSelectedIndex(i);
                    panel[0] = (NetworkPanel) frame.tabs.getComponentAt(i);
                }
            }
        });
        NetworkPanel p = panel[0];
        click(p.start);
        Gui.waitFor(() -> p.results.size() >= 3);
        click(p.stop);
        // Start becomes enabled again once stopping has finished.
        Gui.waitFor(() -> p.start.isEnabled());
        for (int i = 0; i < 3; i++) {
            String line = p.results.get(i);
            // Each line gives the address, the echo sequence and a whole-millisecond time, which
            // must stay under 900 ms.
            assertTrue(line.matches("127\\.0\\.0\\.2 icmp_seq=\\d+ time=\\d+ ms"), line);
            assertTrue(Integer.parseInt(line.replaceAll(".* time=(\\d+) ms", "$1")) < 900, line);
        }
        int shown = p.results.size();
        // After 1.5 s with no new lines, nothing is added once stopped.
        Thread.sleep(1500);
        assertEquals(shown, p.results.size());
        Gui.waitFor(() -> p.traffic.getText().startsWith("Sent"));
    }

    @Test
    void anUnansweredHostTimesOutAndStopClearsTheResults() throws Exception {
        IcmpClients.getClient();
        Files.writeString(IGNORE_ECHO, "1");
        HostProbe2 probe = new HostProbe2("127.0.0.2");
        BlockingQueue<PingResult> seen = new LinkedBlockingQueue<>();
        try {
            probe.setListener(seen::add);
            probe.start();
            // With echoes ignored, the first result within 5 s is a timeout with an RTT of -1 and
            // a finished request, and 200 ms later the probe holds exactly one entry.
            PingResult first = seen.poll(5, TimeUnit.SECONDS);
            assertEquals(PingResult.TIMEOUT, first.getKind());
            assertEquals(-1, first.getRequest().getRtt());
            assertTrue(first.getRequest().isFinished());
            Thread.sleep(200);
            assertEquals(1, probe.getResults().getEntries().size());
        } finally {
            // Restoring in finally keeps loopback answering for later tests even if an assertion
            // fails.
            probe.stop();
            Files.writeString(IGNORE_ECHO, "0");
        }
        // stop clears the results, and in the 2 s after it no new result reaches the listener.
        assertTrue(probe.getResults().getEntries().isEmpty());
        seen.clear();
        Thread.sleep(2000);
        assertTrue(seen.isEmpty());
    }

    @Test
    void stopBeforeTheNameIsResolvedSendsNoEchoAndCancelsItsTask() throws Exception {
        HostProbe2 probe = new HostProbe2("127.0.0.2");
        // stop runs before start; the task start schedules is cancelled, and with sequence still 0
        // no echo was sent. The task's private future field is read through reflection.
        probe.stop();
        probe.start();
        Gui.waitFor(() -> probe.scheduled != null);
        Thread.sleep(1500);
        Field future = ScheduledTask.class.getDeclaredField("future");
        future.setAccessible(true);
        assertTrue(((Future<?>) future.get(probe.scheduled)).isCancelled());
        assertEquals(0, probe.sequence);
    }
}
