package unnamed;

/** A graphics context's clip: a rectangle (ClipRegion) or a mask pixmap (MaskPixmap). */
interface Clip {

  Object getRegion();

  Object getBaseImage();
}
