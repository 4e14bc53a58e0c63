/*
 * Turns a buffer's pixels into a row-major 0/1 mask, then acts as an RGBImageFilter that replaces
 * with 0xffffff each pixel inside a buffer-sized rectangle placed at offsetX, offsetY whose mask
 * entry is 0. The mask is copied from the buffer's own mask when it has one; otherwise the image
 * is grabbed and opaque black pixels are zeroed. Pixels outside the rectangle pass through
 * unchanged.
 */
package unnamed;

import java.awt.image.ImageObserver;
import java.awt.image.PixelGrabber;
import java.awt.image.RGBImageFilter;

final class MaskRgbFilter
    extends RGBImageFilter
{
    int width;
    int height;
    /**
     * One entry per buffer pixel, indexed y * width + x, where 0 means masked out and 1 means
     * kept.
     */
    byte mask[];
    int offsetX;
    int offsetY;

    MaskRgbFilter(int offsetX, int offsetY, BaseImage buffer)
    {
        super();

        this.offsetX = offsetX;
        this.offsetY = offsetY;

        width = buffer.width;
        height = buffer.height;
        // The array is allocated before any early return, so if the grab is interrupted or aborted
        // every entry stays 0 and the whole rectangle is masked.
        mask = new byte[buffer.width * buffer.height];

        if (buffer.mask != null)
        {
            for (int y = 0; y < buffer.height; y++)
            {
                for (int x = 0; x < buffer.width; x++)
                {
                    // Any nonzero source byte counts as kept, so the copy normalises the values to
                    // 0 or 1.
                    if (buffer.mask[y * buffer.width + x] == 0)
                        mask[y * buffer.width + x] = 0;
                    else
                        mask[y * buffer.width + x] = 1;
                }
            }
            return;
        }

        int pixels[] = new int[buffer.width * buffer.height];

        // The offset is 0 and the scan width equals buffer.width, so pixel (x, y) lands at y *
        // width + x, which matches the mask layout.
        PixelGrabber pixelgrabber = new PixelGrabber(buffer.image, 0, 0, buffer.width, buffer.height, pixels, 0, buffer.width);
        try
        {
            pixelgrabber.grabPixels();
        }
        catch (InterruptedException e)
        {
            // Restores the interrupt flag so callers still see the interruption rather than losing
            // it.
            Thread.currentThread().interrupt();
            return;
        }
        if ((pixelgrabber.getStatus() & ImageObserver.ABORT) != 0)
        {
            System.err.println(errorMessage);
            return;
        }
        // opaque black pixels are masked out
        for (int y = 0; y < buffer.height; y++)
        {
            for (int x = 0; x < buffer.width; x++)
            {
                if (pixels[y * buffer.width + x] == 0xff000000)
                    mask[y * buffer.width + x] = 0;
                else
                    mask[y * buffer.width + x] = 1;
            }

        }

    }

    // masked-out pixels inside the area become fully transparent
    @Override
    public int filterRGB(int x, int y, int rgb)
    {
        // Image coordinates map to mask coordinates by subtracting the offsets; for example, with
        // offsetX 10 and width 4 the area covers x 10 to 13, so x 12 reads column 2 and x 14
        // passes through.
        if (offsetX <= x && x < offsetX + width && offsetY <= y && y < offsetY + height && mask[(y - offsetY) * width + (x - offsetX)] == 0)
            rgb = 0xffffff;
        return rgb;
    }

    private static final String errorMessage;
    static 
    {
    char c;
    char ac[] = "".toCharArray();
    for (int i = 0; ac.length > i; i++)
    {
        c = ac[i];
        switch (i % 7)
        {
        case 0:
            c = (char)(c ^ 0x3a ^ 0x51);
            break;

        case 1:
            c = (char)(c ^ 0x3a ^ 4);
            break;

        case 2:
            c = (char)(c ^ 0x3a ^ 0x58);
            break;

        case 3:
            c = (char)(c ^ 0x3a ^ 2);
            break;

        case 4:
            c = (char)(c ^ 0x3a ^ 0x4b);
            break;

        case 5:
            c = (char)(c ^ 0x3a ^ 0x5e);
            break;

        default:
            c = (char)(c ^ 0x3a ^ 0x7e);
            break;
        }
        ac[i] = c;
    }

    errorMessage = (new String(ac)).intern();
    }
}
