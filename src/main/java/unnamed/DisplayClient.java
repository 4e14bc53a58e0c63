package unnamed;

/**
 * One client connection: its input stream, the request being read and its scratch buffers.
 */
class DisplayClient {

  static final DisplayClient[] values = new DisplayClient[128];
  static Object lock = new Object();

  ByteSource source;
  /** 4-byte words left in the request. */
  int count;
  /** The request's data byte. */
  int flag;
  /** The scratch array requests are read into. */
  byte[] bytes = new byte[16384];
  char[] chars = new char[512];
  int[] xs = new int[2];
  int[] ys = new int[2];
  /** The client index shifted to bits 22 to 28, as in its resource ids. */
  final int signature;
  int lastId;

  DisplayClient(int index, ByteSource source) {
    this.signature = index << 22;
    this.source = source;
    values[index] = this;
  }
}
