package unnamed;

/**
 * Holds the program's one ping engine, made and started on first use from the settings, which are
 * system properties: network.interface (a device name, or empty to take the device on which
 * discovery sees the target), network.quiet and network.capture (default true).
 */
public class IcmpClients {

    private static Schedulers client;

    public static synchronized Schedulers getClient() throws Exception {
        if (client == null) {
            Schedulers engine = new Schedulers(Boolean.getBoolean("network.quiet"),
                    Boolean.parseBoolean(System.getProperty("network.capture", "true")));
            String device = System.getProperty("network.interface", "");
            if (!device.isEmpty()) {
                engine.ifaceName = device;
            }
            engine.start();
            client = engine;
        }
        return client;
    }
}
