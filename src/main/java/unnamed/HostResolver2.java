/*
 * Resolves the probe's host name on the executor, then schedules an EchoSender every 1000 ms.
 */
package unnamed;

import java.net.InetAddress;
import java.net.UnknownHostException;

class HostResolver2
implements Runnable
{
	final HostProbe2 owner;
	HostResolver2(HostProbe2 owner) { this.owner = owner; }
	
	@Override
	public void run() {
		try {
			InetAddress address = InetAddress.getByName( owner.host );
			owner.scheduled = PingEngine.timer.scheduleAtRate(
				new EchoSender(this, address), 1000);
			// Rechecks after storing the handle, because a stop() that ran before scheduled was
			// set had nothing to cancel.
			if (owner.cancelled) owner.scheduled.cancel();
		} catch (UnknownHostException e) {
			e.printStackTrace();
		}
	}
}
