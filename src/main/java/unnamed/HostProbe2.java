package unnamed;

import java.net.UnknownHostException;
import java.util.Random;
import java.util.concurrent.Future;

import org.pcap4j.core.NotOpenException;
import org.pcap4j.core.PcapNativeException;

/**
 * Pings one host repeatedly. start() resolves the name on Tasks.executor, and the resolver then
 * schedules EchoSender every 1000 ms.
 */
public class HostProbe2 implements ResultListener
{
	/**
	 * Passed to every sendPing call and incremented after each send. EchoSender rerolls it on
	 * reaching 32767.
	 */
	short seed = randomSeed();
	ResultQueue results = new ResultQueue();
	String host;
	ResultListener listener;
	boolean active = true;
	Future future;
	int sequence;
	volatile boolean cancelled = false;
	volatile ScheduledTask scheduled;
	public HostProbe2(String host) {
		this.host = host;
	}
	public void start() throws UnknownHostException, PcapNativeException, NotOpenException  {
		Tasks.executor.execute(new HostResolver2(this));
	}
	/**
	 * If the resolver has not run yet, scheduled is still null and no task is cancelled here;
	 * cancelled then makes the resolver cancel the EchoSender it schedules, and keeps that
	 * EchoSender from sending meanwhile. Clearing listener stops onResult from forwarding anything.
	 */
	public void stop() {
		this.cancelled = true;
		this.results.getEntries().clear();
		if(this.scheduled != null)
			this.scheduled.cancel();
		this.listener = null;
	}
	
	/**
	 * nextInt(31767) yields 0..31766. Values below 1000 are raised by 1000, so the result is
	 * always 1000..31766. For example, 250 becomes 1250.
	 */
	static short randomSeed() {
		int min = 1000;
		short id = (short)(new Random().nextInt(31767) );
		if(id < min)
			id += min;
		return id;
	}
	
	@Override
	public void onResult(PingResult pingResult) {
		if(this.listener != null)
			listener.onResult(pingResult);
	}

	public ResultListener getListener() {
		return listener;
	}
	public void setListener(ResultListener listener) {
		this.listener = listener;
	}
	public ResultQueue getResults() {
		return results;
	}
	public void setResults(ResultQueue results) {
		this.results = results;
	}
	public boolean isCancelled() {
		return cancelled;
	}
	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}
