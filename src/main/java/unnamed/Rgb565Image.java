/*
 * Keeps a 16-bit RGB565 picture in two parallel buffers. One is a byte array holding each pixel as
 * two little-endian bytes; the other is an int array holding the same pixels widened to opaque
 * ARGB for display. Drawing requests are decoded by decodeBitmap into the byte buffer, and
 * readPixelsFromImage reads pixels back from the rendered image the other way; both then rewrite
 * the affected rectangle of the int array. updateImage and getRegionImage wrap the int array in a
 * MemoryImageSource and paint it onto the backing image only when a timestamp check or a state
 * flag marks it out of date. getPixelData must run before any conversion, because it allocates
 * both buffers together.
 */
package unnamed;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageObserver;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;
import java.io.IOException;

class Rgb565Image extends BaseImage {

    /**
     * ARGB copy of the picture, one int per pixel, row-major with width entries per row. It is
     * allocated together with data by getPixelData, and the conversion loops below keep it in step
     * with data after writes.
     */
    int[] pixels;

    /**
     * Creates a Rgb565Image instance.
     */
    Rgb565Image(int id, Drawable drawable, int width, int height) {
        super(id, drawable, width, height, (byte)16);
        // The backing image and its Graphics are created here, while the pixel buffers stay
        // unallocated until getPixelData is first called.
        image = ImageFactory.createBuffer(width, height);
        image.flush();
        graphics = image.getGraphics();
    }


    /**
     * Returns the size (in bytes) of one row in data.
     */
    int getStride() {
        // Two bytes per RGB565 pixel with no row padding, so a 100-pixel-wide image has a 200-byte
        // stride. The conversion loops also use stride / 2 as the int-array row length.
        return width * 2;
    }


    /**
     * Returns the bitmap data.
     */
    @Override
    byte[] getPixelData() {
		// Lazy allocation: the first call sizes data at two bytes per pixel and pixels at one int
		// per pixel, then builds the memory source over pixels. Later calls return the same array.
		if(data == null) {
            data = new byte[(width * height) * 2];
            pixels = new int[width * height];
            // createImageSource reads pixels, so it can only run after the allocation just above.
            createImageSource();
		}
		return data;
	}

    @Override
    Image getImage(DisplayWindow frame) {
        // Uses the same refresh path as updateImage, with no graphics context.
        return updateImage(frame, null);
    }


    /**
     * Updates the image.
     */
    @Override
    Image updateImage(DisplayWindow frame, GraphicsContext gc) {

        if(image == null) {
            return null;
        }
        // Without a window there is no owner modification time to compare against, so the current
        // image is returned without any refresh.
        if(frame == null) {
            return getCurrentImage();
        }

        // When tracking state and the window has a different owner, this forces the buffers to
        // exist so the refresh below has data to draw.
        if(trackState && owner != frame.owner) {
            data = getPixelData();
        }
		if(data != null) {
			// Any mode other than 1 marks the image stale on every call, after an optional
			// refresh() when trackState is set.
			if(mode != 1) {
                if(trackState) {
                    refresh();
                }
                stale = true;
			}
			// Also redraws when the window's owner was modified after the last redraw; lastUpdate
			// holds the wall-clock time of that redraw.
			if(lastUpdate < frame.owner.modified) {
                stale = true;
			}
            if(stale) {
                // The flag is cleared before redrawing, so one stale mark causes exactly one
                // redraw.
                stale = false;
                // A fresh MemoryImageSource over pixels becomes a temporary Image that is painted
                // at the origin of the backing image and then flushed to release its cached
                // resources.
                createImageSource();
                Image img = Toolkit.getDefaultToolkit().createImage(memorySource);
                lastUpdate = System.currentTimeMillis();
                graphics.drawImage(img, 0, 0, Workspace.entries[0].theme.background);
                img.flush();
            }
        }

		return getCurrentImage();
	}

	/**
     * Updates the image and returns the specified region of it.
     */
    @Override
     Image getImageRegion(DisplayWindow frame, GraphicsContext gc, int x, int y, int w, int h) {

        // Brings the backing image up to date for this window before taking the region.
        updateImage(frame, gc);
		return getRegionImage(gc, x, y, w, h);
	}


    /**
     * Returns image representing the specified rectangle.
     */
    @Override
    Image getRegionImage(GraphicsContext gc, int x, int y, int w, int h) {

		if(data != null) {
			// Same timestamp check as updateImage, but against this image's own owner rather than
			// a window's owner. Because readPixelsFromImage sets lastUpdate to zero, a region
			// request after it repaints.
			if(lastUpdate < owner.modified) {
                createImageSource();
                Image img = Toolkit.getDefaultToolkit().createImage(memorySource);
                lastUpdate = System.currentTimeMillis();
                graphics.drawImage(img, 0, 0, Workspace.entries[0].theme.background);
                img.flush();
            }
		}

		Image result = getCurrentImage();

		// Under a mask pixmap clip the picture is drawn through a mask filter
		if(gc != null && gc.clip != null) {
			if(gc.clip instanceof MaskPixmap) {
				MaskRgbFilter mf = new MaskRgbFilter(0, 0, (BaseImage)gc.clip.getBaseImage());
				result = Toolkit.getDefaultToolkit().createImage(new FilteredImageSource(result.getSource(), mf));
			}
		}

		return result;
	}

