/*
 * Builds a file-browsing panel whose middle slot shows either a browsing tree or a filtered
 * search-result tree, with a top bar (toolbar, search field, match-type combo) and a bottom bar
 * (action button, any-word box, cancel button). runSearch switches between the two trees through
 * showSearchResults and showFileTree, which share the searching flag and always put the tree at
 * child index 1, between the two bars. The toolbar's add, copy and move actions use the last node
 * selected in the browsing tree to pick a destination folder. Display strings come from decrypt,
 * which reads a static table that the class initializer fills before any instance exists.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.io.File;
import java.util.HashSet;
import java.util.Objects;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

import net.miginfocom.swing.MigLayout;

/**
 * Registers itself with AppContext as an EventSubscriber in the constructor, so onEvent starts
 * receiving events as soon as construction reaches that call.
 */
public class FileSearchPanel extends JPanel implements EventSubscriber {

	private static final long serialVersionUID = -3416435106130489050L;
	/**
	 * Browsing tree, built with false as its second argument; searchResultTree is built the same
	 * way with true.
	 */
	FileTree fileTree;
	
	/**
	 * tree for listing search results
	 */
	FileTree searchResultTree;
	
	int emptyIndex = -1;
	
	@SuppressWarnings("unused")
	int sortMode = 1, viewMode = 2, filterMode = 3;
	
	/**
	 * the panel itself, holding the top bar, the shown tree and the bottom bar
	 */
	JPanel contentPanel;
	
	@SuppressWarnings("unused")
	JPanel headerPanel;
	
	ActionToolBar toolbar;
	IconButton actionButton, cancelButton;
	SearchTextField searchField;
	TextButton clearButton;
	/**
	 * Read by createToolbar for the toolbar icons, so the constructor must assign it before it
	 * calls createToolbar.
	 */
	UserSettings preferences;
	
	/**
	 * Never assigned in this class: setStatusBar must be called before addFolder, startCopy or
	 * startMove, because each of them calls a method on this field.
	 */
	ProgressPanel statusBar;
	@SuppressWarnings("rawtypes")
	JComboBox typeCombo;
	
	/**
	 * Builds the panel in a fixed order: layout, both trees, top bar, search field, combo, event
	 * subscription, the initial tree, then the bottom bar; later steps rely on what earlier ones
	 * created.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public FileSearchPanel() {
		
		Log.trace(decrypt(31863, 24985));
		
		preferences = AppContext.getInstance().getSettings();
		
		Log.trace(decrypt(31852, 9861));
		
		// The panel is its own content panel, so every add below, and the tree swaps later, go
		// straight onto this component.
		contentPanel = this;
	
		// The three MigLayout arguments are the layout, column and row constraints, in that order.
		contentPanel.setLayout(new MigLayout(decrypt(31867, -13248), decrypt(31837, 10114), decrypt(31840, -18354)));
		
		Log.trace(decrypt(31870, -234));
		fileTree = new FileTree(this, false);
		Log.trace(decrypt(31827, -10471));
		
		searchResultTree = new FileTree(this, true);
		
		Log.trace(decrypt(31853, 28893));
		
		TabButton resultsTabButton = createToggle(decrypt(31856, -9601));
		
		resultsTabButton.addActionListener(new TabSelectListener(this, resultsTabButton));
		
		resultsTabButton.setSelected(true);

		Log.trace(decrypt(31854, 16113));

		JPanel topBar = new JPanel(new MigLayout(decrypt(31860, 26932), decrypt(31828, 26193), ""));
		topBar.setOpaque(true);
		topBar.setBackground(new Color(245, 245, 245));

		// The top bar is added first so it is child 0; showFileTree and showSearchResults insert
		// their tree at index 1, right after it.
		contentPanel.add(topBar, decrypt(31868, -16232));

		toolbar = createToolbar();
		toolbar.setOpaque(false);
		topBar.add(toolbar);
		toolbar.setMargin(0);

		searchField = new SearchTextField();
		searchField.setRound(8);
		searchField.setMargin(0, 5, 0, 5);
		
		searchField.setInputPrompt(ComponentFactory
				.getLabel(decrypt(31871, -27625)));
		// Shown at the leading edge of the search field, before the typed text.
		StatusLabel statusLabel = ComponentFactory.createStatusLabel("");
		statusLabel.setOpaque(false);
		statusLabel.setForeground(new Color(140, 140, 140));
		statusLabel.setFont(Fonts.labelFont);
		statusLabel.setMargin(0, 0, 0, 3);
		searchField.setLeadingComponent(statusLabel);

		// Not added to any bar here; runSearch attaches it as the field's trailing component only
		// while the trimmed search text is non-empty.
		clearButton = ComponentFactory.createTextButton("");
		clearButton.setOpaque(false);
		clearButton.setForeground(new Color(140, 140, 140));
		clearButton.setFont(Fonts.labelFont);
		clearButton.setMargin(0, 0, 0, 3);
			
			clearButton.addActionListener(new ClearSearchListener(this));
			
		DragSupport.install(searchField);
		topBar.add(searchField, decrypt(31844, -29052));
	
		// react to edits of the search text
		searchField.getDocument().addDocumentListener(
				new SearchTextListener(this));
		
		Log.trace(decrypt(31830, 23794));
		
		// Remembers the last row passed to setSelectedIndex. getSelectedIndex returns that row
		// while the item stored there still equals the selected item, and otherwise falls back to
		// JComboBox's lookup. Example: setSelectedIndex(3) stores row 3; while item 3 is still
		// selected the result is 3. After setSelectedIndex(-1) the selected item is null and
		// getItemAt(-1) is null, so the result is -1.
		typeCombo = new JComboBox() {
			/** The row chosen last: rows that read the same can't be told apart by their item. */
			int row;

