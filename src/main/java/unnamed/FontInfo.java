package unnamed;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.image.BufferedImage;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;

/** An opened font: a resource of type FONT over an AWT font. */
class FontInfo extends DisplayResource {

  /** When set, text bytes are decoded with it; else each byte is one character. */
  Charset decoder;
  int ascent;
  int descent;
  private final Font font;
  private final FontMetrics metrics;

  FontInfo(int id, Font font) {
    super(id, FONT);
    this.font = font;
    metrics = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).getGraphics().getFontMetrics(font);
    ascent = metrics.getAscent();
    descent = metrics.getDescent();
  }

  Font getFont() {
    return font;
  }

  /** The characters decoded from len bytes into dst, 0 when they do not decode. */
  int decodeBytes(byte[] src, int off, int len, char[] dst) {
    try {
      CharBuffer chars = decoder.newDecoder().decode(ByteBuffer.wrap(src, off, len));
      int n = Math.min(chars.remaining(), dst.length);
      chars.get(dst, 0, n);
      return n;
    } catch (CharacterCodingException e) {
      return 0;
    }
  }

  int measure(char[] s, int off, int len) {
    return metrics.charsWidth(s, off, len);
  }
}