    /**
     * Decodes bitmap.
     */
    void decodeBitmap(DisplayClient client, GraphicsContext gc, int x, int y, int w, int h, int leftPad, int format, int bpp) throws IOException {

        int b, b2, b3, i, i2;
        int val;
        int msg;
        ByteSource is = client.source;
        String flag = Settings.getValue();
        // The byte buffer is fetched first, so both it and pixels exist before anything is
        // written.
        int stride = getStride();
        byte[] buffer = getPixelData();

        // One bit per pixel: a set bit becomes the foreground colour and a clear bit the
        // background colour, each written as two bytes into the covered pixel.
        if(bpp == 1) {

            // i is the byte offset of the current destination row; val, set per row, is the byte
            // offset within the row, starting at x * 2.
            i = y * stride; // start row
            int index;
            // maxb starts at client.count and counts the 32-bit units still to read for this
            // request; every 4-byte unit consumed decrements it.
            int maxb = client.count;
            // Only the low 16 bits of each colour are used, split into low and high bytes so a
            // pixel is stored little-endian; foreground 0xF800 becomes bytes 0x00, 0xF8.
            val = gc.foreground;
            byte c1 = (byte)(val & 0xff);  // set bits
            byte c2 = (byte)((val >> 8) & 0xff);
            val = gc.background;
            byte c3 = (byte)(val & 0xff);  // clear bits
            byte c4 = (byte)((val >> 8) & 0xff);

            rows:
            {
                // Fast path: when the whole request fits in client.bytes, it is read in one call
                // and walked with index. Otherwise the loop further down reads one 4-byte unit at
                // a time.
                if(maxb * 4 < client.bytes.length) {
                    is.read(client.bytes, 0, maxb * 4);
                    index = 0;
                    while(maxb != 0 ) {
                        // msg counts the pixels still to draw on the current row and is reset to w
                        // for each row.
                        msg = w; // bitsizex
                        val = x * 2; // bitposx
                        // A left pad skips the leading bits of the row's first unit. bit1 is the
                        // byte and bit2 the bit inside it, so leftPad 10 starts at bit 2 of byte
                        // 1, draws 6 pixels from that byte, then moves on to bytes 2 and 3.
                        if(leftPad != 0) {
                            maxb--;
                            int bit1, bit2, bit3;
                            bit1 = leftPad / 8;
                            bit2 = leftPad % 8;
                            leading:
                            {
                                if(bit2 != 0) {
                                    bit3 = client.bytes[index + bit1];
                                    // Bits are consumed least significant first, so shifting right
                                    // by bit2 drops the padded bits of this byte.
                                    bit3 >>= bit2;
                                    while(bit2 < 8) {
                                        if((bit3 & 1) != 0 && flag != null) {
                                            buffer[i + val] = c1;
                                            buffer[i + val + 1] = c2;
                                        } else {
                                            buffer[i + val] = c3;
                                            buffer[i + val + 1] = c4;
                                        }
                                        val += 2;
                                        bit3 >>= 1;
                                        // Reaching zero ends the row inside the padded unit, so
                                        // narrow rows never enter the full-unit loops.
                                        if(--msg == 0) {
                                            break leading;
                                        }
                                        bit2++;
                                        if(flag == null) {
                                            break;
                                        }
                                    }
                                    bit1++;
                                }
                                for(b2 = bit1; b2 < 4; b2++) {
                                    bit3 = client.bytes[index + b2];
                                    for(b = 0; b < 8; b++) {
                                        if((bit3 & 1) != 0 && flag != null) {
                                            buffer[i + val] = c1;
                                            buffer[i + val + 1] = c2;
                                        } else {
                                            buffer[i + val] = c3;
                                            buffer[i + val + 1] = c4;
                                        }
                                        val += 2;
                                        bit3 >>= 1;
                                        if(--msg == 0) {
                                            break leading;
                                        }
                                        if(flag == null) {
                                            break;
                                        }
                                    }
                                    if(flag == null) {
                                        break;
                                    }
                                }
                            }
                            // The padded unit always advances index by a full 4 bytes, even when
                            // the row ended partway through it.
                            index += 4;
                        }
                        // Handles full units of 32 pixels each. A remainder of exactly 32 is left
                        // to the partial-unit block below, which draws all of it.
                        while(32 < msg) {
                            maxb--;
                            for(b2 = 0; b2 < 4; b2++) {
                                b3 = client.bytes[index];
                                index++;
                                for(b = 0; b < 8; b++) {
                                    if((b3 & 1) != 0 && flag != null) {
                                        buffer[i + val] = c1;
                                        buffer[i + val + 1] = c2;
                                    } else {
                                        buffer[i + val] = c3;
                                        buffer[i + val + 1] = c4;
                                    }
                                    val += 2;
                                    b3 >>= 1;
                                    if(flag == null) {
                                        break;
                                    }
                                }
                                if(flag == null) {
                                    break;
                                }
                            }
                            msg -= 32;
                            if(flag == null) {
                                break;
                            }
                        }
                        // Last unit of the row: all 4 bytes are consumed to stay aligned, but only
                        // the remaining msg bits are drawn. With w = 40, 32 pixels are drawn above
                        // and 8 here, and the other 24 bits are skipped.
                        if(msg != 0) {
                            maxb--;
                            for(b2 = 0; b2 < 4; b2++) {
                                b3 = client.bytes[index];
                                index++;
                                for(b = 0; b < 8; b++) {
                                    if(0 < msg) {
                                        if((b3 & 1) != 0 && flag != null) {
                                            buffer[i + val] = c1;
                                            buffer[i + val + 1] = c2;
                                        } else {
                                            buffer[i + val] = c3;
                                            buffer[i + val + 1] = c4;
                                        }
                                        val += 2;
                                        b3 >>= 1;
                                        msg--;
                                    }
                                    if(flag == null) {
                                        break;
                                    }
                                }
                                if(flag == null) {
                                    break;
                                }
                            }
                        }
                        // Moves to the next destination row; the source needs no adjustment
                        // because every row ends on a unit boundary.
                        i += stride;
                        if(flag == null) {
						    break; // Exit row loop
					    }
                    }
                    // In the fast path the whole request has already been consumed, so the
                    // streaming loop below is skipped.
                    if(flag != null) {
                        break rows;
                    }
                }

                // Streaming path: same row layout as above, but each unit is read into the start
                // of client.bytes, so byte offsets restart at 0 for every unit.
                while(maxb != 0) {
                    msg = w;
                    val = x * 2;
                    if(leftPad != 0) {
                        is.read(client.bytes, 0, 4);
                        maxb--;
                        int bitPosition = leftPad % 8;
                        int bytePosition = leftPad / 8;
                        int o;
                        leading:
                        {
                            // The padded first unit is read before this block; the leading bits
                            // are then skipped exactly as in the fast path.
                            if(bitPosition != 0) {
                                o = client.bytes[bytePosition];
                                o >>= bitPosition;
                                while(bitPosition < 8) {
                                    if((o & 1) != 0 && flag != null) {
                                        buffer[i + val] = c1;
                                        buffer[i + val + 1] = c2;
                                    } else {
                                        buffer[i + val] = c3;
                                        buffer[i + val + 1] = c4;
                                    }
                                    val += 2;
                                    o >>= 1;
                                    if(--msg == 0) {
                                        break leading;
                                    }
                                    bitPosition++;
                                    if(flag == null) {
                                        break;
                                    }
                                }
                                bytePosition++;
                            }
                            for( ; bytePosition < 4; bytePosition++) {
                                o = client.bytes[bytePosition];
                                for(bitPosition = 0; bitPosition < 8; bitPosition++) {
                                    if((o & 1) != 0 && flag != null) {
                                        buffer[i + val] = c1;
                                        buffer[i + val + 1] = c2;
                                    } else {
                                        buffer[i + val] = c3;
                                        buffer[i + val + 1] = c4;
                                    }
                                    val += 2;
                                    o >>= 1;
                                    if(--msg == 0) {
                                        break leading;
                                    }
                                    if(flag == null) {
                                        break;
                                    }
                                }
                                if(flag == null) {
                                    break;
                                }
                            }
                        }
                    }
                    // Here each full unit is its own 4-byte read, so maxb drops once per 32
                    // pixels.
                    while(32 < msg) {
                        is.read(client.bytes, 0, 4);
                        maxb--;
                        for(b2 = 0; b2 < 4; b2++) {
                            b3 = client.bytes[b2];
                            for(b = 0; b < 8; b++) {
                                if((b3 & 1) != 0 && flag != null) {
                                    buffer[i + val] = c1;
                                    buffer[i + val + 1] = c2;
                                } else {
                                    buffer[i + val] = c3;
                                    buffer[i + val + 1] = c4;
                                }
                                val += 2;
                                b3 >>= 1;
                                if(flag == null) {
                                    break;
                                }
                            }
                            if(flag == null) {
                                break;
                            }
                        }
                        msg -= 32;
                        if(flag == null) {
                            break;
                        }
                    }
                    // The final partial unit is read whole, and only its low msg bits are drawn.
                    if(msg != 0) {
                        is.read(client.bytes, 0, 4);
                        maxb--;
                        for(b2 = 0; b2 < 4; b2++) {
                            b3 = client.bytes[b2];
                            for(b = 0; b < 8; b++) {
                                if(0 < msg) {
                                    if((b3 & 1) != 0 && flag != null) {
                                        buffer[i + val] = c1;
                                        buffer[i + val + 1] = c2;
                                    } else {
                                        buffer[i + val] = c3;
                                        buffer[i + val + 1] = c4;
                                    }
                                    val += 2;
                                    b3 >>= 1;
                                    msg--;
                                }
                                if(flag == null) {
                                    break;
                                }
                            }
                            if(flag == null) {
                                break;
                            }
                        }
                    }
                    i += stride;
                    if(flag == null) {
						break rows; // Break out of row loop
					}
                }
            }

            // Update RGB888 buffer
            if(height < y + h) {
                h = (short)(height - y);
            }
            h += y;
            if(width < x + w) {
                w = (short)(width - x);
            }
            w += x;
            // Offsets start one row and one pixel before the rectangle because each loop adds its
            // step before using it; the first pixel read is at byte stride * y + x * 2 and int
            // index width * y + x.
            b2 = stride * (y - 1);
            int b4 = (stride / 2) * (y - 1);
            for(i2 = y; i2 < h; i2++) {
                b2 += stride;
                b4 += stride / 2;
                i = (x - 1) * 2;
                for(b = x; b < w; b++) {
                    i += 2;
                    // Two little-endian bytes form the 565 value. Red and blue (5 bits each) are
                    // scaled by 8 and green (6 bits) by 4, so 0xFFFF becomes 248, 252, 248 with
                    // alpha 255.
                    val = buffer[b2 + i] & 0xff;
                    val |= (buffer[b2 + i + 1] << 8) & 0xff00;
                    pixels[b4 + b] = 0xff << 24 |
                        (((val >> 11) & 0x1f) * 8) << 16 |
                        (((val >> 5) & 0x3f) * 4) << 8 |
                        (val & 0x1f) * 8;
                    if(flag == null) {
                        break;
                    }
                }
                if(flag == null) {
                    return;
                }
            }
            return;

        } else if(bpp == 16) {

            int maxb = client.count;
            rle:
            {
                // Format 2 path: each unit holds two pixels, copied as two-byte pairs. rowBytes
                // and rowsLeft hold the width and height clipped to the image, so units beyond an
                // edge are still read but not stored.
                if(format == 2) {
                    msg = w;
                    if(width < x + w) {
                        msg = (short)(width - x);
                    }
                    int rowBytes = msg * 2;
                    int rowsLeft = h;
                    if(height < y + h) {
                        rowsLeft = (short)(height - y);
                    }
                    int rowOffset = y * stride;
                    // Rows continue while units remain in the request, independent of h; rowsLeft
                    // only stops the copying.
                    while(maxb != 0) {
                        int left = rowBytes;
                        int colOffset = x * 2;
                        // A row of w pixels takes (w + 1) / 2 units. With w = 5 and no clipping,
                        // count runs 5, 3, 1, so three units are read, and the unused second pixel
                        // of the third unit is not stored because left has reached zero.
                        for(int count = w; 0 < count; count -= 2) {
                            is.read(client.bytes, 0, 4);
                            maxb--;
                            if(rowsLeft > 0) {
                                if(left > 0) {
                                    // Bytes are copied in stream order, so each pixel's low byte
                                    // comes first, matching the conversion loop.
                                    System.arraycopy(client.bytes, 0, buffer, rowOffset + colOffset, 2);
                                    left -= 2;
                                    colOffset += 2;
                                }
                                if(left > 0) {
                                    System.arraycopy(client.bytes, 2, buffer, rowOffset + colOffset, 2);
                                    left -= 2;
                                    colOffset += 2;
                                }
                            }
                            if(flag == null) {
                                break;
                            }
                        }
                        rowOffset += stride;
                        rowsLeft--;
                        if(flag == null) {
						    break; // Break out of row loop
					    }
                    }

                    // Update RGB888 buffer
                    if(height < y + h) {
                        h = (short)(height - y);
                    }
                    h += y;
                    if(width < x + w) {
                        w = (short)(width - x);
                    }
                    w += x;
                    b2 = stride * (y - 1);
                    int b4 = (stride / 2) * (y - 1);
                    for(i2 = y; i2 < h; i2++) {
                        b2 += stride;
                        b4 += stride / 2;
                        i = (x - 1) * 2;
                        for(b = x; b < w; b++) {
                            i += 2;
                            val = buffer[b2 + i] & 0xff;
                            val |= (buffer[b2 + i + 1] << 8) & 0xff00;
                            pixels[b4 + b] = 0xff << 24 |
                                (((val >> 11) & 0x1f) * 8) << 16 |
                                (((val >> 5) & 0x3f) * 4) << 8 |
                                (val & 0x1f) * 8;
                            if(flag == null) {
                                break;
                            }
                        }
                        if(flag == null) {
						    break; // Break out of update loop
					    }
                    }
                    // The format 2 path is complete here, so the general 16-bit path below is
                    // skipped.
                    if(flag != null) {
					    break rle;
				    }
                }

                // General 16-bit path: msg counts the bytes still in the request. Each row takes w
                // * 2 bytes from whole words, and each word's bytes are stored lowest byte first.
                msg = maxb * 4;
                i2 = y * stride; // start y
                // Rows here are not clipped to the image; only the conversion further down is.
                while(msg != 0) {
                    int remaining = w * 2;
                    i = x * 2; // start x
                    // Takes whole words while more than 4 bytes remain; a final group of 1 to 4
                    // bytes comes from one more word. With w = 3 (6 bytes), one full word is used,
                    // then 2 bytes of a second word, and its top 2 bytes are dropped.
                    while(4 < remaining) {
                        val = is.readWord();
                        msg -= 4;
                        data[i2 + (i++)] = (byte)(val & 0xff);
                        val >>= 8;
                        data[i2 + (i++)] = (byte)(val & 0xff);
                        val >>= 8;
                        data[i2 + (i++)] = (byte)(val & 0xff);
                        val >>= 8;
                        data[i2 + (i++)] = (byte)(val & 0xff);
                        remaining -= 4;
                        if(flag == null) {
                            break;
                        }
                    }
                    if(remaining != 0) {
                        val = is.readWord();
                        msg -= 4;
                        do {
                            if(0 >= remaining) {
                                break;
                            }
                            data[i2 + (i++)] = (byte)(val & 0xff);
                            val >>= 8;
                            remaining--;
                        } while(flag != null);
                    }
                    i2 += stride;
                    if(flag == null) {
					    break;
				    }
                }

                // Update RGB888 buffer
                for(i2 = y; i2 < Math.min(y + h, height); i2++) {
                    for(b = x; b < Math.min(x + w, width); b++) {
                        val = (data[i2 * stride + b * 2] & 0xff) | ((data[i2 * stride + b * 2 + 1] << 8) & 0xff00);
                        pixels[i2 * (stride / 2) + b] = 0xff << 24 |
                            (((val >> 11) & 0x1f) * 8) << 16 |
                            (((val >> 5) & 0x3f) * 4) << 8 |
                            (val & 0x1f) * 8;
                    }
                }
            }
            if(flag != null) {
				return;
			}
        }

        // Reached for bpp values other than 1 and 16: client.count words are read and dropped so
        // the stream is positioned at the next request.
        b = client.count;
        while(b != 0) {
            is.readWord();
            b--;
            if(flag == null) {
				break;
			}
        }
    }


