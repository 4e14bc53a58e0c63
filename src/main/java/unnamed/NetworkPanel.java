package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.icmp4j.Ping;

/**
 * The Network tab: pings the host the user enters once a second through a HostProbe2 over the
 * program's ping engine, lists each result as it comes, and shows the traffic of the probe.
 */
public class NetworkPanel extends JPanel {

    /** Bytes of one echo frame on the wire, request or reply (padded to the Ethernet minimum). */
    static final int ECHO_FRAME = 60;

    final JTextField host = new JTextField("127.0.0.2", 20);
    final JButton start = new JButton("Start");
    final JButton stop = new JButton("Stop");
    final DefaultListModel<String> results = new DefaultListModel<>();
    final JList<String> list = new JList<>(results);
    final JLabel traffic = new JLabel(" ");
    HostProbe2 probe;
    TrafficMonitor monitor;

    public NetworkPanel() {
        super(new BorderLayout());
        JPanel bar = new JPanel(new FlowLayout(FlowLayout.LEFT));
        bar.add(new JLabel("Host"));
        bar.add(host);
        bar.add(start);
        bar.add(stop);
        add(bar, BorderLayout.NORTH);
        add(new JScrollPane(list), BorderLayout.CENTER);
        add(traffic, BorderLayout.SOUTH);
        stop.setEnabled(false);
        start.addActionListener(e -> startProbe());
        stop.addActionListener(e -> stopProbe());
    }

    void startProbe() {
        String target = host.getText().trim();
        start.setEnabled(false);
        stop.setEnabled(true);
        results.clear();
        HostProbe2 p = new HostProbe2(target);
        TrafficMonitor m = new TrafficMonitor() {
            @Override
            public void onTickAmount(int amount) {
                show(this);
            }

            @Override
            public void onIdleAmount(int amount) {
                show(this);
            }
        };
        probe = p;
        monitor = m;
        Ping[] counted = new Ping[1];
        p.setListener(r -> {
            Ping ping = r.getRequest();
            // on loopback the engine reports a ping twice (its own request, then the reply):
            // its traffic is counted once
            boolean first = counted[0] != ping;
            counted[0] = ping;
            if (first) {
                m.recordSent(ECHO_FRAME);
            }
            String line;
            if (r.getKind() == PingResult.SUCCESS) {
                if (first) {
                    m.recordReceived(ECHO_FRAME);
                }
                line = target + " icmp_seq=" + ping.getWireSequence() + " time=" + ping.getRtt() + " ms";
            } else {
                line = target + " icmp_seq=" + ping.getWireSequence() + " timeout";
            }
            SwingUtilities.invokeLater(() -> {
                results.addElement(line);
                list.ensureIndexIsVisible(results.size() - 1);
            });
        });
        Tasks.executor.execute(() -> {
            try {
                if (IcmpClients.getClient().handle == null) {
                    throw new IllegalStateException("no capture open");
                }
                p.start();
            } catch (Exception ex) {
                SwingUtilities.invokeLater(() -> {
                    results.addElement("Ping engine failed: " + ex);
                    stopProbe();
                });
            }
        });
    }

    void stopProbe() {
        if (probe != null) {
            probe.stop();
            monitor.stop();
            probe = null;
        }
        start.setEnabled(true);
        stop.setEnabled(false);
    }

    private void show(TrafficMonitor m) {
        String text = "Sent " + m.getAverageSent() + " B/s, received " + m.getAverageReceived() + " B/s (total "
                + m.bytesSent + " / " + m.bytesReceived + " B)";
        SwingUtilities.invokeLater(() -> traffic.setText(text));
    }
}
