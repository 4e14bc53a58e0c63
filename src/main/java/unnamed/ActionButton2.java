package unnamed;

import java.awt.Color;

import javax.swing.JButton;

/**
 * A button that holds a connection (its page) and the session opened for it;
 * {@link #restart()} opens a new session in the background.
 */
public class ActionButton2 extends JButton {

    private ClientConfig page;
    private volatile ItemState session;
    private Color selectedForeground;

    public ActionButton2(String text) {
        super(text);
    }

    /** The foreground while the button is pressed. */
    public void setSelectedForeground(Color color) {
        selectedForeground = color;
    }

    @Override
    public Color getForeground() {
        if (selectedForeground != null && getModel() != null && getModel().isPressed()) {
            return selectedForeground;
        }
        return super.getForeground();
    }

    private Context context;
    private EditorPane editor;

    /** The completion context the button's session works in. */
    public Context getContext() {
        return context;
    }

    /** The input the button's keys go to. */
    public EditorPane getEditor() {
        return editor;
    }

    public ClientConfig getPage() {
        return page;
    }

    public void setPage(ClientConfig page) {
        this.page = page;
    }

    public ItemState getSession() {
        return session;
    }

    public void setSession(ItemState session) {
        this.session = session;
        if (session != null) {
            session.setReconnector(this);
        }
    }

    /**
     * Drops the current session and connects a new one for the page in the
     * background; {@link #getSession()} gives it at once, connected later.
     */
    public void restart() {
        ItemState old = session;
        if (old != null) {
            old.disconnect();
        }
        try {
            ItemState next = new SessionFactory().createSession(page.getHost(), page.getPort(),
                    page.getUsername(), null, page, Defaults.options);
            setSession(next);
            new Thread(() -> {
                try {
                    next.connect();
                } catch (SessionException e) {
                    Log.info(e.getMessage());
                }
            }).start();
        } catch (Exception e) {
            Log.info(e.getMessage());
        }
    }
}
