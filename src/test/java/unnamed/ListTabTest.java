/*
 * Drives the list tab of the running program with java.awt.Robot mouse and key events, so the
 * tests need a display on which the window can come to the front. Component state is read and
 * changed on the event dispatch thread through onEdt. start reuses the main window if one is
 * showing, otherwise it launches MainFrame.main. It then empties the host and adds four entries:
 * one connected, one connecting, one neither, and one with no source. After each robot gesture,
 * settle waits before the assertions so the events have been handled.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.BoundedRangeModel;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The list tab in the running program: its entries and controls, driven by real mouse and key events. */
class ListTabTest {

    /**
     * Static so the static helpers can use it; a new Robot is made before each test.
     */
    static Robot robot;
    MainFrame frame;
    ListTab tab;
    /**
     * Counts runs of the open callback that start gives every entry. JUnit makes a new instance
     * per test, so each test starts from zero.
     */
    final AtomicInteger opened = new AtomicInteger();

    /**
     * Stub state whose connected and connecting answers are fixed by the two flags.
     */
    static ItemState state(boolean up, boolean starting) {
        return new ItemState(null) {
            @Override
            public boolean isConnected() {
                return up;
            }

            @Override
            public boolean isConnecting() {
                return starting;
            }
        };
    }

    @BeforeEach
    void start() throws Exception {
        MainFrame shown = AppContext.getInstance().getMainWindow();
        // Launches only when no main window is showing, so tests in one JVM share a frame; the
        // empty task waits until the event thread has run what was queued before it.
        if (shown == null || !shown.isShowing()) {
            MainFrame.main(new String[0]);
            onEdt(() -> { });
        }
        robot = new Robot();
        // Pause of 20 ms after each robot event, so the system sees separate moves and presses.
        robot.setAutoDelay(20);
        onEdt(() -> {
            frame = AppContext.getInstance().getMainWindow();
            tab = frame.listTab;
            frame.tabs.setSelectedComponent(tab);
            frame.toFront();
            // Clears entries left by an earlier test, so that panel indices 0 to 3 are entry0 to
            // entry3.
            tab.host.setItems(new ArrayList<>());
            ItemState[] states = {state(true, false), state(false, true), state(false, false)};
            for (int i = 0; i < 3; i++) {
                ItemState s = states[i];
                // The supplier hands out s each time it is called, so entry i reports states[i].
                tab.addEntry("entry" + i, new ItemSource(new ItemStatus(() -> s)), opened::incrementAndGet);
            }
            tab.addEntry("entry3", null, opened::incrementAndGet);
        });
    }

    static void onEdt(Runnable task) throws Exception {
        SwingUtilities.invokeAndWait(task);
    }

    /** Lets the events the robot sent arrive and be handled. */
    static void settle() throws Exception {
        // Two rounds of sleep and flush, so events posted while the first round was handled also
        // get processed.
        for (int i = 0; i < 2; i++) {
            Thread.sleep(250);
            onEdt(() -> { });
        }
    }

    /**
     * Relies on the host's children being the entry panels in list order.
     */
    ListItemPanel panel(int index) {
        return (ListItemPanel) tab.host.getComponent(index);
    }

    /**
     * Screen coordinates, as the robot needs them: a component at (100,200) of size 80×30 gives
     * (140,215).
     */
    static Point centre(JComponent component) {
        Point point = component.getLocationOnScreen();
        return new Point(point.x + component.getWidth() / 2, point.y + component.getHeight() / 2);
    }

    /**
     * Index into viewBox; by the checks below, 1 is the detailed view, 2 the compact view and 3
     * the small view.
     */
    void view(int view) throws Exception {
        onEdt(() -> tab.viewBox.setSelectedIndex(view));
        settle();
    }

    static void press(Point point) throws Exception {
        robot.mouseMove(point.x, point.y);
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        settle();
    }

