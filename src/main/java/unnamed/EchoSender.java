package unnamed;

import java.net.InetAddress;

import org.icmp4j.Ping;

/**
 * One tick of the probe. It does nothing once the owner is cancelled.
 */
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
		if(HostResolver2.getOwner(resolver).cancelled) {
			return;
		}
         // Incremented before sending, so the first echo carries sequence 1.
         ++HostResolver2.getOwner(resolver).sequence;
         try
         {
            Ping response = IcmpClients.getClient().sendPing(address,
            	HostResolver2.getOwner(resolver).seed,
            	HostResolver2.getOwner(resolver));
            response.setSequence(HostResolver2.getOwner(resolver).sequence);
            // The handler runs 900 ms later, before the next 1000 ms tick.
            Schedulers.timer.schedule(new ReplyHandler(this, response), 900);
         } catch (Exception e1)
         {
         }
         // Any exception from the send is swallowed, yet the seed still advances. Rerolling at
         // 32767 keeps it inside short range.
         if(++HostResolver2.getOwner(resolver).seed == 32767) {
        	 HostResolver2.getOwner(resolver).seed = HostProbe2.randomSeed();
         }
	}

	static HostResolver2 getResolver(EchoSender sender) {
		return sender.resolver;
	}
}