	/**
	 * Reads a rectangle from an image and stores in internal data.
     */
    @Override
    void readPixelsFromImage(int x, int y, int w, int h) {

        String flag = Settings.getValue();
        PixelGrabber pg;
        // grabBuffer only grows, so a smaller rectangle reuses the larger array; its rows are laid
        // out with scan width w.
        if(grabBuffer.length < w * h) {
            grabBuffer = new int[w * h];
        }
        pg = new PixelGrabber(image, x, y, w, h, grabBuffer, 0, w);
        try {
            // grabPixels blocks until the rectangle arrives in the default ARGB model. On
            // interruption or abort, a message is printed and both buffers keep their old
            // contents.
            pg.grabPixels();
        } catch(InterruptedException ie) {
            System.err.println(decodeString(-10774, 31436));
            return;
        }
        if ((pg.getStatus() & ImageObserver.ABORT) != 0) {
            System.err.println(decodeString(-10773, 9650));
            return;
        }

        int i, i2, y2;
        int val;
        int pos = getStride(); // Stride
        byte data[] = getPixelData();
        for(y2 = 0; y2 < h; y2++) {
            for(i = 0; i < w; i++) {
                val = grabBuffer[(y2 * w) + i];
                // NB: grab buffer in RGB 888, data in RGB565
                val = ((((val >> 16) & 0xff) / 8) << 11) | ((((val >> 8) & 0xff) / 4) << 5) | (val & 0xff) / 8;
                // Destination is row y + y2 and column x + i, low byte first. No clipping is
                // applied, so the rectangle must lie inside the image.
                data[(y + y2) * pos + x * 2 + i * 2] = (byte)(val & 0xff);
                data[(y + y2) * pos + x * 2 + i * 2 + 1] = (byte)((val >> 8) & 0xff);
                if(flag == null) {
                    break;
                }
            }
            if(flag == null) {
				break;
			}
        }

        // Update RGB888 buffer
        int i3;
        // Same one-step-before start as in decodeBitmap, here over the unclipped rectangle.
        i3 = pos * (y - 1);
        int i4 = (pos / 2) * (y - 1);
        for(i2 = y; i2 < y + h; i2++) {
            i3 += pos;
            i4 += pos / 2;
            i = (x - 1) * 2;
            for(int b = x; b < x + w; b++) {
                i += 2;
                val = data[i3 + i] & 0xff;
                val |= (data[i3 + i + 1] << 8) & 0xff00;
                pixels[i4 + b] = 0xff << 24 |
                    (((val >> 11) & 0x1f) * 8) << 16 |
                    (((val >> 5) & 0x3f) * 4) << 8 |
                    (val & 0x1f) * 8;
                if(flag == null) {
                    break;
                }
            }
            if(flag == null) {
				break;
			}
        }

        // Zero is below any positive modification time, so the next lastUpdate < modified check
        // repaints the backing image from the new pixels.
        lastUpdate = 0;     // Force update
    }