    /**
     * Ten steps instead of a jump, so the drag handling sees motion. Integer steps from (0,0) to
     * (100,50) are (10,5), (20,10), up to (100,50).
     */
    static void drag(Point from, Point to) throws Exception {
        robot.mouseMove(from.x, from.y);
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        for (int step = 1; step <= 10; step++) {
            robot.mouseMove(from.x + (to.x - from.x) * step / 10, from.y + (to.y - from.y) * step / 10);
        }
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        settle();
    }

    List<String> titles(PanelHost host) {
        List<String> titles = new ArrayList<>();
        for (ListItem item : host.getItems()) {
            titles.add(item.getTitle());
        }
        return titles;
    }

    @Test
    void detailedViewShowsEachSessionState() throws Exception {
        view(1);
        onEdt(() -> {
            // Connected shows enabled and green, connecting shows disabled, and neither shows
            // enabled and red.
            assertTrue(panel(0).badge.isEnabled());
            assertEquals(new Color(0, 200, 0, 230), panel(0).badge.getForeground());
            assertFalse(panel(1).badge.isEnabled());
            assertEquals(new Color(100, 220, 20, 230), panel(1).badge.getForeground());
            assertTrue(panel(2).badge.isEnabled());
            assertEquals(new Color(255, 50, 50, 230), panel(2).badge.getForeground());
            assertEquals("entry0", panel(0).label.getText());
            assertTrue(panel(0).innerPanel.isAncestorOf(panel(0).countLabel));
            assertTrue(panel(0).isAncestorOf(panel(0).handle));
        });
        // a session that fails after its entry came shows red on the next look
        ItemState[] later = {null};
        // later[0] is still null when the entry is added; the supplier reads the array each time,
        // so setting it afterwards and showing the view again turns the badge red.
        onEdt(() -> tab.addEntry("entry4", new ItemSource(new ItemStatus(() -> later[0])), opened::incrementAndGet));
        later[0] = state(false, false);
        view(1);
        onEdt(() -> assertEquals(new Color(255, 50, 50, 230), panel(4).badge.getForeground()));
    }

    @Test
    void compactAndSmallViewsHaveTheirParts() throws Exception {
        view(2);
        onEdt(() -> {
            // The compact view builds no inner panel or action button and leaves out the handle;
            // the small view adds the action and hint buttons.
            assertNull(panel(0).innerPanel);
            assertFalse(panel(0).isAncestorOf(panel(0).handle));
            assertNull(panel(0).actionButton);
        });
        view(3);
        onEdt(() -> {
            assertTrue(panel(0).isAncestorOf(panel(0).actionButton));
            assertTrue(panel(0).isAncestorOf(panel(0).hintButton));
        });
    }

    @Test
    void hoverPressAndDoublePress() throws Exception {
        view(0);
        ListItemPanel first = panel(0);
        // A move without a press should only hover, which gives the selectedBg background.
        robot.mouseMove(centre(first).x, centre(first).y);
        settle();
        onEdt(() -> {
            assertTrue(first.hovered);
            assertEquals(first.selectedBg, first.getBackground());
        });
        // One press selects the entry, raises its item to the highest priority, marks column 3 of
        // its row with "*" and leaves the other entries unselected. It does not open the entry.
        press(centre(first));
        onEdt(() -> {
            assertTrue(first.getItem().isSelected());
            assertEquals(Item.PRIORITY_HIGHEST, tab.itemModel.getItem(0).getPriority());
            assertEquals("*", tab.rowModel.getRows().get(0).getValue(3));
            assertEquals(Colors.selection, first.getBackground());
            assertFalse(panel(1).getItem().isSelected());
        });
        assertEquals(0, opened.get());
        Point point = centre(panel(1));
        robot.mouseMove(point.x, point.y);
        // Two press and release pairs, with only the robot's short pauses between them, make a
        // double press that runs the open callback once.
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        settle();
        assertEquals(1, opened.get());
        // Near the bottom of the frame, away from the entry, so its hover state clears.
        robot.mouseMove(point.x, frame.getLocationOnScreen().y + frame.getHeight() - 10);
        settle();
        onEdt(() -> assertFalse(panel(1).hovered));
    }

