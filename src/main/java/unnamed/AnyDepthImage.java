/*
 * Stores one byte per pixel in a buffer that can be larger than the visible image, and builds its
 * MemoryImageSource with the color model of the Colormap given to setSurface. The width and height
 * fields give the buffer size, while imageWidth and imageHeight give the size last requested.
 * resize keeps, halves or enlarges the buffer and then rebuilds the image.
 */
package unnamed;

import java.awt.image.MemoryImageSource;

class AnyDepthImage extends BaseImage
  implements Resizable
{

  AnyDepthImage( int id, Drawable drawable, int width, int height, byte depth )
  {
    super( id, drawable, width, height, depth );
    getPixelData();
    this.width = width;
    this.height = height;
  }

  @Override
  public void setSurface( Colormap surface )
  {
    this.surface = surface;
  }

  /**
   * The factory chooses by depth: 1 gives ByteImage, 16 gives Depth16Image, and any other depth
   * gives AnyDepthImage. Every result is registered with DisplayResource before it is returned.
   */
  static BaseImage create( int id, Drawable drawable,
			   int width, int height, byte depth )
  {
    BaseImage dest = null;

    if (depth == (byte)1)
      dest = new ByteImage( id, drawable, width, height );
    else if (depth == (byte)16)
      dest = new Depth16Image( id, drawable, width, height );
    else
      dest = new AnyDepthImage( id, drawable, width, height, depth );
    DisplayResource.track( dest );
    return dest;
  }

  @Override
  public void resize( int width, int height )
  {
    String debugPrint;

    debugPrint = Settings.value();
    // A smaller request keeps the buffer unless both sides drop below half of it. For a 100x80
    // buffer, 60x30 keeps it because 120 >= 100, while 40x30 halves it to 50x40.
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
	pixelBytes = new byte[this.width * this.height];
	memoryImageSource = new MemoryImageSource( this.width, this.height,
						   surface.colorModel,
						   pixelBytes, 0, this.width );
	memoryImageSource.setAnimated( true );
	rebuildImage();
	if (debugPrint != null)
	{
	  imageWidth = width;
	  imageHeight = height;
	  return;
	}
      }
    }
    // Each side grows to the larger of the buffer and the request and never shrinks here, so a
    // 100x80 buffer asked for 120x50 becomes 120x80.
    if (this.width < width)
      this.width = width;
    if (this.height < height)
      this.height = height;

    pixelBytes = new byte[this.width * this.height];
    memoryImageSource = new MemoryImageSource( this.width, this.height,
					       surface.colorModel,
					       pixelBytes, 0, this.width );
    memoryImageSource.setAnimated( true );
    rebuildImage();
    imageWidth = width;
    imageHeight = height;
  }

  @Override
  public int getWidth()
  {
    // This is the buffer width, which can exceed imageWidth when resize keeps a larger buffer.
    return width;
  }

  @Override
  public int getHeight()
  {
    return height;
  }
}
