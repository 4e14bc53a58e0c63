/*
 * Builds complete Ethernet frames with pcap4j for ICMP echo, UDP and several kinds of TCP segment.
 * Each builder fills a transport builder and wraps it in an IPv4 builder that corrects checksum
 * and length at build time. It then hands that to buildEthernetFrame, which attaches it under
 * EtherType IPv4 or, when pppoe is set, serialises the IPv4 packet and puts the shared PPPoE
 * session header in front. The static fields hold the TTL, MSS, window scale and window values the
 * UDP and TCP builders share.
 */
package unnamed;

import java.net.Inet4Address;
import java.util.ArrayList;
import java.util.List;

import org.pcap4j.packet.AbstractPacket;
import org.pcap4j.packet.EthernetPacket;
import org.pcap4j.packet.IcmpV4CommonPacket;
import org.pcap4j.packet.IcmpV4EchoPacket;
import org.pcap4j.packet.IpV4Packet;
import org.pcap4j.packet.IpV4Rfc1349Tos;
import org.pcap4j.packet.IpV4Rfc791Tos;
import org.pcap4j.packet.Packet;
import org.pcap4j.packet.TcpMaximumSegmentSizeOption;
import org.pcap4j.packet.TcpNoOperationOption;
import org.pcap4j.packet.TcpPacket;
import org.pcap4j.packet.TcpSackPermittedOption;
import org.pcap4j.packet.TcpWindowScaleOption;
import org.pcap4j.packet.UdpPacket;
import org.pcap4j.packet.UnknownPacket;
import org.pcap4j.packet.namednumber.EtherType;
import org.pcap4j.packet.namednumber.IcmpV4Code;
import org.pcap4j.packet.namednumber.IcmpV4Type;
import org.pcap4j.packet.namednumber.IpNumber;
import org.pcap4j.packet.namednumber.IpVersion;
import org.pcap4j.packet.namednumber.TcpPort;
import org.pcap4j.packet.namednumber.UdpPort;
import org.pcap4j.util.MacAddress;
import org.support.ServiceException;

public class PacketFactory
{
	/**
	 * Used by the UDP and TCP builders only; buildIcmpEchoPacket writes its own literal 64, so
	 * changing this does not affect echo packets.
	 */
	static byte ttl = 64;
	static short mss = (short)1440;
	/**
	 * Read only by buildTcpSynPacket. With shift 6, an advertised 65535 stands for 65535 * 64 =
	 * 4194240 bytes once both sides agree on scaling.
	 */
	static byte windowShift = (byte)6;
	/**
	 * 65535 does not fit a signed short and becomes -1, whose 16-bit pattern 0xFFFF is the largest
	 * unscaled TCP window.
	 */
	static short window = (short)65535;

	/**
	 * When true, buildEthernetFrame sends every frame as a PPPoE session packet instead of plain
	 * IPv4.
	 */
	public static boolean pppoe = false;
	/**
	 * Template copied for each frame, so a change to any byte other than 4 and 5 reaches every
	 * later PPPoE frame.
	 */
	public static byte[] pppoeHeader;
	static {
		// PPPoE session header: version/type, code, session id, length (filled per packet), PPP protocol IPv4
		pppoeHeader = new byte[8];
		pppoeHeader[0] = 0x11;
		pppoeHeader[2] = 0x44;
		pppoeHeader[3] = 0x44;
		pppoeHeader[5] = 0x44;
		pppoeHeader[7] = 0x21;
	}

	public static Packet buildEthernetFrame(MacAddress srcMac, MacAddress dstMac, IpV4Packet.Builder build)
	{
		AbstractPacket.AbstractBuilder payload = null;
		EtherType etherType;
		if(PacketFactory.pppoe) {
			etherType = EtherType.PPPOE_SESSION_STAGE;
			UnknownPacket.Builder up = new UnknownPacket.Builder();
			// The IPv4 packet is built now because the PPPoE header needs its exact length, and
			// the bytes then travel as raw data.
			byte[] ipBytes = build.build().getRawData();

			byte[] length = new byte[2];
			// The PPPoE length counts the 2-byte PPP protocol field plus the IP packet; a 28-byte
			// IPv4 echo request gives 30.
			ShortCodec.writeShort((short)(2+ipBytes.length), length, 0);

			byte[] hdr = new byte[8];
			// Writing the length into a copy leaves the static template unchanged for the next
			// frame.
			System.arraycopy(PacketFactory.pppoeHeader, 0, hdr, 0, hdr.length);
			System.arraycopy(length, 0, hdr, 4, 2);

			byte[] payloadBytes = new byte[hdr.length+ipBytes.length];
			System.arraycopy(hdr, 0, payloadBytes, 0, hdr.length);
			// The IP packet starts right after the 8-byte header.
			System.arraycopy(ipBytes, 0, payloadBytes, 8, ipBytes.length);
			up.rawData(payloadBytes);
			payload = up;
		} else {
			etherType = EtherType.IPV4;
			payload = build;
		}

		// Next, construct the Ethernet II frame: 
		EthernetPacket.Builder eb= new EthernetPacket.Builder();
		// paddingAtBuild pads short payloads up to the Ethernet minimum frame size.
		eb.dstAddr(dstMac)
		.srcAddr(srcMac)
		.type(etherType)
		.payloadBuilder(payload)
		.paddingAtBuild(true);

		return eb.build();
	}

