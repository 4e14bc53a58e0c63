/*
 * Drives an undecorated, always-on-top completion dialog attached to an editor field. A subclass
 * supplies items through loadCompletions, refreshItems scores and orders them into the table
 * model, and showPopup sizes the dialog and places it next to the input field. The constructor
 * wires close and clear buttons, a search field and key and document listeners, then calls
 * buildLayout, which builds the table, scroll pane and footer and runs the first refresh. The
 * filtering flag flips the whole layout: the list sits below the input in forward order instead of
 * above it in reverse order, and the arrow-key helpers follow suit. Showing and hiding go through
 * tasks queued on the Swing event thread, and a static string table, decoded on first lookup,
 * supplies layout constraints, button and prompt text and the match pattern.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.SwingUtilities;

import net.miginfocom.swing.MigLayout;

import org.common.ServiceException;

/**
 * Subclasses fill in the abstract hooks; the table calls back into onItemChanged through the
 * CompletionItemListener it is given in buildLayout.
 */
public abstract class AutoCompletePopup extends JDialog implements CompletionItemListener {
	private static final long serialVersionUID = 8240103043552506040L;
	/**
	 * Cleared and refilled by each refreshItems call; created in buildLayout, so it stays null
	 * until the constructor reaches that call.
	 */
	protected CompletionTableModel model;
	protected CompletionTable table;
	TreeScrollPane scrollPane;
	/**
	 * Layout constraint shared by the first add of the scroll pane in buildLayout and its re-add
	 * in showPopup, so both placements match.
	 */
	String scrollConstraint = lookupString(-11450, 9229);
	/**
	 * Recorded once by the constructor; nothing in this class updates it afterwards.
	 */
	int caretPosition = 0;
	boolean completionPending = false;
	boolean selectionChanged = false;
	/**
	 * Regular expression compiled afresh by countMatches and refreshItems to split both item text
	 * and search text into the words that are compared.
	 */
	String matchPattern = lookupString(-11444, 32450);
	boolean popupClosing = false;
	Dimension popupSize = null;
	ActionButton2 actionButton;
	boolean ignoreKeyRelease = false;
	String filterPrefix = "";
	boolean wrapAround = true;
	boolean selectionLocked = false;
	boolean hidePending = false;
	/**
	 * Height cap applied by computeBounds and, together with maxWidth, the starting dialog size
	 * set in the constructor; setPopupSize changes both.
	 */
	int maxHeight = 500;
	int maxWidth = 350;
	protected EditorPane inputField;
	protected EditorPane searchField;
	protected IconButton closeButton;
	/**
	 * Starts at -1, meaning no show recorded yet; showPopup only compares it when positive.
	 */
	long lastShowTime = -1;
	long openedTime;
	/**
	 * Layout mode read by computeBounds, the selection helpers, scrollToBottom and refreshItems:
	 * true puts the list below the input with its best rows first, false puts it above with its
	 * best rows last.
	 */
	boolean filtering = false;
	/**
	 * Created once in the static initializer; ownerFrame is passed as owner to every popup, so it
	 * exists before any constructor runs.
	 */
	static JDialog ownerDialog;
	static JFrame ownerFrame;
	boolean autoSelectFirst = true;
	boolean useSearchText = true;
	boolean visibleFlag;
	long lastEventTime;
	boolean enableInput;
	boolean closeOnExit;
	AutoCompletePanel listener;
	protected JPanel panel;
	boolean highlightMatches;
	boolean sortedFlag;
	boolean alignRight;
	PopupContentPanel layoutPanel;
	int rowIndex;
	long openTime;
	boolean visibleRows;
	boolean repaintPending;
	Window parentWindow;
	JPanel buttonPanel;
	boolean showFooter;
	boolean trailingFlag;
	protected IconButton clearButton;
	IconButton searchClearButton;
	/**
	 * Compared against the current time by isRecentlyShown; nothing in this class assigns it.
	 */
	public long lastToggleTime;
	/**
	 * Built in buildLayout and removed from the default toolkit in disposePopup.
	 */
	AWTEventListener outsideClickListener;
	/**
	 * Shared by all popups and read at the top of most methods; the static initializer sets it to
	 * a non-null value. While it is non-null the loops and branches below run in full, and when it
	 * is null several loops stop after their first element, so the comments below assume the
	 * non-null case.
	 */
	private static String currentFilter;
	
	/**
	 * Delegates with input enabled and closeOnExit false, so a close button is created.
	 */
	public AutoCompletePopup(EditorPane input, boolean footer, boolean trailing) {
        this(input, true, false, footer, trailing);
    }

    public AutoCompletePopup(EditorPane input, boolean footer) {
        this(input, true, false, footer, false);
    }

