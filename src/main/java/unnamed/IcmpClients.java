package unnamed;

/**
 * Holds the program's one ping engine, made and started on first use from the app's settings:
 * its device (when set; otherwise the device on which discovery sees the target), quiet and
 * capture.
 */
public class IcmpClients {

    private static PingEngine client;

    public static synchronized PingEngine getClient() throws Exception {
        if (client == null) {
            UserSettings settings = AppContext.getInstance().getSettings();
            PingEngine engine = new PingEngine(settings.isNetworkQuiet(), settings.isCaptureEnabled());
            if (!settings.getNetworkInterface().isEmpty()) {
                engine.ifaceName = settings.getNetworkInterface();
            }
            engine.start();
            client = engine;
        }
        return client;
    }
}
