package unnamed;

import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

/**
 * Shared state of a list entry drag: the windows it goes from and to, the zone under the mouse
 * and the main window's hosts, of which the one showing takes entries from other windows.
 */
public class DragManager {

    private final List<PanelHost> targetHosts = new ArrayList<>();
    private Window sourceWindow;
    private Window targetWindow;
    private int dropZone;

    /** The main window's host that shows, else the one added last. */
    public PanelHost getTargetHost() {
        for (PanelHost host : targetHosts) {
            if (host.isShowing()) {
                return host;
            }
        }
        return targetHosts.isEmpty() ? null : targetHosts.get(targetHosts.size() - 1);
    }

    public void addTargetHost(PanelHost host) {
        targetHosts.add(host);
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