    /**
     * Order matters here: inputField and searchField must be set before buildLayout, which adds
     * the search field to the footer, clears the input field's traversal keys and runs the first
     * refreshItems. Because buildLayout calls the abstract hooks, subclass fields are not yet
     * initialized when those hooks first run.
     */
    public AutoCompletePopup(EditorPane input, boolean enable, boolean closeOnExitFlag, boolean footer, boolean trailing) {
        super(ownerFrame);
        String filter = getCurrentFilter();
        visibleFlag = true;
        enableInput = true;
        closeOnExit = false;
        sortedFlag = false;
        alignRight = true;
        visibleRows = true;
        repaintPending = false;
        showFooter = true;
        // Created before the try blocks so the listeners wired below and updateTrailingComponent
        // can attach it at any time.
        searchClearButton = ComponentFactory.createButton("");
        trailingFlag = trailing;
        // The caller's footer and enable choices replace the defaults assigned just above.
        showFooter = footer;
        enableInput = enable;

        try {
            closeOnExit = closeOnExitFlag;
            // Must happen before the dialog becomes displayable, since Swing rejects changing
            // decoration afterwards; the dialog is not shown here.
            setUndecorated(true);
            setAlwaysOnTop(true);
            inputField = input;
            panel = new JPanel();
            panel.setOpaque(false);

            // MigLayout takes layout, column and row constraints in that order; the same looked-up
            // string is passed as both column and row constraints.
            panel.setLayout(new MigLayout(lookupString(-11432, -15014), lookupString(-11454, -16325), lookupString(-11454, -16325)));
            // With trailing set, the clear button is added before the close button, so it sits
            // first in the panel.
            if (trailing) {
                clearButton = new IconButton(lookupString(-11442, 30764));
                panel.add(clearButton);
            }
        } catch (ServiceException ex) {
            throw wrapError(ex);
        }

        try {
            // A close button exists only when closeOnExitFlag is false, and the button panel
            // becomes the input field's trailing component only in this branch; applyBorders
            // dereferences closeButton, so it must run after the button is created.
            if (!closeOnExitFlag) {
                closeButton = new IconButton(lookupString(-11443, -29715));
                applyBorders();

                panel.add(closeButton);
                closeButton.setFocusable(false);

                inputField.setTrailingComponent(panel);
                closeButton.addActionListener(new CloseButtonListener(this));
            }
        } catch (ServiceException ex) {
            throw wrapError(ex);
        }

        try {
            searchField = new EditorPane();

            // Disabling traversal keys lets Tab reach SearchKeyListener as a key event instead of
            // moving focus.
            searchField.setFocusTraversalKeysEnabled(false);
            searchField.setInputPrompt(lookupString(-11455, 28354));
            searchField.setBackground(Color.WHITE);

            searchClearButton.setForeground(new Color(150, 150, 150));
            searchClearButton.addActionListener(new SearchClearButtonListener(this));
            DragSupport.install(searchField);

            // This listener is registered first; buildLayout later adds a RefreshDocumentListener
            // to the same document.
            searchField.getDocument().addDocumentListener(new SearchFieldDocumentListener(this));
            addWindowFocusListener(new PopupWindowFocusListener(this));
            setFocusable(true);
            setAlwaysOnTop(true);

            searchField.addKeyListener(new SearchKeyListener(this));
            inputField.addKeyListener(new InputKeyListener(this, closeOnExitFlag));
            // Sets the starting size before the layout is built; computeBounds later reuses
            // getWidth as the popup width.
            setSize(new Dimension(maxWidth, maxHeight));
            buildLayout();
            caretPosition = inputField.getCaretPosition();

            if (filter == null) {
                ServiceException.register(new ServiceException[2]);
            }

        } catch (ServiceException ex) {
            throw wrapError(ex);
        }
    }

    public boolean isRecentlyShown() {
        // Returns true when at most 500 ms have passed since lastToggleTime: 300 ms gives true,
        // exactly 500 gives true, 501 gives false. With lastToggleTime still 0 the difference is
        // the whole epoch time, so the result is false.
        long elapsed = System.currentTimeMillis() - lastToggleTime;

        try {
            if (elapsed > 500) {
                return false;
            } else {
                return true;
            }
        } catch (ServiceException ex) {
            throw wrapError(ex);
        }
    }

    void updateTrailingComponent() {
        String filter = getCurrentFilter();
        // Whitespace-only text counts as empty after trim, so the clear button is removed for a
        // few spaces and comes back as soon as a visible character is typed.
        String text = searchField.getText().trim();

        try {
            if (text.length() == 0) {
                searchField.setTrailingComponent(null);
                if (filter != null) return;
            }
        } catch (ServiceException ex) {
            throw wrapError(ex);
        }

        try {
            searchField.setTrailingComponent(searchClearButton);
        } catch (ServiceException ex) {
            throw wrapError(ex);
        }
    }

    public void applyBorders() {
        try {
            // Empty borders add 3 pixels above and below and 10 pixels left and right; closeButton
            // must already exist, which the constructor ensures only when closeOnExitFlag is
            // false.
            closeButton.setBorder(BorderFactory.createEmptyBorder(3, 10, 3, 10));
            if (clearButton != null) {
                clearButton.setBorder(BorderFactory.createEmptyBorder(3, 10, 3, 10));
            }
        } catch (ServiceException ex) {
            throw wrapError(ex);
        }
    }

    public void setPopupSize(int width, int height) {
        // The width takes effect at once; the height becomes the cap computeBounds clamps to, and
        // the dialog is resized to it now as well.
        maxWidth = width;
        maxHeight = height;
        setSize(maxWidth, height);
    }

    /**
     * Items for which this returns false are left out of the model by refreshItems even when they
     * match the search text.
     */
    public abstract boolean isItemEnabled(CompletionItem item);

    /**
     * Called by refreshItems and again by onItemChanged, so each call should reflect the current
     * items; the result must be non-null because both dereference it.
     */
    protected abstract CompletionResult loadCompletions();

    protected abstract void insertCompletion(String text);

    protected abstract void selectItem(CompletionItem item);

    protected abstract void onItemChosen(CompletionItem item, int index);

    public abstract void onKeyPressed(KeyEvent event);

    /**
     * refreshItems lowercases the returned text, so it must not be null; when useSearchText is
     * false the value is still read but then replaced.
     */
    protected abstract String getSearchText();

    // Places the popup below the input field when filtering, otherwise above it.
    public Rectangle computeBounds() {
        String filter = getCurrentFilter();
        int height = table.getPreferredSize().height;
        int rowHeight = table.getRowHeight();

        // Height is the table's preferred height plus the button panel's plus 2: a 300-pixel table
        // with a 40-pixel footer gives 342, kept under the default cap of 500, while a 600-pixel
        // table gives 642 and is cut to 500.
        height += buttonPanel.getPreferredSize().height + 2;

        clamp: {
            try {
                if (height > maxHeight) {
                    height = maxHeight;
                    if (filter != null) break clamp;
                }
            } catch (ServiceException ex) {
                throw wrapError(ex);
            }

            try {
                // An empty table still gets one row of height, so the dialog never collapses below
                // rowHeight; this check is skipped when the height was just cut to maxHeight.
                if (height < rowHeight) {
                    height = rowHeight;
                }
            } catch (ServiceException ex) {
                throw wrapError(ex);
            }
        }

        // getLocationOnScreen throws if the input field is not showing, so this method only works
        // while the input field is on screen.
        Point location = inputField.getLocationOnScreen();
        Rectangle bounds = new Rectangle();

        position: {
            try {
                bounds.x = location.x;
                // Filtering puts the popup's top at the input's bottom edge; otherwise the popup's
                // bottom touches the input's top, so an input at y 400 with a height of 342 gives
                // y 58.
                if (isFiltering()) {
                    bounds.y = location.y + inputField.getHeight();
                    if (filter != null) break position;
                }
            } catch (ServiceException ex) {
                throw wrapError(ex);
            }

            try {
                bounds.y = location.y - height;
            } catch (ServiceException ex) {
                throw wrapError(ex);
            }
        }

        try {
            bounds.width = getWidth();
            bounds.height = height;
            // Right alignment shifts x by the width difference so the right edges line up: a
            // 600-pixel input and a 350-pixel popup move x right by 250, and a popup wider than
            // the input moves it left.
            if (alignRight) {
                bounds.x += inputField.getWidth() - getWidth();
            }
            return bounds;
        } catch (ServiceException ex) {
            throw wrapError(ex);
        }
    }

