/*
 * Shows a one-bit image through a PixelFilter that is given the colormap-mapped foreground and
 * background colors. rebuildImage wraps the superclass image source in a FilteredImageSource with
 * a new filter, updateFilter feeds that filter before drawing or on a layer change, and getImage
 * returns the filtered image unless the filter passes pixels through. The two static unpack
 * methods read packed bits from a DisplayClient and write one 0 or 1 byte per pixel, row by row,
 * into a destination array.
 */
package unnamed;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.FilteredImageSource;
import java.awt.image.MemoryImageSource;
import java.io.IOException;

class FilteredImage extends BaseImage
{
  /**
   * A new PixelFilter is made by each rebuildImage, and dispose sets it to null once the use count
   * is no longer positive.
   */
  PixelFilter filter = null;
  Image image = null;

  FilteredImage( int id, Drawable drawable, int width, int height )
  {
    super( id, drawable, width, height, (byte)1 );
    rebuildImage();
  }

  @Override
  Image getImage()
  {
    if (!filter.passThrough)
      return image;
    else
      return super.getImage();
  }

  @Override
  Image drawRegion( DisplayWindow frame, int foreground, int background )
  {
    // The filter is updated from the frame's colormap first. The superclass then draws with a null
    // frame, so it never sees the frame itself.
    updateFilter( frame.getColorMap(), foreground, background );
    return super.drawRegion( null, foreground, background );
  }

  @Override
  void rebuildImage()
  {
    super.rebuildImage();
    // The previous filtered image is flushed before it is replaced so that its cached resources
    // are released.
    if (image != null)
      image.flush();
    // Because each rebuild makes a new filter, colors set by an earlier updateFilter are not kept
    // until it runs again.
    filter = new PixelFilter();
    image = Toolkit.getDefaultToolkit().createImage(
    	new FilteredImageSource( imageSource.getSource(), filter ));
  }

