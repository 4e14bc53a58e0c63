/*
 * Sends resources over one input/output stream pair, handing a single resource to ResourceSender
 * or a name-keyed map to MapResourceSender, then flushing output. Both senders get this object;
 * stop() clears keep, so isRunning reports false.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

public class StreamTransfer {
	private InputStream in;
	private OutputStream out;
	/**
	 * necessary for stopping the transfer
	 */
	boolean keep = true;

	public StreamTransfer(InputStream in, OutputStream out) {
		this.in = in;
		this.out = out;
	}

	public void send(Resource f) throws IOException {
		new ResourceSender(this, f, in, out).transfer();
		out.flush();
	}

	public void sendAll(Map<String, Resource> filesToSend) throws IOException {
		new MapResourceSender(this, filesToSend, in, out).transfer();
		out.flush();
	}

	public void stop() {
		keep = false;
	}

	public boolean isRunning() {
		return keep;
	}
}
