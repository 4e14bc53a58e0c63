/*
 * Shows one row of a list as a Swing panel with a ListItem's title, an optional status dot and a
 * count, and restyles the row for hover, selection and drag. The constructor picks colors, borders
 * and MigLayout constraints from the compact, small and detailed flags and attaches mouse
 * listeners. It then calls bind to fill the title, badge and count, and reloadColors to paint the
 * resting look. updateAppearance and applyActiveAppearance share the color and border fields and
 * choose resting or highlighted styling from the item's selection; updateHover, driven by
 * trackHover and a scheduled task, switches between them as the pointer enters or leaves. During a
 * drag, updateDropTarget tells the host's drag manager which window and zone are under the
 * pointer, and finishDrag clears the host's active panel afterwards.
 */
package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;

import net.miginfocom.swing.MigLayout;
import org.m.ServiceException;

/**
 * Each instance is tied to one PanelHost, stored in both host and owner, and to one ListItem. bind
 * or setItem can replace the item, and later restyling reads the selection flag of whatever item
 * is current.
 */
public class ListItemPanel extends BasePanel {

    /**
     * Taken from the constructor's extrasEnabled argument after a default of true; the constructor
     * adds the drag handle to the layout only when this is true.
     */
    boolean selectableState;
    PanelHost host;
    DragHandle handle;
    Window ownerWindow;
    /**
     * Hover result of the previous updateHover pass; restyling and hint-button toggling happen
     * only when a new result differs from it.
     */
    boolean wasHovered;
    JPanel innerPanel;
    HostWindow hostWindow;
    long lastClick;
    Color fg;
    /**
     * Wall-clock milliseconds written by finishDrag each time a drag ends.
     */
    long lastHide;
    Color normalFg;
    boolean flag;
    /**
     * Replaces hoverBorder when the row ends within 5 pixels of its parent's bottom edge. In
     * compact mode it is the same object as hoverBorder.
     */
    Border focusBorder;
    boolean selectable;
    boolean compact;
    Color hoverBg;
    int padding;
    boolean small;
    boolean active;
    JLabel countLabel;
    PanelHost owner;
    Border plainBorder;
    Color activeFg;
    BasePanel label;
    StatusLabel badge;
    ListItem item;
    Border normalBorder;
    Color hoverFg;
    Point anchorPoint;
    Color selectedBg;
    Color normalBg;
    long timestamp;
    boolean detailed;
    /**
     * Always this panel; finishDrag compares it with the host's active panel.
     */
    ListItemPanel self;
    Point startPoint;
    Color bg;
    /**
     * True after applyActiveAppearance and false after updateAppearance, so it records which of
     * the two stylings ran last.
     */
    boolean painted;
    ActionButton2 hintButton;
    int index;
    Point lastPoint;
    Point dragPoint;
    /**
     * Last hover result, written by setHovered; updateAppearance uses it so that a small row
     * highlights its selected item only while the pointer is over it.
     */
    boolean hovered;
    ActionButton2 actionButton;
    Border hoverBorder;
    /**
     * Sixteen slots filled by the static initializer; decode maps an id to one slot and reads it.
     */
    private static final String[] encodedStrings;
    /**
     * Lazily filled cache parallel to encodedStrings, so each slot is worked out once and reused
     * afterwards.
     */
    private static final String[] decodedStrings;

