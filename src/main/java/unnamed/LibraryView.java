package unnamed;

import java.awt.Component;
import java.io.File;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * The Library tab: the library's books, each followed by its pages, then the
 * pages outside any book. Pressing a page opens it (touches it); pressing a
 * book touches the book. Hidden ones are left out.
 */
public class LibraryView extends JPanel {

    private final LibraryManager manager;

    public LibraryView(LibraryManager manager) {
        this.manager = manager;
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        refresh();
    }

    /** Reads the library again and shows it. */
    public void refresh() {
        removeAll();
        UsageTracker usage = AppContext.getInstance().getUsageTracker();
        ArrayList<ClientConfig> pages = manager.sortedPages();
        for (NewItemInfo book : manager.sectionsByName.values()) {
            if (usage.isHidden(book.getId())) {
                continue;
            }
            File folder = new File(book.getFilePath());
            String path = folder.isDirectory() ? folder.getPath() : folder.getParent();
            JButton button = new JButton(book.getName());
            button.setAlignmentX(Component.LEFT_ALIGNMENT);
            button.addActionListener(e -> manager.touchBook(path));
            add(button);
            for (ClientConfig page : new ArrayList<ClientConfig>(pages)) {
                if (page.getParentId().equals(book.getId())) {
                    pages.remove(page);
                    addPage(page, 1);
                }
            }
        }
        for (ClientConfig page : pages) {
            addPage(page, 0);
        }
        add(Box.createVerticalGlue());
        revalidate();
        repaint();
    }

    private void addPage(ClientConfig page, int depth) {
        if (AppContext.getInstance().getUsageTracker().isHidden(page.getId())) {
            return;
        }
        ActionButton2 button = new ActionButton2(page.getName());
        button.setPage(page);
        button.setBorder(BorderFactory.createEmptyBorder(2, 8 + 16 * depth, 2, 8));
        button.setAlignmentX(Component.LEFT_ALIGNMENT);
        button.addActionListener(e -> manager.touchPage(button.getPage().getFilePath()));
        add(button);
    }
}
