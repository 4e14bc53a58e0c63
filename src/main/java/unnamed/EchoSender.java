/*
 * Timer task that sends one ICMP echo to the resolved address on each run and schedules a
 * ReplyHandler 900 ms later to judge the reply. Nothing is sent once the owning probe is
 * cancelled.
 */
package unnamed;

import java.net.InetAddress;

import org.icmp4j.Ping;

class EchoSender implements Runnable {
	
	final HostResolver2 resolver;
	
	EchoSender(HostResolver2 resolver, InetAddress address) {
		this.resolver = resolver;
		this.address = address;
	}
	
	private final InetAddress address;
	
	@Override
	public void run()
	{
		if(resolver.owner.cancelled) {
			return;
		}
         // The sequence advances even if the send below throws, so a failed send leaves a gap.
         ++resolver.owner.sequence;
         try
         {
            Ping response = IcmpClients.getClient().sendPing(address,
            	resolver.owner.seed,
            	resolver.owner);
            response.setSequence(resolver.owner.sequence);
            PingEngine.timer.schedule(new ReplyHandler(this, response), 900);
         } catch (Exception e1)
         {
         }
         // Rerolling at 32767 keeps the next increment from overflowing the short to -32768.
         if(++resolver.owner.seed == 32767) {
        	 resolver.owner.seed = HostProbe2.randomSeed();
         }
	}
}