    static {
        // Unpacks packed text chunk by chunk into the slots. Each char is XORed with key XOR a
        // mask that cycles through seven values by position, the result is interned, and the char
        // after each chunk gives the length of the next chunk.
        String[] strings = new String[16];
        int count = 0;
        String packed = "";
        int length = packed.length();
        int chunk = 5;
        int key = 106;
        int pos = -1;
        boolean lastPart = false;
        while (length > 0) {
            pos++;
            char[] chars = packed.substring(pos, pos + chunk).toCharArray();
            int charIndex = 0;
            do {
                int mask;
                switch (charIndex % 7) {
                    case 0:
                        mask = 44;
                        break;
                    case 1:
                        mask = 82;
                        break;
                    case 2:
                        mask = 127;
                        break;
                    case 3:
                        mask = 104;
                        break;
                    case 4:
                        mask = 84;
                        break;
                    case 5:
                        mask = 4;
                        break;
                    default:
                        mask = 110;
                        break;
                }
                // The XOR byte is key ^ mask; for example, key 106 at position 0 (mask 44) XORs
                // the char with 70.
                chars[charIndex] = (char) (chars[charIndex] ^ (key ^ mask));
                charIndex++;
            } while (charIndex < chars.length);
            strings[count++] = new String(chars).intern();
            pos += chunk;
            // A further chunk follows while pos is still inside the text. Its length is read from
            // the char at pos, and the pos++ at the top of the loop skips that length char.
            if (pos < length) {
                chunk = packed.charAt(pos);
                continue;
            }
            // After the first text is used up, a second pass runs with its own packed text,
            // starting length '(' and key 88. The loop stops when that second text ends.
            if (lastPart) {
                break;
            }
            lastPart = true;
            packed = "";
            length = packed.length();
            chunk = '(';
            key = 88;
            pos = -1;
        }
        encodedStrings = strings;
        decodedStrings = new String[16];
    }

