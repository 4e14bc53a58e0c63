package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.BoundedRangeModel;
import javax.swing.JComponent;

/**
 * A narrow track beside a scrolled view: a press on its upper half steps the view one block up,
 * on its lower half one block down.
 */
public class ScrollTrack extends JComponent {

    private final BoundedRangeModel model;

    public ScrollTrack(BoundedRangeModel model) {
        this.model = model;
        setPreferredSize(new Dimension(10, 40));
        model.addChangeListener(event -> repaint());
        addMouseListener(new ScrollTrackMouseHandler(this));
    }

    void stepUp() {
        model.setValue(model.getValue() - Math.max(1, model.getExtent()));
    }

    void stepDown() {
        model.setValue(model.getValue() + Math.max(1, model.getExtent()));
    }

    @Override
    protected void paintComponent(Graphics g) {
        g.setColor(new Color(235, 235, 235));
        g.fillRect(0, 0, getWidth(), getHeight());
        int range = Math.max(1, model.getMaximum() - model.getMinimum());
        int top = (int) ((long) (model.getValue() - model.getMinimum()) * getHeight() / range);
        int height = Math.max(6, (int) ((long) model.getExtent() * getHeight() / range));
        g.setColor(new Color(170, 170, 170));
        g.fillRect(2, top, getWidth() - 4, height);
    }
}
