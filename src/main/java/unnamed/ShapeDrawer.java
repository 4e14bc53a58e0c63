package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Shape;
import java.io.IOException;

/* package */ final class ShapeDrawer {

    static void drawLines(DisplayClient data, Drawable dstImage, GraphicsContext ic) throws IOException {
        String deleted = Settings.getValue();
        int tag = data.count;
        String existent = deleted;
        ByteSource stream = data.source;
        Graphics g = dstImage.getGraphics(ic, 32769);

        if (g == null) {
            stream.skip(tag * 4);
            return;
        }

        boolean isRelative = (data.flag != 0);

        if ((ic.clip != null) && (ic.clip instanceof ClipRegion)) {
            Rectangle clipRect = (Rectangle) ic.clip.getRegion();
            if (clipRect == null) {
                stream.skip(4 * tag);
                return;
            }
        }

        int minX = dstImage.width;
        int minY = dstImage.height;
        int maxX = 0;
        int maxY = 0;
        int x1;
        int y1;

        if (isRelative) {
            x1 = (short)stream.readValue();
            y1 = (short)stream.readValue();
            tag--;
            g.drawLine(x1, y1, x1, y1);
            if (x1 <= minX) {
                minX = x1;
            }
            if (x1 >= maxX) {
                maxX = x1;
            }
            if (y1 <= minY) {
                minY = y1;
            }
            if (y1 >= maxY) {
                maxY = y1;
            }

            while (tag != 0) {
                x1 += (short)stream.readValue();
                y1 += (short)stream.readValue();
                tag--;
                g.drawLine(x1, y1, x1, y1);
                if (x1 <= minX) {
                    minX = x1;
                }
                if (x1 >= maxX) {
                    maxX = x1;
                }
                if (y1 <= minY) {
                    minY = y1;
                }
                if (y1 >= maxY) {
                    maxY = y1;
                    if (existent == null) {
                        break;
                    }
                }
            }
        }

        // Remaining points are read as absolute coordinates.
        while (tag != 0) {
            x1 = (short)stream.readValue();
            y1 = (short)stream.readValue();
            tag--;
            g.drawLine(x1, y1, x1, y1);
            if (x1 <= minX) {
                minX = x1;
            }
            if (x1 >= maxX) {
                maxX = x1;
            }
            if (y1 <= minY) {
                minY = y1;
            }
            if (y1 >= maxY) {
                maxY = y1;
                if (existent == null) {
                    break;
                }
            }
        }

        if (minX < 0) {
            minX = 0;
        }
        if (minY < 0) {
            minY = 0;
        }
        if (dstImage instanceof DisplayWindow) {
            ((DisplayWindow)dstImage).markDirty(minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);
        } else {
            ((BaseImage)dstImage).invalidate(minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);
        }

        if ((ic.paintMode == 6) || (ic.paintMode == 10)) {
            g.setPaintMode();
        }

        if (ic.clip != null) {
            if (ic.clip instanceof ClipRegion) {
                dstImage.flush();
            }
        }
    }

    static void fillArcs(DisplayClient data, Drawable dstImage, GraphicsContext ic) throws IOException {
        String deleted = Settings.getValue();
        int tag = data.count;
        ByteSource stream = data.source;
        String existent = deleted;
        Graphics g = dstImage.getGraphics(ic, 32769);

        if (g == null) {
            stream.skip(tag * 4);
            return;
        }

        if ((ic.clip != null) && (ic.clip instanceof ClipRegion)) {
            Rectangle clipRect = (Rectangle) ic.clip.getRegion();
            if (clipRect == null) {
                stream.skip(tag * 4);
                return;
            }
        }

        int remaining = tag * 4;
        int minX = dstImage.width;
        int minY = dstImage.height;
        int maxX = 0;
        int maxY = 0;

        while (remaining != 0) {
            int x = (short)stream.readValue();
            int y = (short)stream.readValue();
            if (x < minX) {
                minX = x;
            }
            if (y < minY) {
                minY = y;
            }

            int width = stream.readValue();
            int height = stream.readValue();
            if (maxX < (x + width)) {
                maxX = x + width;
            }
            if (maxY < (y + height)) {
                maxY = y + height;
            }

            int arcA = (short)stream.readValue();
            int arcB = (short)stream.readValue();
            remaining -= 12;

            g.fillArc(x, y, width, height, arcA / 64, arcB / 64);
            if (existent == null) {
                break;
            }
        }

        if (dstImage instanceof DisplayWindow) {
            if (minX < 0) {
                minX = 0;
            }
            if (minY < 0) {
                minY = 0;
            }
            ((DisplayWindow)dstImage).markDirty(minX, minY, (maxX - minX) + 2, (maxY - minY) + 2);
        } else {
            ((BaseImage)dstImage).invalidate(minX, minY, (maxX - minX) + 2, (maxY - minY) + 2);
        }

        if ((ic.paintMode == 6) || (ic.paintMode == 10)) {
            g.setPaintMode();
        }

        if (ic.clip != null) {
            if (ic.clip instanceof ClipRegion) {
                dstImage.flush();
            }
        }
    }

    static void drawArcs(DisplayClient data, Drawable dstImage, GraphicsContext ic) throws IOException {
        int tag = data.count;
        String deleted = Settings.getValue();
        ByteSource stream = data.source;
        String existent = deleted;
        Graphics g = dstImage.getGraphics(ic, 32785);

        if (g == null) {
            stream.skip(tag * 4);
            return;
        }

        if ((ic.clip != null) && (ic.clip instanceof ClipRegion)) {
            Rectangle clipRect = (Rectangle) ic.clip.getRegion();
            if (clipRect == null) {
                stream.skip(tag * 4);
                return;
            }
        }

        int remaining = tag * 4;
        int minX = dstImage.width;
        int minY = dstImage.height;
        int maxX = 0;
        int maxY = 0;

        while (remaining != 0) {
            int x = (short)stream.readValue();
            int y = (short)stream.readValue();
            if (x < minX) {
                minX = x;
            }
            if (y < minY) {
                minY = y;
            }

            int width = stream.readValue();
            int height = stream.readValue();
            if (maxX < (x + width)) {
                maxX = x + width;
            }
            if (maxY < (y + height)) {
                maxY = y + height;
            }

            int arcA = (short)stream.readValue();
            int arcB = (short)stream.readValue();
            remaining -= 12;

            g.drawArc(x, y, width, height, arcA / 64, arcB / 64);
            if (existent == null) {
                break;
            }
        }

        if (dstImage instanceof DisplayWindow) {
            if (minX < 0) {
                minX = 0;
            }
            if (minY < 0) {
                minY = 0;
            }
            ((DisplayWindow)dstImage).markDirty(minX, minY, (maxX - minX) + 2, (maxY - minY) + 2);
        } else {
            ((BaseImage)dstImage).invalidate(minX, minY, (maxX - minX) + 2, (maxY - minY) + 2);
        }

        if ((ic.paintMode == 6) || (ic.paintMode == 10)) {
            g.setPaintMode();
        }

        if (ic.clip != null) {
            if (ic.clip instanceof ClipRegion) {
                dstImage.flush();
            }
        }

    }

    static void drawText(DisplayClient data, Drawable dstImage, GraphicsContext ic, int x, int y) throws IOException {
        String S = Settings.getValue();
        int tag = data.count;
        Graphics g = dstImage.getGraphics(ic, 16385);

        if (g == null) {
            data.source.skip(tag * 4);
            return;
        }

        if ((ic.clip != null) && (ic.clip instanceof ClipRegion)) {
            Rectangle clipRect = (Rectangle) ic.clip.getRegion();
            if (clipRect == null) {
                while ((tag > 0)) {
                    data.source.skip(4);
                    tag--;
                    if (S == null) {
                        break;
                    }
                }
                return;
            }
        }

        FontInfo font = ic.font;
        int remaining = tag * 4;
        int minX = dstImage.width;
        int minY = dstImage.height;
        int maxX = 0;
        int maxY = 0;
        int strLen;
        int offset;

        while ((remaining != 0) && (remaining >= 2)) {
            strLen = data.source.readByte();
            remaining--;
            if (strLen == 255) {
                offset = 0;
                offset = data.source.readByte();
                remaining--;
                offset &= 255;
                offset = (offset << 8) & 65535;
                offset |= data.source.readByte() & 255;
                remaining--;
                offset = (offset << 8) & 16777215;
                offset |= data.source.readByte() & 255;
                remaining--;
                strLen = data.source.readByte();
                remaining--;
                FontInfo temp = (FontInfo)DisplayResource.lookup((offset << 8) | (strLen & 255), DisplayResource.FONT);
                if (temp != null) {
                    font = temp;
                    g.setFont(font.getFont());
                    if (S != null) {
                        continue;
                    }
                }
                System.out.println(decodeString(17658, -25353));
                if (S != null) {
                    continue;
                }
            }

            offset = data.source.readByte();
            remaining--;
            x += (byte) offset;

            if (strLen <= 0) {
                continue;
            }

            strLen *= 2;
            data.source.readFully(data.bytes, 0, strLen);
            remaining -= strLen;

            if (font.decoder != null) {
                strLen = font.decodeBytes(data.bytes, 0, strLen, data.chars);
                if (strLen == 0) {
                    data.count = remaining;
                    return;
                }
            } else {
                for (offset = 0; offset < strLen; offset++) {
                    data.chars[offset] = (char)(data.bytes[offset] & 255);
                    if (S == null) {
                        break;
                    }
                }
                for (offset = 0; offset < strLen; offset++) {
                    if (data.chars[offset] != 0) {
                        data.chars[offset / 2] = data.chars[offset];
                    }
                    if (S == null) {
                        break;
                    }
                }
                strLen /= 2;
            }

            g.drawChars(data.chars, 0, strLen, x, y);
            if (x < minX) {
                minX = x;
            }
            x += font.measure(data.chars, 0, strLen);

            if (maxX < x) {
                maxX = x;
            }
            if ((y - font.ascent) < minY) {
                minY = y - font.ascent;
            }
            if (maxY < (y + font.descent)) {
                maxY = y + font.descent;
                if (S == null) {
                    break;
                }
            }
        }

        if (remaining != 0) {
            data.source.skip(remaining);
        }
        if (minX < 0) {
            minX = 0;
        }
        if (minY < 0) {
            minY = 0;
        }
        if (dstImage instanceof DisplayWindow) {
            ((DisplayWindow)dstImage).markDirty(minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);
        } else {
            ((BaseImage)dstImage).invalidate(minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);
        }

        if ((ic.paintMode == 6) || (ic.paintMode == 10)) {
            g.setPaintMode();
        }

        if (ic.clip != null) {
            if (ic.clip instanceof ClipRegion) {
                dstImage.flush();
            }
        }

    }

    static void drawTextBox(DisplayClient data, Drawable dstImage, GraphicsContext ic, int x, int y) throws IOException {
        int strLen = data.flag;
        String S = Settings.getValue();
        int tag = data.count;
        ByteSource bytes = data.source;
        Graphics g = dstImage.getGraphics(ic, 16385);

        if (g == null) {
            bytes.skip(tag * 4);
            return;
        }

        if ((ic.clip != null) && (ic.clip instanceof ClipRegion)) {
            Rectangle clipRect = (Rectangle) ic.clip.getRegion();
            if (clipRect == null) {
                while ((tag > 0)) {
                    data.source.skip(4);
                    tag--;
                    if (S == null) {
                        break;
                    }
                }
                return;
            }
        }

        FontInfo font = ic.font;
        data.source.readFully(data.bytes, 0, tag * 4);

        strLen *= 2;

        // Decode Unicode text bytes into character sequence.

        if (font.decoder != null) {
            strLen = font.decodeBytes(data.bytes, 0, strLen, data.chars);
            if (strLen == 0) {
                return;
            }
        } else {
            for (int j = 0; j < strLen; j++) {
                data.chars[j] = (char)(data.bytes[j] & 255);
                if (S == null) {
                    break;
                }
            }
            for (int j = 0; j < strLen; j++) {
                if (data.chars[j] != 0) {
                    data.chars[j / 2] = data.chars[j];
                }
                if (S == null) {
                    break;
                }
            }
            strLen /= 2;
        }

        Color oldColor = g.getColor();

        g.setColor(dstImage.getColorMap().getColor(ic.background));
        g.fillRect(x, y - font.ascent, font.measure(data.chars, 0, strLen), font.ascent + font.descent);
        g.setColor(oldColor);
        g.drawChars(data.chars, 0, strLen, x, y);
        if (dstImage instanceof DisplayWindow) {
            ((DisplayWindow)dstImage).markDirty(x, y - font.ascent, font.measure(data.chars, 0, strLen), font.ascent + font.descent);
        } else {
            ((BaseImage)dstImage).invalidate(x, y - font.ascent, font.measure(data.chars, 0, strLen), font.ascent + font.descent);
        }

        if ((ic.paintMode == 6) || (ic.paintMode == 10)) {
            g.setPaintMode();
        }

        if (ic.clip != null) {
            if (ic.clip instanceof ClipRegion) {
                dstImage.flush();
            }
        }

    }

    static void drawEscapedText(DisplayClient data, Drawable dstImage, GraphicsContext ic, int x, int y) throws IOException {
        String S = Settings.getValue();
        int tag = data.count;
        ByteSource stream = data.source;
        String deleted = S;
        Graphics g = dstImage.getGraphics(ic, 16385);

        if (g == null) {
            data.source.skip(tag * 4);
            return;
        }

        if ((ic.clip != null) && (ic.clip instanceof ClipRegion)) {
            Rectangle clipRect = (Rectangle) ic.clip.getRegion();
            if (clipRect == null) {
                stream.skip(tag * 4);
                return;
            }
        }

        FontInfo font = ic.font;
        int remaining = tag * 4;
        int minX = dstImage.width;
        int minY = dstImage.height;
        int maxX = 0;
        int maxY = 0;
        int strLen;
        int offset;

        while ((remaining != 0) && (remaining >= 2)) {
            strLen = stream.readByte();
            remaining--;
            if (strLen == 255) {
                offset = 0;
                offset = stream.readByte();
                remaining--;
                offset &= 255;
                offset <<= 8;
                offset &= 65535;
                offset |= stream.readByte() & 255;
                remaining--;
                offset <<= 8;
                offset &= 16777215;
                offset |= stream.readByte() & 255;
                remaining--;
                strLen = stream.readByte();
                remaining--;
                FontInfo temp = (FontInfo)DisplayResource.lookup((offset << 8) | (strLen & 255), DisplayResource.FONT);
                if (temp != null) {
                    font = temp;
                    g.setFont(font.getFont());
                    if (deleted != null) {
                        continue;
                    }
                }
                System.out.println(decodeString(17659, -22463));
                if (deleted != null) {
                    continue;
                }
            }

            offset = stream.readByte();
            remaining--;
            x += (byte) offset;

            if (strLen <= 0) {
                continue;
            }

            stream.readFully(data.bytes, 0, strLen);
            remaining -= strLen;

            if (font.decoder != null) {
                strLen = font.decodeBytes(data.bytes, 0, strLen, data.chars);
            }
            if ((font.decoder == null) || (deleted == null)) {
                for (offset = 0; offset < strLen; offset++) {
                    char c = data.chars[offset] = (char)(data.bytes[offset] & 255);

                    // Map control-characters to displayable ones.

                    if (c < ' ') {
                        switch (c) {
                            case 11:  // vertical tab
                                data.chars[offset] = '+';
                                break;
                            case 12:  // form feed (new page)
                                data.chars[offset] = '+';
                                break;
                            case 13:  // carriage return
                                data.chars[offset] = '+';
                                break;
                            case 18:  // device control 2 (on/off)
                                data.chars[offset] = '-';
                                break;
                            case 21:  // negative acknowledge
                                data.chars[offset] = '+';
                                break;
                            case 22:  // synchronous data link
                                data.chars[offset] = '+';
                                break;
                            case 23:  // end-of-transmission block
                                data.chars[offset] = '+';
                                break;
                            case 24:  // cancel
                                data.chars[offset] = '+';
                                break;
                            case 25:  // end of medium
                                data.chars[offset] = '|';
                                break;
                            case 14:  // shift-out
                                data.chars[offset] = '+';
                                break;
                            case 15:  // shift-in
                                data.chars[offset] = '+';
                                break;
                            default:
                                data.chars[offset] = ' ';
                                break;
                        }
                        if (deleted == null) {
                            data.chars[offset] = ' ';
                        }
                    }

                    if (deleted == null) {
                        break;
                    }
                }
            }

            // Render the character sequence.

            g.drawChars(data.chars, 0, strLen, x, y);
            if (x < minX) {
                minX = x;
            }
            x += font.measure(data.chars, 0, strLen);

            if (maxX < x) {
                maxX = x;
            }
            if ((y - font.ascent) < minY) {
                minY = y - font.ascent;
            }
            if (maxY < (y + font.descent)) {
                maxY = y + font.descent;
                if (deleted == null) {
                    break;
                }
            }
        }

        if (remaining != 0) {
            stream.skip(remaining);
        }
        if (minX < 0) {
            minX = 0;
        }
        if (minY < 0) {
            minY = 0;
        }
        if (dstImage instanceof DisplayWindow) {
            ((DisplayWindow)dstImage).markDirty(minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);
        } else {
            ((BaseImage)dstImage).invalidate(minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);
        }

        if ((ic.paintMode == 6) || (ic.paintMode == 10)) {
            g.setPaintMode();
        }

        if (ic.clip != null) {
            if (ic.clip instanceof ClipRegion) {
                dstImage.flush();
            }
        }

    }

    static void drawTextWithFill(DisplayClient data, Drawable dstImage, GraphicsContext ic, int x, int y) throws IOException {
        String deleted = Settings.getValue();
        int strLen = data.flag;
        int tag = data.count;
        String S = deleted;
        ByteSource source = data.source;
        Graphics g = dstImage.getGraphics(ic, 16385);

        if (g == null) {
            source.skip(tag * 4);
            return;
        }

        if ((ic.clip != null) && (ic.clip instanceof ClipRegion)) {
            Rectangle clipRect = (Rectangle) ic.clip.getRegion();
            if (clipRect == null) {
                source.skip(4 * tag);
                return;
            }
        }

        FontInfo font = ic.font;
        source.readFully(data.bytes, 0, strLen);

        Color oldColor = g.getColor();

        g.setColor(dstImage.getColorMap().getColor(ic.background));
        if (strLen > 0) {
            source.skip(-strLen & 3);  // adjust position to 4-byte boundary
        }

        // Decode Unicode text bytes into character sequence.

        if (font.decoder != null) {
            strLen = font.decodeBytes(data.bytes, 0, strLen, data.chars);
        }
        if ((font.decoder == null) || (S == null)) {
            for (int j = 0; j < strLen; j++) {
                char c = data.chars[j] = (char)(data.bytes[j] & 255);

                // Map control-characters to displayable ones.

                if (c < ' ') {
                    switch (c) {
                        case 11:  // vertical tab
                            data.chars[j] = '+';
                            break;
                        case 12:  // form feed (new page)
                            data.chars[j] = '+';
                            break;
                        case 13:  // carriage return
                            data.chars[j] = '+';
                            break;
                        case 18:  // device control 2 (on/off)
                            data.chars[j] = '-';
                            break;
                        case 21:  // negative acknowledge
                            data.chars[j] = '+';
                            break;
                        case 22:  // synchronous data link
                            data.chars[j] = '+';
                            break;
                        case 23:  // end-of-transmission block
                            data.chars[j] = '+';
                            break;
                        case 24:  // cancel
                            data.chars[j] = '+';
                            break;
                        case 25:  // end of medium
                            data.chars[j] = '|';
                            break;
                        case 14:  // shift-out
                            data.chars[j] = '+';
                            break;
                        case 15:  // shift-in
                            data.chars[j] = '+';
                            break;
                        default:
                            data.chars[j] = ' ';
                            break;
                    }
                    if (S == null) {
                        data.chars[j] = ' ';
                    }
                }

                if (S == null) {
                    break;
                }
            }
        }

        // Render the character sequence.

        g.fillRect(x, y - font.ascent, font.measure(data.chars, 0, strLen), font.ascent + font.descent);
        g.setColor(oldColor);
        g.drawChars(data.chars, 0, strLen, x, y);
        if (dstImage instanceof DisplayWindow) {
            ((DisplayWindow)dstImage).markDirty(x, y - font.ascent, font.measure(data.chars, 0, strLen), font.ascent + font.descent);
        } else {
            ((BaseImage)dstImage).invalidate(x, y - font.ascent, font.measure(data.chars, 0, strLen), font.ascent + font.descent);
        }

        if ((ic.paintMode == 6) || (ic.paintMode == 10)) {
            g.setPaintMode();
        }

        if (ic.clip != null) {
            if (ic.clip instanceof ClipRegion) {
                dstImage.flush();
            }
        }

    }

    static void drawPolylines(DisplayClient data, Drawable dstImage, GraphicsContext ic) throws IOException {
        int tag = data.count;
        String S = Settings.getValue();
        Graphics g = dstImage.getGraphics(ic, 32785);

        if (g == null) {
            data.source.skip(tag * 4);
            return;
        }

        if ((ic.clip != null) && (ic.clip instanceof ClipRegion)) {
            Rectangle clipRect = (Rectangle) ic.clip.getRegion();
            if (clipRect == null) {
                while ((tag > 0)) {
                    data.source.skip(4);
                    tag--;
                    if (S == null) {
                        break;
                    }
                }
                return;
            }
        }

        int remaining = tag / 2;
        int minX = dstImage.width;
        int minY = dstImage.height;
        int maxX = 0;
        int maxY = 0;
        int x0, y0, x1, y1;

        while (remaining != 0) {
            data.xs[0] = (short)data.source.readValue();
            x0 = data.xs[0];
            if (x0 <= minX) {
                minX = x0;
            }
            if (x0 >= maxX) {
                maxX = x0;
            }
            data.ys[0] = (short)data.source.readValue();
            y0 = data.ys[0];
            if (y0 <= minY) {
                minY = y0;
            }
            if (y0 >= maxY) {
                maxY = y0;
            }
            data.xs[1] = (short)data.source.readValue();
            x1 = data.xs[1];
            if (x1 <= minX) {
                minX = x1;
            }
            if (x1 >= maxX) {
                maxX = x1;
            }
            data.ys[1] = (short)data.source.readValue();
            y1 = data.ys[1];
            if (y1 <= minY) {
                minY = y1;
            }
            if (y1 >= maxY) {
                maxY = y1;
            }

            draw: {
                if (ic.lineWidth <= 1) {
                    g.drawPolyline(data.xs, data.ys, 2);
                    if (S != null) {
                        break draw;
                    }
                }
                if (data.ys[0] == data.ys[1]) {
                    g.drawPolyline(data.xs, data.ys, 2);
                    data.ys[0] -= ic.lineWidth / 2;
                    data.ys[1] -= ic.lineWidth / 2;
                    for (int j = 0; j < ic.lineWidth; j++) {
                        g.drawPolyline(data.xs, data.ys, 2);
                        data.ys[0]++;
                        data.ys[1]++;
                        if (S == null) {
                            break;
                        }
                    }
                    if (S != null) {
                        break draw;
                    }
                }
                drawThickLine(g, data.xs[0], data.ys[0], data.xs[1], data.ys[1], ic.lineWidth);
            }

            remaining--;

            if (S == null) {
                break;
            }
        }

        if (minX < 0) {
            minX = 0;
        }
        if (minY < 0) {
            minY = 0;
        }
        if (dstImage instanceof DisplayWindow) {
            if ((ic.flags & 1024) == 0) {
                ((DisplayWindow)dstImage).markDirty(minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);
                if (S == null) {
                    ((BaseImage)dstImage).invalidate(minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);
                }
            }
        } else {
            ((BaseImage)dstImage).invalidate(minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);
        }

        if ((ic.paintMode == 6) || (ic.paintMode == 10)) {
            g.setPaintMode();
        }

        if (ic.clip != null) {
            if (ic.clip instanceof ClipRegion) {
                dstImage.flush();
            }
        }

    }

    static void drawPolyline(DisplayClient data, Drawable dstImage, GraphicsContext ic) throws IOException {
        int tag = data.count;
        String S = Settings.getValue();
        Graphics g = dstImage.getGraphics(ic, 32785);

        if (g == null) {
            data.source.skip(tag * 4);
            return;
        }

        int flag = data.flag;

        if ((ic.clip != null) && (ic.clip instanceof ClipRegion)) {
            Rectangle clipRect = (Rectangle) ic.clip.getRegion();
            if (clipRect == null) {
                while ((tag > 0)) {
                    data.source.skip(4);
                    tag--;
                    if (S == null) {
                        break;
                    }
                }
                return;
            }
        }

        if (data.xs.length < tag) {
            data.xs = new int[tag];
            data.ys = new int[tag];
        }

        int x0, y0;
        int minX = dstImage.width;
        int minY = dstImage.height;
        int maxX = 0;
        int maxY = 0;

        x0 = data.xs[0] = (short)data.source.readValue();
        if (x0 <= minX) {
            minX = x0;
        }
        if (x0 >= maxX) {
            maxX = x0;
        }
        y0 = data.ys[0] = (short)data.source.readValue();
        if (y0 <= minY) {
            minY = y0;
        }
        if (y0 >= maxY) {
            maxY = y0;
        }

        for (int j = 1; j < tag; j++) {
            data.xs[j] = (short)data.source.readValue();
            data.ys[j] = (short)data.source.readValue();
            if (flag == 1) {
                data.xs[j] += data.xs[j - 1];
                data.ys[j] += data.ys[j - 1];
            }
            x0 = data.xs[j];
            if (x0 <= minX) {
                minX = x0;
            }
            if (x0 >= maxX) {
                maxX = x0;
            }
            y0 = data.ys[j];
            if (y0 <= minY) {
                minY = y0;
            }
            if (y0 >= maxY) {
                maxY = y0;
            }

            if (S == null) {
                break;
            }
        }

        draw: {
            if ((ic.lineWidth > 1) && (tag > 1)) {
                tag--;
                for (int j = 0; j < tag; j++) {
                    drawThickLine(g, data.xs[j], data.ys[j], data.xs[j + 1], data.ys[j + 1], ic.lineWidth);
                    if (S == null) {
                        break;
                    }
                }
                if (S != null) {
                    break draw;
                }
            }
            g.drawPolyline(data.xs, data.ys, tag);
        }

        if (dstImage instanceof DisplayWindow) {
            ((DisplayWindow)dstImage).markDirty(minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);
            if (S == null) {
                ((BaseImage)dstImage).invalidate(minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);
            }
        } else {
            ((BaseImage)dstImage).invalidate(minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);
        }

        if ((ic.paintMode == 6) || (ic.paintMode == 10)) {
            g.setPaintMode();
        }

        if (ic.clip != null) {
            if (ic.clip instanceof ClipRegion) {
                dstImage.flush();
            }
        }

    }

    private static void drawThickLine(Graphics g, int x0, int y0, int x1, int y1, int width) {
        width--;
        String S = Settings.getValue();
        int halfWidth = width / 2;

        g.fillOval(x0 - halfWidth, y0 - halfWidth, width, width);

        if ((x0 == x1) && (y0 == y1)) {
            return;
        }

        int j, k, i;
        int pos, prev, skip, diff, error;

        if (Math.abs(x1 - x0) > Math.abs(y1 - y0)) {
            if (x1 > x0) {
                i = 1;
                if (S == null) {
                    i = -1;
                }
            } else {
                i = -1;
            }

            diff = ((y1 - y0) * 8192) / Math.abs(x1 - x0);
            error = (y0 * 8192) + 4096;

            pos = y0;
            prev = pos;

            for (j = x0; ; j += i) {
                if (pos != prev) {
                    g.drawOval(j - halfWidth, prev - halfWidth, width, width);
                    prev = pos;
                }
                g.drawOval(j - halfWidth, pos - halfWidth, width, width);
                if ((j == x1) && (S != null)) {
                    break;
                }
                error += diff;
                pos = error / 8192;
                if (S == null) {
                    break;
                }
            }

            if (S != null) {
                return;
            }
        }

        if (y1 > y0) {
            k = 1;
            if (S == null) {
                k = -1;
            }
        } else {
            k = -1;
        }

        skip = ((x1 - x0) * 8192) / Math.abs(y1 - y0);
        pos = x0;
        prev = pos;
        error = (pos * 8192) + 4096;

        for (j = y0; ; j += k) {
            if (pos != prev) {
                g.drawOval(prev - halfWidth, j - halfWidth, width, width);
                prev = pos;
            }
            g.drawOval(pos - halfWidth, j - halfWidth, width, width);
            if ((j == y1) && (S != null)) {
                break;
            }
            error += skip;
            pos = error / 8192;
            if (S == null) {
                break;
            }
        }
    }

    static void fillPolygon(DisplayClient data, Drawable dstImage, GraphicsContext ic) throws IOException {
        int tag = data.count;
        String S = Settings.getValue();
        Graphics g = dstImage.getGraphics(ic, 32769);

        if (g == null) {
            data.source.skip(tag * 4);
            return;
        }

        byte polyType = (byte)data.source.readByte(); // ignored
        byte coordType = (byte)data.source.readByte();

        tag--;
        data.source.skip(2);

        if ((ic.clip != null) && (ic.clip instanceof ClipRegion)) {
            Rectangle clipRect = (Rectangle) ic.clip.getRegion();
            if (clipRect == null) {
                while ((tag > 0)) {
                    data.source.skip(4);
                    tag--;
                    if (S == null) {
                        break;
                    }
                }
                return;
            }
        }

        int minX = dstImage.width;
        int minY = dstImage.height;
        int maxX = 0;
        int maxY = 0;
        int x, y;

        if (data.xs.length < tag) {
            data.xs = new int[tag];
            data.ys = new int[tag];
        }

        x = data.xs[0] = (short)data.source.readValue();
        if (x < minX) {
            minX = x;
        }
        if (maxX < x) {
            maxX = x;
        }
        y = data.ys[0] = (short)data.source.readValue();
        if (y < minY) {
            minY = y;
        }
        if (maxY < y) {
            maxY = y;
        }

        for (int j = 1; j < tag; j++) {
            data.xs[j] = (short)data.source.readValue();
            data.ys[j] = (short)data.source.readValue();
            if (coordType == 1) {
                data.xs[j] += data.xs[j - 1];
                data.ys[j] += data.ys[j - 1];
            }
            x = data.xs[j];
            if (x < minX) {
                minX = x;
            }
            if (maxX < x) {
                maxX = x;
            }
            y = data.ys[j];
            if (y < minY) {
                minY = y;
            }
            if (maxY < y) {
                maxY = y;
            }

            if (S == null) {
                break;
            }
        }

        g.fillPolygon(data.xs, data.ys, tag);

        if (minX < 0) {
            minX = 0;
        }
        if (minY < 0) {
            minY = 0;
        }
        if (dstImage instanceof DisplayWindow) {
            ((DisplayWindow)dstImage).markDirty(minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);
        } else {
            ((BaseImage)dstImage).invalidate(minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);
        }

        if ((ic.paintMode == 6) || (ic.paintMode == 10)) {
            g.setPaintMode();
        }

        if (ic.clip != null) {
            if (ic.clip instanceof ClipRegion) {
                dstImage.flush();
            }
        }

    }

    static void drawRects(DisplayClient data, Drawable dstImage, GraphicsContext ic) throws IOException {
        String S = Settings.getValue();
        int tag = data.count;
        Graphics g = dstImage.getGraphics(ic, 32769);

        if (g == null) {
            data.source.skip(tag * 4);
            return;
        }

        if ((ic.clip != null) && (ic.clip instanceof ClipRegion)) {
            Rectangle clipRect = (Rectangle) ic.clip.getRegion();
            if (clipRect == null) {
                while ((tag > 0)) {
                    data.source.skip(4);
                    tag--;
                    if (S == null) {
                        break;
                    }
                }
                return;
            }
        }

        int remaining = tag / 2;
        int minX = dstImage.width;
        int minY = dstImage.height;
        int maxX = 0;
        int maxY = 0;
        short x, y;
        int width, height, j, k;

        while (remaining != 0) {
            x = (short)data.source.readValue();
            y = (short)data.source.readValue();
            width = data.source.readValue();
            height = data.source.readValue();

            if (x < minX) {
                minX = x;
            }
            if (maxX < x + width) {
                maxX = x + width;
            }

            if (y < minY) {
                minY = y;
            }
            if (maxY < (y + height)) {
                maxY = y + height;
            }

            // Draw nested rectangles to emulate the line width.

            if (ic.lineWidth > 1) {
                j = ic.lineWidth / 2;
                x -= j;
                y -= j;
                width += ic.lineWidth;
                height += ic.lineWidth;

                for (k = 0; k < ic.lineWidth; k++) {
                    width -= 2;
                    height -= 2;
                    x++;
                    y++;
                    g.drawRect(x, y, width, height);
                    if (S == null) {
                        break;
                    }
                }
            }

            if ((ic.lineWidth <= 1) || (S == null)) {
                g.drawRect(x, y, width, height);
            }
            remaining--;

            if (S == null) {
                break;
            }
        }

        if (minX < 0) {
            minX = 0;
        }
        if (minY < 0) {
            minY = 0;
        }
        if (dstImage instanceof DisplayWindow) {
            ((DisplayWindow)dstImage).markDirty(minX, minY, (maxX - minX) + 2, (maxY - minY) + 2);
        } else {
            ((BaseImage)dstImage).invalidate(minX, minY, (maxX - minX) + 2, (maxY - minY) + 2);
        }

        if ((ic.paintMode == 6) || (ic.paintMode == 10)) {
            g.setPaintMode();
        }

        if (ic.clip != null) {
            if (ic.clip instanceof ClipRegion) {
                dstImage.flush();
            }
        }

    }

    static void drawImageRects(DisplayClient data, Drawable dstImage, GraphicsContext ic) throws IOException {
        String S = Settings.getValue();
        int tag = data.count;
        Graphics g = dstImage.getGraphics(ic, 32769);

        if (g == null) {
            data.source.skip(tag * 4);
            return;
        }

        int minX = dstImage.width;
        int minY = dstImage.height;
        int maxX = 0;
        int maxY = 0;
        int x, y, width, height;
        Shape priorClip;

        if ((ic.clip != null) && (ic.clip instanceof MaskPixmap)) {
            if ((dstImage instanceof BaseImage) && (((BaseImage)dstImage).pixelBytes != null)) {
                BaseImage dstRGBImage = (BaseImage)dstImage;
                BaseImage clipRGBImage = (BaseImage)ic.clip.getRegion();
                byte pixel = (byte)ic.foreground;

                while (tag != 0) {
                    x = (short)data.source.readValue();
                    y = (short)data.source.readValue();
                    width = data.source.readValue();
                    height = data.source.readValue();

                    tag -= 2;

                    // Check if geometry is visible inside clip and raster.
                    if (x < 0) {
                        width += x;
                        x = 0;
                    }
                    if (y < 0) {
                        height += y;
                        y = 0;
                    }

                    if (dstImage.width <= x) {
                        continue;
                    }
                    if (dstImage.height <= y) {
                        continue;
                    }
                    if ((width <= 0) || (height <= 0)) {
                        continue;
                    }

                    // Clip rectangle region to image clip boundaries.

                    if (width > clipRGBImage.width - x) {
                        width = clipRGBImage.width - x;
                    }
                    if (height > clipRGBImage.height - y) {
                        height = clipRGBImage.height - y;
                    }
                    if (width > (dstImage.width - x)) {
                        width = dstImage.width - x;
                    }
                    if (height > (dstImage.height - y)) {
                        height = dstImage.height - y;
                    }

                    for (int j = 0; j < height; j++) {
                        for (int k = 0; k < width; k++) {
                            if (clipRGBImage.pixelBytes[((j + y) * clipRGBImage.width) + x + k] != 0) {
                                dstRGBImage.pixelBytes[((j + y) * dstRGBImage.width) + x + k] = pixel;
                            }
                            if (S == null) {
                                break;
                            }
                        }
                        if (S == null) {
                            break;
                        }
                    }

                    if (S != null) {
                        continue;
                    }
                    break;
                }

                dstRGBImage.refresh();
                return;
            }
        }

        if ((ic.clip != null) && (ic.clip instanceof ClipRegion)) {
            Rectangle clipRect = (Rectangle) ic.clip.getRegion();
            if (clipRect == null) {
                while ((tag > 0)) {
                    data.source.skip(8);
                    tag -= 2;
                    if (S == null) {
                        break;
                    }
                }
                return;
            }
        }

        // Default: render using current tile or pattern.

        BaseImage tileImage = null;

        if ((ic.flags & 192) == 192) {
            tileImage = ic.tile;
        }

        if ((ic.flags & 192) == 128) {
            tileImage = ic.tile;
        }

        if ((ic.flags & 192) == 64) {
            tileImage = ic.pattern.image;
            ((FilteredImage) tileImage).filter.applyStipple(dstImage.getColorMap().map(ic.foreground));
            tileImage.getImage().flush();
        }

        while (tag != 0) {
            // read x, y, width, height of image rectangles

            x = (short)data.source.readValue();
            y = (short)data.source.readValue();
            width = data.source.readValue();
            height = data.source.readValue();

            tag -= 2;

            // Check if rectangle geometry is valid.

            if (x < 0) {
                width += x;
                x = 0;
            }
            if (y < 0) {
                height += y;
                y = 0;
            }

            if (dstImage.width <= x) {
                continue;
            }

            if (dstImage.height <= y) {
                continue;
            }

            if ((width <= 0) || (height <= 0)) {
                continue;
            }

            if (x < minX) {
                minX = x;
            }
            if (maxX < x + width) {
                maxX = x + width;
            }

            if (y < minY) {
                minY = y;
            }
            if (maxY < y + height) {
                maxY = y + height;
            }

            if (((ic.flags & 192) == 192)
                    || ((ic.flags & 192) == 128)
                    || ((ic.flags & 192) == 64)) {
                priorClip = null;

                // Width and height become right and bottom edges from here on.
                width += x;
                height += y;

                // Clip rendering to image-tile geometry.

                if ((tileImage.width > (width - x)) || (tileImage.height > (height - y))) {
                    priorClip = g.getClip();
                    g.clipRect(x, y, width - x, height - y);
                }

                // Draw single (un-replicated) instance of image tile or pattern.

                g.drawImage(tileImage.getImage(), x, y, Workspace.entries[0].theme.background);

                // Restore the previous clip.

                if (priorClip != null) {
                    g.setClip(priorClip);
                }

                // Replicate image tile selection to fill target rectangle.

                for (int j = x + tileImage.width; j < width; j += tileImage.width) {
                    int unitWidth = tileImage.width;
                    int unitHeight = tileImage.height;

                    if ((j + unitWidth) > width) {
                        unitWidth = width - j;
                    }
                    if ((y + unitHeight) >= height) {
                        unitHeight = height - y;
                    }

                    g.copyArea(x, y, unitWidth, unitHeight, j - x, 0);

                    if (S == null) {
                        break;
                    }
                }

                for (int k = y + tileImage.height; k < height; k += tileImage.height) {
                    int unitHeight = tileImage.height;
                    if ((k + unitHeight) >= height) {
                        unitHeight = height - k;
                    }

                    g.copyArea(x, y, width - x, unitHeight, 0, k - y);

                    if (S == null) {
                        break;
                    }
                }

                if (S != null) {
                    continue;
                }
            }

            g.fillRect(x, y, width, height);
            if (S == null) {
                break;
            }
        }

        if (minX < 0) {
            minX = 0;
        }
        if (minY < 0) {
            minY = 0;
        }

        if (dstImage instanceof DisplayWindow) {
            ((DisplayWindow)dstImage).markDirty(minX, minY, (maxX - minX) + 2, (maxY - minY) + 2);
        } else {
            ((BaseImage)dstImage).invalidate(minX, minY, (maxX - minX) + 2, (maxY - minY) + 2);
        }

        if ((ic.paintMode == 6) || (ic.paintMode == 10)) {
            g.setPaintMode();
        }

        if (ic.clip != null) {
            if (ic.clip instanceof ClipRegion) {
                dstImage.flush();
            }
        }

    }

    // Obfuscated string decoder

    private static final String[] encodedStrings;
    private static final String[] decodedStrings;

    static {
        String[] strings = new String[2];
        int strIdx = 0;
        String temp = "";
        int chunkStart = "".length();
        char delim = 14;

        int ptr = -1;
        for (;;) {
            if (ptr + 1 + delim > temp.length()) {
                break;
            }
            char[] chunk = temp.substring(++ptr, ptr + delim).toCharArray();
            char xorConst = 'G';
            int start = 0;
            // A chunk of at most one char is transformed once before the length check.
            boolean single = chunk.length <= 1;

            while (single || start < chunk.length) {
                single = false;

                int b;

                switch (start % 7) {
                    case 0: b = 0x4B; break;
                    case 1: b = 0x14; break;
                    case 2: b = 0x2E; break;
                    case 3: b = 0x7A; break;
                    case 4: b = 0x2A; break;
                    case 5: b = 0x4A; break;
                    default: b = 0x51;
                }

                chunk[start] = (char)(chunk[start] ^ (xorConst ^ b));

                start++;
            }

            strings[strIdx++] = new String(chunk).intern();

            ptr += delim;
            if (ptr < chunkStart) {
                delim = temp.charAt(ptr);
            } else {
                break;
            }
        }

        encodedStrings = strings;
        decodedStrings = new String[2];
    }

    private static String decodeString(int arg1, int arg2) {
        int hash = (arg1 ^ 0x44FA) & 65535;

        if (encodedStrings[hash] == null) {
            return "";
        }
        if (decodedStrings[hash] == null) {
            char[] text = encodedStrings[hash].toCharArray();
            int p0;

            switch (text[0] & 255) {
                case   0: p0 = 0x6E; break;
                case   1: p0 = 0x70; break;
                case   2: p0 = 0xA6; break;
                case   3: p0 = 0x2B; break;
                case   4: p0 = 0xF9; break;
                case   5: p0 = 0x51; break;
                case   6: p0 = 0xA3; break;
                case   7: p0 = 0x0D; break;
                case   8: p0 = 0x87; break;
                case   9: p0 = 0x26; break;
                case  10: p0 = 0x92; break;
                case  11: p0 = 0xDB; break;
                case  12: p0 = 0x18; break;
                case  13: p0 = 0x5E; break;
                case  14: p0 = 0x93; break;
                case  15: p0 = 0x17; break;
                case  16: p0 = 0xF1; break;
                case  17: p0 = 0x68; break;
                case  18: p0 = 0x59; break;
                case  19: p0 = 0xE0; break;
                case  20: p0 = 0x57; break;
                case  21: p0 = 0x22; break;
                case  22: p0 = 0x44; break;
                case  23: p0 = 0x42; break;
                case  24: p0 = 0x0C; break;
                case  25: p0 = 0x58; break;
                case  26: p0 = 0xB1; break;
                case  27: p0 = 0x21; break;
                case  28: p0 = 0x65; break;
                case  29: p0 = 0x34; break;
                case  30: p0 = 0xA2; break;
                case  31: p0 = 0x2D; break;
                case  32: p0 = 0x32; break;
                case  33: p0 = 0x88; break;
                case  34: p0 = 0x11; break;
                case  35: p0 = 0xEC; break;
                case  36: p0 = 0x09; break;
                case  37: p0 = 0xDF; break;
                case  38: p0 = 0x5A; break;
                case  39: p0 = 0x77; break;
                case  40: p0 = 0x15; break;
                case  41: p0 = 0x54; break;
                case  42: p0 = 0x55; break;
                case  43: p0 = 0xC8; break;
                case  44: p0 = 0x7B; break;
                case  45: p0 = 0xA8; break;
                case  46: p0 = 0x27; break;
                case  47: p0 = 0x2C; break;
                case  48: p0 = 0x8E; break;
                case  49: p0 = 0x1A; break;
                case  50: p0 = 0xED; break;
                case  51: p0 = 0x95; break;
                case  52: p0 = 0x20; break;
                case  53: p0 = 0x8D; break;
                case  54: p0 = 0x6C; break;
                case  55: p0 = 0x63; break;
                case  56: p0 = 0x61; break;
                case  57: p0 = 0x74; break;
                case  58: p0 = 0x48; break;
                case  59: p0 = 0x29; break;
                case  60: p0 = 0xDA; break;
                case  61: p0 = 0x84; break;
                case  62: p0 = 0x4D; break;
                case  63: p0 = 0x60; break;
                case  64: p0 = 0xFC; break;
                case  65: p0 = 0xD0; break;
                case  66: p0 = 0x0F; break;
                case  67: p0 = 0xE3; break;
                case  68: p0 = 0xCF; break;
                case  69: p0 = 0xB8; break;
                case  70: p0 = 0x46; break;
                case  71: p0 = 0xC0; break;
                case  72: p0 = 0xF4; break;
                case  73: p0 = 0xB7; break;
                case  74: p0 = 0xA0; break;
                case  75: p0 = 0x9C; break;
                case  76: p0 = 0xAF; break;
                case  77: p0 = 0xBB; break;
                case  78: p0 = 0x66; break;
                case  79: p0 = 0x80; break;
                case  80: p0 = 0x19; break;
                case  81: p0 = 0x85; break;
                case  82: p0 = 0x16; break;
                case  83: p0 = 0x9E; break;
                case  84: p0 = 0x69; break;
                case  85: p0 = 0xAE; break;
                case  86: p0 = 0xE5; break;
                case  87: p0 = 0xF3; break;
                case  88: p0 = 0xB2; break;
                case  89: p0 = 0xC1; break;
                case  90: p0 = 0xF6; break;
                case  91: p0 = 0x39; break;
                case  92: p0 = 0x6D; break;
                case  93: p0 = 0xB9; break;
                case  94: p0 = 0x1E; break;
                case  95: p0 = 0x94; break;
                case  96: p0 = 0x50; break;
                case  97: p0 = 0xE8; break;
                case  98: p0 = 0x28; break;
                case  99: p0 = 0xD3; break;
                case 100: p0 = 0x8A; break;
                case 101: p0 = 0x47; break;
                case 102: p0 = 0xD2; break;
                case 103: p0 = 0x1D; break;
                case 104: p0 = 0x7C; break;
                case 105: p0 = 0x07; break;
                case 106: p0 = 0x73; break;
                case 107: p0 = 0xA1; break;
                case 108: p0 = 0xB6; break;
                case 109: p0 = 0xAA; break;
                case 110: p0 = 0x01; break;
                case 111: p0 = 0x35; break;
                case 112: p0 = 0xBD; break;
                case 113: p0 = 0xFA; break;
                case 114: p0 = 0x75; break;
                case 115: p0 = 0x53; break;
                case 116: p0 = 0xB4; break;
                case 117: p0 = 0xF0; break;
                case 118: p0 = 0x31; break;
                case 119: p0 = 0xEE; break;
                case 120: p0 = 0xFE; break;
                case 121: p0 = 0xD5; break;
                case 122: p0 = 0x3A; break;
                case 123: p0 = 0xF2; break;
                case 124: p0 = 0xD8; break;
                case 125: p0 = 0x4A; break;
                case 126: p0 = 0x49; break;
                case 127: p0 = 0x9A; break;
                case 128: p0 = 0xB5; break;
                case 129: p0 = 0xA7; break;
                case 130: p0 = 0xB0; break;
                case 131: p0 = 0xC3; break;
                case 132: p0 = 0xCD; break;
                case 133: p0 = 0x3B; break;
                case 134: p0 = 0x81; break;
                case 135: p0 = 0x4E; break;
                case 136: p0 = 0x33; break;
                case 137: p0 = 0xD4; break;
                case 138: p0 = 0x71; break;
                case 139: p0 = 0x83; break;
                case 140: p0 = 0xE9; break;
                case 141: p0 = 0x56; break;
                case 142: p0 = 0xEF; break;
                case 143: p0 = 0xC5; break;
                case 144: p0 = 0x06; break;
                case 145: p0 = 0x7F; break;
                case 146: p0 = 0x12; break;
                case 147: p0 = 0x78; break;
                case 148: p0 = 0x79; break;
                case 149: p0 = 0xA4; break;
                case 150: p0 = 0xCA; break;
                case 151: p0 = 0x7A; break;
                case 152: p0 = 0x45; break;
                case 153: p0 = 0xD6; break;
                case 154: p0 = 0xD7; break;
                case 155: p0 = 0x91; break;
                case 156: p0 = 0xF5; break;
                case 157: p0 = 0x2A; break;
                case 158: p0 = 0x99; break;
                case 159: p0 = 0x9F; break;
                case 160: p0 = 0x00; break;
                case 161: p0 = 0xC4; break;
                case 162: p0 = 0xBE; break;
                case 163: p0 = 0x5C; break;
                case 164: p0 = 0x86; break;
                case 165: p0 = 0x1B; break;
                case 166: p0 = 0xA9; break;
                case 167: p0 = 0xDE; break;
                case 168: p0 = 0xC2; break;
                case 169: p0 = 0x82; break;
                case 170: p0 = 0x72; break;
                case 171: p0 = 0x67; break;
                case 172: p0 = 0x1F; break;
                case 173: p0 = 0x24; break;
                case 174: p0 = 0x25; break;
                case 175: p0 = 0xE4; break;
                case 176: p0 = 0xC9; break;
                case 177: p0 = 0x41; break;
                case 178: p0 = 0x2F; break;
                case 179: p0 = 0x3C; break;
                case 180: p0 = 0x30; break;
                case 181: p0 = 0xD1; break;
                case 182: p0 = 0xEB; break;
                case 183: p0 = 0xB3; break;
                case 184: p0 = 0x76; break;
                case 185: p0 = 0xEA; break;
                case 186: p0 = 0x0B; break;
                case 187: p0 = 0xFD; break;
                case 188: p0 = 0xD9; break;
                case 189: p0 = 0x13; break;
                case 190: p0 = 0x3F; break;
                case 191: p0 = 0xC7; break;
                case 192: p0 = 0x14; break;
                case 193: p0 = 0xF8; break;
                case 194: p0 = 0x2E; break;
                case 195: p0 = 0xC6; break;
                case 196: p0 = 0x9D; break;
                case 197: p0 = 0x7D; break;
                case 198: p0 = 0xE2; break;
                case 199: p0 = 0xFF; break;
                case 200: p0 = 0x6A; break;
                case 201: p0 = 0x08; break;
                case 202: p0 = 0x38; break;
                case 203: p0 = 0x90; break;
                case 204: p0 = 0x7E; break;
                case 205: p0 = 0x8C; break;
                case 206: p0 = 0x6B; break;
                case 207: p0 = 0xBA; break;
                case 208: p0 = 0xDD; break;
                case 209: p0 = 0x40; break;
                case 210: p0 = 0x5B; break;
                case 211: p0 = 0x1C; break;
                case 212: p0 = 0x64; break;
                case 213: p0 = 0xFB; break;
                case 214: p0 = 0x03; break;
                case 215: p0 = 0xE1; break;
                case 216: p0 = 0xCB; break;
                case 217: p0 = 0x4C; break;
                case 218: p0 = 0x89; break;
                case 219: p0 = 0x9B; break;
                case 220: p0 = 0x52; break;
                case 221: p0 = 0x98; break;
                case 222: p0 = 0x36; break;
                case 223: p0 = 0x96; break;
                case 224: p0 = 0xE6; break;
                case 225: p0 = 0xCC; break;
                case 226: p0 = 0x02; break;
                case 227: p0 = 0x10; break;
                case 228: p0 = 0x23; break;
                case 229: p0 = 0xAB; break;
                case 230: p0 = 0x8F; break;
                case 231: p0 = 0xA5; break;
                case 232: p0 = 0x43; break;
                case 233: p0 = 0x3D; break;
                case 234: p0 = 0xBC; break;
                case 235: p0 = 0xAC; break;
                case 236: p0 = 0x0E; break;
                case 237: p0 = 0xAD; break;
                case 238: p0 = 0x97; break;
                case 239: p0 = 0x62; break;
                case 240: p0 = 0xBF; break;
                case 241: p0 = 0xE7; break;
                case 242: p0 = 0x5D; break;
                case 243: p0 = 0x04; break;
                case 244: p0 = 0x3E; break;
                case 245: p0 = 0x8B; break;
                case 246: p0 = 0x0A; break;
                case 247: p0 = 0x6F; break;
                case 248: p0 = 0x4F; break;
                case 249: p0 = 0xDC; break;
                case 250: p0 = 0x5F; break;
                case 251: p0 = 0xCE; break;
                case 252: p0 = 0x4B; break;
                case 253: p0 = 0x05; break;
                case 254: p0 = 0xF7; break;
                default:  p0 = 0x37;
            }

            int maskByte = (arg2 & 255) - p0;
            if (maskByte < 0) {
                maskByte += 256;
            }

            int mask = (arg2 & 65535) >>> 8;
            mask -= p0;
            if (mask < 0) {
                mask += 256;
            }

            for (int z = 0; z < text.length; z++) {
                if ((z % 2) == 0) {
                    int arb = text[z];
                    arb ^= maskByte;
                    text[z] = (char) arb;

                    maskByte = (maskByte << 5) | (maskByte >>> 3);
                    maskByte = text[z] ^ maskByte;
                    maskByte &= 255;
                } else {
                    int arb = text[z];
                    arb ^= mask;
                    text[z] = (char) arb;

                    mask = (mask << 5) | (mask >>> 3);
                    mask = text[z] ^ mask;
                    mask &= 255;
                }
            }

            decodedStrings[hash] = new String(text).intern();
        }

        return decodedStrings[hash];
    }

}