    /**
     * minHeight applies only to non-compact rows, because compact styling resets both minimum
     * sizes to zero. extrasEnabled sets selectableState and, if the host also reports
     * isCountVisible, adds the count label.
     */
    ListItemPanel(ListItem listItem, PanelHost panelHost, boolean compactView, boolean smallView, boolean detailedView, int minHeight, boolean extrasEnabled) {
        painted = false;
        normalBg = new Color(250, 250, 250);
        hoverBg = new Color(1068683);
        bg = normalBg;
        fg = new Color(70, 70, 70);
        activeFg = fg;
        selectedBg = new Color(240, 240, 240);
        lastClick = 0L;
        // without keys the branches below also run their alternative paths
        boolean hasKeys = PanelHost.getKeys() != null;
        small = false;
        active = true;
        selectableState = true;
        wasHovered = false;
        selectableState = extrasEnabled;
        detailed = detailedView;
        host = panelHost;
        compact = compactView;
        small = smallView;
        owner = panelHost;
        item = listItem;
        hostWindow = panelHost.getHostWindow();
        self = this;
        setOpaque(true);
        setFocusable(false);
        setFont(Fonts.base);
        setForeground(fg);
        setBackground(normalBg);
        // Inner part shared by the non-compact hover and focus borders: a 2-pixel blue top line
        // above padding of 0, 1, 4, 4.
        Color color = new Color(180, 180, 180);
        CompoundBorder border = BorderFactory.createCompoundBorder(BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(2, 0, 0, 0, new Color(10, 132, 255)), BorderFactory.createEmptyBorder(0, 0, 0, 0)), BorderFactory.createEmptyBorder(0, 1, 4, 4));
        if (!compactView) {
            normalFg = new Color(90, 90, 90);
            hoverFg = new Color(50, 50, 50);
            normalBorder = BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, color), BorderFactory.createEmptyBorder(0, 1, 2, 4));
            hoverBorder = BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(0, 1, 1, 1, color), border);
            focusBorder = BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(0, 1, 0, 1, color), border);
            setBorder(normalBorder);
            setMinimumHeight(minHeight);
            setMinimumWidth(50);
            if (!hasKeys) {
                ServiceException.register(new ServiceException[4]);
            }
        }
        // The colors and borders set here overwrite those from the non-compact block above. Small
        // rows get a plain grey hover background of 232 instead of the bluish 220, 225, 230.
        if (compactView || !hasKeys) {
            normalFg = new Color(30, 30, 30);
            hoverFg = new Color(0, 0, 0);
            normalBg = new Color(235, 235, 235);
            hoverBg = new Color(220, 225, 230);
            selectedBg = new Color(225, 225, 225);
            if (smallView) {
                hoverBg = new Color(232, 232, 232);
            }
            // The transparent 1-pixel top and bottom lines plus 1 pixel of empty space below give
            // insets of 1 top and 2 bottom. hoverBorder's empty 1, 0, 2, 0 gives the same insets,
            // so swapping borders on hover does not change the row's height.
            normalBorder = BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(1, 0, 1, 0, new Color(220, 220, 220, 0)), BorderFactory.createEmptyBorder(0, 0, 1, 0));
            hoverBorder = BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(0, 0, 0, 0, hoverBg), BorderFactory.createEmptyBorder(1, 0, 2, 0));
            focusBorder = hoverBorder;
            plainBorder = BorderFactory.createCompoundBorder(BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(0, 0, 0, 0, hoverBg), BorderFactory.createEmptyBorder(1, 0, 1, 0)), BorderFactory.createEmptyBorder(1, 0, 0, 0));
            setBorder(normalBorder);
            setMinimumHeight(0);
            setMinimumWidth(0);
        }
        // Presses and pointer moves are handled by separate listener objects that receive this
        // panel and the host. The press listener also receives the item and the compact flag.
        addMouseListener(new PressListener(this, panelHost, listItem, compactView));
        addMouseMotionListener(new HoverMotionListener(this, panelHost));
        countLabel = new JLabel();
        countLabel.setOpaque(false);
        countLabel.setForeground(Color.black);
        countLabel.setFont(Fonts.base.deriveFont(Font.BOLD));
        countLabel.setForeground(normalFg);
        // The row-level layout below applies to every compact row. For a non-compact row it
        // applies only when the count label was added and keys are absent; otherwise the first
        // setLayout call stays in effect.
        boolean applyRowLayout = compactView;
        if (!compactView) {
            // Non-compact rows nest an inner panel for the badge and count. The inner panel's
            // layout is replaced below according to detailedView.
            setLayout(new MigLayout(decode(28528, -22019), decode(28535, 13521), ""));
            innerPanel = new JPanel();
            innerPanel.setOpaque(false);
            innerPanel.setLayout(new MigLayout(decode(28536, 31555)));
            add(innerPanel);
            // Only detailed rows create the badge, so bind updates the status dot only for them
            // and skips it while badge is null.
            if (detailedView) {
                innerPanel.setLayout(new MigLayout(decode(28530, -1649), decode(28543, -89), decode(28540, -4055)));
                badge = ComponentFactory.createStatusLabel("\u25cf");
                badge.setFontSize(8);
                badge.setForeground(new Color(0, 200, 0));
                // Antialiasing keeps the small round glyph smooth at font size 8.
                RenderingHints renderingHints = new RenderingHints(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                badge.setRenderingHints(renderingHints);
                innerPanel.add(badge);
            }
            // Non-detailed rows use their own inner layout; when keys are absent this also
            // overrides the detailed layout set just above.
            if (!detailedView || !hasKeys) {
                innerPanel.setLayout(new MigLayout(decode(28532, 19728), decode(28534, 26446), decode(28534, 26446)));
            }
            if (extrasEnabled && panelHost.isCountVisible()) {
                innerPanel.add(countLabel);
                applyRowLayout = !hasKeys;
            }
        }
        if (applyRowLayout) {
            if (smallView) {
                setLayout(new MigLayout(decode(28539, -9032), decode(28542, -31680), ""));
            }
            if (!smallView || !hasKeys) {
                setLayout(new MigLayout(decode(28538, 2217), decode(28531, -19775), ""));
            }
        }
        // Compact rows get a caption: small rows use the hint font in faded grey, and other rows
        // use the caption font in dark grey. Each style is added with its own layout constraint.
        if (compactView) {
            String text = "";
            if (smallView) {
                text = "";
            }
            StatusLabel caption = ComponentFactory.createStatusLabel(text);
            if (smallView) {
                caption.setForeground(new Color(120, 120, 120, 150));
                caption.setFont(Fonts.hint);
            }
            if (!smallView || !hasKeys) {
                caption.setForeground(new Color(50, 50, 50));
                caption.setFont(Fonts.caption);
            }
            if (smallView) {
                caption.setForeground(new Color(120, 120, 120, 150));
                caption.setFont(Fonts.hint);
                add(caption, decode(28537, -28788));
            }
            if (!smallView || !hasKeys) {
                add(caption, decode(28529, -28679));
            }
        }
        // Holds the item's title; bind writes its text, and both appearance methods set its
        // foreground.
        label = new BasePanel();
        add(label, decode(28533, -6113));
        // Only small rows get buttons. The action button is link-colored and has its action, mouse
        // and motion listeners in helper classes. The hint button is the one updateHover shows
        // only while the pointer is over the row.
        if (smallView) {
            actionButton = ComponentFactory.createButton("");
            Color linkColor = new Color(120, 160, 200, 255);
            actionButton.setForeground(linkColor);
            actionButton.setSelectedForeground(linkColor);
            actionButton.addMouseMotionListener(new LinkMotionListener(this));
            actionButton.addActionListener(new LinkActionListener(this, panelHost, listItem));
            add(actionButton);
            actionButton.addMouseListener(new LinkMouseListener(this, listItem, panelHost));
            hintButton = ComponentFactory.createButton("");
            hintButton.setForeground(new Color(0, 0, 0, 150));
            hintButton.addMouseMotionListener(new HintMotionListener(this));
            add(hintButton);
        }
        if (!compactView) {
            label.setFont(Fonts.label);
        }
        // The handle is always created and given listeners. It is placed in the layout only for
        // non-compact rows when the host shows handles and selectableState is true.
        handle = new DragHandle();
        if (!compactView && panelHost.isHandleVisible() && isSelectableState()) {
            add(handle, decode(28541, -22137));
        }
        handle.addMouseListener(new HandleMouseListener(this, panelHost, listItem));
        handle.addMouseMotionListener(new HandleMotionListener(this));
        // bind writes to the label and countLabel and may write to the badge, so it must run after
        // they are created. reloadColors then applies the resting look.
        bind(listItem);
        reloadColors();
    }

    /**
     * Checks hover at once, then schedules a HoverRefreshTask on AppContext.scheduler with a delay
     * argument of 200.
     */
    void trackHover() {
        updateHover();
        AppContext.scheduler.schedule(new HoverRefreshTask(this), 200);
    }

    /**
     * Hover counts when the pointer is over the panel itself or over the hint button. Swing's
     * getMousePosition returns null when the pointer is not over the component.
     */
    private void updateHover() {
        boolean hasKeys = PanelHost.getKeys() != null;
        boolean hovering = false;
        if (getMousePosition() != null) {
            hovering = true;
        }
        if (hintButton != null && hintButton.getMousePosition() != null) {
            hovering = true;
        }
        // Restyles only on a change. For example, when the pointer enters, false becomes true, so
        // applyActiveAppearance runs and the hint button is shown; when it leaves,
        // updateAppearance runs and the hint button is hidden.
        if (hovering != wasHovered) {
            if (hovering) {
                applyActiveAppearance();
                if (!hasKeys) {
                    updateAppearance();
                }
            } else {
                updateAppearance();
            }
            if (hintButton != null) {
                hintButton.setVisible(hovering);
            }
        }
        // Runs on every pass, even without a change, so that hovered and wasHovered always hold
        // the latest result.
        setHovered(hovering);
        wasHovered = hovering;
    }

    void setHovered(boolean hovered) {
        this.hovered = hovered;
    }

    /**
     * overHost is true when the pointer is over this row's host, or over the host the drag manager
     * currently reports as its target.
     */
    void updateDropTarget() {
        boolean hasKeys = PanelHost.getKeys() != null;
        boolean overHost = false;
        if (host.getMousePosition() == null) {
            PanelHost target = PanelHost.getDragManager().getTargetHost();
            if (target != null && target.getMousePosition() != null) {
                overHost = true;
            }
            if (!hasKeys) {
                overHost = true;
            }
        } else {
            overHost = true;
        }
        int zone = 0;
        // Records this row's owner window as the drag source on every call, before the zone is
        // chosen.
        PanelHost.getDragManager().setSourceWindow(ownerWindow);
        // once a zone is chosen the later checks are skipped, unless the host has no keys
        boolean decided = false;
        // The owner-window check comes first. When the owner is the main window and the pointer is
        // inside it, ON_OWN_HOST or OWN_WINDOW wins over the main-window zones checked next.
        if (AppContext.get().getWindows().getMainWindow().equals(ownerWindow) && ownerWindow.getMousePosition() != null) {
            PanelHost.getDragManager().setTargetWindow(AppContext.get().getWindows().getMainWindow());
            zone = overHost ? DropZone.ON_OWN_HOST : DropZone.OWN_WINDOW;
            decided = hasKeys;
        }
        // The pointer is over the main window but the owner window was not matched: the main
        // window becomes the target and the zone is ON_MAIN_HOST when over a host, MAIN_WINDOW
        // otherwise.
        if (!decided && AppContext.get().getWindows().getMainWindow().getMousePosition() != null) {
            PanelHost.getDragManager().setTargetWindow(AppContext.get().getWindows().getMainWindow());
            zone = overHost ? DropZone.ON_MAIN_HOST : DropZone.MAIN_WINDOW;
            decided = hasKeys;
        }
        // The pointer is over neither window: the target window is cleared and the zone is
        // OUTSIDE.
        if (!decided) {
            PanelHost.getDragManager().setTargetWindow(null);
            zone = DropZone.OUTSIDE;
        }
        PanelHost.getDragManager().setDropZone(zone);
    }

    /**
     * If another panel was active during the drag, that panel gets the resting look and this one
     * the active look. The host's active panel is then cleared.
     */
    void finishDrag() {
        ListItemPanel current = host.getActivePanel();
        if (current != null && !self.equals(current)) {
            current.updateAppearance();
            self.applyActiveAppearance();
        }
        host.setActivePanel(null);
        // A hidden host window with an unlocked host hands a DetachTask to the scheduler.
        if (!hostWindow.isVisible() && !host.isLocked()) {
            AppContext.scheduler.execute(new DetachTask(this));
        }
        lastHide = System.currentTimeMillis();
    }

    public void refresh() {
    }

    /**
     * Non-compact rows take their hover background from Colors.selection, and compact rows keep
     * the grey set in the constructor. updateAppearance then repaints with the result.
     */
    public void reloadColors() {
        if (!compact) {
            hoverBg = AppContext.get().getTheme().getPalette().getAccent();
            hoverBg = Colors.selection;
        }
        updateAppearance();
    }

    /**
     * Resting or selected styling: a row is highlighted when its item is selected and, for small
     * rows, also hovered. For example, a small row whose item is selected but not hovered gets
     * normalBg, normalFg and normalBorder.
     */
    public void updateAppearance() {
        boolean hasKeys = PanelHost.getKeys() != null;
        Border border = hoverBorder;
        if (!small) {
            JComponent parent = (JComponent) getParent();
            // The gap between the row's bottom and the parent's bottom picks the border. For
            // example, a parent 100 high with the row at y 80 and height 18 leaves 2 pixels, which
            // is below 5, so focusBorder is used.
            if (parent != null && parent.getHeight() - (getY() + getHeight()) < 5) {
                border = focusBorder;
            }
        }
        painted = false;
        Color background = normalBg;
        Color foreground = fg;
        boolean highlighted = item.isSelected();
        highlighted &= !small || hovered;
        if (highlighted) {
            background = hoverBg;
            foreground = hoverFg;
            setBorder(border);
            setOpaque(true);
        }
        if (!highlighted || !hasKeys) {
            foreground = normalFg;
            setBorder(normalBorder);
            // Resting compact rows turn transparent so the parent's background shows through;
            // non-compact rows stay opaque.
            setOpaque(!compact);
        }
        setBackground(background);
        label.setForeground(foreground);
        // The count label always copies the title's color, so both change together.
        if (countLabel != null) {
            countLabel.setForeground(label.getForeground());
        }
    }

    /**
     * Unlike updateAppearance, this always makes the row opaque and starts from selectedBg and
     * activeFg. A selected item takes hoverBg with the hover or focus border; an unselected item
     * keeps selectedBg with normalFg and normalBorder.
     */
    public void applyActiveAppearance() {
        boolean hasKeys = PanelHost.getKeys() != null;
        Border border = hoverBorder;
        if (!small) {
            JComponent parent = (JComponent) getParent();
            if (parent != null && parent.getHeight() - (getY() + getHeight()) < 5) {
                border = focusBorder;
            }
        }
        setOpaque(true);
        painted = true;
        Color background = selectedBg;
        Color foreground = activeFg;
        if (item.isSelected()) {
            background = hoverBg;
            setBorder(border);
            if (!hasKeys) {
                foreground = normalFg;
                setBorder(normalBorder);
            }
        } else {
            foreground = normalFg;
            setBorder(normalBorder);
        }
        setBackground(background);
        label.setForeground(foreground);
        if (countLabel != null) {
            countLabel.setForeground(label.getForeground());
        }
    }

    /**
     * Stores the item, shows its title and re-lays out the row, updates the badge from the item
     * source's status, and writes the count.
     */
    public void bind(ListItem listItem) {
        boolean hasKeys = PanelHost.getKeys() != null;
        item = listItem;
        listItem.getTitle();
        listItem.hashCode();
        label.setText(listItem.getTitle());
        doLayout();
        validate();
        ItemSource source = listItem.getSource();
        if (source != null && badge != null) {
            ItemState state = null;
            ItemStatus status = source.getStatus();
            if (status != null) {
                // The status is refreshed before its state is read, so the dot reflects the latest
                // state.
                status.refresh();
                state = status.getState();
            }
            boolean done = false;
            if (status == null) {
                badge.setEnabled(false);
                done = hasKeys;
            }
            // When keys are present, the first matching case wins: a missing state enables the
            // dot, a running state gives enabled green, a pending state gives a disabled
            // yellow-green, and any other state gives red.
            if (!done) {
                if (state == null) {
                    badge.setEnabled(true);
                } else {
                    if (state.isRunning()) {
                        badge.setEnabled(true);
                        badge.setForeground(new Color(0, 200, 0, 230));
                        done = hasKeys;
                    }
                    if (!done && state.isPending()) {
                        badge.setEnabled(false);
                        badge.setForeground(new Color(100, 220, 20, 230));
                        done = hasKeys;
                    }
                    if (!done) {
                        badge.setEnabled(true);
                        badge.setForeground(new Color(255, 50, 50, 230));
                        if (!hasKeys) {
                            badge.setEnabled(true);
                        }
                    }
                }
            }
        }
        // The count is shown as decimal text, so 7 becomes "7". This runs for every row, even when
        // countLabel was never added to the layout.
        countLabel.setText(listItem.getCount() + "");
    }

    public ListItem getItem() {
        return item;
    }

    public void setItem(ListItem listItem) {
        item = listItem;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public boolean isDetailed() {
        return detailed;
    }

    public void setDetailed(boolean detailed) {
        this.detailed = detailed;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isSelectableState() {
        return selectableState;
    }

    public void setSelectableState(boolean selectableState) {
        this.selectableState = selectableState;
    }

    /**
     * Gives code outside this class a way to run the private instance method updateHover on a
     * given panel.
     */
    static void updateHover(ListItemPanel panel) {
        panel.updateHover();
    }

    // Decodes one of the packed strings and caches the result.
    private static String decode(int id, int seed) {
        // The id is XORed with 0x6f7e and kept to 16 bits to pick a slot. For example, id 28528
        // (0x6f70) gives slot 14, and ids 28528 to 28543 map onto slots 0 to 15.
        int slot = (id ^ 0x6f7e) & 0xffff;
        // An empty slot returns the empty string instead of failing.
        if (encodedStrings[slot] == null) {
            return "";
        }
        if (decodedStrings[slot] == null) {
            char[] chars = encodedStrings[slot].toCharArray();
            int base;
            // The low byte of the first char selects a base value from a 256-entry table.
            switch (chars[0] & 0xff) {
                case 0: base = 206; break;
                case 1: base = 77; break;
                case 2: base = 184; break;
                case 3: base = 141; break;
                case 4: base = 35; break;
                case 5: base = 161; break;
                case 6: base = 43; break;
                case 7: base = 174; break;
                case 8: base = 69; break;
                case 9: base = 9; break;
                case 10: base = 16; break;
                case 11: base = 65; break;
                case 12: base = 96; break;
                case 13: base = 166; break;
                case 14: base = 7; break;
                case 15: base = 224; break;
                case 16: base = 219; break;
                case 17: base = 198; break;
                case 18: base = 136; break;
                case 19: base = 179; break;
                case 20: base = 125; break;
                case 21: base = 247; break;
                case 22: base = 119; break;
                case 23: base = 189; break;
                case 24: base = 114; break;
                case 25: base = 39; break;
                case 26: base = 82; break;
                case 27: base = 132; break;
                case 28: base = 30; break;
                case 29: base = 107; break;
                case 30: base = 42; break;
                case 31: base = 221; break;
                case 32: base = 254; break;
                case 33: base = 73; break;
                case 34: base = 123; break;
                case 35: base = 92; break;
                case 36: base = 167; break;
                case 37: base = 159; break;
                case 38: base = 95; break;
                case 39: base = 112; break;
                case 40: base = 212; break;
                case 41: base = 102; break;
                case 42: base = 196; break;
                case 43: base = 105; break;
                case 44: base = 116; break;
                case 45: base = 74; break;
                case 46: base = 228; break;
                case 47: base = 28; break;
                case 48: base = 143; break;
                case 49: base = 60; break;
                case 50: base = 211; break;
                case 51: base = 255; break;
                case 52: base = 54; break;
                case 53: base = 18; break;
                case 54: base = 250; break;
                case 55: base = 72; break;
                case 56: base = 148; break;
                case 57: base = 94; break;
                case 58: base = 245; break;
                case 59: base = 41; break;
                case 60: base = 113; break;
                case 61: base = 170; break;
                case 62: base = 185; break;
                case 63: base = 203; break;
                case 64: base = 122; break;
                case 65: base = 138; break;
                case 66: base = 205; break;
                case 67: base = 229; break;
                case 68: base = 58; break;
                case 69: base = 29; break;
                case 70: base = 248; break;
                case 71: base = 11; break;
                case 72: base = 209; break;
                case 73: base = 61; break;
                case 74: base = 182; break;
                case 75: base = 2; break;
                case 76: base = 149; break;
                case 77: base = 243; break;
                case 78: base = 231; break;
                case 79: base = 191; break;
                case 80: base = 3; break;
                case 81: base = 111; break;
                case 82: base = 37; break;
                case 83: base = 246; break;
                case 84: base = 252; break;
                case 85: base = 79; break;
                case 86: base = 220; break;
                case 87: base = 142; break;
                case 88: base = 44; break;
                case 89: base = 230; break;
                case 90: base = 33; break;
                case 91: base = 183; break;
                case 92: base = 75; break;
                case 93: base = 151; break;
                case 94: base = 202; break;
                case 95: base = 208; break;
                case 96: base = 128; break;
                case 97: base = 20; break;
                case 98: base = 130; break;
                case 99: base = 186; break;
                case 100: base = 126; break;
                case 101: base = 0; break;
                case 102: base = 90; break;
                case 103: base = 146; break;
                case 104: base = 5; break;
                case 105: base = 226; break;
                case 106: base = 97; break;
                case 107: base = 249; break;
                case 108: base = 190; break;
                case 109: base = 55; break;
                case 110: base = 48; break;
                case 111: base = 63; break;
                case 112: base = 51; break;
                case 113: base = 85; break;
                case 114: base = 49; break;
                case 115: base = 127; break;
                case 116: base = 66; break;
                case 117: base = 84; break;
                case 118: base = 164; break;
                case 119: base = 46; break;
                case 120: base = 233; break;
                case 121: base = 38; break;
                case 122: base = 217; break;
                case 123: base = 160; break;
                case 124: base = 155; break;
                case 125: base = 210; break;
                case 126: base = 201; break;
                case 127: base = 242; break;
                case 128: base = 101; break;
                case 129: base = 139; break;
                case 130: base = 194; break;
                case 131: base = 152; break;
                case 132: base = 56; break;
                case 133: base = 237; break;
                case 134: base = 172; break;
                case 135: base = 241; break;
                case 136: base = 12; break;
                case 137: base = 121; break;
                case 138: base = 106; break;
                case 139: base = 193; break;
                case 140: base = 14; break;
                case 141: base = 188; break;
                case 142: base = 218; break;
                case 143: base = 204; break;
                case 144: base = 150; break;
                case 145: base = 147; break;
                case 146: base = 83; break;
                case 147: base = 8; break;
                case 148: base = 71; break;
                case 149: base = 244; break;
                case 150: base = 6; break;
                case 151: base = 53; break;
                case 152: base = 157; break;
                case 153: base = 162; break;
                case 154: base = 115; break;
                case 155: base = 81; break;
                case 156: base = 227; break;
                case 157: base = 1; break;
                case 158: base = 86; break;
                case 159: base = 145; break;
                case 160: base = 129; break;
                case 161: base = 99; break;
                case 162: base = 181; break;
                case 163: base = 118; break;
                case 164: base = 222; break;
                case 165: base = 195; break;
                case 166: base = 25; break;
                case 167: base = 207; break;
                case 168: base = 50; break;
                case 169: base = 62; break;
                case 170: base = 158; break;
                case 171: base = 104; break;
                case 172: base = 68; break;
                case 173: base = 173; break;
                case 174: base = 117; break;
                case 175: base = 236; break;
                case 176: base = 180; break;
                case 177: base = 165; break;
                case 178: base = 52; break;
                case 179: base = 36; break;
                case 180: base = 88; break;
                case 181: base = 239; break;
                case 182: base = 100; break;
                case 183: base = 192; break;
                case 184: base = 59; break;
                case 185: base = 98; break;
                case 186: base = 213; break;
                case 187: base = 175; break;
                case 188: base = 225; break;
                case 189: base = 21; break;
                case 190: base = 131; break;
                case 191: base = 57; break;
                case 192: base = 235; break;
                case 193: base = 200; break;
                case 194: base = 199; break;
                case 195: base = 89; break;
                case 196: base = 17; break;
                case 197: base = 124; break;
                case 198: base = 45; break;
                case 199: base = 67; break;
                case 200: base = 78; break;
                case 201: base = 87; break;
                case 202: base = 24; break;
                case 203: base = 91; break;
                case 204: base = 26; break;
                case 205: base = 251; break;
                case 206: base = 133; break;
                case 207: base = 240; break;
                case 208: base = 134; break;
                case 209: base = 168; break;
                case 210: base = 140; break;
                case 211: base = 22; break;
                case 212: base = 40; break;
                case 213: base = 23; break;
                case 214: base = 216; break;
                case 215: base = 32; break;
                case 216: base = 154; break;
                case 217: base = 13; break;
                case 218: base = 153; break;
                case 219: base = 34; break;
                case 220: base = 47; break;
                case 221: base = 187; break;
                case 222: base = 27; break;
                case 223: base = 64; break;
                case 224: base = 215; break;
                case 225: base = 177; break;
                case 226: base = 197; break;
                case 227: base = 15; break;
                case 228: base = 109; break;
                case 229: base = 234; break;
                case 230: base = 178; break;
                case 231: base = 156; break;
                case 232: base = 253; break;
                case 233: base = 31; break;
                case 234: base = 93; break;
                case 235: base = 80; break;
                case 236: base = 137; break;
                case 237: base = 19; break;
                case 238: base = 214; break;
                case 239: base = 238; break;
                case 240: base = 76; break;
                case 241: base = 70; break;
                case 242: base = 110; break;
                case 243: base = 223; break;
                case 244: base = 4; break;
                case 245: base = 135; break;
                case 246: base = 171; break;
                case 247: base = 108; break;
                case 248: base = 163; break;
                case 249: base = 176; break;
                case 250: base = 232; break;
                case 251: base = 103; break;
                case 252: base = 120; break;
                case 253: base = 10; break;
                case 254: base = 144; break;
                default: base = 169; break;
            }
            // Two running keys are used, the seed's low byte and high byte, each minus base and
            // wrapped into 0 to 255. For example, a low byte of 10 with base 20 gives -10 + 256 =
            // 246.
            int evenKey = (seed & 0xff) - base;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((seed & 0xffff) >>> 8) - base;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Even and odd positions use separate keys. After each char, its key is rotated right
            // by 3 within 8 bits and XORed with the char just produced, so each output depends on
            // every earlier char of the same parity.
            for (int position = 0; position < chars.length; position++) {
                if (position % 2 == 0) {
                    chars[position] = (char) (chars[position] ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
                } else {
                    chars[position] = (char) (chars[position] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
                }
            }
            // Interned and cached, so later calls with the same id return the same String instance
            // without repeating the loop.
            decodedStrings[slot] = new String(chars).intern();
        }
        return decodedStrings[slot];
    }
}
