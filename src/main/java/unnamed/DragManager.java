package unnamed;

import java.awt.Window;

/**
 * Shared state of a list entry drag: the windows it goes from and to, the zone under the mouse
 * and the main window's host that entries from other windows drop onto.
 */
public class DragManager {

    private PanelHost targetHost;
    private Window sourceWindow;
    private Window targetWindow;
    private int dropZone;

    public PanelHost getTargetHost() {
        return targetHost;
    }

    public void setTargetHost(PanelHost host) {
        targetHost = host;
    }

    public Window getSourceWindow() {
        return sourceWindow;
    }

    public void setSourceWindow(Window window) {
        sourceWindow = window;
    }

    public Window getTargetWindow() {
        return targetWindow;
    }

    public void setTargetWindow(Window window) {
        targetWindow = window;
    }

    public int getDropZone() {
        return dropZone;
    }

    public void setDropZone(int zone) {
        dropZone = zone;
    }
}