  // Expands packed 1-bit pixels (most significant bit first) into one byte per pixel.
  static void
  unpackMsbFirst( DisplayClient bits, byte[] dst, int stride, int dstX0,
		  int dstY0, int rowPixels, int leftPad )
  throws IOException
  {
    ByteSource source;
    byte[] buffer;
    int offset;
    int offset2;
    int bytesLeft;
    int srcByte;
    int shiftBits;
    int srcByteOffset;
    int dstX;
    int dstRowOffset;
    int srcCountBytes;
    String debugPrint;

    srcCountBytes = 4 * 8;
    debugPrint = Settings.value();
    source = bits.source;
    dstRowOffset = dstY0 * stride;
    buffer = bits.bytes;
    // bits.count is the number of 4-byte words to consume, and the loops stop only when it reaches
    // exactly zero, so it must equal rows times words per row.
    bytesLeft = bits.count;
    offset = 0;
    // When all words fit in bits.bytes, they are read in one call and decoded with offset
    // advancing through the buffer; otherwise the later loop reads one word at a time.
    if (4 * bytesLeft < bits.bytes.length)
    {
      source.read( buffer, 0, 4 * bytesLeft );

      while (bytesLeft != 0)
      {
	dstX = dstX0;
	// In this loop srcByteOffset counts the pixels left in the row and dstX is the output column.
	srcByteOffset = rowPixels;
	// leftPad acts as a starting bit offset into the first word of each row: byte leftPad / 8,
	// skipping leftPad % 8 bits. For example, 11 starts at byte 1 after 3 bits.
	if (leftPad != 0)
	{
	  --bytesLeft;
	  shiftBits = leftPad % 8;
	  srcByte = leftPad / 8;
	  firstWord:
	  {
	    if (shiftBits != 0)
	    {
	      // Shifting left by the bit offset brings the first pixel to bit 7, and only bit 7 is
	      // tested, so sign extension of a negative byte never matters. For leftPad 11 the padded
	      // word yields 5 + 16 = 21 pixels.
	      offset2 = buffer[offset + srcByte] << shiftBits;

	      while (shiftBits < 8)
	      {
		dst[dstRowOffset + dstX++] = (byte)((offset2 & 128) != 0 ? 1 : 0);
		offset2 <<= 1;
		// The row can end inside the first word. Breaking out of firstWord skips its remaining
		// bytes, but the word still counts as consumed.
		if (--srcByteOffset == 0)
		  break firstWord;
		++shiftBits;
		if (debugPrint == null)
		  break;
	      }
	      ++srcByte;
	    }
	    while (srcByte < 4)
	    {
	      shiftBits = buffer[offset + srcByte];
	      for (int bitIdx = 0; bitIdx < 8; ++bitIdx)
	      {
		dst[dstRowOffset + dstX++] = (byte)((shiftBits & 128) != 0 ? 1 : 0);
		shiftBits <<= 1;
		if (--srcByteOffset == 0)
		  break firstWord;
		if (debugPrint == null)
		  break;
	      }
	      ++srcByte;
	      if (debugPrint == null)
		break;
	    }
	  }
	  offset += 4;
	}
	// Full words are taken only while more than 32 pixels remain, so exactly 32 go through the
	// final-word step. For rowPixels 70 and no padding, two full words leave 6, and a third word
	// supplies them.
	while (srcCountBytes < srcByteOffset)
	{
	  --bytesLeft;
	  for (int byteIdx = 0; byteIdx < 4; ++byteIdx)
	  {
	    shiftBits = buffer[offset++];

	    for (int bitIdx = 0; bitIdx < 8; ++bitIdx)
	    {
	      dst[dstRowOffset + dstX++] = (byte)((shiftBits & 128) != 0 ? 1 : 0);
	      shiftBits <<= 1;
	      if (debugPrint == null)
		break;
	    }
	    if (debugPrint == null)
	      break;
	  }
	  srcByteOffset -= srcCountBytes;
	  if (debugPrint == null)
	    break;
	}
	// The last word of the row is stepped through in full, but only pixels the row still needs are
	// written, and its extra bits are dropped.
	if (srcByteOffset != 0)
	{
	  --bytesLeft;
	  for (int byteIdx2 = 0; byteIdx2 < 4; ++byteIdx2)
	  {
	    shiftBits = buffer[offset++];

	    for (int bitIdx2 = 0; bitIdx2 < 8; ++bitIdx2)
	    {
	      if (0 < srcByteOffset)
	      {
		dst[dstRowOffset + dstX++] = (byte)((shiftBits & 128) != 0 ? 1 : 0);
		shiftBits <<= 1;
		--srcByteOffset;
	      }
	      if (debugPrint == null)
		break;
	    }
	    if (debugPrint == null)
	      break;
	  }
	}
	dstRowOffset += stride;

	if (debugPrint == null)
	  break;
      }
      if (debugPrint != null)
	return;
    }

    while (bytesLeft != 0)
    {
      // In this loop the roles swap: srcByteOffset is the output column and dstX counts the pixels
      // left in the row.
      srcByteOffset = dstX0;
      dstX = rowPixels;
      firstWord:
      if (leftPad != 0)
      {
	source.read( buffer, 0, 4 );
	--bytesLeft;
	shiftBits = leftPad % 8;
	srcByte = leftPad / 8;
	if (shiftBits != 0)
	{
	  offset2 = buffer[srcByte] << shiftBits;
	  for (offset = shiftBits; offset < 8; ++offset)
	  {
	    dst[dstRowOffset + srcByteOffset++] = (byte)((offset2 & 128) != 0 ? 1 : 0);
	    offset2 <<= 1;

	    if (--dstX == 0)
	      break firstWord;
	    if (debugPrint == null)
	      break;
	  }
	  ++srcByte;
	}

	while (srcByte < 4)
	{
	  shiftBits = buffer[srcByte];

	  for (offset = 0; offset < 8; ++offset)
	  {
	    dst[dstRowOffset + srcByteOffset++] = (byte)((shiftBits & 128) != 0 ? 1 : 0);
	    shiftBits <<= 1;

	    if (--dstX == 0)
	      break firstWord;
	    if (debugPrint == null)
	      break;
	  }
	  ++srcByte;
	  if (debugPrint == null)
	    break;
	}
      }
      while (srcCountBytes < dstX)
      {
	source.read( buffer, 0, 4 );
	--bytesLeft;
	for (offset = 0; offset < 4; ++offset)
	{
	  shiftBits = buffer[offset];
	  for (int bitIdx3 = 0; bitIdx3 < 8; ++bitIdx3)
	  {
	    dst[dstRowOffset + srcByteOffset++] = (byte)((shiftBits & 128) != 0 ? 1 : 0);
	    shiftBits <<= 1;
	    if (debugPrint == null)
	      break;
	  }
	  if (debugPrint == null)
	    break;
	}
	dstX -= srcCountBytes;
	if (debugPrint == null)
	  break;
      }
      if (dstX != 0)
      {
	source.read( buffer, 0, 4 );
	--bytesLeft;
	for (offset = 0; offset < 4; ++offset)
	{
	  shiftBits = buffer[offset];
	  for (int bitIdx4 = 0; bitIdx4 < 8; ++bitIdx4)
	  {
	    if (0 < dstX)
	    {
	      dst[dstRowOffset + srcByteOffset++] = (byte)((shiftBits & 128) != 0 ? 1 : 0);
	      shiftBits <<= 1;
	      --dstX;
	    }
	    if (debugPrint == null)
	      break;
	  }
	  if (debugPrint == null)
	    break;
	}
      }
      dstRowOffset += stride;
      if (debugPrint == null)
	break;
    }
  }