			@Override
			public void setSelectedIndex(int index) {
				row = index;
				super.setSelectedIndex(index);
			}

			@Override
			public int getSelectedIndex() {
				return Objects.equals(getItemAt(row), getSelectedItem()) ? row : super.getSelectedIndex();
			}
		};
		typeCombo.addItem(decrypt(31848, -23146));
		typeCombo.addItem(decrypt(31831, -2724));
		typeCombo.addItem(decrypt(31849, -9099));
		typeCombo.addItem(decrypt(31841, -22842));
		typeCombo.addItem(decrypt(31824, 10420));
		typeCombo.addItem(decrypt(31869, 14360));
		
		topBar.add(typeCombo);
		
		// Maps the stored search mode to an initial selection. A non-editable JComboBox only
		// changes its selection when the given item is found among its items; if no branch
		// applies, the first item added stays selected.
		int mode = AppContext.getInstance().getConfig().getSearchMode();
		
		if (mode == ModeCodes.CONTAINS)
			typeCombo.setSelectedItem(decrypt(31848, -23146));
		else
		if (mode == ModeCodes.STARTS_WITH)
			typeCombo.setSelectedItem(decrypt(31865, 4954));
		else
		if (mode == ModeCodes.ENDS_WITH)
			typeCombo.setSelectedItem(decrypt(31842, 25497));
		else
		if (mode == ModeCodes.EQUALS)
			typeCombo.setSelectedItem(decrypt(31855, -22598));
		else
		if (mode == ModeCodes.WILDCARD)
			typeCombo.setSelectedItem(decrypt(31838, 6399));
		else
		if (mode == ModeCodes.REGEX)
			typeCombo.setSelectedItem(decrypt(31857, -21633));
		
		// Added after the initial selection is made, so choosing the starting item above does not
		// notify TypeComboListener.
		typeCombo.addActionListener(new TypeComboListener(this));
		
		Log.trace(decrypt(31864, 31773));
		setBackground(new Color(
				240, 240, 240));
		setBorder(BorderFactory.createLineBorder(new Color(
				200, 200, 200), 1));
	
		// subscribe to application events
		AppContext.getInstance().addSubscriber(this);
	
		// start with the file tree shown
		showFileTree();

		JPanel bottomBar = new JPanel(
				new MigLayout(decrypt(31860, 26932), decrypt(31839, -18331), ""));
		contentPanel.add(bottomBar, decrypt(31845, -4312));

		bottomBar.setOpaque(false);
		bottomBar.setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0,
				new Color(220, 220, 220)));

		actionButton = createButton(MainFrame.labelTextDefault);

		actionButton.setFont(Fonts.buttonFont);
		actionButton.setHorizontalAlignment(SwingUtilities.LEFT);

		bottomBar.add(actionButton);

		actionButton.setUndecorated(true);
		actionButton.setForeground(new Color(90, 100, 120));
		actionButton.setSelectedForeground(new Color(100,
				100, 120));
		actionButton.addActionListener(new PrimaryActionListener(this));

		Log.trace(decrypt(31829, -3349));
		
		// The check box starts from the stored any-word setting rather than from a fixed default.
		JCheckBox anyWordBox = new JCheckBox(ComponentFactory.getLabel(decrypt(31858, 21639)), AppContext.getInstance().getConfig().isAnyWord());
		anyWordBox.setOpaque(false);
		anyWordBox.setBackground(Color.white);
		
		bottomBar.add(anyWordBox, "");
		
		anyWordBox.addActionListener(new AnyWordListener(this, anyWordBox));

		cancelButton = createButton(decrypt(31843, -589));
		cancelButton.setFont(Fonts.buttonFont);
		cancelButton
				.setUndecorated(true);
		cancelButton.setOpaque(true);
		cancelButton.setMargin(2, 8, 2, 8);
		cancelButton.setBackground(new Color(255, 200, 180));
		cancelButton.addActionListener(new SecondaryActionListener(this));
		bottomBar.add(cancelButton);
		
		Log.trace(decrypt(31836, -1228));

		// Applies the non-search button styling. It must come last because it touches both
		// actionButton and cancelButton, and the cancel button is created only just above.
		setSearchMode(false);

	}
	
	/**
	 * Restyles the bottom-bar buttons for the given mode. The cancel button's background is reset
	 * on every call. The action button gets the alternate label when searchMode is true and the
	 * default label otherwise. Whenever the task state reports active, the label is then replaced
	 * with the working label, whatever the flag.
	 */
	public void setSearchMode(boolean searchMode) {

		cancelButton.setBackground(new Color(230, 245, 255));

		if (searchMode == true) {

			actionButton.setMargin(2, 8, 2, 8);
			actionButton.setOpaque(true);
			actionButton.setText(MainFrame.labelTextAlt);
			actionButton.setForeground(new Color(90, 100, 120));
			actionButton.setBackground(new Color(250, 240, 220));

		} else {

			actionButton.setMargin(2, 8, 2, 8);
			actionButton.setOpaque(true);
			actionButton.setText(MainFrame.labelTextDefault);
			actionButton.setBackground(new Color(250, 240, 220));
			actionButton.setForeground(new Color(60, 60, 60));
			actionButton.setSelectedForeground(new Color(60, 60, 60));

		}

		if (AppContext.getInstance().getTaskState()
				.isActive()) {
			actionButton
					.setText(MainFrame.workingLabel);
		}

	}

	/**
	 * Creates a flat, slightly rounded button with the given label.
	 */
	public static IconButton createButton(String label) {

		IconButton button = new IconButton(label);
		button.setFont(Fonts.buttonFont);
	
		button.setForeground(new Color(80, 80, 80));
		button.setSelectedForeground(new Color(30, 30, 30));
		button.setRound(2);

		button.setBorder(ComponentFactory.createBorder(3, 5));

		button.setShadeColor(new Color(250, 250, 250));

		button.addActionListener(new ButtonDefaultListener());

		return button;

	}
	
	/**
	 * true while the search result tree is shown instead of the file tree
	 */
	boolean searching = false;

	/**
	 * One packed entry per slot, 44 slots. decrypt maps an id to a slot and decodes that slot's
	 * entry.
	 */
	private static final String[] encryptedStrings;
	/**
	 * Decoded strings, filled lazily by decrypt at the same index as encryptedStrings.
	 */
	private static final String[] stringCache;

	// unpacks the string table used by decrypt()
	static {
		String[] decoded = new String[44];
		int count = 0;
		String packed = "";
		int packedLength = "".length();
		int partLength = 14;
		int index = -1;
		int key = 18;
		boolean secondPart = false;
		while (true) {
			if (packed.isEmpty())
				break;
			// The pre-increment runs before the end bound is computed, so the part starts one
			// character past index. Example: with index -1 and partLength 14 this takes
			// substring(0, 14); the character after the part then holds the next part's length.
			String part = packed.substring(++index, index + partLength);
			char[] chars = part.toCharArray();
			int pos = 0;
			do {
				int mask;
				switch (pos % 7) {
				case 0: mask = 81; break;
				case 1: mask = 85; break;
				case 2: mask = 63; break;
				case 3: mask = 124; break;
				case 4: mask = 71; break;
				case 5: mask = 34; break;
				default: mask = 10; break;
				}
				// Each character is XORed with key ^ mask, where the mask cycles through seven
				// values by position. Example: at position 0 with key 18 the XOR value is 18 ^ 81
				// = 67.
				chars[pos] = (char) (chars[pos] ^ (key ^ mask));
				pos++;
			} while (pos < chars.length);
			decoded[count++] = new String(chars).intern();
			// After a part, index points at the character that holds the next part's length; the
			// next substring call starts one past it.
			if ((index += partLength) < packedLength) {
				partLength = packed.charAt(index);
				continue;
			}
			if (secondPart)
				break;
			secondPart = true;
			packed = "";
			packedLength = "".length();
			partLength = 2;
			index = -1;
			key = 84;
		}
		encryptedStrings = decoded;
		stringCache = new String[44];
		StartupRegistry.current = new StartupEntry();
	}
	
	/**
	 * Does not reload directly; it hands a ReloadTask for this panel to the application
	 * dispatcher.
	 */
	void scheduleReload() {
		AppContext.dispatcher.dispatch(new ReloadTask(this));
	}

	/**
	 * Trims the text before testing it, so input of only spaces counts as empty: it hides the
	 * clear button and shows the browsing tree. Any other text shows the clear button and switches
	 * to results only if they are not already showing. Filtering always runs, even for empty text,
	 * with the trimmed text, so "  abc " filters on "abc". The filtered tree is then fully
	 * expanded and the owner's view refreshed.
	 */
	void runSearch() {

		if (searchField.getText().trim().length() == 0) {

			searchField.setTrailingComponent(null);
			showFileTree();

		} else {
			searchField.setTrailingComponent(clearButton);
			if (!searching) {
				showSearchResults();
			}
		}

		SearchTree tree = searchResultTree.getSearchTree();
		tree.filterTree(searchField.getText().trim());
		tree.expandAll();
		repaint();
		
		fileTree.owner.getView().refresh();
		
	}

	/**
	 * Puts the result tree in the middle slot and disables the toolbar. Each child is disabled as
	 * well, because setEnabled on a Swing container does not pass the change to its children.
	 */
	void showSearchResults() {
		searching = true;
		contentPanel.remove(fileTree);
		contentPanel.add(searchResultTree, decrypt(31861, 13850), 1);
		toolbar.setEnabled(false);
		for (Component c : toolbar.getComponents())
			c.setEnabled(false);
	}

	/**
	 * Mirror of showSearchResults: puts the browsing tree back at index 1 and re-enables the
	 * toolbar and each of its children.
	 */
	void showFileTree() {
		searching = false;
		contentPanel.remove(searchResultTree);
		contentPanel.add(fileTree, decrypt(31850, 6233), 1);
		toolbar.setEnabled(true);
		for (Component c : toolbar.getComponents())
			c.setEnabled(true);
	}

	/**
	 * Fills the whole panel white after the default painting, so the panel's own area looks white
	 * whatever background colour has been set.
	 */
	@Override
	protected void paintComponent(Graphics graphics) {
		super.paintComponent(graphics);

		Graphics2D g2 = (Graphics2D) graphics;

		g2.setColor(Color.white);
		g2.fillRect(0, 0, getWidth(), getHeight());

	}

	/**
	 * Tests the exact class, so subclasses of ChangeEvent are ignored. Both trees receive the
	 * event but only the browsing tree is repainted. PASSIVE and BACKGROUND changes stop there;
	 * any other type also reveals the event's node in the browsing tree's search tree.
	 */
	@Override
	public void onEvent(Event event) {

		if(event.getClass().equals(ChangeEvent.class)) {

			ChangeEvent changeEvent = (ChangeEvent) event;
			
			fileTree.handleEvent(changeEvent);
			searchResultTree.handleEvent(changeEvent);

			fileTree.repaint();
			if (changeEvent.getType() == ChangeEvent.PASSIVE)
				return;
	
			if (changeEvent.getType() == ChangeEvent.BACKGROUND)
				return;

			fileTree.getSearchTree().showNode(changeEvent.getNode());

		}

	}
	
	/**
	 * Square corners (round 0) and 15 pixels of space on each side of the label.
	 */
	TabButton createToggle(String name) {

		TabButton c = new TabButton(name).setRound(0);
		int gap = 15;
		c.setMargin(new Insets(0, gap, 0, gap));

		return c;

	}
    
    /**
     * Called from the constructor after preferences is set, because every icon button reads its
     * icon from it. The add button opens a popup menu; the file menu item gets its listener in
     * every case but is put into the menu only when FeatureFlags.isEnabled() returns true.
     */
    ActionToolBar createToolbar() {
    	
    	ActionToolBar toolbar = new ActionToolBar(SwingUtilities.HORIZONTAL);
    	toolbar.setUndecorated(true);
    	toolbar.setBorder(null);
    	toolbar.setMargin(0, 0, 0, 0);
    	toolbar.setBorderPainted(false);
    	toolbar.setFloatable(false);
    	
    	toolbar.setToolbarStyle(ToolBarLook.attached);
    	
    	toolbar.setTopBgColor(new Color(240, 240, 240));
    	
    	toolbar.setBorderColor(new Color(255, 255, 255, 255));
    	toolbar.setFloatable(false);
    	
    	toolbar.setBorder(null);
    	
        JPopupMenu addPopupMenu = new JPopupMenu();
        JMenuItem addFolderMenuItem = new JMenuItem(decrypt(31862, -9527));
        addPopupMenu.add(addFolderMenuItem);
        addFolderMenuItem.addActionListener(new AddFolderListener( this));
        JMenuItem addFileMenuItem = new JMenuItem(decrypt(31826, -22623));
        
        if(FeatureFlags.isEnabled())
        addPopupMenu.add(addFileMenuItem);
        addFileMenuItem.addActionListener(new AddFileListener(this));
        
        IconButton addButton = IconButton.createIconWebButton(
        		preferences.getIcon(decrypt(31866, 14605)),
				ButtonStyles.smallRound, true);
		toolbar.add(addButton);
		addButton.setFocusable(false);
		addButton.addActionListener(new PopupListener(
				addPopupMenu, addButton));
    	
		IconButton refreshButton = IconButton.createIconWebButton(
				preferences.getIcon(decrypt(31851, -30872)),
				ButtonStyles.smallRound, true);
		toolbar.add(refreshButton);
		
		refreshButton.setMargin(0, 0, 0, 0);
		refreshButton.setFocusable(false);
		
		toolbar.addSeparator();
		
		new ComponentGroup(SwingUtilities.HORIZONTAL, false, new Component[] { new ToolbarWrapper(
				toolbar), new ToolbarWrapper(toolbar) });
		
		refreshButton.addActionListener(new RefreshListener(this));
		
		IconButton copyButton = IconButton.createIconWebButton(
				preferences.getIcon(decrypt(31847, -28900)),
				ButtonStyles.smallRound, true);
		toolbar.add(copyButton);
		
		copyButton.setFocusable(false);
		
		copyButton.addActionListener(new CopyListener(this));
		
		IconButton moveButton = IconButton.createIconWebButton(
				preferences.getIcon(decrypt(31825, -14813)),
				ButtonStyles.smallRound, true);
		toolbar.add(moveButton);
		
		moveButton.setFocusable(false);
		
		moveButton.addActionListener(new MoveListener(this));
		
		JCheckBox showHiddenBox = new JCheckBox(decrypt(31859, -26806), false);
		
		toolbar.add(showHiddenBox);
		showHiddenBox.setFocusable(false);
		showHiddenBox.addActionListener(new ShowHiddenListener(this, showHiddenBox));
		
    	return toolbar;
    }
    
    /**
     * Creates a new folder next to the current selection. If nothing is selected, the default node
     * is selected first, so getSelectionPath is expected to be non-null afterwards.
     */
    public void addFolder() {
        
    	String destinationPath = AppPaths.defaultFolder; 
        
        if(fileTree.tree.getSelectionCount() == 0)
        	fileTree.tree.selectDefault();
        
    	// only the last node of the selection is used
        DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) fileTree.tree.getSelectionPath().getLastPathComponent();
        
        Object currentSelection = selectedNode.getUserObject();
        
        // Folder node: create inside that folder. File node: create in the file's parent folder.
        // Anything else: the absolute form of the default folder.
        if(currentSelection.getClass().equals(FolderNode.class))
        	destinationPath = ((FolderNode)currentSelection).getFolder().getAbsolutePath();
        else
        if(currentSelection.getClass().equals(FileNode.class))
        	destinationPath = ((FileNode)currentSelection).getFile().getParentFile().getAbsolutePath();
        else
        	destinationPath = new File(AppPaths.defaultFolder).getAbsolutePath();
    	
        // Picks a free folder name, which the item factory may change; the final path uses the
        // name the factory returns, not uniqueName.
        String uniqueName = uniqueFolderName(destinationPath);
        
        NewItemInfo newItemInfo = AppContext.getInstance().getItemFactory().prepareItem(destinationPath, uniqueName);
    	
        destinationPath = destinationPath + File.separator + newItemInfo.getName();
        
        int insertPosition = 0;
        
        // for a file, insert at the file's position within its folder
        Object nodeContent = ((DefaultMutableTreeNode)selectedNode).getUserObject();
		
        // For a file, the new folder goes at the file's index among its parent's children, so a
        // file that is the third child gives index 2. For a folder or any other node the index
        // stays 0.
        if(nodeContent.getClass().equals(FileNode.class))
		{
        	insertPosition = ((DefaultMutableTreeNode)
        			selectedNode.getParent()).getIndex(selectedNode);
		} else
        if(nodeContent.getClass().equals(FolderNode.class))
		{
		}
        
        fileTree.tree.insertFolder(destinationPath, insertPosition);
        // Marks the status bar as changed, so setStatusBar must have been called before this runs.
        statusBar.setChanged(true);
        
    }
    
    /**
     * Resolves the destination as addFolder does, except that a node that is neither a folder nor
     * a file keeps AppPaths.defaultFolder as it is, without converting it to an absolute path.
     */
    public void startCopy() {
        
    	String destinationPath = AppPaths.defaultFolder; 
        
        if(fileTree.tree.getSelectionCount() == 0)
        	fileTree.tree.selectDefault();
        
    	// only the last node of the selection is used
        DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) fileTree.tree.getSelectionPath().getLastPathComponent();
        
        Object currentSelection = selectedNode.getUserObject();
        
        if(currentSelection.getClass().equals(FolderNode.class))
        	destinationPath = ((FolderNode)currentSelection).getFolder().getAbsolutePath();
        else
        if(currentSelection.getClass().equals(FileNode.class))
        	destinationPath = ((FileNode)currentSelection).getFile().getParentFile().getAbsolutePath();
    	
        // The status bar is set to running and reset before the task is created, so the task
        // starts from a cleared status bar.
        statusBar.setRunning(true);
        
        statusBar.reset();
        
        // The constructor call is the only use of the CopyTask here; no reference to it is kept.
        new CopyTask(destinationPath, statusBar, MainFrame.getDialogOwner(), null, selectedNode);
    	
    }
    
    /**
     * Same destination rules and status bar steps as startCopy, but builds a MoveTask for the
     * selected node.
     */
    public void startMove() {
        
    	String destinationPath = AppPaths.defaultFolder; 
        
        if(fileTree.tree.getSelectionCount() == 0)
        	fileTree.tree.selectDefault();
        
    	// only the last node of the selection is used
        DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) fileTree.tree.getSelectionPath().getLastPathComponent();
        
        Object currentSelection = selectedNode.getUserObject();
        
        if(currentSelection.getClass().equals(FolderNode.class))
        	destinationPath = ((FolderNode)currentSelection).getFolder().getAbsolutePath();
        else
        if(currentSelection.getClass().equals(FileNode.class))
        	destinationPath = ((FileNode)currentSelection).getFile().getParentFile().getAbsolutePath();
    	
        statusBar.setRunning(true);
        
        statusBar.reset();
        
        new MoveTask(destinationPath, statusBar, MainFrame.getDialogOwner(), null, selectedNode);
    	
    }
    
    /**
     * Returns the base name if no subfolder of the parent has that name, otherwise the base name
     * followed by the first free number from 1 to 99. Example: if the base name and base+1 are
     * both taken, the result is base+2. If all 99 numbered names are taken, the last candidate,
     * base+99, is returned anyway. Plain files never block a name, because only directories are
     * collected.
     */
    String uniqueFolderName(String parentFolder) {
    	
    	String folderName = decrypt(31846, 1063);
    	String candidate = folderName;
    	
    	HashSet<String> nameSet = new HashSet<String>();
    	
    	// load the names of the other folders
    	File parent = new File(parentFolder);
    	File[] files = parent.listFiles();
    	// listFiles returns null when the path is not a directory or cannot be read; the base name
    	// is then returned without any check.
    	if (files == null)
    		return candidate;
        for (File file : files) {
        	if(file.isDirectory())
        		nameSet.add(file.getName());
		}
        
        if(!nameSet.contains(candidate))
			return candidate;
        
        for (int i = 1; i < 100; i++) {
        	candidate = folderName + i;
        	if(!nameSet.contains(candidate))
    			return candidate;
        }
        
		return candidate;
    }

	public FileTree getFileTree() {
		return fileTree;
	}

	public void setFileTree(FileTree fileTree) {
		this.fileTree = fileTree;
	}

	public ProgressPanel getStatusBar() {
		return statusBar;
	}

	/**
	 * The only way statusBar gets a value; see the note on that field.
	 */
	public void setStatusBar(ProgressPanel statusBar) {
		this.statusBar = statusBar;
	}

	public FileTree getSearchResultTree() {
		return searchResultTree;
	}

	public void setSearchResultTree(FileTree searchResultTree) {
		this.searchResultTree = searchResultTree;
	}

	public SearchTextField getSearchField() {
		return searchField;
	}

	public void setSearchField(SearchTextField searchField) {
		this.searchField = searchField;
	}

	// decodes one entry of the packed string table, caching the result
	private static String decrypt(int id, int key) {
		int index = (id ^ 0x7c74) & 0xffff;
		// A slot with no packed entry yields an empty string instead of throwing.
		if (encryptedStrings[index] == null)
			return "";
		// Only the first call for a slot decodes; later calls return the cached string, so the key
		// of that first call fixes the result for every later call with the same id.
		if (stringCache[index] == null) {
			char[] chars = encryptedStrings[index].toCharArray();
			int seed;
			// The low byte of the entry's first character selects a seed from a 256-entry
			// substitution table; the default branch covers value 255.
			switch (chars[0] & 0xff) {
			case 0: seed = 245; break;
			case 1: seed = 160; break;
			case 2: seed = 89; break;
			case 3: seed = 203; break;
			case 4: seed = 27; break;
			case 5: seed = 22; break;
			case 6: seed = 168; break;
			case 7: seed = 111; break;
			case 8: seed = 231; break;
			case 9: seed = 56; break;
			case 10: seed = 72; break;
			case 11: seed = 116; break;
			case 12: seed = 99; break;
			case 13: seed = 46; break;
			case 14: seed = 16; break;
			case 15: seed = 33; break;
			case 16: seed = 208; break;
			case 17: seed = 69; break;
			case 18: seed = 221; break;
			case 19: seed = 60; break;
			case 20: seed = 107; break;
			case 21: seed = 217; break;
			case 22: seed = 189; break;
			case 23: seed = 115; break;
			case 24: seed = 64; break;
			case 25: seed = 25; break;
			case 26: seed = 190; break;
			case 27: seed = 73; break;
			case 28: seed = 81; break;
			case 29: seed = 61; break;
			case 30: seed = 67; break;
			case 31: seed = 187; break;
			case 32: seed = 21; break;
			case 33: seed = 210; break;
			case 34: seed = 158; break;
			case 35: seed = 251; break;
			case 36: seed = 87; break;
			case 37: seed = 167; break;
			case 38: seed = 218; break;
			case 39: seed = 220; break;
			case 40: seed = 52; break;
			case 41: seed = 105; break;
			case 42: seed = 78; break;
			case 43: seed = 43; break;
			case 44: seed = 63; break;
			case 45: seed = 7; break;
			case 46: seed = 205; break;
			case 47: seed = 39; break;
			case 48: seed = 106; break;
			case 49: seed = 108; break;
			case 50: seed = 36; break;
			case 51: seed = 104; break;
			case 52: seed = 240; break;
			case 53: seed = 152; break;
			case 54: seed = 196; break;
			case 55: seed = 71; break;
			case 56: seed = 159; break;
			case 57: seed = 1; break;
			case 58: seed = 94; break;
			case 59: seed = 18; break;
			case 60: seed = 19; break;
			case 61: seed = 174; break;
			case 62: seed = 41; break;
			case 63: seed = 75; break;
			case 64: seed = 175; break;
			case 65: seed = 55; break;
			case 66: seed = 3; break;
			case 67: seed = 6; break;
			case 68: seed = 235; break;
			case 69: seed = 215; break;
			case 70: seed = 229; break;
			case 71: seed = 233; break;
			case 72: seed = 31; break;
			case 73: seed = 9; break;
			case 74: seed = 102; break;
			case 75: seed = 86; break;
			case 76: seed = 8; break;
			case 77: seed = 230; break;
			case 78: seed = 153; break;
			case 79: seed = 200; break;
			case 80: seed = 206; break;
			case 81: seed = 252; break;
			case 82: seed = 147; break;
			case 83: seed = 223; break;
			case 84: seed = 212; break;
			case 85: seed = 146; break;
			case 86: seed = 119; break;
			case 87: seed = 246; break;
			case 88: seed = 42; break;
			case 89: seed = 10; break;
			case 90: seed = 228; break;
			case 91: seed = 225; break;
			case 92: seed = 45; break;
			case 93: seed = 213; break;
			case 94: seed = 96; break;
			case 95: seed = 124; break;
			case 96: seed = 249; break;
			case 97: seed = 85; break;
			case 98: seed = 57; break;
			case 99: seed = 243; break;
			case 100: seed = 109; break;
			case 101: seed = 211; break;
			case 102: seed = 192; break;
			case 103: seed = 149; break;
			case 104: seed = 101; break;
			case 105: seed = 23; break;
			case 106: seed = 32; break;
			case 107: seed = 125; break;
			case 108: seed = 151; break;
			case 109: seed = 53; break;
			case 110: seed = 255; break;
			case 111: seed = 236; break;
			case 112: seed = 17; break;
			case 113: seed = 84; break;
			case 114: seed = 26; break;
			case 115: seed = 176; break;
			case 116: seed = 180; break;
			case 117: seed = 139; break;
			case 118: seed = 131; break;
			case 119: seed = 226; break;
			case 120: seed = 254; break;
			case 121: seed = 143; break;
			case 122: seed = 182; break;
			case 123: seed = 122; break;
			case 124: seed = 242; break;
			case 125: seed = 202; break;
			case 126: seed = 93; break;
			case 127: seed = 110; break;
			case 128: seed = 222; break;
			case 129: seed = 12; break;
			case 130: seed = 118; break;
			case 131: seed = 165; break;
			case 132: seed = 51; break;
			case 133: seed = 134; break;
			case 134: seed = 76; break;
			case 135: seed = 148; break;
			case 136: seed = 20; break;
			case 137: seed = 135; break;
			case 138: seed = 29; break;
			case 139: seed = 123; break;
			case 140: seed = 120; break;
			case 141: seed = 234; break;
			case 142: seed = 173; break;
			case 143: seed = 141; break;
			case 144: seed = 194; break;
			case 145: seed = 171; break;
			case 146: seed = 179; break;
			case 147: seed = 50; break;
			case 148: seed = 54; break;
			case 149: seed = 132; break;
			case 150: seed = 68; break;
			case 151: seed = 144; break;
			case 152: seed = 239; break;
			case 153: seed = 100; break;
			case 154: seed = 157; break;
			case 155: seed = 219; break;
			case 156: seed = 74; break;
			case 157: seed = 95; break;
			case 158: seed = 204; break;
			case 159: seed = 183; break;
			case 160: seed = 186; break;
			case 161: seed = 114; break;
			case 162: seed = 112; break;
			case 163: seed = 82; break;
			case 164: seed = 24; break;
			case 165: seed = 35; break;
			case 166: seed = 113; break;
			case 167: seed = 65; break;
			case 168: seed = 98; break;
			case 169: seed = 77; break;
			case 170: seed = 129; break;
			case 171: seed = 92; break;
			case 172: seed = 97; break;
			case 173: seed = 88; break;
			case 174: seed = 201; break;
			case 175: seed = 128; break;
			case 176: seed = 244; break;
			case 177: seed = 237; break;
			case 178: seed = 188; break;
			case 179: seed = 181; break;
			case 180: seed = 48; break;
			case 181: seed = 232; break;
			case 182: seed = 4; break;
			case 183: seed = 103; break;
			case 184: seed = 49; break;
			case 185: seed = 207; break;
			case 186: seed = 2; break;
			case 187: seed = 58; break;
			case 188: seed = 170; break;
			case 189: seed = 47; break;
			case 190: seed = 145; break;
			case 191: seed = 44; break;
			case 192: seed = 198; break;
			case 193: seed = 140; break;
			case 194: seed = 154; break;
			case 195: seed = 142; break;
			case 196: seed = 150; break;
			case 197: seed = 163; break;
			case 198: seed = 90; break;
			case 199: seed = 30; break;
			case 200: seed = 130; break;
			case 201: seed = 127; break;
			case 202: seed = 172; break;
			case 203: seed = 250; break;
			case 204: seed = 13; break;
			case 205: seed = 253; break;
			case 206: seed = 0; break;
			case 207: seed = 121; break;
			case 208: seed = 177; break;
			case 209: seed = 199; break;
			case 210: seed = 169; break;
			case 211: seed = 191; break;
			case 212: seed = 80; break;
			case 213: seed = 137; break;
			case 214: seed = 193; break;
			case 215: seed = 209; break;
			case 216: seed = 195; break;
			case 217: seed = 91; break;
			case 218: seed = 178; break;
			case 219: seed = 216; break;
			case 220: seed = 40; break;
			case 221: seed = 62; break;
			case 222: seed = 133; break;
			case 223: seed = 14; break;
			case 224: seed = 214; break;
			case 225: seed = 70; break;
			case 226: seed = 28; break;
			case 227: seed = 197; break;
			case 228: seed = 38; break;
			case 229: seed = 136; break;
			case 230: seed = 162; break;
			case 231: seed = 117; break;
			case 232: seed = 166; break;
			case 233: seed = 37; break;
			case 234: seed = 83; break;
			case 235: seed = 227; break;
			case 236: seed = 59; break;
			case 237: seed = 238; break;
			case 238: seed = 247; break;
			case 239: seed = 156; break;
			case 240: seed = 161; break;
			case 241: seed = 66; break;
			case 242: seed = 15; break;
			case 243: seed = 248; break;
			case 244: seed = 5; break;
			case 245: seed = 11; break;
			case 246: seed = 79; break;
			case 247: seed = 224; break;
			case 248: seed = 155; break;
			case 249: seed = 138; break;
			case 250: seed = 126; break;
			case 251: seed = 184; break;
			case 252: seed = 241; break;
			case 253: seed = 34; break;
			case 254: seed = 185; break;
			default: seed = 164; break;
			}
			// Subtracts the seed from the key's low byte and wraps the result into 0..255. oddMask
			// does the same with the key's second byte. Example: key 26932 is 0x6934, so the bytes
			// are 52 and 105; key -13248 masks to 0xCC40, giving 64 and 204.
			int evenMask = (key & 0xff) - seed;
			if (evenMask < 0) {
				evenMask += 256;
			}
			int oddMask = ((key & 0xffff) >>> 8) - seed;
			if (oddMask < 0) {
				oddMask += 256;
			}
			// Even positions use evenMask and odd positions use oddMask. After each character,
			// that mask is rotated right by 3 within 8 bits and XORed with the character just
			// decoded, so each character depends on every earlier character of the same parity.
			for (int pos = 0; pos < chars.length; pos++) {
				if (pos % 2 == 0) {
					chars[pos] = (char) (chars[pos] ^ evenMask);
					evenMask = ((evenMask >>> 3 | evenMask << 5) ^ chars[pos]) & 0xff;
				} else {
					chars[pos] = (char) (chars[pos] ^ oddMask);
					oddMask = ((oddMask >>> 3 | oddMask << 5) ^ chars[pos]) & 0xff;
				}
			}
			// Interned and stored, so repeated lookups of one id return the same String instance.
			stringCache[index] = new String(chars).intern();
		}
		return stringCache[index];
	}

}
