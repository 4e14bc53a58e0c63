/*
 * Tests the library manager on a temporary home through the real AppContext and a new main window:
 * it loads page and book files from the library folder, saves, renames, imports and hides them,
 * and purges old ones. Each test writes two pages (alpha at the top, beta in the book folder
 * work), then start() opens the library and subscribes a listener that records every ChangeEvent.
 * Work done on the main window's worker is awaited with settle() before the recorded event types
 * or the titles shown in the library panel are compared.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The library's jobs, run on a temporary home through the real AppContext and main window. */
class LibraryManagerTest {

    /**
     * Temporary home whose library folder holds the page files for each test.
     */
    @TempDir
    Path home;
    File lib;
    LibraryManager lm;
    /**
     * Every event the subscriber receives, in order; the tests compare only the event types.
     */
    final List<ChangeEvent> events = new ArrayList<ChangeEvent>();

    @BeforeEach
    void openLibrary() throws Exception {
        AppPaths.setHome(home.toFile());
        lib = new File(AppPaths.libraryDir);
        // Page files are JSON with id, name and parent; alpha has an empty parent and a host, and
        // beta sits in the subfolder work with parent work.
        write(new File(lib, "alpha"), "{\"id\":\"alpha\",\"name\":\"Alpha\",\"parent\":\"\",\"host\":\"127.0.0.1\"}");
        write(new File(lib, "work/beta"), "{\"id\":\"beta\",\"name\":\"beta\",\"parent\":\"work\"}");
        start();
    }

    void start() throws Exception {
        // Opens the library and sets a new main window on the event thread; each call adds one
        // more subscriber to the list.
        SwingUtilities.invokeAndWait(() -> {
            AppContext.getInstance().openLibrary();
            AppContext.getInstance().setMainWindow(new MainFrame());
        });
        lm = AppContext.getInstance().getLibrary();
        AppContext.getInstance().addSubscriber(e -> events.add((ChangeEvent) e));
    }

    static void write(File f, String text) throws Exception {
        ComponentFactory.writeToFile(text, f);
    }

    /** Waits for the worker's tasks and the events they post. */
    static void settle() throws Exception {
        AppContext.getInstance().getMainWindow().getWorker().submit(() -> { }).get();
        SwingUtilities.invokeAndWait(() -> { });
        SwingUtilities.invokeAndWait(() -> { });
    }

    List<Integer> types() {
        return events.stream().map(ChangeEvent::getType).collect(Collectors.toList());
    }

    /**
     * Each child of the library panel must be a ListItemPanel; the titles come back in display
     * order.
     */
    List<String> shown() {
        List<String> names = new ArrayList<String>();
        for (java.awt.Component c : AppContext.getInstance().getLibraryPanel().getComponents()) {
            names.add(((ListItemPanel) c).getItem().getTitle());
        }
        return names;
    }

    @Test
    void startLoadsTheLibraryAndOpeningAPageTouchesIt() throws Exception {
        assertEquals("Alpha", lm.getPage(new File(lib, "alpha").getAbsolutePath()).getName());
        assertEquals("beta", lm.findPage("beta").getName());
        assertEquals("work", lm.getBook("work").getName());
        // The book work and its page beta come before the top-level page Alpha.
        assertEquals(List.of("work", "beta", "Alpha"), shown());

        SwingUtilities.invokeAndWait(() -> {
            // Component 2 is Alpha's entry; each of the two left-button presses opens the page and
            // fires PAGE_OPENED.
            java.awt.Component entry = AppContext.getInstance().getLibraryPanel().getComponent(2);
            for (int i = 0; i < 2; i++) {
                entry.dispatchEvent(new MouseEvent(entry, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
                        InputEvent.BUTTON1_DOWN_MASK, 5, 5, 1, false, MouseEvent.BUTTON1));
            }
        });
        settle();
        assertEquals(List.of(ChangeEvent.PAGE_OPENED, ChangeEvent.PAGE_OPENED), types());
        // Opening a page records a use time in the tracker and writes lastOpened into the page
        // file, while the host stays.
        long used = AppContext.getInstance().getUsageTracker().getLastUsed("alpha");
        assertTrue(System.currentTimeMillis() - used < 60_000);
        JsonObject saved = JsonObject.parse(ComponentFactory.readFile(new File(lib, "alpha").getPath()));
        assertTrue(saved.getLong("lastOpened") > 0);
        assertEquals("127.0.0.1", saved.getString("host"));
    }

