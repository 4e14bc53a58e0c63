/*
 * Pairs an address with a port as a hash-map key, caching its hash code at construction.
 */
package unnamed;

import java.net.InetAddress;

public class HostPort
{	InetAddress address;
	int port;
	int hash;
	HostPort(InetAddress address,int port)
	{this.address=address;
	this.port=port;
	// The hash depends only on the address, so different ports share a hash.
	this.hash=(address.toString()+address).hashCode();
	}
public int hashCode()
{return hash;
}
public boolean equals(final Object o)
{if(o==null)return false;
final HostPort h=(HostPort)o;
return address.equals(h.address)&(port==h.port);
}
}