    /**
     * Selects and scrolls to the last row in normal mode and to row 0 in filtering mode, the row
     * beside the input field either way; an empty table leaves the selection untouched.
     */
    public void selectLastRow() {
        String filter = getCurrentFilter();

        selectLast: {
            try {
                if (isFiltering()) break selectLast;
                if (table.getRowCount() <= 0) return;
            } catch (ServiceException ex) {
                throw wrapError(ex);
            }

            int lastRow = table.getRowCount() - 1;
            table.getSelectionModel().setSelectionInterval(lastRow, lastRow);
            table.scrollRectToVisible(new Rectangle(table.getCellRect(lastRow, 0, true)));

            try {
                if (filter != null) return;
            } catch (ServiceException ex) {
                throw wrapError(ex);
            }
        }
        try {
            if (table.getRowCount() <= 0) return;
        } catch (ServiceException ex) {
            throw wrapError(ex);
        }
        int firstRow = 0;
        table.getSelectionModel().setSelectionInterval(firstRow, firstRow);
        table.scrollRectToVisible(new Rectangle(table.getCellRect(firstRow, 0, true)));
    }

    public void selectPreviousRow() {
        String filter = getCurrentFilter();

        if (!isFiltering()) {
            // With nothing selected the row is -1, so the decrement gives -2 and wraps to the last
            // row; from row 0 of five rows it wraps to row 4.
            int selectedRow = table.getSelectedRow();
            selectedRow--;
            if (selectedRow < 0) {
                selectedRow = table.getRowCount() - 1;
            }
            table.getSelectionModel().setSelectionInterval(selectedRow, selectedRow);
            table.scrollRectToVisible(new Rectangle(table.getCellRect(selectedRow, 0, true)));
            if (filter != null) return;
        }

        // In filtering mode, moving up from row 0 closes the popup through hideLater instead of
        // wrapping, since row 0 is the one beside the input.
        int selectedRow = table.getSelectedRow();

        try {
            selectedRow--;
            if (selectedRow < 0) {
                hideLater();
                return;
            }
        } catch (ServiceException ex) {
            throw wrapError(ex);
        }

        if (selectedRow < 0) {
            selectedRow = table.getRowCount() - 1;
        }
        table.getSelectionModel().setSelectionInterval(selectedRow, selectedRow);

        // Both ancestors are cast to JComponent, so this throws if the table's parent chain
        // changes; scrolling each of them and the table to the origin brings the top of the list
        // into view.
        JComponent parent = (JComponent) table.getParent().getParent();
        parent.scrollRectToVisible(new Rectangle(0, 0, 0, 0));
        parent = (JComponent) table.getParent();
        parent.scrollRectToVisible(new Rectangle(0, 0, 0, 0));
        table.scrollRectToVisible(new Rectangle(0, 0, 0, 0));
    }

    public void selectNextRow() {
        String filter = getCurrentFilter();

        if (!isFiltering()) {
            int selectedRow = table.getSelectedRow();

            select: {
                try {
                    // Past the last row the selection is left as it is and the table scrolls to
                    // the rect for the out-of-range index; with five rows and row 4 selected the
                    // selection stays on row 4.
                    selectedRow++;
                    if (selectedRow > table.getRowCount() - 1) break select;
                } catch (ServiceException ex) {
                    throw wrapError(ex);
                }

                table.getSelectionModel().setSelectionInterval(selectedRow, selectedRow);
            }
            table.scrollRectToVisible(new Rectangle(table.getCellRect(selectedRow, 0, true)));
            if (filter != null) return;
        }

        // Filtering mode clamps instead: row 4 of 5 stays at 4, row 1 moves to 2.
        int selectedRow = Math.min(table.getSelectedRow() + 1, table.getRowCount() - 1);
        table.getSelectionModel().setSelectionInterval(selectedRow, selectedRow);
        table.scrollRectToVisible(new Rectangle(table.getCellRect(selectedRow, 0, true)));
    }

    public boolean isOtherOwnerActive() {
        // Returns true only when the input field already has an active popup that is a different
        // object; no popup and this popup both give false.
        try {
            if (inputField.getActivePopup() == null) return false;
            if (inputField.getActivePopup().equals(this)) return false;
        } catch (ServiceException ex) {
            throw wrapError(ex);
        }

        return true;
    }

    public void showLater() {
        // Queues a ShowPopupTask on the Swing event thread, so the work happens after the current
        // event has finished.
        SwingUtilities.invokeLater(new ShowPopupTask(this));
    }

    public void showPopup() {
        String filter = getCurrentFilter();

        try {
            if (lastShowTime > 0) {
                if (System.currentTimeMillis() - lastShowTime < 200) {

                }
            }
        } catch (ServiceException ex) {
            throw wrapError(ex);
        }

        openTime = System.currentTimeMillis();
        openedTime = System.currentTimeMillis();

        // Scrolling first leaves the list at its far end by the time the new bounds and visibility
        // take effect.
        scrollToBottom();

        Rectangle bounds = computeBounds();

        try {
            setBounds(bounds);
            // Only a hidden dialog gets its selection reset and then seeded with the row beside
            // the input; an already visible popup keeps its selection and just moves.
            if (!isVisible()) {
                table.clearSelection();
                setVisible(true);
                selectLastRow();
            }
        } catch (ServiceException ex) {
            throw wrapError(ex);
        }

        try {
            // Registering as the active popup is what isOtherOwnerActive on another popup checks.
            inputField.setActivePopup(this);
            // With rows, the scroll pane is put back at index 0, above the footer; Swing moves a
            // component that is already in the container rather than adding it twice. With no rows
            // it is removed, leaving only the footer visible.
            if (table.getRowCount() > 0) {
                layoutPanel.add(scrollPane, scrollConstraint, 0);
                if (filter != null) return;
            }
        } catch (ServiceException ex) {
            throw wrapError(ex);
        }

        try {
            layoutPanel.remove(scrollPane);
        } catch (ServiceException ex) {
            throw wrapError(ex);
        }
    }

