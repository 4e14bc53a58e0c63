package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

/**
 * Sends each Resource of a map under its key, as {@link ResourceSender} does.
 */
public class MapResourceSender {

    private final StreamTransfer transfer;
    private final Map<String, Resource> resources;
    private final InputStream in;
    private final OutputStream out;

    public MapResourceSender(StreamTransfer transfer, Map<String, Resource> resources, InputStream in, OutputStream out) {
        this.transfer = transfer;
        this.resources = resources;
        this.in = in;
        this.out = out;
    }

    public void transfer() throws IOException {
        ResourceSender sender = new ResourceSender(transfer, null, in, out);
        for (Map.Entry<String, Resource> entry : resources.entrySet()) {
            if (!transfer.keep) {
                return;
            }
            sender.send(entry.getValue(), entry.getKey());
        }
    }
}
