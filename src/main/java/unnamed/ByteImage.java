/*
 * A one-bit image stored through FilteredImage. resize keeps, halves or enlarges its byte buffer
 * and then calls rebuildImage, which also replaces the filter and the filtered image.
 */
package unnamed;

import java.awt.image.MemoryImageSource;

class ByteImage extends FilteredImage
  implements Resizable
{

  ByteImage( int id, Drawable drawable, int width, int height )
  {
    super( id, drawable, width, height );
    getPixelData();
    this.width = width;
    this.height = height;
  }

  /**
   * The surface is ignored, since pixels always use Colormap.defaultColorModel.
   */
  @Override
  public void setSurface( Colormap surface )
  {
  }

  @Override
  public void resize( int width, int height )
  {
    String debugPrint;

    debugPrint = Settings.value();
    // Keeping the buffer for a smaller request only updates imageWidth and imageHeight, and the
    // bytes and image source stay as they are.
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
						   Colormap.defaultColorModel,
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
    if (this.width < width)
      this.width = width;
    if (this.height < height)
      this.height = height;

    // A new byte array replaces the old one, so earlier pixel content is not carried over after a
    // reallocation.
    pixelBytes = new byte[this.width * this.height];
    memoryImageSource = new MemoryImageSource( this.width, this.height,
					       Colormap.defaultColorModel,
					       pixelBytes, 0, this.width );
    memoryImageSource.setAnimated( true );
    rebuildImage();
    imageWidth = width;
    imageHeight = height;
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
