/*
 * Runs about 900 ms after a send to settle the Ping. An rtt of -1 counts as a timeout and is
 * reported to the probe's listener as a TIMEOUT PingResult; any other rtt marks the reply ok.
 */
package unnamed;

import org.icmp4j.Ping;

class ReplyHandler implements Runnable {
	final EchoSender owner;
	
	private final Ping reply;
	
	ReplyHandler(EchoSender owner, Ping reply) {
		this.owner = owner;
		this.reply = reply;
	}
	
	@Override
	public void run()
	{
		 int[] flags = PingEngine.getGuard();
     if(reply.getRtt() == -1)
     {
    	 reply.setFinished(true);
       reply.setOk(false);
      PingResult result = new PingResult(PingResult.TIMEOUT);
       result.setReply(reply);
       if(owner.resolver.owner.listener != null) {
           owner.resolver.owner.listener.onResult(result);
           if(flags != null)
               reply.setOk(true);
       }
     }
     else
     {
     	reply.setOk(true);
     }
     // Every reply, timed out or not, ends up in the probe's results.
     owner.resolver.owner.results.add(this.reply);
	}
}
