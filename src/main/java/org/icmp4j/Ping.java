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

    public void a(ResultListener listener) {
        this.listener = listener;
    }

    public ResultListener b() {
        return listener;
    }

    public void a(InetAddress address) {
        this.address = address;
    }

    public InetAddress o() {
        return address;
    }

    public void e(int wireSequence) {
        this.wireSequence = wireSequence;
    }

    public int m() {
        return wireSequence;
    }

    public void b(long sentAt) {
        this.sentAt = sentAt;
    }

    public long l() {
        return sentAt;
    }

    public void c(long receivedAt) {
        this.receivedAt = receivedAt;
    }

    public long n() {
        return receivedAt;
    }

    public void c(int rtt) {
        this.rtt = rtt;
    }

    public int i() {
        return rtt;
    }

    public void c(boolean finished) {
        this.finished = finished;
    }

    public boolean isFinished() {
        return finished;
    }

    public void a(boolean ok) {
        this.ok = ok;
    }

    public boolean isOk() {
        return ok;
    }

    public void a(int sequence) {
        this.sequence = sequence;
    }

    public int getSequence() {
        return sequence;
    }
}
