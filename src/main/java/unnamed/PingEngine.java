/*
 * Sends ICMP echo requests through a pcap handle and times the replies seen by capture on the same
 * interface. The constructor settles the local IPv4 address. start calls initInterface, which
 * first opens every device briefly and probes until gatewayMac is set or the tries run out, then
 * opens the chosen interface, sets a capture filter and starts a capture thread. sendPing records
 * each request in pendingPings under an "address:sequence" key and schedules a timeout on the
 * shared scheduler. onPacket unwraps IPv4, through PPPoE when pppoe is set, and handleIcmp matches
 * the same key to finish the request and notify its listener.
 */
package unnamed;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.icmp4j.Ping;
import org.pcap4j.core.BpfProgram;
import org.pcap4j.core.NotOpenException;
import org.pcap4j.core.PcapHandle;
import org.pcap4j.core.PcapNativeException;
import org.pcap4j.core.PcapNetworkInterface;
import org.pcap4j.core.Pcaps;
import org.pcap4j.packet.EthernetPacket;
import org.pcap4j.packet.IcmpV4CommonPacket;
import org.pcap4j.packet.IcmpV4EchoPacket;
import org.pcap4j.packet.IcmpV4EchoReplyPacket;
import org.pcap4j.packet.IllegalPacket;
import org.pcap4j.packet.IllegalRawDataException;
import org.pcap4j.packet.IpV4Packet;
import org.pcap4j.packet.Packet;
import org.pcap4j.packet.namednumber.IcmpV4Type;
import org.pcap4j.util.MacAddress;

public class PingEngine {
	PcapNetworkInterface iface;
	String ifaceName,ifaceDescription;
	private final int defaultIndex = -1;
	public PcapHandle handle;
	
	/**
	 * localAddress is the IPv4 source written into every echo that sendPing builds, so it must be
	 * settled before any ping is sent.
	 */
	Inet4Address localAddress,sourceAddress;
	
	/**
	 * targetHost holds the first address that resolveAndProbe manages to resolve; probeHost is the
	 * destination of sendWarmup's datagrams.
	 */
	String targetHost,probeHost;
	
	/**
	 * Both addresses go into the Ethernet header of each echo built by sendPing, so they must be
	 * set before it is called; a non-null gatewayMac also ends the retry loops in resolveAndProbe
	 * and sendWarmup early.
	 */
	public MacAddress localMac, gatewayMac;
	
	/**
	 * Milliseconds passed to openLive as the read timeout, and also subtracted from the clock when
	 * a reply is timed in handleIcmp.
	 */
	public int readTimeout = 1;
	LinkedBlockingQueue<Packet> packetQueue;
	/**
	 * At most 10240 bytes of each packet are captured, well above a normal Ethernet frame.
	 */
	private final int snapLength = 10*1024;

	/**
	 * A single thread runs every ping timeout, one at a time in the order they fall due; it is
	 * created in the static block, so it exists before any instance.
	 */
	public static ScheduledExecutorService scheduler;
	public static final TaskTimer timer = new TaskTimer();

	/**
	 * Keyed "hostAddress:sequence". sendPing writes it and handleIcmp reads it, possibly on other
	 * threads, hence the concurrent map.
	 */
	ConcurrentHashMap<String, Ping> pendingPings;
	public static ListenerHub listeners;

    Random random;
    
    public boolean captureEnabled;
    boolean quiet;
    short ttl;	
    PingEngine self;
    
    Thread thread;

    public boolean captureActive;

	boolean running;

	/**
	 * When true, onPacket treats each Ethernet payload as PPPoE and unwraps it with extractIpv4
	 * instead of expecting IPv4 directly.
	 */
	boolean pppoe;
	