    // Scrolls to the last row, or to the top when filtering.
    public void scrollToBottom() {
        String filter = getCurrentFilter();
        int lastRow = table.getRowCount() - 1;

        bottom: {
            try {
                if (isFiltering()) break bottom;
                // lastRow is -1 for an empty table, so the cell scroll is skipped while the scroll
                // bar is still moved.
                if (lastRow > -1) {
                    table.scrollRectToVisible(new Rectangle(table.getCellRect(lastRow, 0, true)));
                }
            } catch (ServiceException ex) {
                try {
                    throw wrapError(ex);
                } catch (ServiceException ex2) {
                    throw wrapError(ex2);
                }
            }

            JScrollBar verticalScrollBar = scrollPane.getVerticalScrollBar();

            try {
                // Setting the maximum lets the scroll bar model clamp it to maximum minus the
                // visible extent, which is the lowest reachable position.
                verticalScrollBar.setValue(verticalScrollBar.getMaximum());
                if (filter != null) return;
            } catch (ServiceException ex) {
                try {
                    throw wrapError(ex);
                } catch (ServiceException ex2) {
                    throw wrapError(ex2);
                }
            }
        }

        try {
            // Filtering mode goes to the top instead, matching the forward order used there.
            if (lastRow > -1) {
                table.scrollRectToVisible(new Rectangle(0, 0));
            }
        } catch (ServiceException ex) {
            try {
                throw wrapError(ex);
            } catch (ServiceException ex2) {
                throw wrapError(ex2);
            }
        }

        scrollPane.getVerticalScrollBar().setValue(0);
    }

    public void hideLater() {
        SwingUtilities.invokeLater(new HidePopupTask(this));
    }

    public void hidePopup() {
        try {
            // The dialog itself is closed by a ClosePopupTask queued on the event thread, while
            // the input field's active-popup link is cleared at once, even when the dialog was
            // already hidden.
            hidePending = false;

            if (isVisible()) {
                SwingUtilities.invokeLater(new ClosePopupTask(this));
                ignoreKeyRelease = false;
            }
        } catch (ServiceException ex) {
            throw wrapError(ex);
        }
        inputField.setActivePopup(null);
    }

    void forwardKeyEvent(KeyEvent event, byte[] data) {
        // actionButton must be set before this runs, since its context and state are read first;
        // the event reaches the editor only while that state is active.
        ItemState state = actionButton.getContext().getState();

        try {
            if (state.isActive()) {
                actionButton.getEditor().processKeyEvent(event);
            }
        } catch (ServiceException ex) {
            throw wrapError(ex);
        }
    }

    void buildLayout() {
        if (FeatureFlags.isEnabled()) {
        }

        // The content pane is replaced first, so every later add goes to layoutPanel; the scroll
        // pane is added before the footer panel, which keeps the list above it.
        layoutPanel = new PopupContentPanel();
        layoutPanel.setLayout(new MigLayout(lookupString(-11431, -86), lookupString(-11447, 18009), lookupString(-11452, -14705)));
        setContentPane(layoutPanel);
        layoutPanel.setBorder(BorderFactory.createLineBorder(new Color(170, 170, 170)));

        model = new CompletionTableModel();
        table = new CompletionTable(model, showFooter);
        table.setOpaque(false);
        // The table reports item changes back through onItemChanged, since this popup is
        // registered as its item listener.
        table.setItemListener(this);

        // A transparent renderer for every column class works with the non-opaque table, scroll
        // pane and viewport set here, so the layout panel's background shows through.
        CompletionCellRenderer renderer = new CompletionCellRenderer();
        renderer.setTransparent(true);
        table.setDefaultRenderer(Object.class, renderer);
        table.addMouseListener(new TableMouseListener(this));

        TableContainer scrollContent = new TableContainer();
        scrollContent.setContent(table, table.getHeaderComponent());
        scrollPane = ComponentFactory.createScrollPane(scrollContent);
        scrollPane.setOpaque(false);
        scrollPane.getViewport().setOpaque(false);
        scrollPane.setAutoscrolls(true);
        layoutPanel.add(scrollPane, scrollConstraint);

        // The listener is handed the table container as well as this popup.
        scrollPane.getVerticalScrollBar().addAdjustmentListener(new ScrollAdjustmentListener(this, scrollContent));

        buttonPanel = new JPanel();
        buttonPanel.setLayout(new MigLayout(lookupString(-11432, -15014), lookupString(-11449, -31399), lookupString(-11441, -23255)));
        layoutPanel.add(buttonPanel, lookupString(-11430, -26490));

        JPanel buttonRow = new JPanel();
        buttonRow.setLayout(new MigLayout(lookupString(-11429, 23728), lookupString(-11454, -16325), lookupString(-11448, -7373)));

        // The footer button and its listener are created whatever showFooter is, but only a
        // footer-enabled popup places the row and button; the empty label always goes into the
        // row.
        JButton button = new JButton(lookupString(-11445, 20567));

        try {
            if (showFooter) {
                buttonPanel.add(buttonRow, lookupString(-11456, 17043));
                buttonRow.add(button, lookupString(-11453, -5333));
            }
        } catch (ServiceException ex) {
            throw wrapError(ex);
        }

        try {
            button.addActionListener(new FooterButtonListener(this));
            buttonRow.add(new JLabel(), lookupString(-11451, -32113));
            // Without enableInput the search field is never placed, though the listeners attached
            // to it in the constructor stay in place.
            if (enableInput) {
                buttonPanel.add(searchField, lookupString(-11446, -17775));
            }
        } catch (ServiceException ex) {
            throw wrapError(ex);
        }

        // The first refresh happens here, inside the superclass constructor, so loadCompletions,
        // getSearchText and isItemEnabled run before any subclass field initializer.
        refreshItems();

        // With no forward traversal keys, Tab is delivered to the input field's key listeners
        // instead of moving focus.
        inputField.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, Collections.EMPTY_SET);
        // Every search text change now triggers this listener as well as the one added in the
        // constructor.
        searchField.getDocument().addDocumentListener(new RefreshDocumentListener(this));