  // Expands packed 1-bit pixels (least significant bit first) into one byte per pixel.
  static void
  unpackLsbFirst( DisplayClient bits, byte[] dst, int stride, int dstX0, int dstY0,
      		  int rowPixels, int leftPad )
  throws IOException
  {
    ByteSource source;
    byte[] buffer;
    int bytesLeft;
    String debugPrint;
    int dstRowOffset;
    int width;
    int bytein;
    int offset;
    int srcByte;
    int shiftBits;
    int srcCountBytes;
    int value;

    srcCountBytes = 4 * 8;
    source = bits.source;
    debugPrint = Settings.value();
    dstRowOffset = dstY0 * stride;
    // Word counting and the one-shot read condition match unpackMsbFirst.
    bytesLeft = bits.count;
    if (4 * bytesLeft < bits.bytes.length)
    {
      // bytein is the read position in the buffered words, moving by 4 past the padded first word
      // and by 1 per byte after that.
      bytein = 0;
      source.read( bits.bytes, 0, 4 * bytesLeft );
      buffer = bits.bytes;
      while (bytesLeft != 0)
      {
	// Here width is the output column and offset counts the pixels left in the row.
	width = dstX0;
	offset = rowPixels;
	if (leftPad != 0)
	{
	  --bytesLeft;
	  shiftBits = leftPad % 8;
	  srcByte = leftPad / 8;
	  firstWord:
	  {
	    if (shiftBits != 0)
	    {
	      // The unsigned shift brings the first pixel to bit 0. Only bit 0 is tested, and there
	      // are at most eight shifts, so the sign-extended high bits of a negative byte never
	      // reach it.
	      value = buffer[bytein + srcByte] >>> shiftBits;

	      while (shiftBits < 8)
	      {
		dst[dstRowOffset + width++] = (byte)((value & 0x1) != 0 ? 1 : 0);
		value >>>= 1;
		if (--offset == 0)
		  break firstWord;
		++shiftBits;
		if (debugPrint == null)
		  break;
	      }
	      ++srcByte;
	    }
	    while (srcByte < 4)
	    {
	      value = buffer[bytein + srcByte];

	      for (shiftBits = 0; shiftBits < 8; ++shiftBits)
	      {
		dst[dstRowOffset + width++] = (byte)((value & 0x1) != 0 ? 1 : 0);
		value >>>= 1;
		if (--offset == 0)
		  break firstWord;
		if (debugPrint == null)
		  break;
	      }
	      ++srcByte;
	      if (debugPrint == null)
		break;
	    }
	  }
	  bytein += 4;
	}
	// Full words are taken only while more than 32 pixels remain, and the rest go through the
	// final word below.
	while (srcCountBytes < offset)
	{
	  --bytesLeft;
	  for (srcByte = 0; srcByte < 4; ++srcByte)
	  {
	    value = buffer[bytein++];

	    for (shiftBits = 0; shiftBits < 8; ++shiftBits)
	    {
	      dst[dstRowOffset + width++] = (byte)((value & 0x1) != 0 ? 1 : 0);
	      value >>>= 1;
	      if (debugPrint == null)
		break;
	    }
	    if (debugPrint == null)
	      break;
	  }
	  offset -= srcCountBytes;
	  if (debugPrint == null)
	    break;
	}
	// Only the pixels the row still needs are written from its last word, and its remaining bits
	// are dropped.
	if (offset != 0)
	{
	  --bytesLeft;
	  for (srcByte = 0; srcByte < 4; ++srcByte)
	  {
	    value = buffer[bytein++];

	    for (shiftBits = 0; shiftBits < 8; ++shiftBits)
	    {
	      if (0 < offset)
	      {
		dst[dstRowOffset + width++] = (byte)((value & 0x1) != 0 ? 1 : 0);
		value >>>= 1;
		--offset;
	      }
	      if (debugPrint == null)
		break;
	    }
	    if (debugPrint == null)
	      break;
	  }
	}
	dstRowOffset += stride;
	if (debugPrint == null)
	  break;
      }
      if (debugPrint != null)
	return;
    }

    // In this loop one 4-byte word is read into bits.bytes per step.
    while (bytesLeft != 0)
    {
      width = dstX0;
      offset = rowPixels;
      firstWord:
      if (leftPad != 0)
      {
	source.read( bits.bytes, 0, 4 );
	--bytesLeft;
	buffer = bits.bytes;
	shiftBits = leftPad % 8;
	srcByte = leftPad / 8;
	if (shiftBits != 0)
	{
	  value = buffer[srcByte] >>> shiftBits;

	  while (shiftBits < 8)
	  {
	    dst[dstRowOffset + width++] = (byte)((value & 0x1) != 0 ? 1 : 0);
	    value >>>= 1;
	    if (--offset == 0)
	      break firstWord;
	    ++shiftBits;
	    if (debugPrint == null)
	      break;
	  }
	  ++srcByte;
	}
	while (srcByte < 4)
	{
	  value = buffer[srcByte];

	  for (shiftBits = 0; shiftBits < 8; ++shiftBits)
	  {
	    dst[dstRowOffset + width++] = (byte)((value & 0x1) != 0 ? 1 : 0);
	    value >>>= 1;
	    if (--offset == 0)
	      break firstWord;
	    if (debugPrint == null)
	      break;
	  }
	  ++srcByte;
	  if (debugPrint == null)
	    break;
	}
      }
      while (srcCountBytes < offset)
      {
	source.read( bits.bytes, 0, 4 );
	--bytesLeft;

	for (srcByte = 0; srcByte < 4; ++srcByte)
	{
	  value = bits.bytes[srcByte];

	  for (shiftBits = 0; shiftBits < 8; ++shiftBits)
	  {
	    dst[dstRowOffset + width++] = (byte)((value & 0x1) != 0 ? 1 : 0);
	    value >>>= 1;
	    if (debugPrint == null)
	      break;
	  }
	  if (debugPrint == null)
	    break;
	}
	offset -= srcCountBytes;
	if (debugPrint == null)
	  break;
      }
      if (offset != 0)
      {
	source.read( bits.bytes, 0, 4 );
	--bytesLeft;
	for (srcByte = 0; srcByte < 4; ++srcByte)
	{
	  value = bits.bytes[srcByte];
	  for (shiftBits = 0; shiftBits < 8; ++shiftBits)
	  {
	    if (0 < offset)
	    {
	      dst[dstRowOffset + width++] = (byte)((value & 0x1) != 0 ? 1 : 0);
	      value >>>= 1;
	      --offset;
	    }
	    if (debugPrint == null)
	      break;
	  }
	  if (debugPrint == null)
	    break;
	}
      }
      dstRowOffset += stride;
      if (debugPrint == null)
	break;
    }
  }