	public static Packet buildIcmpEchoPacket(
		MacAddress srcMac, MacAddress dstMac, 
		Inet4Address srcAddr, Inet4Address dstAddr, int sequence)
	{
		IcmpV4EchoPacket.Builder ipb = new IcmpV4EchoPacket.Builder();
		// The echo identifier is always 3, and the int sequence is cut to 16 bits, so 70000 is
		// sent as 4464.
		ipb.identifier((short)3)
		.sequenceNumber ( (short) sequence );
		
		IcmpV4CommonPacket.Builder iccb = new IcmpV4CommonPacket.Builder();
		iccb.type(IcmpV4Type.ECHO)
		.code(IcmpV4Code.NO_CODE)
		.payloadBuilder(ipb)
		.correctChecksumAtBuild(true);

		IpV4Packet.Builder build = new IpV4Packet.Builder();
		build.version(IpVersion.IPV4)
		.tos( IpV4Rfc791Tos.newInstance((byte)0) )
		.ttl((byte)64)
		.protocol(IpNumber.ICMPV4)
		.srcAddr(srcAddr)
		.dstAddr(dstAddr)
		.payloadBuilder(iccb)
		.correctChecksumAtBuild(true)
		.correctLengthAtBuild(true);
		return buildEthernetFrame(srcMac, dstMac, build);
	}
	
	/**
	 * id becomes the IPv4 identification. Don't-fragment is set, so an oversized datagram is not
	 * split along the path.
	 */
	public static Packet buildUdpPacket(MacAddress srcMac, MacAddress dstMac, 
		Inet4Address srcAddr, 
		short srcPort, 
		Inet4Address dstAddr,
		short dstPort, byte[] rawData, short id )
	{
		UdpPacket.Builder build = new UdpPacket.Builder();
		build.payloadBuilder( new UnknownPacket.Builder().rawData(rawData) );
		// Checksum correction uses the srcAddr and dstAddr set below, since the UDP checksum
		// covers the IPv4 pseudo-header.
		build.correctChecksumAtBuild(true);
		build.correctLengthAtBuild(true);
		build.dstAddr(dstAddr);
		// Ports are shorts, so a port above 32767 arrives as a negative number that still carries
		// its 16-bit value; the empty string is only the port's name.
		build.dstPort( new UdpPort(dstPort, "") );
		build.srcAddr(srcAddr);
		build.srcPort( new UdpPort(srcPort, "") );
		
		IpV4Packet.Builder i4pb = new IpV4Packet.Builder();
		i4pb.correctChecksumAtBuild(true);
		i4pb.correctLengthAtBuild(true);
		i4pb.dontFragmentFlag(true);
		i4pb.paddingAtBuild(true);
		i4pb.dstAddr(dstAddr);
		i4pb.fragmentOffset((short)0);
		i4pb.identification(id);
		// IHL 5 means a 20-byte IPv4 header with no options.
		i4pb.ihl((byte)5);
		i4pb.moreFragmentFlag(false);
		i4pb.protocol(IpNumber.UDP);
		i4pb.srcAddr(srcAddr);
		i4pb.tos( IpV4Rfc1349Tos.newInstance((byte)0) );
		i4pb.ttl(ttl);
		i4pb.version(IpVersion.IPV4);
		i4pb.payloadBuilder(build);
		return PacketFactory.buildEthernetFrame(srcMac, dstMac, i4pb);
	}

