package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A client's input stream, read in the client's byte order (least significant byte first).
 */
class ByteSource {

  private final DataInputStream in;

  ByteSource(InputStream in) {
    this.in = new DataInputStream(in);
  }

  /** Reads all len bytes. */
  int read(byte[] b, int off, int len) throws IOException {
    in.readFully(b, off, len);
    return len;
  }

  void readFully(byte[] b, int off, int len) throws IOException {
    in.readFully(b, off, len);
  }

  /** 0..255. */
  int readByte() throws IOException {
    return in.readUnsignedByte();
  }

  /** 16 bits, unsigned. */
  int readValue() throws IOException {
    return readByte() | readByte() << 8;
  }

  int readWord() throws IOException {
    return readValue() | readValue() << 16;
  }

  void skip(int n) throws IOException {
    in.skipNBytes(n);
  }
}
