package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Sends one Resource, a folder with all it holds, in the SCP protocol to a
 * receiver such as a remote {@code scp -t <folder>}: each file as a "C" header,
 * its bytes and a zero byte, each folder between a "D" header and an "E" line.
 * Every step waits for the receiver's acknowledgement. Sending stops between
 * blocks once the transfer is stopped.
 */
public class ResourceSender {

    private static final int FILE_MODE = 0644;
    private static final int FOLDER_MODE = 0755;

    private final StreamTransfer transfer;
    private final Resource resource;
    private final InputStream in;
    private final OutputStream out;
    private boolean started;

    public ResourceSender(StreamTransfer transfer, Resource resource, InputStream in, OutputStream out) {
        this.transfer = transfer;
        this.resource = resource;
        this.in = in;
        this.out = out;
    }

    public void transfer() throws IOException {
        send(resource, resource.getName());
    }

    /** Sends a resource under the given name. */
    void send(Resource item, String name) throws IOException {
        if (!started) {
            readAck();
            started = true;
        }
        if (!transfer.keep) {
            return;
        }
        if (item.isDirectory()) {
            command(String.format("D%04o 0 %s%n", FOLDER_MODE, name));
            for (Resource child : item.listChildren()) {
                send(child, child.getName());
            }
            command("E\n");
            return;
        }
        command(String.format("C%04o %d %s%n", FILE_MODE, item.getLength(), name));
        byte[] buffer = new byte[32768];
        try (InputStream data = item.openInput()) {
            int n;
            while ((n = data.read(buffer)) > 0) {
                if (!transfer.keep) {
                    out.flush();
                    return;
                }
                out.write(buffer, 0, n);
            }
        }
        out.write(0);
        out.flush();
        readAck();
    }

    private void command(String line) throws IOException {
        out.write(line.getBytes(StandardCharsets.UTF_8));
        out.flush();
        readAck();
    }

    /** Reads the receiver's answer: 0 goes on, 1 and 2 come with a message and fail. */
    private void readAck() throws IOException {
        int code = in.read();
        if (code == 0) {
            return;
        }
        if (code < 0) {
            throw new IOException("the receiver closed the stream");
        }
        StringBuilder message = new StringBuilder();
        for (int c = in.read(); c >= 0 && c != '\n'; c = in.read()) {
            message.append((char) c);
        }
        throw new IOException(message.toString());
    }
}