	/**
	 * Arguments run seq then ackn here, while the ACK and SYN builders take ackn then seq;
	 * swapping them puts the numbers in the wrong fields.
	 */
	static Packet buildTcpDataPacket(MacAddress srcMac, MacAddress dstMac, Inet4Address srcAddr, short srcPort, Inet4Address dstAddr,
		short dstPort, int seq, int ackn, byte[] rawData, short id)
	{
		TcpPacket.Builder build = new TcpPacket.Builder();
		build.payloadBuilder( new UnknownPacket.Builder().rawData(rawData) );
		build.correctChecksumAtBuild(true);
		build.correctLengthAtBuild(true);
		build.paddingAtBuild(true);
		// ACK is the only flag set, so this is an ACK segment carrying rawData with PSH, FIN, SYN,
		// RST and URG cleared.
		build.ack(true);
		build.acknowledgmentNumber(ackn);
		build.dstAddr(dstAddr);
		build.dstPort( new TcpPort(dstPort, "") );
		build.fin(false);
		build.psh(false);
		build.reserved( (byte)0);
		build.rst(false);
		build.sequenceNumber(seq);
		build.srcAddr(srcAddr);
		build.srcPort( new TcpPort(srcPort,"") );
		build.syn(false);
		build.urg(false);
		build.window(window);
		
		IpV4Packet.Builder i4pb = new IpV4Packet.Builder();
		i4pb.correctChecksumAtBuild(true);
		i4pb.correctLengthAtBuild(true);
		i4pb.dontFragmentFlag(true);
		i4pb.paddingAtBuild(true);
		i4pb.dstAddr(dstAddr);
		i4pb.fragmentOffset((short)0);
		i4pb.identification(id);
		i4pb.ihl((byte)5);
		i4pb.moreFragmentFlag(false);
		i4pb.protocol(IpNumber.TCP);
		i4pb.srcAddr(srcAddr);
		i4pb.tos( IpV4Rfc1349Tos.newInstance((byte)0) );
		i4pb.ttl(ttl);
		i4pb.version(IpVersion.IPV4);
		i4pb.payloadBuilder(build);
		return PacketFactory.buildEthernetFrame(srcMac, dstMac, i4pb);
	}
	
	static Packet buildTcpAckPacket(MacAddress srcMac, MacAddress dstMac, Inet4Address srcAddr, short srcPort, Inet4Address dstAddr,
		short dstPort, int ackn, int seq, short id)
	{
		// The ACK segment has no payload builder, and FIN is never set here.
		TcpPacket.Builder build = new TcpPacket.Builder();
		build.correctChecksumAtBuild(true);
		build.correctLengthAtBuild(true);
		build.paddingAtBuild(true);
		build.ack(true);
		build.acknowledgmentNumber(ackn);
		build.dstAddr(dstAddr);
		build.dstPort( new TcpPort(dstPort, "") );
		build.psh(false);
		build.reserved( (byte)0);
		build.rst(false);
		build.sequenceNumber(seq);
		build.srcAddr(srcAddr);
		build.srcPort( new TcpPort(srcPort,"") );
		build.syn(false);
		build.urg(false);
		build.window(window);
		
		IpV4Packet.Builder i4pb = new IpV4Packet.Builder();
		i4pb.correctChecksumAtBuild(true);
		i4pb.correctLengthAtBuild(true);
		i4pb.paddingAtBuild(true);
		i4pb.dstAddr(dstAddr);
		i4pb.dontFragmentFlag(true);
		i4pb.fragmentOffset((short)0);
		i4pb.identification(id);
		i4pb.ihl((byte)5);
		i4pb.protocol(IpNumber.TCP);
		i4pb.srcAddr(srcAddr);
		i4pb.tos( IpV4Rfc1349Tos.newInstance((byte)0) );
		i4pb.ttl(ttl);
		i4pb.version(IpVersion.IPV4);
		i4pb.payloadBuilder(build);
		return PacketFactory.buildEthernetFrame(srcMac, dstMac, i4pb);
	}
	
