/*
 * A 16-bit image that keeps raw pixel bytes in data, converted pixels in an int array read by
 * memorySource, and a separate buffered image with its Graphics. resize follows the same keep,
 * halve or grow rule as the other resizable images, and on each reallocation it replaces data,
 * pixels, memorySource, image and graphics together, each sized for the new buffer.
 */
package unnamed;

import java.awt.image.MemoryImageSource;

/**
 * Each pixel takes two bytes in data and one int in pixels. MemoryImageSource reads the int
 * array with the default RGB model.
 */
class Depth16Image extends Rgb565Image
  implements Resizable
{

  Depth16Image( int id, Drawable drawable, int width, int height )
  {
    super( id, drawable, width, height );
    this.width = width;
    this.height = height;
    getPixelData();
  }

  @Override
  public void setSurface( Colormap surface )
  {
  }

  @Override
  public void resize( int width, int height )
  {
    String debugPrint;

    debugPrint = Settings.value();
    if (width <= this.width && height <= this.height)
    {
      if (2*width >= this.width || 2*height >= this.height)
      {
	imageWidth = width;
	imageHeight = height;
	return;
      }
      else
      {
	this.width = this.width / 2;
	this.height = this.height / 2;
	// At two bytes per pixel, a 50x40 buffer needs 4000 bytes of data and 2000 ints.
	data = new byte[this.width * this.height * 2];
	pixels = new int[this.width * this.height];
	memorySource = new MemoryImageSource( this.width, this.height,
						   pixels, 0, this.width );
	memorySource.setAnimated( true );
	image = ImageFactory.createBuffer( this.width, this.height );
	graphics = image.getGraphics();
	if (debugPrint != null)
	{
	  imageWidth = width;
	  imageHeight = height;
	  return;
	}
      }
    }
    if (this.width < width)
      this.width = width;
    if (this.height < height)
      this.height = height;

    data = new byte[this.width * this.height * 2];
    pixels = new int[this.width * this.height];
    memorySource = new MemoryImageSource( this.width, this.height,
					       pixels, 0, this.width );
    memorySource.setAnimated( true );
    image = ImageFactory.createBuffer( this.width, this.height );
    graphics = image.getGraphics();
    imageWidth = width;
    imageHeight = height;
  }

  @Override
  int getStride()
  {
    // Bytes per row of data come from the buffer width, not imageWidth, so a 100-pixel-wide buffer
    // gives 200.
    return 2 * width;
  }

  @Override
  public int getWidth()
  {
    return width;
  }

  @Override
  public int getHeight()
  {
    return height;
  }
}