	public PingEngine(boolean quiet, boolean captureEnabled) {
		targetHost = "";
		probeHost = decryptString(-3731, -29821);
		ifaceName = null;
		ifaceDescription = "";

		// The flags are checked in order and the first true one wins; only the zero-timeout flag,
		// reached when the default flag is false, gives 0, and every other outcome leaves 1 ms.
		readTimeout = 1;
		if (FeatureFlags.useDefaultTimeout()) {
			readTimeout = 1;
		} else if (FeatureFlags.useZeroTimeout()) {
			readTimeout = 0;
		} else if (FeatureFlags.useShortTimeout()) {
			readTimeout = 1;
		}

		packetQueue = new LinkedBlockingQueue<Packet>();

		random = new Random();
		// These two are placeholders for the rest of the constructor and are overwritten by the
		// arguments at its end, so while the constructor runs captureEnabled is always true and
		// quiet false.
		this.quiet = false;
		running = true;
		captureActive = false;
		pppoe = false;
		this.captureEnabled = true;
		localAddress = null;
		self = this;
		try {
			// If the host name cannot be resolved, the catch below falls back to the loopback
			// address, so localAddress is never left null.
			localAddress = (Inet4Address) InetAddress.getLocalHost();
			String hostAddress = localAddress.getHostAddress();
			Log.info(decryptString(-3717, -2041) + localAddress.getHostAddress());
			// For host addresses matching these strings, a connected UDP socket is used to learn
			// the local address of the outgoing route; connecting a DatagramSocket sends nothing,
			// it only fixes the route and the local end.
			if (hostAddress.startsWith(decryptString(-3728, 19641)) || hostAddress.equals(decryptString(-3738, -4170))) {
				try {
					final DatagramSocket socket = new DatagramSocket();
					 socket.connect(InetAddress.getByName(decryptString(-3720, 3151)), 10000);
				     localAddress =  (Inet4Address) socket.getLocalAddress();
				     Log.info(decryptString(-3743, -27282)+ localAddress.getHostAddress());
				     // Listeners go on the static hub shared by all instances, so each instance
				     // built on a matching host adds three more.
				     if (hostAddress.equals(decryptString(-3715, 14350)) || hostAddress.equals(decryptString(-3716, -22364))) {
				    	 listeners.add(new PacketListener(this));
				    	 listeners.add(new StatusListener(this));
				    	 listeners.add(new ResetListener(this));
				     }
				     socket.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		} catch (UnknownHostException e1) {
			e1.printStackTrace();
			localAddress = (Inet4Address) InetAddress.getLoopbackAddress();
		}
		// Whichever branch ran, this logs the address sendPing will use as the source.
		Log.info(decryptString(-3718, -13358)+ localAddress.getHostAddress());
	     
	     pendingPings = new ConcurrentHashMap<String, Ping>();
	    
		this.quiet = quiet; 
		this.captureEnabled = captureEnabled;
		
	}
	
	/**
	 * The interface and its capture thread are set up on the calling thread before the startup
	 * thread starts, so that thread finds captureActive and handle already settled.
	 */
	public void start() throws Exception {	 
	        initInterface();
	        (new StartupThread(this)).start();

	}

	/**
	 * Chooses non-promiscuous mode when the device's description plus name, lower-cased, contains
	 * the given substring, and promiscuous mode otherwise.
	 */
	PcapNetworkInterface.PromiscuousMode promiscuousMode(PcapNetworkInterface pni) {
		PcapNetworkInterface.PromiscuousMode mode;
		if ((pni.getDescription() + "" + pni.getName()).toLowerCase().contains(decryptString(-3740, -30877))) {
			mode = PcapNetworkInterface.PromiscuousMode.NONPROMISCUOUS;
		 }else {
			 mode =PcapNetworkInterface.PromiscuousMode.PROMISCUOUS;
		 }
		return mode;
	}
	
	/**
	 * Returns true only when a device matches both ifaceName and ifaceDescription. Failing to list
	 * devices, whether by Exception or Error, returns false before anything is opened on the
	 * chosen device.
	 */
	boolean initInterface() throws Exception {
		List<PcapNetworkInterface> allDevs;
		boolean interfaceFound = false;
		  
        // Runs the full open-probe-close pass on every device before the chosen one is looked up,
        // so the probing happens even when no device matches.
        openInterfaces ();
        
	      try {
	            allDevs = Pcaps.findAllDevs();
	    } catch ( Error e ) {
	        e.printStackTrace();
	        return false;
	    } catch (Exception e) {
	        e.printStackTrace();
	        return false;
	    }
        Log.info(decryptString(-3725, 18730));
         for (PcapNetworkInterface pni : allDevs) {
   
        	   String description = "";
	        	if (pni.getDescription() != null) {
	        		description = pni.getDescription();
	        	} 
       		 Log.log(decryptString(-3722, 13355) + description + decryptString(-3729, -21977) + pni.getName());
       		// A device must match both fields; when several match, the last one in the list wins.
       		// While ifaceName is still null no device matches.
       		if (pni.getName().equals(ifaceName) && description.equals(ifaceDescription)) {
        		this.iface = pni;
        	}
          }
        if (this.iface != null) {
        	// This local hides the field of the same name, which is left unchanged; it only feeds
        	// the log line below.
        	String ifaceDescription = "";
        	if (iface.getDescription() != null) {
        		ifaceDescription = iface.getDescription();
        	}
        	interfaceFound = true;
    		 Log.log(decryptString(-3733, -22355) + ifaceDescription + decryptString(-3741, 23149) + iface.getName());
    		 // Capture turns on only when a device was found and capture was requested; otherwise
    		 // captureActive ends false.
    		 if ( captureEnabled)  {
    			 this.captureActive = true;
    		 }
		 } else {
			 this.captureActive = false;

    		 Log.log(decryptString(-3726, -8899));
		 }

         Log.log(decryptString(-3744, 17826) + captureEnabled + decryptString(-3723, 8273) + captureActive + " ");
         
		 if (this.captureActive ) {
             // Opened with the same snap length, mode rule and read timeout as the probing handles
             // in openInterfaces.
             handle = iface.openLive(snapLength, promiscuousMode(iface), readTimeout );
             Log.log(decryptString(-3730, 9378) + iface + decryptString(-3739, -18718) + handle);      

             String filter = "";
               filter = decryptString(-3727, -17442);

             // The filter is set before the capture thread starts, so that thread only ever reads
             // packets that pass it.
             handle.setFilter(filter, BpfProgram.BpfCompileMode.OPTIMIZE);

			 PacketHandler packetHandler = new PacketHandler(this);
             (new CaptureThread(this,packetHandler)).start();
		 }
		 if (!quiet) {
             Log.log(decryptString(-3719, -990));
         }

		 return interfaceFound;
	}
	
	/**
	 * Returns null, sending nothing and registering nothing, for an address that is not IPv4.
	 * Requires handle to have been opened by initInterface and both MAC fields to be set.
	 */
	public Ping sendPing(InetAddress address, int seq, ResultListener listener) throws PcapNativeException, NotOpenException  {	
		
		Ping  request = null;
		if (address instanceof Inet4Address) {
			Packet icmp = PacketFactory.buildIcmpEchoPacket(localMac, gatewayMac, localAddress, (Inet4Address) address, seq);
			 request = new Ping();
			request.setListener(listener);
			request.setAddress(address);
			request.setWireSequence(seq);
			// The key joins the textual address and the wire sequence, for example "<address>:7",
			// which is exactly the form handleIcmp rebuilds from a reply's source address and
			// sequence number.
			String key = request.getAddress().getHostAddress() + ":" + request.getWireSequence();
			request.setSentAt(System.currentTimeMillis());
			// The request is registered and its timeout scheduled before the packet goes out, so
			// even a very quick reply finds it in the map.
			pendingPings.put(key, request);
			// The timeout task receives only the key, so it must look the request up itself, ten
			// seconds after sending.
			scheduler.schedule(new TimeoutTask(this, key), 10 * 1000, TimeUnit.MILLISECONDS );
			handle.sendPacket(icmp);
		} 
		return request;
		
	}

	
    /**
     * Casts every packet to EthernetPacket, so it expects frames from an Ethernet capture. Only
     * ICMP carried in IPv4 is passed on; anything else is dropped silently, and raw-data errors
     * from PPPoE unwrapping are printed and swallowed.
     */
    public void onPacket(Packet packet) {

        try {
            EthernetPacket ethernetPacket = (EthernetPacket) packet;
            
            IpV4Packet ipv4Packet = null;
            if (pppoe) {
            	ipv4Packet = extractIpv4(ethernetPacket);
            } else {
                if (ethernetPacket.getPayload() instanceof IpV4Packet) {
                 	ipv4Packet = (IpV4Packet) ethernetPacket.getPayload();
                 } 
            }
             if (ipv4Packet != null) {  
            	 IpV4Packet.IpV4Header header = ipv4Packet.getHeader();
            	 if (ipv4Packet.getPayload() instanceof IcmpV4CommonPacket) {
            		 IcmpV4CommonPacket icmp = (IcmpV4CommonPacket)ipv4Packet.getPayload();
            		 handleIcmp(icmp,header);
            		 return;
            	 }
            	 if (ethernetPacket.getPayload() instanceof IllegalPacket) {
            	  }
            
             }
        } catch ( IllegalRawDataException ex) {
			
			ex.printStackTrace();
		}
    }
    
    /**
     * Handles both echo replies and echo requests whose source address and sequence match a
     * pending ping; any other ICMP type, or a key with no pending entry, is ignored.
     */
    public void handleIcmp(IcmpV4CommonPacket packet, IpV4Packet.IpV4Header v4Header) {

    	IcmpV4CommonPacket.IcmpV4CommonHeader header = packet.getHeader();

        IcmpV4Type type = header.getType();
           
            if (type == IcmpV4Type.ECHO_REPLY) {
            	IcmpV4EchoReplyPacket reply = (IcmpV4EchoReplyPacket)packet.getPayload();
            	IcmpV4EchoReplyPacket.IcmpV4EchoReplyHeader replyHeader = reply.getHeader();
          		// The reply's source address stands in for the address the request was sent to, so
          		// a reply from another address never matches.
          		String replyKey = v4Header.getSrcAddr().getHostAddress() + ":" + replyHeader.getSequenceNumberAsInt();
          		Ping request = pendingPings.get(replyKey);
          		
          		if (request == null) {
          			return;
          		}

            	 // The read timeout is taken off the capture time, then clamped so rtt is never
            	 // negative: with sentAt 1000, a reply seen at 1005 and readTimeout 1 gives
            	 // receivedAt 1004 and rtt 4, while one seen at 1000 would give 999, raised to
            	 // 1000, so rtt is 0.
            	 long receivedAt = System.currentTimeMillis() - readTimeout;
            	 if (receivedAt < request.getSentAt()) {
            		 receivedAt = request.getSentAt();
            	 }
                 request.setReceivedAt(receivedAt);
      
                 int rtt = (int)((request.getReceivedAt() - request.getSentAt()));
   
            	request.setRtt(rtt);
            	request.setFinished(true);
               
   				// The listener is called before setOk(true), so while onResult runs the request is
   				// finished but not yet marked ok; the entry is not removed from pendingPings here.
   				ResultListener reslistener = request.getListener();
   				if (reslistener != null) {
   					 PingResult pr = new PingResult(PingResult.SUCCESS);
   					pr.setRequest(request);
   					reslistener.onResult(pr);
   				}

   				request.setOk(true);
   				return;
            }
       
        // An echo request whose source and sequence match a pending key is timed and reported just
        // like a reply, with the same clamping.
        if (type == IcmpV4Type.ECHO) {
        	IcmpV4EchoPacket echo = (IcmpV4EchoPacket)packet.getPayload();
   		 	IcmpV4EchoPacket.IcmpV4EchoHeader echoHeader = echo.getHeader();

   		 	String replyKey = v4Header.getSrcAddr().getHostAddress() + ":" + echoHeader.getSequenceNumberAsInt();
			 Ping request = pendingPings.get(replyKey);
			 if (request != null) {

	        	 long receivedAt = System.currentTimeMillis() - readTimeout;
	            
	        	 if (receivedAt < request.getSentAt()) {
            		 receivedAt = request.getSentAt();
	        	 }
	             request.setReceivedAt(receivedAt);
	             
	             int rtt = (int)((request.getReceivedAt() - request.getSentAt()));
	             request.setRtt(rtt);
	             request.setFinished(true);
	          
					ResultListener reslistener = request.getListener();
					if (reslistener != null) {
						 PingResult pr = new PingResult(PingResult.SUCCESS);
						pr.setRequest(request);
						reslistener.onResult(pr);
						}
					request.setOk(true);
			}
   	     }
    }

    /**
     * Opens every device, starts a capture loop on each, probes until gatewayMac is set or five
     * tries pass, then stops each loop. Devices that fail to open are skipped silently and get no
     * loop.
     */
    void openInterfaces() {
    	 Log.info(decryptString(-3721, -32727));
        List<PcapNetworkInterface> allDevs;
        try {
              allDevs = Pcaps.findAllDevs();
      } catch ( Error e ) {
          e.printStackTrace();
          return;
      } catch (Exception e) {
          e.printStackTrace();
          return;
      }
        HashMap<PcapNetworkInterface, PcapHandle> map = new HashMap<PcapNetworkInterface, PcapHandle>();
        for (PcapNetworkInterface pni:allDevs) {
            Log.info(decryptString(-3732, -20790) + 
            		pni.getName() + "" + pni.getDescription());
            try {
				// The handle is kept in the map so it can be stopped after probing; its loop runs
				// on its own thread while this one goes on.
				PcapHandle handle = pni.openLive(snapLength, promiscuousMode(pni), readTimeout );
				map.put(pni, handle);
	            LoopHandler loopHandler = new LoopHandler(this, pni);
	            (new CaptureLoopThread(this, handle, loopHandler)).start();

			} catch (PcapNativeException e) {
			}
        }
        try {
        	// This blocks for up to about 2.5 s while the capture loops started above are still
        	// running.
        	resolveAndProbe ();
        } catch (UnknownHostException ex) {
            ex.printStackTrace();
        }
		// Each loop is asked to stop here, and a further thread is started per handle afterwards.
		for (PcapNetworkInterface key : map.keySet()) {
			PcapHandle h = map.get(key);
			try {
			h.breakLoop();
			} catch (NotOpenException ex) {
				ex.printStackTrace();
			}
			(new BreakLoopThread(this, h)).start();
		}
    }
    
    
    /**
     * Returns the IPv4 packet inside a PPPoE session payload, or null when byte 8 is not 0x45
     * (IPv4 with a 20-byte header) or the payload is shorter than its length field claims.
     */
    IpV4Packet extractIpv4(EthernetPacket ethernetPacket) throws IllegalRawDataException {
		IpV4Packet ipv4 = null;
    	byte[] packetInBytes = ethernetPacket.getPayload().getRawData();
		// The IP header is read at offset 8: six bytes of PPPoE header followed by the two-byte
		// PPP protocol field.
		if (packetInBytes.length > 8 && packetInBytes[8] == (byte)0x45) {
	    	byte[] bytes = new byte[2] ;
			System.arraycopy(packetInBytes, 4, bytes, 0, 2);
			// The PPPoE length field at bytes 4-5 counts the two-byte protocol field too, so 2 is
			// taken off; if readShort yields 86, ipv4Length is 84 and the payload needs at least
			// 92 bytes.
			short pppoeLength = ShortCodec.readShort(bytes, 0);
			int ipv4Length = toUnsigned(pppoeLength);
					
		    ipv4Length -= 2;
		    byte[] newPacketInBytes = new byte[ipv4Length];
		        
		    int arraySliceLength = packetInBytes.length - 8;
		    // Bytes 2-3 of the PPPoE header are copied into the shared PacketFactory.pppoeHeader
		    // on every packet that passes the version check, even if the length check below then
		    // fails.
		    PacketFactory.pppoeHeader[2] = packetInBytes[2];
		    PacketFactory.pppoeHeader[3] = packetInBytes[3];
		    
		    if (ipv4Length <= arraySliceLength) { //put only ipv4 bytes into byte array
		    	System.arraycopy(packetInBytes, 8, newPacketInBytes, 0, ipv4Length);
		    	
		    	ipv4 = (IpV4Packet)IpV4Packet.newPacket(newPacketInBytes, 0, newPacketInBytes.length);
		       
		    } else {
		    	Log.info(decryptString(-3735, -30643));
		    }
		} 

		return ipv4;
    }
    
    
    /**
     * Each byte becomes two lower-case hex digits followed by a space, so {0x0A, 0xFF} gives "0a
     * ff " with a trailing space; an empty array gives "".
     */
    public static String toHex(byte[] bytes) {
    	StringBuffer sb = new StringBuffer();
    	for (int i = 0; i < bytes.length; i++) {
    		String hexString = Integer.toHexString(bytes[i] & 0xFF);
    		if (hexString.length() == 1) {
    			hexString = '0' + hexString;
    		}
    		sb.append(hexString + " ");
    	}
    	return sb.toString();
    }
    
	/**
	 * Tries three host names in order and keeps the first that resolves; if all three fail it logs
	 * and returns with targetHost unchanged and no probe sent.
	 */
	private void resolveAndProbe() throws UnknownHostException {
			
    	InetAddress address = null;
		try {
			address = InetAddress.getByName(decryptString(-3736, 38));
		} catch (UnknownHostException ex) {
			try {
				address = InetAddress.getByName(decryptString(-3737, -4953));
			} catch (UnknownHostException ex2) {
				try {
					address = InetAddress.getByName(decryptString(-3724, -32111));
				} catch (UnknownHostException ex3) {}
			}
		}
    	if (address == null) {
    		Log.info(decryptString(-3734, -3054));
    		return;
    	}
    	targetHost = address.getHostAddress();
    	int counter = 0;
    	// At most five rounds, each starting a new probe thread and waiting 500 ms; the loop stops
    	// early once gatewayMac has been set. An exception costs a round plus 1 ms.
    	while (counter < 5) {
    		try {
    			Thread probeThread = new ProbeThread(this);
    			probeThread.start();
    			Thread.sleep(500);
    			if (gatewayMac != null) {
    				break;
    			}
			} catch (Exception e1) {
	            e1.printStackTrace();   
	            try {
	            	Thread.sleep(1);
	            } catch (InterruptedException ex) {
	            	ex.printStackTrace();
	            }
			}
    		++counter;
    	}
	}	
	
	/**
	 * Sends up to ten 1000-byte zero-filled UDP datagrams to port 5555 of probeHost, 500 ms apart,
	 * each from a fresh socket, stopping once gatewayMac is set; each failure still uses up a
	 * round.
	 */
	private void sendWarmup() {
		int counter = 0;
		while (counter < 10) {
			try {
				DatagramSocket socket = new DatagramSocket();
				DatagramPacket packet = new DatagramPacket(new byte[1000], 1000);
    			packet.setAddress(InetAddress.getByName(probeHost));
				packet.setPort(5555);
									
    			socket.send(packet);
    			socket.close();
				Thread.sleep(500);
				if (gatewayMac != null) {
	    			break;
	    		}
			} catch (Exception e1) {
	            e1.printStackTrace();   
	            try {
	            	Thread.sleep(1);
	            } catch (InterruptedException ex) {
	            	ex.printStackTrace();
	            }
			}

			++counter;
		}
	}
	
	

	public short getTtl() {
		return ttl;
	}
	
	public void setTtl(short ttl) {
		this.ttl = ttl;
		// The TTL is logged as unsigned, so a stored (short) -1 shows as 65535.
		if (!quiet) Log.log(decryptString(-3742, 31482)+ toUnsigned(ttl));
	}
	
	/**
	 * Masks away sign extension, giving 0 to 65535; for example (short) 0x8000 gives 32768 instead
	 * of -32768.
	 */
	public static int toUnsigned(short number) {
		return number & 0xffff;
	}

	public static void setGuard(int[] g)
	{
		guard = g;
	}

	public static int[] getGuard()
	{
		return guard;
	}

	private static int[] guard;

	private static final String[] encoded;
	private static final String[] decoded;
	/**
	 * Fills the string table and creates the cache, the listener hub and the scheduler when the
	 * class loads, so the constructor can already add to listeners.
	 */
	static
	{
		String[] strings = new String[30];
		int count = 0;
		setGuard(null);
		String source = "";
		int sourceLength = source.length();
		char chunkSize = 17;
		int offset = -1;
		// the second block is read after the first one is used up
		boolean lastBlock = false;
		while (sourceLength > 0)
		{
			offset++;
			// Each chunk starts one past the character that gave its length, which is why offset
			// begins at -1 and is bumped before each read.
			final char[] chars = source.substring(offset, offset + chunkSize).toCharArray();
			int index = 0;
			do
			{
				final int mask;
				switch (index % 7)
				{
				case 0:
					mask = 37;
					break;
				case 1:
					mask = 114;
					break;
				case 2:
					mask = 83;
					break;
				case 3:
					mask = 17;
					break;
				case 4:
					mask = 111;
					break;
				case 5:
					mask = 93;
					break;
				default:
					mask = 120;
					break;
				}
				// Each character is XORed with 119 ^ mask, the mask cycling through seven values
				// by position within the chunk.
				chars[index] = (char) (chars[index] ^ (119 ^ mask));
				index++;
			}
			while (index < chars.length);
			strings[count++] = new String(chars).intern();
			// The character right after a chunk gives the next chunk's length; when the source
			// runs out, the loop moves on to the second source once and then stops.
			if ((offset += chunkSize) < sourceLength)
			{
				chunkSize = source.charAt(offset);
				continue;
			}
			if (lastBlock)
			{
				break;
			}
			source = "";
			sourceLength = source.length();
			chunkSize = 9;
			offset = -1;
			lastBlock = true;
		}
		encoded = strings;
		decoded = new String[30];
		listeners = new ListenerHub();
		scheduler = Executors.newSingleThreadScheduledExecutor();
	}

	/**
	 * Maps p1 to a slot of the 30-entry table and decodes that slot once, caching the result so
	 * later calls return the same interned string. A slot with no table entry gives an empty
	 * string.
	 */
	private static String decryptString(final int p1, final int p2)
	{
		// Every p1 used in this class lies between -3744 and -3715 and maps to a slot from 0 to
		// 29; for example -3731 is 0xF16D in its low 16 bits, and 0xF16D ^ 0xF161 gives slot 12.
		final int def = (p1 ^ 0xFFFFF161) & 0xFFFF;
		if (encoded[def] == null) return "";
		if (decoded[def] == null)
		{
			final char[] chars = encoded[def].toCharArray();
			int seed;
			// The first character's low byte selects a seed from a fixed 256-entry table; that
			// seed is taken off both bytes of p2 to start the two running keys.
			switch (chars[0] & 0xFF)
			{
			case 0:
				seed = 145;
				break;
			case 1:
				seed = 115;
				break;
			case 2:
				seed = 170;
				break;
			case 3:
				seed = 142;
				break;
			case 4:
				seed = 197;
				break;
			case 5:
				seed = 157;
				break;
			case 6:
				seed = 186;
				break;
			case 7:
				seed = 242;
				break;
			case 8:
				seed = 15;
				break;
			case 9:
				seed = 121;
				break;
			case 10:
				seed = 251;
				break;
			case 11:
				seed = 76;
				break;
			case 12:
				seed = 188;
				break;
			case 13:
				seed = 152;
				break;
			case 14:
				seed = 168;
				break;
			case 15:
				seed = 50;
				break;
			case 16:
				seed = 2;
				break;
			case 17:
				seed = 30;
				break;
			case 18:
				seed = 153;
				break;
			case 19:
				seed = 128;
				break;
			case 20:
				seed = 236;
				break;
			case 21:
				seed = 72;
				break;
			case 22:
				seed = 173;
				break;
			case 23:
				seed = 129;
				break;
			case 24:
				seed = 207;
				break;
			case 25:
				seed = 245;
				break;
			case 26:
				seed = 85;
				break;
			case 27:
				seed = 131;
				break;
			case 28:
				seed = 116;
				break;
			case 29:
				seed = 219;
				break;
			case 30:
				seed = 1;
				break;
			case 31:
				seed = 229;
				break;
			case 32:
				seed = 149;
				break;
			case 33:
				seed = 28;
				break;
			case 34:
				seed = 102;
				break;
			case 35:
				seed = 111;
				break;
			case 36:
				seed = 4;
				break;
			case 37:
				seed = 69;
				break;
			case 38:
				seed = 184;
				break;
			case 39:
				seed = 36;
				break;
			case 40:
				seed = 93;
				break;
			case 41:
				seed = 113;
				break;
			case 42:
				seed = 216;
				break;
			case 43:
				seed = 5;
				break;
			case 44:
				seed = 221;
				break;
			case 45:
				seed = 255;
				break;
			case 46:
				seed = 63;
				break;
			case 47:
				seed = 195;
				break;
			case 48:
				seed = 192;
				break;
			case 49:
				seed = 83;
				break;
			case 50:
				seed = 250;
				break;
			case 51:
				seed = 66;
				break;
			case 52:
				seed = 49;
				break;
			case 53:
				seed = 81;
				break;
			case 54:
				seed = 87;
				break;
			case 55:
				seed = 122;
				break;
			case 56:
				seed = 58;
				break;
			case 57:
				seed = 212;
				break;
			case 58:
				seed = 244;
				break;
			case 59:
				seed = 198;
				break;
			case 60:
				seed = 100;
				break;
			case 61:
				seed = 39;
				break;
			case 62:
				seed = 248;
				break;
			case 63:
				seed = 12;
				break;
			case 64:
				seed = 57;
				break;
			case 65:
				seed = 161;
				break;
			case 66:
				seed = 75;
				break;
			case 67:
				seed = 220;
				break;
			case 68:
				seed = 162;
				break;
			case 69:
				seed = 210;
				break;
			case 70:
				seed = 202;
				break;
			case 71:
				seed = 190;
				break;
			case 72:
				seed = 138;
				break;
			case 73:
				seed = 61;
				break;
			case 74:
				seed = 17;
				break;
			case 75:
				seed = 108;
				break;
			case 76:
				seed = 27;
				break;
			case 77:
				seed = 14;
				break;
			case 78:
				seed = 130;
				break;
			case 79:
				seed = 77;
				break;
			case 80:
				seed = 53;
				break;
			case 81:
				seed = 137;
				break;
			case 82:
				seed = 218;
				break;
			case 83:
				seed = 155;
				break;
			case 84:
				seed = 55;
				break;
			case 85:
				seed = 71;
				break;
			case 86:
				seed = 110;
				break;
			case 87:
				seed = 180;
				break;
			case 88:
				seed = 52;
				break;
			case 89:
				seed = 147;
				break;
			case 90:
				seed = 230;
				break;
			case 91:
				seed = 35;
				break;
			case 92:
				seed = 31;
				break;
			case 93:
				seed = 119;
				break;
			case 94:
				seed = 254;
				break;
			case 95:
				seed = 185;
				break;
			case 96:
				seed = 228;
				break;
			case 97:
				seed = 65;
				break;
			case 98:
				seed = 159;
				break;
			case 99:
				seed = 104;
				break;
			case 100:
				seed = 10;
				break;
			case 101:
				seed = 32;
				break;
			case 102:
				seed = 43;
				break;
			case 103:
				seed = 9;
				break;
			case 104:
				seed = 95;
				break;
			case 105:
				seed = 213;
				break;
			case 106:
				seed = 231;
				break;
			case 107:
				seed = 67;
				break;
			case 108:
				seed = 133;
				break;
			case 109:
				seed = 148;
				break;
			case 110:
				seed = 74;
				break;
			case 111:
				seed = 167;
				break;
			case 112:
				seed = 37;
				break;
			case 113:
				seed = 98;
				break;
			case 114:
				seed = 124;
				break;
			case 115:
				seed = 96;
				break;
			case 116:
				seed = 91;
				break;
			case 117:
				seed = 178;
				break;
			case 118:
				seed = 174;
				break;
			case 119:
				seed = 172;
				break;
			case 120:
				seed = 23;
				break;
			case 121:
				seed = 13;
				break;
			case 122:
				seed = 183;
				break;
			case 123:
				seed = 243;
				break;
			case 124:
				seed = 252;
				break;
			case 125:
				seed = 247;
				break;
			case 126:
				seed = 132;
				break;
			case 127:
				seed = 18;
				break;
			case 128:
				seed = 164;
				break;
			case 129:
				seed = 38;
				break;
			case 130:
				seed = 101;
				break;
			case 131:
				seed = 6;
				break;
			case 132:
				seed = 105;
				break;
			case 133:
				seed = 94;
				break;
			case 134:
				seed = 156;
				break;
			case 135:
				seed = 51;
				break;
			case 136:
				seed = 68;
				break;
			case 137:
				seed = 224;
				break;
			case 138:
				seed = 88;
				break;
			case 139:
				seed = 235;
				break;
			case 140:
				seed = 92;
				break;
			case 141:
				seed = 211;
				break;
			case 142:
				seed = 175;
				break;
			case 143:
				seed = 26;
				break;
			case 144:
				seed = 240;
				break;
			case 145:
				seed = 134;
				break;
			case 146:
				seed = 112;
				break;
			case 147:
				seed = 109;
				break;
			case 148:
				seed = 99;
				break;
			case 149:
				seed = 146;
				break;
			case 150:
				seed = 169;
				break;
			case 151:
				seed = 54;
				break;
			case 152:
				seed = 237;
				break;
			case 153:
				seed = 48;
				break;
			case 154:
				seed = 194;
				break;
			case 155:
				seed = 150;
				break;
			case 156:
				seed = 42;
				break;
			case 157:
				seed = 209;
				break;
			case 158:
				seed = 181;
				break;
			case 159:
				seed = 225;
				break;
			case 160:
				seed = 163;
				break;
			case 161:
				seed = 227;
				break;
			case 162:
				seed = 29;
				break;
			case 163:
				seed = 126;
				break;
			case 164:
				seed = 187;
				break;
			case 165:
				seed = 223;
				break;
			case 166:
				seed = 189;
				break;
			case 167:
				seed = 215;
				break;
			case 168:
				seed = 165;
				break;
			case 169:
				seed = 203;
				break;
			case 170:
				seed = 80;
				break;
			case 171:
				seed = 118;
				break;
			case 172:
				seed = 200;
				break;
			case 173:
				seed = 8;
				break;
			case 174:
				seed = 24;
				break;
			case 175:
				seed = 22;
				break;
			case 176:
				seed = 56;
				break;
			case 177:
				seed = 97;
				break;
			case 178:
				seed = 7;
				break;
			case 179:
				seed = 205;
				break;
			case 180:
				seed = 204;
				break;
			case 181:
				seed = 60;
				break;
			case 182:
				seed = 135;
				break;
			case 183:
				seed = 246;
				break;
			case 184:
				seed = 179;
				break;
			case 185:
				seed = 21;
				break;
			case 186:
				seed = 90;
				break;
			case 187:
				seed = 73;
				break;
			case 188:
				seed = 208;
				break;
			case 189:
				seed = 33;
				break;
			case 190:
				seed = 222;
				break;
			case 191:
				seed = 123;
				break;
			case 192:
				seed = 117;
				break;
			case 193:
				seed = 201;
				break;
			case 194:
				seed = 19;
				break;
			case 195:
				seed = 89;
				break;
			case 196:
				seed = 44;
				break;
			case 197:
				seed = 239;
				break;
			case 198:
				seed = 196;
				break;
			case 199:
				seed = 233;
				break;
			case 200:
				seed = 206;
				break;
			case 201:
				seed = 177;
				break;
			case 202:
				seed = 140;
				break;
			case 203:
				seed = 158;
				break;
			case 204:
				seed = 86;
				break;
			case 205:
				seed = 47;
				break;
			case 206:
				seed = 136;
				break;
			case 207:
				seed = 34;
				break;
			case 208:
				seed = 232;
				break;
			case 209:
				seed = 160;
				break;
			case 210:
				seed = 214;
				break;
			case 211:
				seed = 20;
				break;
			case 212:
				seed = 125;
				break;
			case 213:
				seed = 144;
				break;
			case 214:
				seed = 16;
				break;
			case 215:
				seed = 217;
				break;
			case 216:
				seed = 103;
				break;
			case 217:
				seed = 193;
				break;
			case 218:
				seed = 84;
				break;
			case 219:
				seed = 114;
				break;
			case 220:
				seed = 64;
				break;
			case 221:
				seed = 182;
				break;
			case 222:
				seed = 70;
				break;
			case 223:
				seed = 41;
				break;
			case 224:
				seed = 0;
				break;
			case 225:
				seed = 171;
				break;
			case 226:
				seed = 176;
				break;
			case 227:
				seed = 120;
				break;
			case 228:
				seed = 11;
				break;
			case 229:
				seed = 141;
				break;
			case 230:
				seed = 241;
				break;
			case 231:
				seed = 107;
				break;
			case 232:
				seed = 166;
				break;
			case 233:
				seed = 45;
				break;
			case 234:
				seed = 154;
				break;
			case 235:
				seed = 191;
				break;
			case 236:
				seed = 234;
				break;
			case 237:
				seed = 249;
				break;
			case 238:
				seed = 238;
				break;
			case 239:
				seed = 106;
				break;
			case 240:
				seed = 82;
				break;
			case 241:
				seed = 143;
				break;
			case 242:
				seed = 199;
				break;
			case 243:
				seed = 59;
				break;
			case 244:
				seed = 46;
				break;
			case 245:
				seed = 3;
				break;
			case 246:
				seed = 253;
				break;
			case 247:
				seed = 62;
				break;
			case 248:
				seed = 226;
				break;
			case 249:
				seed = 78;
				break;
			case 250:
				seed = 40;
				break;
			case 251:
				seed = 25;
				break;
			case 252:
				seed = 151;
				break;
			case 253:
				seed = 139;
				break;
			case 254:
				seed = 79;
				break;
			default:
				seed = 127;
				break;
			}

			int n = seed;
			// n2 starts from the low byte of p2 and n3 from its second byte, each minus the seed
			// and kept to 8 bits; for p2 = 38, n2 starts at 38 - seed and n3 at 0 - seed, modulo
			// 256.
			int n2 = (p2 & 0xFF) - n & 0xFF;
			int n3 = ((p2 & 0xFFFF) >>> 8) - n & 0xFF;
			for (int i = 0; i < chars.length; ++i)
			{
				// Even positions use n2 and odd positions n3. After each character, its key is
				// rotated right by 3 within a byte and XORed with the character just produced, so
				// every output depends on all earlier characters at the same parity.
				if (i % 2 == 0)
				{
					chars[i] ^= n2;
					n2 = ((n2 >>> 3 | n2 << 5) ^ chars[i]) & 0xFF;
				} else
				{
					chars[i] ^= n3;
					n3 = ((n3 >>> 3 | n3 << 5) ^ chars[i]) & 0xFF;
				}
			}

			// Interning lets callers compare results by reference, and the cache slot means the
			// table for a given p1 is decoded only once.
			decoded[def] = new String(chars).intern();
		}
		return decoded[def];
	}


}