    @Test
    void exportAndMergeKeepTheLibraryInside() throws Exception {
        JsonObject exported = lm.toJson();
        // The export puts both pages in one array under the empty key.
        assertEquals(2, exported.getArray("").size());

        // The second entry's id points outside the library, and the merge must neither write it
        // nor make it findable, while the existing page alpha survives.
        JsonObject server = JsonObject.parse("{\"\":[{\"id\":\"gamma\",\"name\":\"Gamma\",\"parent\":\"\"},"
                + "{\"id\":\"../../escaped\",\"name\":\"Out\",\"parent\":\"\"}]}");
        lm.loadFromJson(server);
        settle();
        assertTrue(new File(lib, "gamma").isFile());
        assertTrue(new File(lib, "alpha").isFile());
        assertFalse(new File(lib, "../../escaped").exists());
        assertEquals("Gamma", lm.findPage("gamma").getName());
        assertNull(lm.findPage("../../escaped"));
        assertTrue(types().contains(ChangeEvent.REFRESH));
        assertTrue(shown().contains("Gamma"));
    }

    @Test
    void saveAddRenameAndMovePages() throws Exception {
        // A new config saved with index 3 gets a file named by its id in the library folder, with
        // the library folder's name as parent, and the first SAVED event carries that index.
        ClientConfig page = new ClientConfig();
        lm.savePageWithIndex(page, 3, false);
        settle();
        File file = new File(page.getFilePath());
        assertEquals(new File(lib, page.getId()), file);
        assertTrue(file.isFile());
        assertEquals(lib.getName(), page.getParentId());
        assertEquals(ChangeEvent.SAVED, events.get(0).getType());
        assertEquals(3, events.get(0).getIndex());
        assertTrue(shown().contains(page.getId()));

        lm.savePage(page);
        // A copy of the page's file holds the same id, and adding it gives the copy a different
        // id; addBookFile then writes that new id into the file.
        File copy = new File(lib, "copy");
        write(copy, ComponentFactory.readFile(page.getFilePath()));
        lm.addPageFile(copy);
        assertNotEquals(page.getId(), lm.getPage(copy.getAbsolutePath()).getId());
        lm.addBookFile(copy);
        assertEquals(lm.getPage(copy.getAbsolutePath()).getId(),
                JsonObject.parse(ComponentFactory.readFile(copy.getPath())).getString("id"));

        // Renaming into work keeps the same config object under the new path and sets its parent
        // to work.
        String to = new File(lib, "work/moved").getAbsolutePath();
        lm.renamePage(file.getAbsolutePath(), to);
        assertSame(page, lm.getPage(to));
        assertEquals("work", page.getParentId());
        String again = new File(lib, "work/again").getAbsolutePath();
        lm.setPagePath(to, again, true);
        assertSame(page, lm.getPage(again));
        settle();
        assertEquals(List.of(ChangeEvent.SAVED, ChangeEvent.UPDATED, ChangeEvent.SAVED, ChangeEvent.UPDATED,
                ChangeEvent.RENAMED), types());
    }