    /**
     * Creates image from memory source.
     */
    @Override
    void createImageSource() {
        // Width is recovered from the stride and height from the array length, so the source spans
        // the whole pixels array row-major with scan width equal to the image width.
        int w = getStride() / 2; // the buffer's capacity width
        memorySource = new MemoryImageSource(w, pixels.length / w, pixels, 0, w);
        // Animated mode lets consumers of the source accept later newPixels notifications instead
        // of treating the first frame as final.
        memorySource.setAnimated(true);
    }

    /**
     * Copies a region of image data; handled by the base class.
     */
    @Override
    void copyFrom(BaseImage other, GraphicsContext gc, int srcX, int srcY, int w, int h, int dstX, int dstY) {
		super.copyFrom(other, gc, srcX, srcY, w, h, dstX, dstY);
    }

    /**
     * Filled by the static block below and indexed by decodeString; decodedStrings caches each
     * slot's result on first use.
     */
    private static final String[] encodedStrings;
    private static final String[] decodedStrings;
static {
    // Splits packed into chunks. The first chunk is 30 characters, each character is XORed with a
    // constant chosen by its position modulo 7, and the character after a chunk gives the next
    // chunk's length, skipped by the offset++ at the top of the loop.
    String[] strings = new String[2];
    String packed = ""
             ;

    int index = 0;
    int offset = -1;
    int chunkLen = 30;
    int key = 105;
    while (true) {
        if (offset + 1 + chunkLen > packed.length()) {
            break;
        }
        offset++;
        char[] suba = packed
                 .substring(offset, offset + chunkLen)
                 .toCharArray();
        int value = suba.length;
        int a = 0;
        do {
            switch (a % 7) {
                case 0:
				    suba[a] ^= key ^ 111;
                    break;
                case 1:
				    suba[a] ^= key ^  54;
                    break;
                case 2:
				    suba[a] ^= key ^  69;
                    break;
                case 3:
				    suba[a] ^= key ^  14;
                    break;
                case 4:
				    suba[a] ^= key ^  2;
                    break;
                case 5:
				    suba[a] ^= key ^ 123;
                    break;
                default:
				    suba[a] ^= key ^  71;
                    break;
            }
            a++;
        } while (a < value);
        // Each chunk fills the next of the two slots, and intern() makes equal strings share one
        // instance.
        strings[index++] = new String(suba).intern();
        offset += chunkLen;
        if (offset >= packed.length()) {
            break;
        }
        chunkLen = (int)(packed.charAt(offset));

    }
    encodedStrings = strings;
    decodedStrings = new String[2];
}
    private static String decodeString(int hash, int str) {

	    // Maps the hash argument to a slot index through XOR and a 16-bit mask; an empty slot
	    // yields an empty string.
	    final int index = (hash ^ 0xffffd5eb) & 0xffff;
	    if(encodedStrings[index] == null) {
		    return "";
	    }
	    // Decoding runs at most once per slot; later calls return the cached string.
	    if(decodedStrings[index] == null) {
		    String value = encodedStrings[index];
		    char[] arr = value.toCharArray();
		    // The low byte of the first character picks a one-byte mask from the table below.
		    int mask = arr[0] & 0xff;
		    switch(mask) {
                case 0: mask = 142; break;
                case 1: mask = 14; break;
                case 2: mask = 51; break;
                case 3: mask = 217; break;
                case 4: mask = 42; break;
                case 5: mask = 112; break;
                case 6: mask = 149; break;
                case 7: mask = 6; break;
                case 8: mask = 207; break;
                case 9: mask = 105; break;
                case 10: mask = 31; break;
                case 11: mask = 58; break;
                case 12: mask = 50; break;
                case 13: mask = 134; break;
                case 14: mask = 17; break;
                case 15: mask = 136; break;
                case 16: mask = 103; break;
                case 17: mask = 216; break;
                case 18: mask = 167; break;
                case 19: mask = 120; break;
                case 20: mask = 174; break;
                case 21: mask = 240; break;
                case 22: mask = 28; break;
                case 23: mask = 232; break;
                case 24: mask = 44; break;
                case 25: mask = 171; break;
                case 26: mask = 65; break;
                case 27: mask = 101; break;
                case 28: mask = 128; break;
                case 29: mask = 38; break;
                case 30: mask = 186; break;
                case 31: mask = 79; break;
                case 32: mask = 202; break;
                case 33: mask = 132; break;
                case 34: mask = 37; break;
                case 35: mask = 129; break;
                case 36: mask = 184; break;
                case 37: mask = 10; break;
                case 38: mask = 119; break;
                case 39: mask = 95; break;
                case 40: mask = 80; break;
                case 41: mask = 78; break;
                case 42: mask = 185; break;
                case 43: mask = 247; break;
                case 44: mask = 117; break;
                case 45: mask = 175; break;
                case 46: mask = 162; break;
                case 47: mask = 22; break;
                case 48: mask = 244; break;
                case 49: mask = 242; break;
                case 50: mask = 188; break;
                case 51: mask = 30; break;
                case 52: mask = 36; break;
                case 53: mask = 127; break;
                case 54: mask = 83; break;
                case 55: mask = 109; break;
                case 56: mask = 55; break;
                case 57: mask = 156; break;
                case 58: mask = 234; break;
                case 59: mask = 100; break;
                case 60: mask = 235; break;
                case 61: mask = 177; break;
                case 62: mask = 91; break;
                case 63: mask = 39; break;
                case 64: mask = 7; break;
                case 65: mask = 13; break;
                case 66: mask = 19; break;
                case 67: mask = 164; break;
                case 68: mask = 151; break;
                case 69: mask = 123; break;
                case 70: mask = 49; break;
                case 71: mask = 72; break;
                case 72: mask = 131; break;
                case 73: mask = 191; break;
                case 74: mask = 27; break;
                case 75: mask = 88; break;
                case 76: mask = 102; break;
                case 77: mask = 154; break;
                case 78: mask = 161; break;
                case 79: mask = 214; break;
                case 80: mask = 2; break;
                case 81: mask = 139; break;
                case 82: mask = 24; break;
                case 83: mask = 198; break;
                case 84: mask = 208; break;
                case 85: mask = 45; break;
                case 86: mask = 187; break;
                case 87: mask = 250; break;
                case 88: mask = 148; break;
                case 89: mask = 9; break;
                case 90: mask = 201; break;
                case 91: mask = 93; break;
                case 92: mask = 170; break;
                case 93: mask = 215; break;
                case 94: mask = 75; break;
                case 95: mask = 245; break;
                case 96: mask = 183; break;
                case 97: mask = 110; break;
                case 98: mask = 203; break;
                case 99: mask = 94; break;
                case 100: mask = 57; break;
                case 101: mask = 194; break;
                case 102: mask = 248; break;
                case 103: mask = 41; break;
                case 104: mask = 92; break;
                case 105: mask = 60; break;
                case 106: mask = 48; break;
                case 107: mask = 163; break;
                case 108: mask = 155; break;
                case 109: mask = 124; break;
                case 110: mask = 212; break;
                case 111: mask = 157; break;
                case 112: mask = 229; break;
                case 113: mask = 169; break;
                case 114: mask = 237; break;
                case 115: mask = 125; break;
                case 116: mask = 71; break;
                case 117: mask = 18; break;
                case 118: mask = 12; break;
                case 119: mask = 35; break;
                case 120: mask = 152; break;
                case 121: mask = 230; break;
                case 122: mask = 106; break;
                case 123: mask = 54; break;
                case 124: mask = 76; break;
                case 125: mask = 69; break;
                case 126: mask = 233; break;
                case 127: mask = 189; break;
                case 128: mask = 192; break;
                case 129: mask = 224; break;
                case 130: mask = 158; break;
                case 131: mask = 61; break;
                case 132: mask = 4; break;
                case 133: mask = 241; break;
                case 134: mask = 104; break;
                case 135: mask = 26; break;
                case 136: mask = 0; break;
                case 137: mask = 246; break;
                case 138: mask = 153; break;
                case 139: mask = 199; break;
                case 140: mask = 98; break;
                case 141: mask = 150; break;
                case 142: mask = 33; break;
                case 143: mask = 255; break;
                case 144: mask = 138; break;
                case 145: mask = 209; break;
                case 146: mask = 254; break;
                case 147: mask = 251; break;
                case 148: mask = 68; break;
                case 149: mask = 213; break;
                case 150: mask = 114; break;
                case 151: mask = 204; break;
                case 152: mask = 96; break;
                case 153: mask = 146; break;
                case 154: mask = 205; break;
                case 155: mask = 145; break;
                case 156: mask = 226; break;
                case 157: mask = 40; break;
                case 158: mask = 223; break;
                case 159: mask = 195; break;
                case 160: mask = 97; break;
                case 161: mask = 130; break;
                case 162: mask = 5; break;
                case 163: mask = 252; break;
                case 164: mask = 43; break;
                case 165: mask = 34; break;
                case 166: mask = 89; break;
                case 167: mask = 165; break;
                case 168: mask = 113; break;
                case 169: mask = 147; break;
                case 170: mask = 11; break;
                case 171: mask = 181; break;
                case 172: mask = 140; break;
                case 173: mask = 239; break;
                case 174: mask = 15; break;
                case 175: mask = 144; break;
                case 176: mask = 86; break;
                case 177: mask = 193; break;
                case 178: mask = 200; break;
                case 179: mask = 67; break;
                case 180: mask = 122; break;
                case 181: mask = 253; break;
                case 182: mask = 116; break;
                case 183: mask = 220; break;
                case 184: mask = 84; break;
                case 185: mask = 206; break;
                case 186: mask = 182; break;
                case 187: mask = 168; break;
                case 188: mask = 219; break;
                case 189: mask = 221; break;
                case 190: mask = 87; break;
                case 191: mask = 160; break;
                case 192: mask = 211; break;
                case 193: mask = 81; break;
                case 194: mask = 99; break;
                case 195: mask = 133; break;
                case 196: mask = 29; break;
                case 197: mask = 118; break;
                case 198: mask = 1; break;
                case 199: mask = 16; break;
                case 200: mask = 32; break;
                case 201: mask = 111; break;
                case 202: mask = 179; break;
                case 203: mask = 231; break;
                case 204: mask = 56; break;
                case 205: mask = 135; break;
                case 206: mask = 173; break;
                case 207: mask = 70; break;
                case 208: mask = 74; break;
                case 209: mask = 3; break;
                case 210: mask = 166; break;
                case 211: mask = 159; break;
                case 212: mask = 190; break;
                case 213: mask = 210; break;
                case 214: mask = 225; break;
                case 215: mask = 172; break;
                case 216: mask = 85; break;
                case 217: mask = 53; break;
                case 218: mask = 77; break;
                case 219: mask = 47; break;
                case 220: mask = 176; break;
                case 221: mask = 222; break;
                case 222: mask = 63; break;
                case 223: mask = 228; break;
                case 224: mask = 52; break;
                case 225: mask = 90; break;
                case 226: mask = 20; break;
                case 227: mask = 108; break;
                case 228: mask = 197; break;
                case 229: mask = 115; break;
                case 230: mask = 249; break;
                case 231: mask = 73; break;
                case 232: mask = 218; break;
                case 233: mask = 126; break;
                case 234: mask = 121; break;
                case 235: mask = 243; break;
                case 236: mask = 25; break;
                case 237: mask = 238; break;
                case 238: mask = 196; break;
                case 239: mask = 46; break;
                case 240: mask = 59; break;
                case 241: mask = 180; break;
                case 242: mask = 107; break;
                case 243: mask = 8; break;
                case 244: mask = 64; break;
                case 245: mask = 66; break;
                case 246: mask = 62; break;
                case 247: mask = 236; break;
                case 248: mask = 137; break;
                case 249: mask = 141; break;
                case 250: mask = 23; break;
                case 251: mask = 21; break;
                case 252: mask = 227; break;
                case 253: mask = 143; break;
                case 254: mask = 82; break;
                default: mask = 178; break;
            }
            int decodedChar = mask;
		    // The two starting keys are the low and high bytes of str, each minus the mask and
		    // wrapped into 0..255.
		    int charA = (str & 0xff) - decodedChar;
		    charA = (charA < 0)?charA+256:charA;
		    int charB =
                ((str & 0xffff) >>> 8) - decodedChar;
		    charB = (charB < 0)?charB+256:
                charB;
			// Even positions use the first key and odd positions the second. After each character,
			// its key is rotated right by 3 within 8 bits and XORed with the character just
			// produced, so each output depends on all earlier ones.
			for(int x = 0; x < arr.length; x++) {
				switch(x % 2) {
					case 0:
					    // even
						arr[x] ^= charA;
                        charA = ((((charA >>> 3) |
                                (charA << 5)) ^ arr[x]) & 0xff);
						break;
					default:
					    // odd
						arr[x] ^= charB;
                        charB = ((((charB >>> 3) |
                                (charB << 5)) ^ arr[x]) & 0xff);
						break;
				}
			}
		    decodedStrings[index] = new String(arr).intern();
	    }

	    return decodedStrings[index];
    }

}