    @Test
    void smallViewLinkOpensAndHintShowsTooltip() throws Exception {
        view(3);
        // In the small view the action button opens the entry; a press on the hint button shows
        // the tooltip, and the next press elsewhere hides it.
        press(centre(panel(1).actionButton));
        assertEquals(1, opened.get());
        onEdt(() -> assertTrue(panel(1).hintButton.isVisible()));
        press(centre(panel(1).hintButton));
        TooltipPopup tooltip = tab.host.tooltip;
        onEdt(() -> assertTrue(tooltip.window.isShowing()));
        press(centre(panel(1).actionButton));
        onEdt(() -> assertFalse(tooltip.window.isShowing()));
    }

    @Test
    void dragReordersAndMovesToAnotherWindow() throws Exception {
        view(0);
        Point below = centre(panel(2));
        // A third of a height below the centre lands in the lower half of entry2, so entry0 goes
        // after it. The host, the item model and the row table all show the new order.
        below.y += panel(2).getHeight() / 3;
        drag(centre(panel(0).handle), below);
        assertEquals(List.of("entry1", "entry2", "entry0", "entry3"), titles(tab.host));
        assertEquals("entry1", tab.itemModel.getItem(0).toString());
        assertEquals("entry0", ((Row) tab.rowTable.getValueAt(2, 0)).getValue(0));

        Point outside = frame.getLocationOnScreen();
        // Forty pixels beyond the frame's right edge: a drop outside the frame moves the entry
        // into a separate HostWindow.
        outside.translate(frame.getWidth() + 40, 40);
        drag(centre(panel(1).handle), outside);
        HostWindow window = tab.host.getHostWindow();
        assertTrue(window.isShowing());
        assertEquals(List.of("entry2"), titles(window.getHost()));
        assertEquals(List.of("entry1", "entry0", "entry3"), titles(tab.host));

        ListItemPanel moved = (ListItemPanel) window.getHost().getComponent(0);
        Point top = panel(0).getLocationOnScreen();
        // A drop 3 pixels below the first panel's top puts entry2 back at index 0; with its last
        // entry gone the host window is no longer displayable.
        drag(centre(moved.handle), new Point(top.x + 20, top.y + 3));
        assertEquals(List.of("entry2", "entry1", "entry0", "entry3"), titles(tab.host));
        assertEquals("entry2", tab.itemModel.getItem(0).toString());
        assertEquals(4, tab.itemTable.getRowCount());
        onEdt(() -> assertFalse(window.isDisplayable()));
        assertNotNull(window);
    }


    /**
     * Presses the given button at the component's centre, shifted down by dy pixels.
     */
    static void click(JComponent component, int button, int dy) throws Exception {
        Point point = centre(component);
        robot.mouseMove(point.x, point.y + dy);
        robot.mousePress(button);
        robot.mouseRelease(button);
        settle();
    }

    @Test
    void checkBoxTogglesOncePerLeftPress() throws Exception {
        view(1);
        // A right press leaves the box checked; only left presses toggle it, and a left press on
        // the disabled box does nothing.
        click(tab.countControl, InputEvent.BUTTON3_DOWN_MASK, 0);
        onEdt(() -> assertTrue(tab.countControl.isSelected()));
        click(tab.countControl, InputEvent.BUTTON1_DOWN_MASK, 0);
        onEdt(() -> {
            assertFalse(tab.countControl.isSelected());
            assertFalse(panel(0).innerPanel.isAncestorOf(panel(0).countLabel));
        });
        onEdt(() -> tab.countControl.setEnabled(false));
        click(tab.countControl, InputEvent.BUTTON1_DOWN_MASK, 0);
        onEdt(() -> {
            assertFalse(tab.countControl.isSelected());
            tab.countControl.setEnabled(true);
        });
        click(tab.countControl, InputEvent.BUTTON1_DOWN_MASK, 0);
        onEdt(() -> assertTrue(panel(0).innerPanel.isAncestorOf(panel(0).countLabel)));
    }