        outsideClickListener = new GlobalEventListener(this);
    }

    @Override
    public void onItemChanged(CompletionItem item, int index) {
        // A fresh result is loaded so the choice is recorded against the current completions
        // before the subclass hook runs.
        CompletionResult result = loadCompletions();
        result.recordSelection(item);
        onItemChosen(item, index);
    }

    public void disposePopup() {
        // The toolkit listener is removed first so no global events reach a disposed dialog;
        // releasing through ComponentFactory comes last.
        Toolkit.getDefaultToolkit().removeAWTEventListener(outsideClickListener);
        setVisible(false);
        dispose();
        ComponentFactory.release(this);
    }

    void requestHide() {
        int selectedRow;

        try {
            // Does nothing for a hidden popup; a visible one is hidden later and stops wrapping
            // around, and wrapAround stays false until setWrapAround changes it.
            if (!isVisible()) return;
            hideLater();
            selectedRow = table.getSelectedRow();
            if (selectedRow > -1) {
            }
        } catch (ServiceException ex) {
            throw wrapError(ex);
        }

        wrapAround = false;
    }

    // Counts the distinct pattern matches in the text that contain one of the given words.
    int countMatches(String text, ArrayList<String> words) {
        String filter = getCurrentFilter();
        ArrayList<String> matches = new ArrayList<>();

        // Each regular-expression hit in the item text becomes one candidate; repeated hits stay
        // in the list.
        Pattern pattern = Pattern.compile(matchPattern);
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            matches.add(matcher.group());
            if (filter == null) break;
        }

        // Each word adds at most one to the count, taking the first candidate that contains it and
        // was not counted before. With candidates foo, bar and foobar, the words foo and fo give
        // 2: foo takes foo, and fo skips foo and takes foobar. Repeated words are skipped through
        // seen.
        int count = 0;
        HashSet seen = new HashSet();
        HashSet counted = new HashSet();

        for (String word : words) {
            if (seen.contains(word)) {
                if (filter == null) break;
                continue;
            }

            for (String match : matches) {
                try {
                    if (match.contains(word)) {
                        if (!counted.contains(match)) {
                            count++;
                            counted.add(match);
                            if (filter != null) break;
                        }
                    }
                    if (filter == null) break;
                } catch (ServiceException ex) {
                    throw wrapError(ex);
                }
            }

            seen.add(word);
            if (filter == null) break;
        }

        return count;
    }

    public synchronized void refreshItems() {
        String filter = getCurrentFilter();
        // The method is synchronized on this popup, so two calls never clear and refill the model
        // at the same time.
        model.clear();

        CompletionResult result = loadCompletions();
        ArrayList items = result.getItems();
        // Lowercased like the item texts it is compared against, so matching ignores case.
        String searchText = getSearchText().toLowerCase();

        try {
            if (!useSearchText) {
                searchText = "";
            }
        } catch (ServiceException ex) {
            throw wrapError(ex);
        }

        // Query words come from the same pattern countMatches uses, so both sides are split the
        // same way.
        ArrayList queryWords = new ArrayList();
        Pattern pattern = Pattern.compile(matchPattern);
        Matcher matcher = pattern.matcher(searchText);
        while (matcher.find()) {
            queryWords.add(matcher.group());
            if (filter == null) break;
        }

        // The prefix is the text before the first space: "ab cd" gives "ab", and text with no
        // space is used whole.
        String prefix = searchText;
        int spaceIndex = searchText.indexOf(" ");
        if (spaceIndex > -1) {
            prefix = searchText.substring(0, spaceIndex);
        }

        HashSet seen = new HashSet();

        // Every item gets its match count before any filtering, so the inclusion and highlight
        // steps below can read it.
        for (CompletionItem item : (ArrayList<CompletionItem>) items) {
            int count = countMatches(item.getText().toLowerCase(), queryWords);
            item.setMatchCount(count);
            if (filter == null) break;
        }

        // Sorting a shallow clone leaves the loaded list in its original order while sharing the
        // same item objects.
        ArrayList sorted = (ArrayList) items.clone();
        sortAscending(sorted);

        ArrayList prefixMatches = new ArrayList();

        for (CompletionItem item : (ArrayList<CompletionItem>) items) {
            String text = item.getText().toLowerCase();
            try {
                if (!seen.contains(text) && text.startsWith(searchText)) {
                    prefixMatches.add(item);
                    seen.add(text);
                }
            } catch (ServiceException ex) {
                try {
                    throw wrapError(ex);
                } catch (ServiceException ex2) {
                    throw wrapError(ex2);
                }
            }
            if (filter == null) break;
        }

        // Items starting with the prefix are collected in reverse of their sorted order, then each
        // is moved to the front, which puts them back in sorted order ahead of all others. With
        // sorted [a1, b, a2, c] and prefix a, reversed is [a2, a1], and the moves give [a2, a1, b,
        // c] and then [a1, a2, b, c].
        ArrayList reversed = new ArrayList();

        for (CompletionItem item : (ArrayList<CompletionItem>) sorted) {
            try {
                if (item.getText().toLowerCase().startsWith(prefix)) {
                    reversed.add(0, item);
                }
            } catch (ServiceException ex) {
                throw wrapError(ex);
            }
            if (filter == null) break;
        }

        for (CompletionItem item : (ArrayList<CompletionItem>) reversed) {
            sorted.remove(item);
            sorted.add(0, item);
            if (filter == null) break;
        }

        ArrayList ordered = sorted;
        int hasText;

        try {
            // hasText is 1 for any non-empty search text and 0 otherwise.
            hasText = !searchText.equals("") ? 1 : 0;
        } catch (ServiceException ex) {
            throw wrapError(ex);
        }

        // The loop below takes items from the end of ordered, so normal mode fills the model in
        // reverse: [a1, a2, b, c] becomes rows c, b, a2, a1, with the best match in the last row
        // beside the input above. Filtering reverses ordered first, so the rows come out a1, a2,
        // b, c with the best match on top beside the input below.
        if (isFiltering()) {
            ArrayList temp = new ArrayList();
            int index = 0;
            while (index < ordered.size()) {
                temp.add(ordered.get(ordered.size() - 1 - index));
                index++;
                if (filter == null) break;
            }
            ordered = temp;
        }

        int j = 0;
        while (j < ordered.size()) {
            CompletionItem item = (CompletionItem) ordered.get(ordered.size() - j - 1);
            boolean include = true;

            try {
                // With search text present, items whose match count is zero are dropped unless
                // sortedFlag is set.
                if (hasText != 0 && !sortedFlag) {
                    if (item.getMatchCount() == 0) {
                        include = false;
                    }
                }
            } catch (ServiceException ex) {
                throw wrapError(ex);
            }

            try {
                // Highlighting follows the match count only when highlightMatches is on; every
                // other item is explicitly unhighlighted, which clears marks left by an earlier
                // refresh.
                if (highlightMatches && item.getMatchCount() > 0) {
                    item.setHighlighted(true);
                    if (filter == null) {
                        item.setHighlighted(false);
                    }
                } else {
                    item.setHighlighted(false);
                }
            } catch (ServiceException ex) {
                try {
                    throw wrapError(ex);
                } catch (ServiceException ex2) {
                    throw wrapError(ex2);
                }
            }

            try {
                // isItemEnabled is asked only about items that passed the match test.
                if (include && isItemEnabled(item)) {
                    model.addItem(item);
                }
            } catch (ServiceException ex) {
                throw wrapError(ex);
            }

            j++;
            if (filter == null) break;
        }

        // One data-changed event after all the adds lets the table redraw once.
        model.fireTableDataChanged();
    }

    void sortAscending(ArrayList<CompletionItem> list) {
        // Collections.sort is stable, so items the comparator ranks equal keep their loaded order.
        Collections.sort(list, new ItemComparator(this));
    }

    void sortDescending(ArrayList<CompletionItem> list) {
        Collections.sort(list, new ReverseItemComparator(this));
    }

    void reverseInto(ArrayList<CompletionItem> source, ArrayList<CompletionItem> target) {
        String filter = getCurrentFilter();
        int index = 0;

        // Appends to target without clearing it: source [a, b, c] adds c, b, a after whatever
        // target already holds.
        while (index < source.size()) {
            target.add(source.get(source.size() - index - 1));
            index++;
            if (filter == null) break;
        }
    }

    public Dimension getPopupSize() {
        return popupSize;
    }

    public void setPopupSizeValue(Dimension size) {
        popupSize = size;
    }

    public boolean isIgnoreKeyRelease() {
        return ignoreKeyRelease;
    }

    public void setIgnoreKeyRelease(boolean value) {
        ignoreKeyRelease = value;
    }

    public boolean isWrapAround() {
        return wrapAround;
    }

    public void setWrapAround(boolean value) {
        wrapAround = value;
    }

    public String getFilterPrefix() {
        return filterPrefix;
    }

    public void setFilterPrefix(String value) {
        filterPrefix = value;
    }

    public boolean isSelectionLocked() {
        return selectionLocked;
    }

    public void setSelectionLocked(boolean value) {
        selectionLocked = value;
    }

    public CompletionTable getTable() {
        return table;
    }

    public void setTable(CompletionTable table) {
        this.table = table;
    }

    public boolean isHidePending() {
        return hidePending;
    }

    public boolean isFiltering() {
        // Read by computeBounds, scrollToBottom, the selection helpers and refreshItems; changing
        // it does not reorder the model until the next refreshItems.
        return filtering;
    }

    public void setFiltering(boolean value) {
        filtering = value;
    }

    public boolean isAutoSelectFirst() {
        return autoSelectFirst;
    }

    public void setAutoSelectFirst(boolean value) {
        autoSelectFirst = value;
    }

    public boolean isUseSearchText() {
        return useSearchText;
    }

    public void setUseSearchText(boolean value) {
        // Read by refreshItems; when false the search text is ignored and every enabled item is
        // listed.
        useSearchText = value;
    }

    public boolean isShowingRows() {
        // Backed by visibleFlag, which the constructor sets to true.
        return visibleFlag;
    }

    public void setShowingRows(boolean value) {
        visibleFlag = value;
    }

    public long getLastEventTime() {
        return lastEventTime;
    }

    public void setLastEventTime(long value) {
        lastEventTime = value;
    }

    public boolean isEnableInput() {
        return enableInput;
    }

    public AutoCompletePanel getListener() {
        return listener;
    }

    public void setListener(AutoCompletePanel value) {
        listener = value;
    }

    public boolean isHighlightMatches() {
        return highlightMatches;
    }

    public void setHighlightMatches(boolean value) {
        // Takes effect on the next refreshItems run.
        highlightMatches = value;
    }

    public boolean isSortedFlag() {
        return sortedFlag;
    }

    public void setSortedFlag(boolean value) {
        // When true, refreshItems keeps items with no match even when search text is present.
        sortedFlag = value;
    }

    public boolean isAlignRight() {
        return alignRight;
    }

    public void setAlignRight(boolean value) {
        // When true, computeBounds lines the popup's right edge up with the input field's right
        // edge.
        alignRight = value;
    }

    public EditorPane getInputField() {
        return inputField;
    }

    public void setInputField(EditorPane value) {
        inputField = value;
    }

    public boolean isVisibleRows() {
        return visibleRows;
    }

    public void setVisibleRows(boolean value) {
        visibleRows = value;
    }

    public boolean isRepaintPending() {
        return repaintPending;
    }

    public void setRepaintPending(boolean value) {
        repaintPending = value;
    }

    public boolean isShowFooter() {
        return showFooter;
    }

    public void setShowFooter(boolean value) {
        showFooter = value;
    }

    public JButton getClearButton() {
        // The field is an IconButton, handed out through its JButton type.
        return clearButton;
    }

    public void setClearButton(IconButton value) {
        clearButton = value;
    }

    public static void setCurrentFilter(String filter) {
        // Static, so a change affects every popup and is read again at the start of each method
        // call.
        currentFilter = filter;
    }

    public static String getCurrentFilter() {
        return currentFilter;
    }

    private static ServiceException wrapError(ServiceException ex) {
        // Returns its argument unchanged, so each throw wrapError(ex) rethrows the same exception;
        // ServiceException must be unchecked, since the methods that catch and rethrow it declare
        // no throws clause.
        return ex;
    }

    /**
     * Both tables are filled by the static initializer; decodedStrings has the same length and
     * caches each entry at the same index once it is decoded.
     */
    private static final String[] encryptedStrings;
    private static final String[] decodedStrings;

    // Decodes an entry of the string table on first use and caches it.
    private static String lookupString(int key, int salt) {
        // The key is XORed with a fixed mask and cut to its low 16 bits to form the index, which
        // must fall inside the table or the array access throws.
        int index = (key ^ 0xFFFFD348) & 0xFFFF;
        // A missing entry yields an empty string and is not cached, so the next lookup checks it
        // again.
        if (encryptedStrings[index] == null) {
            return "";
        }
        if (decodedStrings[index] == null) {
            // The first character's low byte picks the starting shift from the switch below, one
            // value per byte with the default covering 255; it is read before that character is
            // itself decoded.
            char[] chars = encryptedStrings[index].toCharArray();

            int shift;
            switch (chars[0] & 0xFF) {
                case 0: shift = 160; break;
                case 1: shift = 164; break;
                case 2: shift = 170; break;
                case 3: shift = 104; break;
                case 4: shift = 244; break;
                case 5: shift = 118; break;
                case 6: shift = 223; break;
                case 7: shift = 128; break;
                case 8: shift = 27; break;
                case 9: shift = 253; break;
                case 10: shift = 61; break;
                case 11: shift = 3; break;
                case 12: shift = 111; break;
                case 13: shift = 214; break;
                case 14: shift = 182; break;
                case 15: shift = 131; break;
                case 16: shift = 245; break;
                case 17: shift = 176; break;
                case 18: shift = 184; break;
                case 19: shift = 8; break;
                case 20: shift = 12; break;
                case 21: shift = 190; break;
                case 22: shift = 196; break;
                case 23: shift = 7; break;
                case 24: shift = 230; break;
                case 25: shift = 155; break;
                case 26: shift = 149; break;
                case 27: shift = 129; break;
                case 28: shift = 216; break;
                case 29: shift = 20; break;
                case 30: shift = 23; break;
                case 31: shift = 241; break;
                case 32: shift = 126; break;
                case 33: shift = 49; break;
                case 34: shift = 90; break;
                case 35: shift = 235; break;
                case 36: shift = 99; break;
                case 37: shift = 47; break;
                case 38: shift = 0; break;
                case 39: shift = 169; break;
                case 40: shift = 150; break;
                case 41: shift = 89; break;
                case 42: shift = 57; break;
                case 43: shift = 63; break;
                case 44: shift = 148; break;
                case 45: shift = 123; break;
                case 46: shift = 44; break;
                case 47: shift = 88; break;
                case 48: shift = 5; break;
                case 49: shift = 146; break;
                case 50: shift = 145; break;
                case 51: shift = 95; break;
                case 52: shift = 109; break;
                case 53: shift = 189; break;
                case 54: shift = 36; break;
                case 55: shift = 24; break;
                case 56: shift = 217; break;
                case 57: shift = 147; break;
                case 58: shift = 192; break;
                case 59: shift = 59; break;
                case 60: shift = 141; break;
                case 61: shift = 231; break;
                case 62: shift = 22; break;
                case 63: shift = 74; break;
                case 64: shift = 110; break;
                case 65: shift = 191; break;
                case 66: shift = 251; break;
                case 67: shift = 242; break;
                case 68: shift = 114; break;
                case 69: shift = 73; break;
                case 70: shift = 133; break;
                case 71: shift = 48; break;
                case 72: shift = 134; break;
                case 73: shift = 177; break;
                case 74: shift = 97; break;
                case 75: shift = 60; break;
                case 76: shift = 1; break;
                case 77: shift = 246; break;
                case 78: shift = 252; break;
                case 79: shift = 108; break;
                case 80: shift = 212; break;
                case 81: shift = 68; break;
                case 82: shift = 140; break;
                case 83: shift = 54; break;
                case 84: shift = 100; break;
                case 85: shift = 222; break;
                case 86: shift = 219; break;
                case 87: shift = 55; break;
                case 88: shift = 93; break;
                case 89: shift = 46; break;
                case 90: shift = 101; break;
                case 91: shift = 125; break;
                case 92: shift = 201; break;
                case 93: shift = 158; break;
                case 94: shift = 98; break;
                case 95: shift = 122; break;
                case 96: shift = 229; break;
                case 97: shift = 144; break;
                case 98: shift = 153; break;
                case 99: shift = 225; break;
                case 100: shift = 80; break;
                case 101: shift = 96; break;
                case 102: shift = 66; break;
                case 103: shift = 127; break;
                case 104: shift = 136; break;
                case 105: shift = 208; break;
                case 106: shift = 70; break;
                case 107: shift = 117; break;
                case 108: shift = 87; break;
                case 109: shift = 56; break;
                case 110: shift = 198; break;
                case 111: shift = 200; break;
                case 112: shift = 39; break;
                case 113: shift = 13; break;
                case 114: shift = 228; break;
                case 115: shift = 92; break;
                case 116: shift = 4; break;
                case 117: shift = 157; break;
                case 118: shift = 115; break;
                case 119: shift = 32; break;
                case 120: shift = 91; break;
                case 121: shift = 254; break;
                case 122: shift = 209; break;
                case 123: shift = 119; break;
                case 124: shift = 84; break;
                case 125: shift = 81; break;
                case 126: shift = 238; break;
                case 127: shift = 16; break;
                case 128: shift = 78; break;
                case 129: shift = 199; break;
                case 130: shift = 18; break;
                case 131: shift = 152; break;
                case 132: shift = 224; break;
                case 133: shift = 206; break;
                case 134: shift = 76; break;
                case 135: shift = 53; break;
                case 136: shift = 21; break;
                case 137: shift = 247; break;
                case 138: shift = 255; break;
                case 139: shift = 67; break;
                case 140: shift = 50; break;
                case 141: shift = 236; break;
                case 142: shift = 34; break;
                case 143: shift = 211; break;
                case 144: shift = 171; break;
                case 145: shift = 250; break;
                case 146: shift = 64; break;
                case 147: shift = 132; break;
                case 148: shift = 218; break;
                case 149: shift = 174; break;
                case 150: shift = 161; break;
                case 151: shift = 11; break;
                case 152: shift = 105; break;
                case 153: shift = 178; break;
                case 154: shift = 35; break;
                case 155: shift = 30; break;
                case 156: shift = 163; break;
                case 157: shift = 65; break;
                case 158: shift = 194; break;
                case 159: shift = 77; break;
                case 160: shift = 71; break;
                case 161: shift = 29; break;
                case 162: shift = 116; break;
                case 163: shift = 227; break;
                case 164: shift = 85; break;
                case 165: shift = 130; break;
                case 166: shift = 135; break;
                case 167: shift = 193; break;
                case 168: shift = 180; break;
                case 169: shift = 207; break;
                case 170: shift = 103; break;
                case 171: shift = 165; break;
                case 172: shift = 213; break;
                case 173: shift = 202; break;
                case 174: shift = 183; break;
                case 175: shift = 221; break;
                case 176: shift = 26; break;
                case 177: shift = 210; break;
                case 178: shift = 187; break;
                case 179: shift = 138; break;
                case 180: shift = 237; break;
                case 181: shift = 124; break;
                case 182: shift = 43; break;
                case 183: shift = 37; break;
                case 184: shift = 40; break;
                case 185: shift = 79; break;
                case 186: shift = 94; break;
                case 187: shift = 168; break;
                case 188: shift = 75; break;
                case 189: shift = 51; break;
                case 190: shift = 159; break;
                case 191: shift = 2; break;
                case 192: shift = 86; break;
                case 193: shift = 179; break;
                case 194: shift = 102; break;
                case 195: shift = 33; break;
                case 196: shift = 154; break;
                case 197: shift = 173; break;
                case 198: shift = 83; break;
                case 199: shift = 28; break;
                case 200: shift = 204; break;
                case 201: shift = 162; break;
                case 202: shift = 142; break;
                case 203: shift = 234; break;
                case 204: shift = 203; break;
                case 205: shift = 6; break;
                case 206: shift = 166; break;
                case 207: shift = 197; break;
                case 208: shift = 240; break;
                case 209: shift = 195; break;
                case 210: shift = 17; break;
                case 211: shift = 69; break;
                case 212: shift = 14; break;
                case 213: shift = 175; break;
                case 214: shift = 62; break;
                case 215: shift = 185; break;
                case 216: shift = 215; break;
                case 217: shift = 38; break;
                case 218: shift = 139; break;
                case 219: shift = 106; break;
                case 220: shift = 233; break;
                case 221: shift = 220; break;
                case 222: shift = 82; break;
                case 223: shift = 226; break;
                case 224: shift = 156; break;
                case 225: shift = 41; break;
                case 226: shift = 10; break;
                case 227: shift = 121; break;
                case 228: shift = 112; break;
                case 229: shift = 45; break;
                case 230: shift = 249; break;
                case 231: shift = 42; break;
                case 232: shift = 243; break;
                case 233: shift = 167; break;
                case 234: shift = 52; break;
                case 235: shift = 248; break;
                case 236: shift = 72; break;
                case 237: shift = 181; break;
                case 238: shift = 232; break;
                case 239: shift = 205; break;
                case 240: shift = 15; break;
                case 241: shift = 25; break;
                case 242: shift = 137; break;
                case 243: shift = 113; break;
                case 244: shift = 19; break;
                case 245: shift = 107; break;
                case 246: shift = 9; break;
                case 247: shift = 172; break;
                case 248: shift = 143; break;
                case 249: shift = 120; break;
                case 250: shift = 239; break;
                case 251: shift = 58; break;
                case 252: shift = 31; break;
                case 253: shift = 188; break;
                case 254: shift = 186; break;
                default: shift = 151; break;
            }

            // k1 starts as the salt's low byte minus the shift, wrapped into 0 to 255, and k2 the
            // same with the salt's second byte: a byte of 10 with a shift of 30 gives -20, which
            // wraps to 236.
            int k1 = (salt & 0xFF) - shift;
            if (k1 < 0) k1 += 256;

            int k2 = ((salt & 0xFFFF) >>> 8) - shift;
            if (k2 < 0) k2 += 256;

            // Even positions use k1 and odd positions k2. After each character its key becomes the
            // decoded character XOR the key rotated right by three bits within eight, so a key of
            // 1 rotates to 32, and each character depends on every earlier one of the same parity.
            for (int n = 0; n < chars.length; n++) {
                if (n % 2 == 0) {
                    chars[n] = (char)(chars[n] ^ k1);
                    k1 = (chars[n] ^ (k1 >>> 3 | k1 << 5)) & 0xFF;
                } else {
                    chars[n] = (char)(chars[n] ^ k2);
                    k2 = (chars[n] ^ (k2 >>> 3 | k2 << 5)) & 0xFF;
                }
            }
            // Interning makes equal decoded strings share one instance, and the cache means each
            // entry is decoded only once.
            decodedStrings[index] = (new String(chars)).intern();
        }
        return decodedStrings[index];
    }

    // Fills the string table and creates the shared owner frame and dialog.
    static {
        // Twenty slots, the size of both tables; every index produced by lookupString must stay
        // below this.
        String[] parts = new String[20];
        int partIndex = 0;
        String source = "";
        int sourceLength = source.length();
        int pos = -1;
        char chunk = '\b';

        // The filter is set before anything else, so every popup method sees a non-null value.
        setCurrentFilter("");

        // The source is read as pieces, each preceded by a character giving its length; pos points
        // at that length character and moves past the piece once it is decoded.
        outer: while (true) {
            // With no source text at all, the tables are published and the owner frame and dialog
            // are created straight away.
            if (sourceLength == 0) {
                encryptedStrings = parts;
                decodedStrings = new String[20];
                // The owner frame gets fixed 100 by 100 bounds and the owner dialog a zero size;
                // neither is shown here.
                ownerFrame = new JFrame();
                ownerFrame.setBounds(100, 100, 100, 100);
                ownerDialog = new JDialog();
                ownerDialog.setSize(0, 0);
                break;
            }
            // Pieces from the first source use seed 40; once it runs out, the loop switches to a
            // second source and decodes its pieces with seed 91.
            int seed = 40;
            String piece = source.substring(++pos, pos + chunk);

            for (int state = -1;;) {
                char[] chars = piece.toCharArray();
                int len = chars.length;
                int idx = 0;
                boolean flag = len > 1;

                while (true) {
                    if (flag) {
                        if (len <= idx) {
                            break;
                        }
                    }
                    char ch = chars[idx];
                    int mask;
                    // Each character is XORed with the seed combined with one of seven masks
                    // chosen by its position modulo 7, so position 9 uses the third mask.
                    switch (idx % 7) {
                        case 0: mask = 52; break;
                        case 1: mask = 20; break;
                        case 2: mask = 109; break;
                        case 3: mask = 57; break;
                        case 4: mask = 30; break;
                        case 5: mask = 14; break;
                        default: mask = 108; break;
                    }
                    chars[idx++] = (char)(ch ^ (seed ^ mask));
                    flag = true;
                }

                String decoded = (new String(chars)).intern();
                // A state of -1 marks the first source and 0 the second; they differ only in what
                // happens once their source is used up.
                switch (state) {
                    case 0:
                        parts[partIndex++] = decoded;
                        pos += chunk;
                        // The second source running out ends the initializer by publishing the
                        // tables and creating the owner windows.
                        if (pos >= sourceLength) {
                            encryptedStrings = parts;
                            decodedStrings = new String[20];
                            ownerFrame = new JFrame();
                            ownerFrame.setBounds(100, 100, 100, 100);
                            ownerDialog = new JDialog();
                            ownerDialog.setSize(0, 0);
                            break outer;
                        }
                        chunk = source.charAt(pos);
                        break;
                    default:
                        parts[partIndex++] = decoded;
                        pos += chunk;
                        // The first source running out resets position, length and next piece
                        // length for the second source and leaves the switch, after which state
                        // becomes 0.
                        if (pos >= sourceLength) {
                            source = "";
                            sourceLength = source.length();
                            pos = -1;
                            chunk = '!';
                            break;
                        }
                        chunk = source.charAt(pos);
                        // More pieces in the first source restart the outer loop, which resets the
                        // seed to 40.
                        continue outer;
                }
                seed = 91;
                piece = source.substring(++pos, pos + chunk);
                state = 0;
            }
        }
    }
}