  @Override
  void dispose()
  throws IOException
  {
    // When useCount is above zero on entry, only the superclass release runs and the filter and
    // filtered image are kept.
    if (useCount > 0)
    {
      super.dispose();
      return;
    }
    super.dispose();
    filter = null;
    if (image != null)
    {
      image.flush();
      image = null;
    }
  }

  /**
   * This does nothing until imageSource exists. Pixels are mapped through the colormap before
   * reaching the filter.
   */
  void updateFilter( Colormap colormap, int foreground, int background )
  {
    if (imageSource == null)
      return;
    if (filter != null)
      filter.apply( colormap.map( foreground ), colormap.map( background ) );
  }

  @Override
  void
  onLayerChanged( BaseImage master, GraphicsContext gc, int srcX,
                  int srcY, int w, int h, int dstX, int dstY )
  {
    // For a master deeper than one bit, the filter takes its colors from master.surface and the
    // context's foreground and background before the superclass call. A one-bit master leaves the
    // filter as it was.
    if (master.depth != 1)
      updateFilter( master.surface, gc.foreground,
                    gc.background );

    super.onLayerChanged( master, gc, srcX, srcY, w, h,
                          dstX, dstY );
  }

  @Override
  void createMemoryImage()
  {
    // The scanline stride is imageWidth, so pixelBytes is read as rows of exactly imageWidth bytes
    // and must hold at least imageWidth * imageHeight of them.
    memoryImageSource = new MemoryImageSource( imageWidth, imageHeight,
					       Colormap.defaultColorModel,
					       pixelBytes, 0, imageWidth );
    memoryImageSource.setAnimated( true );
  }
}
