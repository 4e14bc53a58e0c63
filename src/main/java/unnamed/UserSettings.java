package unnamed;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.net.URL;

import javax.swing.ImageIcon;

/** The user's settings. */
public class UserSettings {

    private boolean clearInputAfterSubmit = true;
    private boolean longMode = false;
    private int cacheExpiryMinutes = 5;
    /** The ping engine's device (-Dnetwork.interface=...); empty takes the one discovery finds. */
    private String networkInterface = System.getProperty("network.interface", "");
    private boolean networkQuiet = Boolean.getBoolean("network.quiet");
    private boolean captureEnabled = Boolean.parseBoolean(System.getProperty("network.capture", "true"));

    public boolean isClearInputAfterSubmit() {
        return clearInputAfterSubmit;
    }

    public boolean isLongMode() {
        return longMode;
    }

    public int getCacheExpiryMinutes() {
        return cacheExpiryMinutes;
    }

    /**
     * The icon of that name from the resources' icons folder; a plain framed
     * square of the same size where there is none.
     */
    public ImageIcon getIcon(String name) {
        URL url = UserSettings.class.getResource("/icons/" + name + ".png");
        if (url != null) {
            return new ImageIcon(url);
        }
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.GRAY);
        g.drawRect(2, 2, 11, 11);
        g.dispose();
        return new ImageIcon(image);
    }

    public String getNetworkInterface() {
        return networkInterface;
    }

    public boolean isNetworkQuiet() {
        return networkQuiet;
    }

    public boolean isCaptureEnabled() {
        return captureEnabled;
    }
}
