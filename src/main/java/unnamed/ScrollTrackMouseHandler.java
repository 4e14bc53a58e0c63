package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 * Handles left-button presses on the upper or lower half of the track.
 */
class ScrollTrackMouseHandler extends MouseAdapter {
    final ScrollTrack track;

    ScrollTrackMouseHandler(ScrollTrack track) {
        this.track = track;
    }

    @Override
    public void mousePressed(MouseEvent event) {
        String[] tags = ColorButton.getTags();
        if (SwingUtilities.isLeftMouseButton(event)) {
            // A press exactly at the midpoint counts as the upper half. Integer division means
            // height 11 splits at y 5.
            if (event.getY() <= track.getHeight() / 2) {
                track.stepUp();
                // When getTags() returns non-null, an upper-half press also steps down.
                if (tags == null) {
                    return;
                }
            }
            track.stepDown();
        }
    }

}