    @Test
    void createImportTouchAndHideBooks() throws Exception {
        // The book's folder is named by the returned id, while its title Notes shows in the panel.
        NewItemInfo book = lm.createBook(lib.getAbsolutePath(), "Notes");
        File folder = new File(lib, book.getId());
        assertTrue(folder.isDirectory());
        assertTrue(shown().contains("Notes"));

        write(new File(folder, "delta"), "{\"id\":\"delta\",\"name\":\"Delta\"}");
        lm.importBook(folder.getAbsolutePath());
        assertEquals("Delta", lm.findPage("delta").getName());

        // Touching records a use time for the book, and hiding the book and the page takes both
        // off the panel.
        lm.touchBook(folder.getAbsolutePath());
        assertTrue(AppContext.getInstance().getUsageTracker().getLastUsed(book.getId()) > 0);
        lm.hideBook(folder.getAbsolutePath());
        lm.hidePage(new File(lib, "alpha").getAbsolutePath());
        settle();
        assertFalse(shown().contains("Notes"));
        assertFalse(shown().contains("Alpha"));
        assertEquals(List.of(ChangeEvent.BOOK_CHANGED, ChangeEvent.BOOK_OPENED, ChangeEvent.BOOK_CHANGED,
                ChangeEvent.PAGE_HIDDEN, ChangeEvent.PAGE_HIDDEN), types());
    }

    @Test
    void startPurgesHiddenPagesUnusedFor30DaysAfterABackup() throws Exception {
        // Forty days ago; the usage file marks alpha and beta as used then, and only beta as
        // hidden.
        long old = System.currentTimeMillis() - 40L * 24 * 3600 * 1000;
        write(new File(AppPaths.usageFile), "alpha.used=" + old + "\nbeta.used=" + old + "\nbeta.hidden=true\n");
        // The backup folder becomes a symbolic link to /proc/self, and with it in place start()
        // must keep beta.
        Path unwritable = Files.createSymbolicLink(new File(AppPaths.backupDir).toPath(), Path.of("/proc/self"));
        start();
        assertTrue(new File(lib, "work/beta").exists());
        // With the link gone, start() backs up and then purges the hidden, unused page beta, while
        // alpha stays because it isn't hidden.
        Files.delete(unwritable);
        start();
        assertNull(lm.findPage("beta"));
        assertFalse(new File(lib, "work/beta").exists());
        assertTrue(new File(lib, "alpha").exists());
        // Backups are folders whose names start with "backup", beside the backup path, and exactly
        // one must hold beta's file under work.
        File[] backups = new File(AppPaths.backupDir).getParentFile().listFiles((d, n) -> n.startsWith("backup"));
        assertEquals(1, backups.length);
        assertTrue(new File(backups[0], "work/beta").isFile());
    }

    @Test
    void lookupsSortingAndIds() throws Exception {
        assertEquals(List.of("Alpha", "beta"), lm.sortedPages().stream().map(ClientConfig::getName).collect(Collectors.toList()));
        assertEquals(List.of("beta", "Alpha"), lm.sortedPagesReversed().stream().map(ClientConfig::getName).collect(Collectors.toList()));

        // Points the library path at a fresh folder for collectIds; the returned ids are the file
        // names, not the id written inside.
        AppPaths.libraryDir = home.resolve("ids").toString();
        File old = new File(AppPaths.libraryDir, "0123456789abcdef");
        // The key=value file is rewritten as JSON, and the empty file is deleted and not counted.
        write(old, "id=old\nname=Old\n");
        write(new File(AppPaths.libraryDir, "fedcba9876543210"), "{}");
        write(new File(AppPaths.libraryDir, "binary0123456789"), "");
        assertEquals(java.util.Set.of("0123456789abcdef", "fedcba9876543210"), lm.collectIds());
        assertEquals("Old", JsonObject.parse(ComponentFactory.readFile(old.getPath())).getString("name"));
        assertFalse(new File(AppPaths.libraryDir, "binary0123456789").exists());

        // Binds alpha to a holder; loading from the holder then yields a new config, which the
        // holder keeps.
        ActionButton2 holder = new ActionButton2("");
        ClientConfig bound = lm.reloadHolderPage(holder, new File(lib, "alpha").getAbsolutePath());
        assertEquals("alpha", bound.getId());
        ClientConfig rebound = lm.loadPageFromHolder(holder);
        assertNotNull(rebound);
        assertNotEquals(bound, rebound);
        assertSame(rebound, holder.getPage());
    }
}
