package org.icmp4j;

import java.net.InetAddress;

import unnamed.ResultListener;

/**
 * One ping: the echo request that was sent and what became of it. The capture thread fills in the
 * reply, the timer thread reads it, so the fields are volatile.
 */
public class Ping {

    private volatile ResultListener listener;
    private volatile InetAddress address;
    /** ICMP sequence number on the wire. */
    private volatile int wireSequence;
    /** Sequence shown to the user: 1, 2, 3... for each probe. */
    private volatile int sequence;
    private volatile long sentAt;
    private volatile long receivedAt;
    /** Round-trip time in ms, -1 while no reply came. */
    private volatile int rtt = -1;
    private volatile boolean finished;
    private volatile boolean ok;

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    public ResultListener getListener() {
        return listener;
    }

    public void setAddress(InetAddress address) {
        this.address = address;
    }

    public InetAddress getAddress() {
        return address;
    }

    public void setWireSequence(int wireSequence) {
        this.wireSequence = wireSequence;
    }

    public int getWireSequence() {
        return wireSequence;
    }

    public void setSentAt(long sentAt) {
        this.sentAt = sentAt;
    }

    public long getSentAt() {
        return sentAt;
    }

    public void setReceivedAt(long receivedAt) {
        this.receivedAt = receivedAt;
    }

    public long getReceivedAt() {
        return receivedAt;
    }

    public void setRtt(int rtt) {
        this.rtt = rtt;
    }

    public int getRtt() {
        return rtt;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setOk(boolean ok) {
        this.ok = ok;
    }

    public boolean isOk() {
        return ok;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public int getSequence() {
        return sequence;
    }
}