	static Packet buildTcpSynPacket(MacAddress srcMac, MacAddress dstMac, Inet4Address srcAddr, short srcPort, Inet4Address dstAddr,
		short dstPort, int ackn, int seq, short id)
	{
		TcpPacket.Builder build = new TcpPacket.Builder();
		build.correctChecksumAtBuild(true);
		build.correctLengthAtBuild(true);
		build.paddingAtBuild(true);
		// Both SYN and ACK are set, so this builds a SYN-ACK whose ackn acknowledges the peer's
		// SYN.
		build.ack(true);
		build.acknowledgmentNumber(ackn);
		build.dstAddr(dstAddr);
		build.dstPort( new TcpPort(dstPort, "") );
		
		TcpMaximumSegmentSizeOption mssOption = new TcpMaximumSegmentSizeOption.Builder()
		.maxSegSize(mss)
		.correctLengthAtBuild(true)
		.build();
		
		TcpNoOperationOption nopOption = TcpNoOperationOption.getInstance();
		TcpSackPermittedOption sackPermittedOption = TcpSackPermittedOption.getInstance();
		
		TcpWindowScaleOption windowOption = new TcpWindowScaleOption.Builder()
		.shiftCount(windowShift)
		.correctLengthAtBuild(true)
		.build();
		// The options take 4 + 1 + 1 + 2 + 1 + 3 = 12 bytes, a multiple of 4, so the TCP header is
		// 32 bytes and needs no option padding.
		List<TcpPacket.TcpOption> options = new ArrayList();
		options.add(mssOption);
		options.add(nopOption);
		options.add(nopOption);
		options.add(sackPermittedOption);
		options.add(nopOption);
		options.add(windowOption);
		
		build.options(options);
		build.psh(false);
		build.reserved( (byte)0);
		build.rst(false);
		build.sequenceNumber(seq);
		build.srcAddr(srcAddr);
		build.srcPort( new TcpPort(srcPort,"") );
		build.syn(true);
		build.urg(false);
		build.window(window);

		IpV4Packet.Builder i4pb = new IpV4Packet.Builder();
		i4pb.correctChecksumAtBuild(true);
		i4pb.correctLengthAtBuild(true);
		int[] flags = PingEngine.getGuard();
		i4pb.paddingAtBuild(true);
		i4pb.dstAddr(dstAddr);
		i4pb.dontFragmentFlag(true);
		i4pb.fragmentOffset((short)0);
		i4pb.identification(id);
		i4pb.ihl((byte)5);
		i4pb.protocol(IpNumber.TCP);
		i4pb.srcAddr(srcAddr);
		i4pb.tos( IpV4Rfc1349Tos.newInstance((byte)0) );
		i4pb.ttl(ttl);
		i4pb.version(IpVersion.IPV4);
		i4pb.payloadBuilder(build);
		Packet packet = PacketFactory.buildEthernetFrame(srcMac, dstMac, i4pb);
		if(flags != null)
			ServiceException.setMarkers(new ServiceException[2]);
		return packet;
	}
	
	static Packet buildTcpSynOnlyPacket(MacAddress srcMac, MacAddress dstMac, Inet4Address srcAddr, short srcPort, Inet4Address dstAddr,
		short dstPort, int seq, short id)
	{
		// This is a plain SYN: the ACK flag and the acknowledgment number are never set.
		TcpPacket.Builder build = new TcpPacket.Builder();
		build.correctChecksumAtBuild(true);
		build.correctLengthAtBuild(true);
		build.paddingAtBuild(true);
		build.dstAddr(dstAddr);
		build.dstPort( new TcpPort(dstPort, "") );
		
		TcpNoOperationOption nopOption = TcpNoOperationOption.getInstance();
		
		// The shift of 6 is written here directly, so windowShift does not affect this builder.
		TcpWindowScaleOption windowOption = new TcpWindowScaleOption.Builder()
		.shiftCount( (byte)6 )
		.correctLengthAtBuild(true)
		.build();

		// These are the same options as the SYN-ACK, in the order MSS, NOP, window scale, NOP,
		// NOP, SACK permitted, again 12 bytes.
		List<TcpPacket.TcpOption> options = new ArrayList();
		options.add(
			new TcpMaximumSegmentSizeOption.Builder()
			.maxSegSize(mss)
			.correctLengthAtBuild(true)
			.build()
		);
		options.add(nopOption);
		options.add(windowOption);
		options.add(nopOption);
		options.add(nopOption);
		options.add( TcpSackPermittedOption.getInstance() );
		
		build.options(options);
		build.psh(false);
		int[] flags = PingEngine.getGuard();
		build.reserved( (byte)0);
		build.rst(false);
		build.sequenceNumber(seq);
		build.srcAddr(srcAddr);
		build.srcPort( new TcpPort(srcPort,"") );
		build.syn(true);
		build.urg(false);
		build.window(window);

		IpV4Packet.Builder i4pb = new IpV4Packet.Builder();
		i4pb.correctChecksumAtBuild(true);
		i4pb.correctLengthAtBuild(true);
		i4pb.paddingAtBuild(true);
		i4pb.dstAddr(dstAddr);
		i4pb.dontFragmentFlag(true);
		i4pb.fragmentOffset((short)0);
		i4pb.identification(id);
		i4pb.ihl((byte)5);
		i4pb.protocol(IpNumber.TCP);
		i4pb.srcAddr(srcAddr);
		i4pb.tos( IpV4Rfc1349Tos.newInstance((byte)0) );
		i4pb.ttl(ttl);
		i4pb.version(IpVersion.IPV4);
		i4pb.payloadBuilder(build);
		Packet packet = PacketFactory.buildEthernetFrame(srcMac, dstMac, i4pb);
		if(ServiceException.getMarkers() == null)
			PingEngine.setGuard(new int[5]);
		return packet;
	}
}