    @Test
    void colourButtonPicksTheSelectionColour() throws Exception {
        view(0);
        press(centre(panel(0)));
        // A left press does not open the colour popup; the right press does. Picking the swatch at
        // index 3 closes the popup, sets Colors.selection and repaints the selected entry.
        click(tab.colorButton, InputEvent.BUTTON1_DOWN_MASK, 0);
        onEdt(() -> assertTrue(tab.colorButton.popup == null || !tab.colorButton.popup.isVisible()));
        click(tab.colorButton, InputEvent.BUTTON3_DOWN_MASK, 0);
        onEdt(() -> assertTrue(tab.colorButton.popup.isVisible()));
        JComponent swatch = (JComponent) tab.colorButton.popup.getComponent(3);
        Color picked = swatch.getBackground();
        click(swatch, InputEvent.BUTTON1_DOWN_MASK, 0);
        onEdt(() -> {
            assertFalse(tab.colorButton.popup.isVisible());
            assertEquals(picked, Colors.selection);
            assertEquals(picked, panel(0).getBackground());
        });
    }

    @Test
    void scrollTrackStepsByItsHalves() throws Exception {
        view(1);
        onEdt(() -> {
            // Thirty-six more entries make the host taller than its view, so the scroll bar has
            // room to move.
            for (int i = 4; i < 40; i++) {
                tab.addEntry("entry" + i, null, null);
            }
        });
        settle();
        BoundedRangeModel model = tab.hostScroll.getVerticalScrollBar().getModel();
        int extent = model.getExtent();
        // A quarter of the track's height below its centre scrolls down by one extent, and a
        // quarter above scrolls back: with an extent of 400 the value goes 0, 400, 0.
        click(tab.scrollTrack, InputEvent.BUTTON1_DOWN_MASK, tab.scrollTrack.getHeight() / 4);
        assertEquals(extent, model.getValue());
        click(tab.scrollTrack, InputEvent.BUTTON1_DOWN_MASK, -tab.scrollTrack.getHeight() / 4);
        assertEquals(0, model.getValue());
    }

    @Test
    void tooltipFollowsItsEntryWhenResized() throws Exception {
        view(3);
        robot.mouseMove(centre(panel(1)).x, centre(panel(1)).y);
        settle();
        click(panel(1).hintButton, InputEvent.BUTTON1_DOWN_MASK, 0);
        int[] before = new int[1];
        onEdt(() -> before[0] = tab.host.tooltip.window.getX());
        // Making the frame 120 pixels narrower must move the tooltip; the old width is restored at
        // the end so later tests keep the same layout.
        onEdt(() -> frame.setSize(frame.getWidth() - 120, frame.getHeight()));
        settle();
        onEdt(() -> assertNotEquals(before[0], tab.host.tooltip.window.getX()));
        onEdt(() -> frame.setSize(frame.getWidth() + 120, frame.getHeight()));
    }

    static void enter() throws Exception {
        robot.keyPress(KeyEvent.VK_ENTER);
        robot.keyRelease(KeyEvent.VK_ENTER);
        settle();
    }

    @Test
    void nameCommandSelectsTheNamedEntry() throws Exception {
        onEdt(() -> {
            tab.nameField.requestFocusInWindow();
        });
        settle();
        onEdt(() -> {
            // Focusing the name field sets pending, and Enter with an empty field leaves it set.
            // With "entry2 more" only the first word names the entry: entry2 is selected, its
            // title appears in the status label and pending clears.
            assertTrue(tab.context.pending);
            tab.nameField.setText("");
        });
        enter();
        onEdt(() -> {
            assertTrue(tab.context.pending);
            tab.nameField.setText("entry2 more");
        });
        enter();
        onEdt(() -> {
            assertTrue(tab.host.getItems().get(2).isSelected());
            assertEquals("entry2", tab.statusLabel.getText());
            assertFalse(tab.context.pending);
        });
    }
}
