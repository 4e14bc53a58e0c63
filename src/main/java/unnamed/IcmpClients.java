package unnamed;

/**
 * Holds the program's one ping engine, made and started on first use from the app's settings:
 * its device (when set; otherwise the device on which discovery sees the target), quiet and
 * capture.
 */
public class IcmpClients {

    private static Schedulers client;

    public static synchronized Schedulers getClient() throws Exception {
        if (client == null) {
            Settings2 settings = AppContext.getInstance().getSettings();
            Schedulers engine = new Schedulers(settings.isNetworkQuiet(), settings.isCaptureEnabled());
            if (!settings.getNetworkInterface().isEmpty()) {
                engine.ifaceName = settings.getNetworkInterface();
            }
            engine.start();
            client = engine;
        }
        return client;
    }
}
