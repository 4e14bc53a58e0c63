package unnamed;

/** A pixmap used as a clip mask or as a stipple. */
class ImageSource implements Clip {

  final BaseImage image;

  ImageSource(BaseImage image) {
    this.image = image;
  }

  @Override
  public Object getRegion() {
    return image;
  }

  @Override
  public Object getBaseImage() {
    return image;
  }
}
