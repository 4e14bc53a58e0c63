package unnamed;

import java.awt.Window;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import net.miginfocom.swing.MigLayout;

public class PropertiesDialog extends JDialog {
	
	private static final long serialVersionUID = -7281268947933371459L;

	ArrayList<Object> items;
	
	JRadioButton keepRadio;
	JRadioButton overwriteRadio;
	JRadioButton skipRadio;
	
	AttributeSet attributes;
	
	TriStateCheckBox readOnlyBox;
	TriStateCheckBox hiddenBox;
	TriStateCheckBox systemBox;
	
	TriStateCheckBox archiveBox;
	TriStateCheckBox temporaryBox;
	TriStateCheckBox compressedBox;
	
	TriStateCheckBox ownerReadBox;
	TriStateCheckBox ownerWriteBox;
	TriStateCheckBox ownerExecuteBox;
	
	FileManagerPanel panel;
	
	JCheckBox recursiveBox;
	
	boolean containsFolders = false;
	
	private static final String[] encodedStrings;
	private static final String[] decodedStrings;

	@SuppressWarnings("all")
	public static void main(String[] args) {
		
		ArrayList<Object> items = new ArrayList();
		FileNode dt = new FileNode();
		dt.setAttributes(777);
		items.add(dt);
		new PropertiesDialog(null, items, null);
		
	}
	
	
	// --------------------------------------------------------------------------------------------------
	/**
	 * 	Dialog to edit and set properties of the given objects
	 */
	PropertiesDialog(FileManagerPanel panel, ArrayList<Object> items, Window parent) {
		
		// call super constructor
		super(parent);
		
		// set properties and variables
		this.panel=panel;
		this.setModal(true);
		this.items=items;
		
		// String for title and labels
		String title=null;
		
		// initialize multipurposeAttributeSet
		attributes=new AttributeSet();
		
		// get content pane
		JPanel content = (JPanel) this.getContentPane();
		
		// set layout of content pane
		content.setLayout(new MigLayout(decodeString(8384, -21657), "", decodeString(8408, 9631)));
		
		/////////////////////////////////////////////////////////////////////////////////////////////
		// collect all attributes
		
		//build ArrayList of all attributes to compare them
		ArrayList<AttributeSet> itemAttributes = new ArrayList<AttributeSet>();
		
		// iterate all items
		for (Object item: items) {
			
			// item is folder
			int attr=0;
			if (item.getClass().equals(FolderNode.class)) {
				
				// get object
				FolderNode folder = (FolderNode) item;
				
				// get attributes from object
				attr=folder.getAttributes();
				
				this.containsFolders=true;
				
				// get title of folder if none has been set
				if (title==null) {
					title=folder.getDisplayName();
				}
				
			}
			
			// item is file
			if (item.getClass().equals(FileNode.class)) {
				
				// get object
				FileNode file = (FileNode) item;
				
				// collect attributes
				attr=file.getAttributes();
				
				// get title of file if none has been set
				if (title==null) {
					title=file.getDisplayName();
				}
				
			}
			
			// collect all attributes from one object and add them to itemAttributes to compare them
			itemAttributes.add(new AttributeSet(attr));
			
		}
		
		//////////////////////////////////////////////////////////////////////////////////////////////
		// init window
		
		// set title of window
		this.setTitle(decodeString(8414, 28629));
				
		// get base for initialization
		AttributeSet first = itemAttributes.get(0);
			
		// compare readOnly-property of all attributes
		boolean readOnly = first.isReadOnly();
		this.attributes.setReadOnly(readOnly);
		for (AttributeSet testattr: itemAttributes) {
			if (readOnly!=testattr.isReadOnly()) {
				this.attributes.setReadOnlyMixed(true);
				break;
			}
		}
			
		// compare hidden-property of all attributes
		boolean hidden = first.isHidden();
		this.attributes.setHidden(hidden);
		for (AttributeSet testattr: itemAttributes) {
			if (hidden!=testattr.isHidden()) {
				this.attributes.setHiddenMixed(true);
				break;
			}
		}
			
		// compare system-property of all attributes
		boolean system = first.isSystem();
		this.attributes.setSystem(system);
		for (AttributeSet testattr: itemAttributes) {
			if (system!=testattr.isSystem()) {
				this.attributes.setSystemMixed(true);
				break;
			}
		}
		
		// compare archive-property of all attributes
		boolean archive = first.isArchive();
		this.attributes.setArchive(archive);
		for (AttributeSet testattr: itemAttributes) {
			if (archive!=testattr.isArchive()) {
				this.attributes.setArchiveMixed(true);
				break;
			}
		}
		
		// compare temporary-property of all attributes
		boolean temporary = first.isTemporary();
		this.attributes.setTemporary(temporary);
		for (AttributeSet testattr: itemAttributes) {
			if (temporary!=testattr.isTemporary()) {
				this.attributes.setTemporaryMixed(true);
				break;
			}
		}
		
		// compare compressed-property of all attributes
		boolean compressed = first.isCompressed();
		this.attributes.setCompressed(compressed);
		for (AttributeSet testattr: itemAttributes) {
			if (compressed!=testattr.isCompressed()) {
				this.attributes.setCompressedMixed(true);
				break;
			}
		}
		
		// compare ownerRead-property of all attributes
		boolean ownerRead = first.isOwnerRead();
		this.attributes.setOwnerRead(ownerRead);
		for (AttributeSet testattr: itemAttributes) {
			if (ownerRead!=testattr.isOwnerRead()) {
				this.attributes.setOwnerReadMixed(true);
				break;
			}
		}

		// compare ownerWrite-property of all attributes
		boolean ownerWrite = first.isOwnerWrite();
		this.attributes.setOwnerWrite(ownerWrite);
		for (AttributeSet testattr: itemAttributes) {
			if (ownerWrite!=testattr.isOwnerWrite()) {
				this.attributes.setOwnerWriteMixed(true);
				break;
			}
		}

		// compare ownerExecute-property of all attributes
		boolean ownerExecute = first.isOwnerExecute();
		this.attributes.setOwnerExecute(ownerExecute);
		for (AttributeSet testattr: itemAttributes) {
			if (ownerExecute!=testattr.isOwnerExecute()) {
				this.attributes.setOwnerExecuteMixed(true);
				break;
			}
		}


		//////////////////////////////////////////////////////////////////////////////////////////////
		// build and init components
		
		
		// initialize label and add it to content pane
		JLabel header = new JLabel();
		header.setFont(Fonts.titleFont);
		content.add(header, decodeString(8415, 23310));
		header.setText(title);
		
		
		/////////////////////////////////////////////////////////////////////////////////////////////
		// panel for default attributes
		
		// initialize panel and add it to content pane
		JPanel defaultPanel = new JPanel();
		defaultPanel.setBorder(BorderFactory.createTitledBorder(decodeString(8386, 12304)));
		defaultPanel.setLayout(new MigLayout(decodeString(8411, 18222)));

		//checkbox for readOnly-property and add it
		this.readOnlyBox=this.createCheckBox(decodeString(8396, 27862));
		this.readOnlyBox.setState(CheckState.mixed);
		this.readOnlyBox.addActionListener(new MixedStateListener(this));
		defaultPanel.add(this.readOnlyBox);
		
		//checkbox for hidden-property and add it
		this.hiddenBox=this.createCheckBox(decodeString(8410, -27292));
		this.readOnlyBox.setState(CheckState.mixed);
		defaultPanel.add(this.hiddenBox);
		
		//checkbox for system-property and add it
		this.systemBox=this.createCheckBox(decodeString(8404, 1468));
		this.readOnlyBox.setState(CheckState.mixed);
		defaultPanel.add(this.systemBox);
		
		//add panel to content pane
		content.add(defaultPanel, decodeString(8388, -26556));
		
		/////////////////////////////////////////////////////////////////////////////////////////////
		// panel for Windows attributes
		
		// initialize panel and add it to content pane
		JPanel windowsPanel = new JPanel();
		windowsPanel.setBorder(BorderFactory.createTitledBorder(""));
		windowsPanel.setLayout(new MigLayout(decodeString(8398, -31648)));
		
		//checkbox for archive-property and add it
		this.archiveBox=this.createCheckBox(decodeString(8390, -7306));
		this.readOnlyBox.setState(CheckState.mixed);
		windowsPanel.add(this.archiveBox);
		
		//checkbox for temporary-property and add it
		this.temporaryBox=this.createCheckBox(decodeString(8397, 7435));
		this.readOnlyBox.setState(CheckState.mixed);
		windowsPanel.add(this.temporaryBox);
		
		//checkbox for compressed-property and add it
		this.compressedBox=this.createCheckBox(decodeString(8385, 25710));
		this.readOnlyBox.setState(CheckState.mixed);
		windowsPanel.add(this.compressedBox);
		
		//add panel to content pane
		content.add(windowsPanel, decodeString(8388, -26556));
		
		//////////////////////////////////////////////////////////////////////////
		// panel for unix file permissions
		
		// initialize panel and add it to content pane
		JPanel ownerPanel = new JPanel();
		ownerPanel.setBorder(BorderFactory.createTitledBorder(decodeString(8407, -11238)));
		ownerPanel.setLayout(new MigLayout(decodeString(8398, -31648)));
		
		//checkbox for ownerRead-property and add it
		this.ownerReadBox=this.createCheckBox(decodeString(8390, -7306));
		this.readOnlyBox.setState(CheckState.mixed);
		ownerPanel.add(this.ownerReadBox);
		
		//checkbox for ownerWrite-property and add it
		this.ownerWriteBox=this.createCheckBox(decodeString(8397, 7435));
		this.readOnlyBox.setState(CheckState.mixed);
		ownerPanel.add(this.ownerWriteBox);

		//checkbox for ownerExecute-property and add it
		this.ownerExecuteBox=this.createCheckBox(decodeString(8385, 25710));
		this.readOnlyBox.setState(CheckState.mixed);
		ownerPanel.add(this.ownerExecuteBox);

		//add panel to content pane
		content.add(ownerPanel, decodeString(8388, -26556));
		
		//////////////////////////////////////////////////////////////////////
		//row for owner and group identification (not added to the content pane)
		
		JPanel ownerGroupPanel = new JPanel();
		ownerGroupPanel.setLayout(new MigLayout(decodeString(8398, -31648), "", decodeString(8395, -15943)));
		
		ownerGroupPanel.add(new JLabel(decodeString(8389, 7387)));
		
		JTextField owner = new JTextField(10);
		DragSupport.install(owner);
		ownerGroupPanel.add(owner, decodeString(8388, -26556));
		
		/////////////////////////////////////////////////////////////////////////////////////////////
		// panel for options (only if there are folders)
		
		// initialize panel and add it to content pane
		JPanel optionPanel = new JPanel();
		optionPanel.setLayout(new MigLayout(decodeString(8399, -18543), "", ""));
		optionPanel.setBorder(BorderFactory.createEtchedBorder());
		if (this.containsFolders) {
			content.add(optionPanel, decodeString(8388, -26556));
		}
		
		//checkbox for recursive application and add it
		this.recursiveBox = new JCheckBox(decodeString(8391, -11619), false);
		optionPanel.add(this.recursiveBox, decodeString(8388, -26556));
		this.recursiveBox.addActionListener(new RecursiveToggleListener(this));
		this.recursiveBox.addItemListener(new RecursiveItemListener(this));
		
		/////////////////////////////////////////////////////////////////////////////////////////////
		// panel for overwrite options (only if there are folders)
		
		// initialize panel and add it to content pane
		JPanel overwritePanel = new JPanel();
		overwritePanel.setLayout(new MigLayout(decodeString(8412, 28644)));
		
		//initialize radio buttons and add them to buttonGroup
		ButtonGroup overwriteGroup = new ButtonGroup();
		
		this.keepRadio = new JRadioButton(decodeString(8393, -28852), true);
		overwriteGroup.add(this.keepRadio);
		overwritePanel.add(this.keepRadio, decodeString(8388, -26556));
		
		this.overwriteRadio = new JRadioButton(decodeString(8413, -20478));
		overwriteGroup.add(this.overwriteRadio);
		overwritePanel.add(this.overwriteRadio, decodeString(8388, -26556));
	
		this.skipRadio = new JRadioButton(decodeString(8392, 20982));
		overwriteGroup.add(this.skipRadio);
		overwritePanel.add(this.skipRadio);
		
		//add panel to options panel
		optionPanel.add(overwritePanel, decodeString(8388, -26556));
		
		/////////////////////////////////////////////////////////////////////////////////////////////
		//initialize control panel and add it to content pane
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new MigLayout(decodeString(8387, -8015)));
		content.add(buttonPanel, decodeString(8394, 25795));
		
		//button for okay and add it
		JButton ok = new JButton(decodeString(8409, -16214));
		ok.addActionListener(new OkButtonListener(this));
		buttonPanel.add(ok);
		
		//button for cancel and add it
		JButton cancel = new JButton(decodeString(8406, 22830));
		cancel.addActionListener(new CancelButtonListener(this));
		buttonPanel.add(cancel);
		
		//disable all radio buttons by default
		this.updateRadioEnabled();
		
		// set states of the checkboxes according to attributes
		this.refreshAttributes();
		
		//////////////////////////////////////////////////////////////////////
		// finish init
		
		//pack window and display
		this.pack();
		
		// set location relative to parent
		this.setLocationRelativeTo(parent);
		
		
		// set whole window visible
		this.setVisible(true);
		
	}

	// --------------------------------------------------------------------------------------------------
	/**
	 * 	En- or disables the radio buttons depending on the selected state of the recursive button
	 */
	void updateRadioEnabled() {
		boolean recursive = this.recursiveBox.isSelected();
		this.keepRadio.setEnabled(recursive);
		this.overwriteRadio.setEnabled(recursive);
		this.skipRadio.setEnabled(recursive);
	}
	
	// --------------------------------------------------------------------------------------------------
	/** 
	 * Applies all specified changes to the selected objects
	 */
	void applyChanges() {
		// collect all parameters
		int keepOld;
		keepOld=0;
		
		if (this.keepRadio.isSelected() && this.recursiveBox.isSelected()) {
			keepOld=1;
		}
	
		int skipOld;
		skipOld=0;
		if (this.skipRadio.isSelected() && this.recursiveBox.isSelected()) {
			skipOld=1;
		}
	
		int overwriteOld;
		overwriteOld=0;
		if (this.overwriteRadio.isSelected() && this.recursiveBox.isSelected()) {
			overwriteOld=1;
		}
		
		
		// collect all attributes from all checkboxes
		AttributeSet newAttributes = this.collectAttributes();
		
		
		////////////////////////////////////////////////////////////////////////////////////////////
		// build hashmap for update
		
		// build variables
		String name = null;
		Object item;
		
		// one item object for folder and files
		FolderNode folder;
		FileNode file;
		
		// iterate all items
		Iterator<Object> iterator = items.iterator();
		HashMap<String, Object> updateMap = new HashMap<String, Object>();
		
		while (iterator.hasNext()) {
			
			// get item from list
			item = iterator.next();
			
			// get name of item (folder)
			if (item.getClass().equals(FolderNode.class)) {
				
				folder = (FolderNode) item;
				name = folder.getPath();
				
			}
			
			// get name of item (file)
			if (item.getClass().equals(FileNode.class)) {
				
				file = (FileNode) item;
				name = file.getPath();
			
			}
			
			//add object to map
			updateMap.put(name, item);
			
		}
		
		
		/////////////////////////////////////////////////////////////////////////////////////////////
		// collect entries from remote server if necessary
		
		//get RemoteFileClient to collect files for recursive operations
		RemoteFileClient loader = this.panel.getLoader();
		
		//initialize ArrayList for the entries to update
		ArrayList<EntryInfo> entries = new ArrayList<EntryInfo>();
		
		boolean recursive = false;
		
		if (this.containsFolders && this.recursiveBox.isSelected()) {
			
			recursive=true;
			
		}
		
		ProgressDialog progress = null;
		Exception failure = null;
		
		if (recursive) {
			
			progress = new ProgressDialog(this);
			progress.setModal(true);
		
		}
		
		
		//iterate remote server to collect all files and folders in given items
		iterator = items.iterator();
		
		while (iterator.hasNext()) {
			
			// get item from list
			item = iterator.next();
			
			// get name of item (folder)
			if (item.getClass().equals(FolderNode.class)) {
				
				folder = (FolderNode) item;
				String foldername = folder.getPath();
				
				if (recursive) {
					
					try {
						
						loader.collectEntries(foldername, entries, progress, true);
						
					} catch (Exception e1) {
						
						e1.printStackTrace();
						failure = e1;
						
					}
					
				}
				
				//add folder to entries
				entries.add(new EntryInfo(foldername, 0L, folder.getAttributes(), true));
				
			}
			
			// get name of item (file)
			if (item.getClass().equals(FileNode.class)) {
				
				file = (FileNode) item;
				entries.add(new EntryInfo(file.getPath(), file.getSize(), file.getAttributes(), false));
			
			}
			
		}
		
		
		/////////////////////////////////////////////////////////////////////////////////////////////
		// apply changes recursively
		
		// hide the progress dialog used for collecting
		if (progress!=null) {
			
			progress.setVisible(false);
			
		}
		
		progress = new ProgressDialog(this);
		progress.setModal(true);
		
		//get treemap of FolderNodes and FileNodes from FileManagerPanel
		HashMap<String, Object> treemap = this.panel.getTreeView().getNodeMap();
		
		//compare all updated attributes with those given to apply changes
		Iterator<EntryInfo> entryIterator = entries.iterator();
		
		//iterate entries
		while (entryIterator.hasNext()) {
			
			//get name and attributeSet from item
			EntryInfo currentItem = entryIterator.next();
			String entryName = currentItem.getPath();
			AttributeSet entryAttributeSet = new AttributeSet(currentItem.getAttributes());
			
			//merge attributes with newAttributes
			AttributeSet finalAttributes = this.mergeAttributes(entryAttributeSet, newAttributes);
			
			try {
			
			//check whether object should be edited
			boolean updateObjects=false;
			
			if (updateMap.containsKey(entryName)) {
				
				updateObjects=true;
				
			} else if (this.recursiveBox.isSelected() && currentItem.isDirectory() && (keepOld!=0 || skipOld!=0)){
				
				//keep or skip was chosen and object is folder
				updateObjects=true;
				
			} else if (this.recursiveBox.isSelected() && !currentItem.isDirectory() && (keepOld!=0 || overwriteOld!=0)) {
				
				//object is file and keep or overwrite option was chosen
				updateObjects=true;
				
			}
			
			//update all selected objects
			if (updateObjects) {
				
				//update object at RemoteServer
				loader.setPermissions(finalAttributes.getValue(), entryName);
				
				//update object at TreeView
				
				//get object from treemap
				Object entryItem = treemap.get(entryName);
				
				//update object and report it; entries not shown in the tree are not reported
				if (entryItem!=null) {
					
					if (currentItem.isDirectory()) {
						
						if (entryItem instanceof FolderNode) {
							
							FolderNode remote = loader.getFolderInfo(entryName);
							FolderNode shown = (FolderNode) entryItem;
			
							shown.setAttributes(remote.getAttributes());
							shown.setPermissionsText(remote.getPermissionsText());
							
							this.panel.repaint();
							
						}
						
					} else {
						
						if (entryItem instanceof FileNode) {
							
							FileNode remote = loader.getFileInfo(entryName);
							FileNode shown = (FileNode) entryItem;
			
							shown.setAttributes(remote.getAttributes());
							shown.setPermissionsText(remote.getPermissionsText());
							
							this.panel.repaint();
							
						}
						
					}
					
					progress.showMessage(decodeString(8405, 21142) + Integer.toOctalString(finalAttributes.getValue()) + "\n" + entryName);
					
				}
				
			}
			
			} catch(Exception e) {
				
				e.printStackTrace();
				failure = e;
				
			}
			
		}
		
		progress.setVisible(false);
		
		//a failure is shown and the dialog stays open
		if (failure != null) {
			JOptionPane.showMessageDialog(this, String.valueOf(failure.getMessage()), null, JOptionPane.ERROR_MESSAGE);
			return;
		}
		
		//close dialog
		this.dispose();
		
	}
	
	// --------------------------------------------------------------------------------------------------
	/**
	 * Merges the new attributes into the state of an entry; values that are mixed in the
	 * new attributes keep the value of the entry
	 */
	AttributeSet mergeAttributes(AttributeSet currentItemState, AttributeSet newAttributes) {
		
		AttributeSet out = new AttributeSet();
		
		//readOnly
		if (!newAttributes.readOnlyMixed) {
			
			out.setReadOnly(newAttributes.isReadOnly());
			
		} else {
			
			out.setReadOnly(currentItemState.isReadOnly());
			
		}
		
		//hidden
		if (!newAttributes.hiddenMixed) {

		out.setHidden(newAttributes.isHidden());

		} else {

		out.setHidden(currentItemState.isHidden());

		}
		
		//system
		if (!newAttributes.systemMixed) {
			
			out.setSystem(newAttributes.isSystem());
			
		} else {
			
			out.setSystem(currentItemState.isSystem());
			
		}

		//archive
		if (!newAttributes.archiveMixed) {

		out.setArchive(newAttributes.isArchive());

		} else {

		out.setArchive(currentItemState.isArchive());

		}
		
		//temporary
		if (!newAttributes.temporaryMixed) {
			
			out.setTemporary(newAttributes.isTemporary());
			
		} else {
			
			out.setTemporary(currentItemState.isTemporary());
			
		}
		
		//compressed
		if (!newAttributes.compressedMixed) {
			
			out.setCompressed(newAttributes.isCompressed());
			
		} else {
			
			out.setCompressed(currentItemState.isCompressed());
			
		}
	
		//ownerRead
		if (!newAttributes.ownerReadMixed) {

		out.setOwnerRead(newAttributes.isOwnerRead());

		} else {

		out.setOwnerRead(currentItemState.isOwnerRead());

		}
		
		//ownerWrite
		if (!newAttributes.ownerWriteMixed) {
			
			out.setOwnerWrite(newAttributes.isOwnerWrite());
			
		} else {
			
			out.setOwnerWrite(currentItemState.isOwnerWrite());
			
		}
		
		//ownerExecute
		if (!newAttributes.ownerExecuteMixed) {

		out.setOwnerExecute(newAttributes.isOwnerExecute());

		} else {

		out.setOwnerExecute(currentItemState.isOwnerExecute());

		}

	
		
		
		out.update();
		
		return out;
		
	}
	
	// --------------------------------------------------------------------------------------------------
	/**
	 * Reads the states of the checkboxes and returns an AttributeSet with the given values
	 */
	AttributeSet collectAttributes() {
		
		AttributeSet out = new AttributeSet();
		
		//readOnly
		if (this.readOnlyBox.getState()==CheckState.mixed) {
			
			out.setReadOnlyMixed(true);
			
		} else {
			
			out.setReadOnly(this.readOnlyBox.isSelected());
			
		}
		
		//hidden
		if (this.hiddenBox.getState()==CheckState.mixed) {
			
			out.setHiddenMixed(true);
			
		} else {
			
			out.setHidden(this.hiddenBox.isSelected());
			
		}
		
		//system
		if (this.systemBox.getState()==CheckState.mixed) {
			
			out.setSystemMixed(true);
			
		} else {
			
			out.setSystem(this.systemBox.isSelected());
			
		}
		
		//archive
		if (this.archiveBox.getState()==CheckState.mixed) {
			
			out.setArchiveMixed(true);
			
		} else {
			
			out.setArchive(this.archiveBox.isSelected());
			
		}
		
		//temporary
		if (this.temporaryBox.getState()==CheckState.mixed) {
			
			out.setTemporaryMixed(true);
			
		} else {
			
			out.setTemporary(this.temporaryBox.isSelected());
			
		}
		
		//compressed
		if (this.compressedBox.getState()==CheckState.mixed) {
			
			out.setCompressedMixed(true);
			
		} else {
			
			out.setCompressed(this.compressedBox.isSelected());
			
		}
		
		//ownerRead
		if (this.ownerReadBox.getState()==CheckState.mixed) {
			
			out.setOwnerReadMixed(true);
			
		} else {
			
			out.setOwnerRead(this.ownerReadBox.isSelected());
			
		}
		
		//ownerWrite
		if (this.ownerWriteBox.getState()==CheckState.mixed) {
			
			out.setOwnerWriteMixed(true);
			
		} else {
			
			out.setOwnerWrite(this.ownerWriteBox.isSelected());
			
		}
		
		//ownerExecute
		if (this.ownerExecuteBox.getState()==CheckState.mixed) {
			
			out.setOwnerExecuteMixed(true);
			
		} else {
			
			out.setOwnerExecute(this.ownerExecuteBox.isSelected());
			
		}
		
		return out;
		
	}
	
	// --------------------------------------------------------------------------------------------------
	/**
	 * Sets the states of the checkboxes according to the collected attributes
	 */
	void refreshAttributes() {
		
		//readOnly
		if (this.attributes.isReadOnlyMixed()) {
			this.readOnlyBox.setState(CheckState.mixed);
		} else {
			this.readOnlyBox.setSelected(this.attributes.isReadOnly());
		}
		
		//hidden
		if (this.attributes.isHiddenMixed()) {
			this.hiddenBox.setState(CheckState.mixed);
		} else {
			this.hiddenBox.setSelected(this.attributes.isHidden());
		}
		
		//system
		if (this.attributes.isSystemMixed()) {
			this.systemBox.setState(CheckState.mixed);
		} else {
			this.systemBox.setSelected(this.attributes.isSystem());
		}
		
		//archive
		if (this.attributes.isArchiveMixed()) {
			this.archiveBox.setState(CheckState.mixed);
		} else {
			this.archiveBox.setSelected(this.attributes.isArchive());
		}
		
		//temporary
		if (this.attributes.isTemporaryMixed()) {
			this.temporaryBox.setState(CheckState.mixed);
		} else {
			this.temporaryBox.setSelected(this.attributes.isTemporary());
		}
		
		//compressed
		if (this.attributes.isCompressedMixed()) {
			this.compressedBox.setState(CheckState.mixed);
		} else {
			this.compressedBox.setSelected(this.attributes.isCompressed());
		}
		
		//ownerRead
		if (this.attributes.isOwnerReadMixed()) {
			this.ownerReadBox.setState(CheckState.mixed);
		} else {
			this.ownerReadBox.setSelected(this.attributes.isOwnerRead());
		}
		
		//ownerWrite
		if (this.attributes.isOwnerWriteMixed()) {
			this.ownerWriteBox.setState(CheckState.mixed);
		} else {
			this.ownerWriteBox.setSelected(this.attributes.isOwnerWrite());
		}
		
		//ownerExecute
		if (this.attributes.isOwnerExecuteMixed()) {
			this.ownerExecuteBox.setState(CheckState.mixed);
		} else {
			this.ownerExecuteBox.setSelected(this.attributes.isOwnerExecute());
		}
		
	}

	// --------------------------------------------------------------------------------------------------
	/**
	 * Creates a new TriStateCheckBox with the given label and returns it
	 */
	TriStateCheckBox createCheckBox(String label) {
		
		TriStateCheckBox out = new TriStateCheckBox(label);
		out.setState(CheckState.mixed);
		return out;
		
	}

	// --------------------------------------------------------------------------------------------------
	/**
	 * Returns the value of panel
	 *
	 * @return The value of panel.
	 */
	public FileManagerPanel getPanel() {
		return this.panel;
	}

	// --------------------------------------------------------------------------------------------------
	/**
	 * Sets the value of panel field
	 *
	 * @param panel The new value of panel.
	 */
	public void setPanel(FileManagerPanel panel) {
		this.panel = panel;
	}

	private static Exception unwrap(Exception e) {
		return e;
	}

	private static String decodeString(int codeKey, int seed) {
		int slot = (codeKey ^ 0x20ce) & 0xffff;
		if (encodedStrings[slot] == null) return "";
		if (decodedStrings[slot] == null) {
			char[] data = encodedStrings[slot].toCharArray();
			int shift;
			switch (data[0] & 0xff) {
				case 0:
					shift = 244;
					break;
				case 1:
					shift = 91;
					break;
				case 2:
					shift = 168;
					break;
				case 3:
					shift = 110;
					break;
				case 4:
					shift = 125;
					break;
				case 5:
					shift = 7;
					break;
				case 6:
					shift = 194;
					break;
				case 7:
					shift = 30;
					break;
				case 8:
					shift = 52;
					break;
				case 9:
					shift = 38;
					break;
				case 10:
					shift = 78;
					break;
				case 11:
					shift = 114;
					break;
				case 12:
					shift = 127;
					break;
				case 13:
					shift = 185;
					break;
				case 14:
					shift = 253;
					break;
				case 15:
					shift = 131;
					break;
				case 16:
					shift = 69;
					break;
				case 17:
					shift = 160;
					break;
				case 18:
					shift = 9;
					break;
				case 19:
					shift = 4;
					break;
				case 20:
					shift = 121;
					break;
				case 21:
					shift = 188;
					break;
				case 22:
					shift = 108;
					break;
				case 23:
					shift = 56;
					break;
				case 24:
					shift = 133;
					break;
				case 25:
					shift = 20;
					break;
				case 26:
					shift = 228;
					break;
				case 27:
					shift = 238;
					break;
				case 28:
					shift = 49;
					break;
				case 29:
					shift = 16;
					break;
				case 30:
					shift = 113;
					break;
				case 31:
					shift = 242;
					break;
				case 32:
					shift = 5;
					break;
				case 33:
					shift = 50;
					break;
				case 34:
					shift = 146;
					break;
				case 35:
					shift = 159;
					break;
				case 36:
					shift = 173;
					break;
				case 37:
					shift = 176;
					break;
				case 38:
					shift = 220;
					break;
				case 39:
					shift = 61;
					break;
				case 40:
					shift = 32;
					break;
				case 41:
					shift = 192;
					break;
				case 42:
					shift = 126;
					break;
				case 43:
					shift = 226;
					break;
				case 44:
					shift = 25;
					break;
				case 45:
					shift = 83;
					break;
				case 46:
					shift = 214;
					break;
				case 47:
					shift = 215;
					break;
				case 48:
					shift = 112;
					break;
				case 49:
					shift = 71;
					break;
				case 50:
					shift = 29;
					break;
				case 51:
					shift = 51;
					break;
				case 52:
					shift = 39;
					break;
				case 53:
					shift = 177;
					break;
				case 54:
					shift = 14;
					break;
				case 55:
					shift = 109;
					break;
				case 56:
					shift = 251;
					break;
				case 57:
					shift = 92;
					break;
				case 58:
					shift = 66;
					break;
				case 59:
					shift = 182;
					break;
				case 60:
					shift = 124;
					break;
				case 61:
					shift = 58;
					break;
				case 62:
					shift = 90;
					break;
				case 63:
					shift = 210;
					break;
				case 64:
					shift = 6;
					break;
				case 65:
					shift = 163;
					break;
				case 66:
					shift = 222;
					break;
				case 67:
					shift = 87;
					break;
				case 68:
					shift = 139;
					break;
				case 69:
					shift = 75;
					break;
				case 70:
					shift = 234;
					break;
				case 71:
					shift = 105;
					break;
				case 72:
					shift = 82;
					break;
				case 73:
					shift = 65;
					break;
				case 74:
					shift = 183;
					break;
				case 75:
					shift = 135;
					break;
				case 76:
					shift = 111;
					break;
				case 77:
					shift = 184;
					break;
				case 78:
					shift = 26;
					break;
				case 79:
					shift = 116;
					break;
				case 80:
					shift = 107;
					break;
				case 81:
					shift = 175;
					break;
				case 82:
					shift = 8;
					break;
				case 83:
					shift = 28;
					break;
				case 84:
					shift = 3;
					break;
				case 85:
					shift = 100;
					break;
				case 86:
					shift = 205;
					break;
				case 87:
					shift = 149;
					break;
				case 88:
					shift = 223;
					break;
				case 89:
					shift = 123;
					break;
				case 90:
					shift = 18;
					break;
				case 91:
					shift = 241;
					break;
				case 92:
					shift = 237;
					break;
				case 93:
					shift = 169;
					break;
				case 94:
					shift = 119;
					break;
				case 95:
					shift = 103;
					break;
				case 96:
					shift = 47;
					break;
				case 97:
					shift = 53;
					break;
				case 98:
					shift = 128;
					break;
				case 99:
					shift = 40;
					break;
				case 100:
					shift = 216;
					break;
				case 101:
					shift = 186;
					break;
				case 102:
					shift = 155;
					break;
				case 103:
					shift = 255;
					break;
				case 104:
					shift = 79;
					break;
				case 105:
					shift = 15;
					break;
				case 106:
					shift = 1;
					break;
				case 107:
					shift = 93;
					break;
				case 108:
					shift = 41;
					break;
				case 109:
					shift = 213;
					break;
				case 110:
					shift = 88;
					break;
				case 111:
					shift = 224;
					break;
				case 112:
					shift = 198;
					break;
				case 113:
					shift = 81;
					break;
				case 114:
					shift = 34;
					break;
				case 115:
					shift = 153;
					break;
				case 116:
					shift = 147;
					break;
				case 117:
					shift = 94;
					break;
				case 118:
					shift = 254;
					break;
				case 119:
					shift = 24;
					break;
				case 120:
					shift = 62;
					break;
				case 121:
					shift = 13;
					break;
				case 122:
					shift = 170;
					break;
				case 123:
					shift = 233;
					break;
				case 124:
					shift = 35;
					break;
				case 125:
					shift = 245;
					break;
				case 126:
					shift = 179;
					break;
				case 127:
					shift = 22;
					break;
				case 128:
					shift = 104;
					break;
				case 129:
					shift = 102;
					break;
				case 130:
					shift = 199;
					break;
				case 131:
					shift = 221;
					break;
				case 132:
					shift = 249;
					break;
				case 133:
					shift = 156;
					break;
				case 134:
					shift = 150;
					break;
				case 135:
					shift = 96;
					break;
				case 136:
					shift = 218;
					break;
				case 137:
					shift = 43;
					break;
				case 138:
					shift = 80;
					break;
				case 139:
					shift = 76;
					break;
				case 140:
					shift = 74;
					break;
				case 141:
					shift = 77;
					break;
				case 142:
					shift = 231;
					break;
				case 143:
					shift = 202;
					break;
				case 144:
					shift = 166;
					break;
				case 145:
					shift = 236;
					break;
				case 146:
					shift = 64;
					break;
				case 147:
					shift = 129;
					break;
				case 148:
					shift = 206;
					break;
				case 149:
					shift = 17;
					break;
				case 150:
					shift = 164;
					break;
				case 151:
					shift = 57;
					break;
				case 152:
					shift = 10;
					break;
				case 153:
					shift = 140;
					break;
				case 154:
					shift = 48;
					break;
				case 155:
					shift = 171;
					break;
				case 156:
					shift = 45;
					break;
				case 157:
					shift = 250;
					break;
				case 158:
					shift = 63;
					break;
				case 159:
					shift = 219;
					break;
				case 160:
					shift = 162;
					break;
				case 161:
					shift = 243;
					break;
				case 162:
					shift = 95;
					break;
				case 163:
					shift = 42;
					break;
				case 164:
					shift = 252;
					break;
				case 165:
					shift = 197;
					break;
				case 166:
					shift = 130;
					break;
				case 167:
					shift = 225;
					break;
				case 168:
					shift = 181;
					break;
				case 169:
					shift = 196;
					break;
				case 170:
					shift = 232;
					break;
				case 171:
					shift = 195;
					break;
				case 172:
					shift = 145;
					break;
				case 173:
					shift = 73;
					break;
				case 174:
					shift = 97;
					break;
				case 175:
					shift = 2;
					break;
				case 176:
					shift = 230;
					break;
				case 177:
					shift = 239;
					break;
				case 178:
					shift = 142;
					break;
				case 179:
					shift = 31;
					break;
				case 180:
					shift = 44;
					break;
				case 181:
					shift = 193;
					break;
				case 182:
					shift = 211;
					break;
				case 183:
					shift = 68;
					break;
				case 184:
					shift = 201;
					break;
				case 185:
					shift = 0;
					break;
				case 186:
					shift = 12;
					break;
				case 187:
					shift = 180;
					break;
				case 188:
					shift = 203;
					break;
				case 189:
					shift = 120;
					break;
				case 190:
					shift = 70;
					break;
				case 191:
					shift = 247;
					break;
				case 192:
					shift = 19;
					break;
				case 193:
					shift = 11;
					break;
				case 194:
					shift = 235;
					break;
				case 195:
					shift = 98;
					break;
				case 196:
					shift = 115;
					break;
				case 197:
					shift = 148;
					break;
				case 198:
					shift = 172;
					break;
				case 199:
					shift = 217;
					break;
				case 200:
					shift = 27;
					break;
				case 201:
					shift = 136;
					break;
				case 202:
					shift = 117;
					break;
				case 203:
					shift = 209;
					break;
				case 204:
					shift = 154;
					break;
				case 205:
					shift = 151;
					break;
				case 206:
					shift = 141;
					break;
				case 207:
					shift = 190;
					break;
				case 208:
					shift = 229;
					break;
				case 209:
					shift = 158;
					break;
				case 210:
					shift = 208;
					break;
				case 211:
					shift = 174;
					break;
				case 212:
					shift = 36;
					break;
				case 213:
					shift = 143;
					break;
				case 214:
					shift = 138;
					break;
				case 215:
					shift = 246;
					break;
				case 216:
					shift = 21;
					break;
				case 217:
					shift = 99;
					break;
				case 218:
					shift = 33;
					break;
				case 219:
					shift = 178;
					break;
				case 220:
					shift = 207;
					break;
				case 221:
					shift = 106;
					break;
				case 222:
					shift = 240;
					break;
				case 223:
					shift = 191;
					break;
				case 224:
					shift = 84;
					break;
				case 225:
					shift = 85;
					break;
				case 226:
					shift = 72;
					break;
				case 227:
					shift = 60;
					break;
				case 228:
					shift = 187;
					break;
				case 229:
					shift = 212;
					break;
				case 230:
					shift = 122;
					break;
				case 231:
					shift = 161;
					break;
				case 232:
					shift = 67;
					break;
				case 233:
					shift = 134;
					break;
				case 234:
					shift = 167;
					break;
				case 235:
					shift = 89;
					break;
				case 236:
					shift = 157;
					break;
				case 237:
					shift = 55;
					break;
				case 238:
					shift = 132;
					break;
				case 239:
					shift = 37;
					break;
				case 240:
					shift = 189;
					break;
				case 241:
					shift = 200;
					break;
				case 242:
					shift = 204;
					break;
				case 243:
					shift = 165;
					break;
				case 244:
					shift = 137;
					break;
				case 245:
					shift = 86;
					break;
				case 246:
					shift = 152;
					break;
				case 247:
					shift = 101;
					break;
				case 248:
					shift = 23;
					break;
				case 249:
					shift = 227;
					break;
				case 250:
					shift = 54;
					break;
				case 251:
					shift = 59;
					break;
				case 252:
					shift = 248;
					break;
				case 253:
					shift = 118;
					break;
				case 254:
					shift = 46;
					break;
				default:
					shift = 144;
					break;
			}
			int k0 = shift;
			int salt = seed & 255;
			int key0 = salt - k0;
			if (key0 < 0) {
				key0 += 256;
			}
			int key1 = ((seed & 65535) >>> 8) - k0;
			if (key1 < 0) {
				key1 += 256;
			}
			for (int i = 0; i < data.length; i++) {
				int lane = i % 2;
				int pos = i;
				if (lane == 0) {
					data[pos] = (char) (data[pos] ^ key0);
					key0 = ((key0 >>> 3 | key0 << 5) ^ data[i]) & 0xff;
				} else {
					data[pos] = (char) (data[pos] ^ key1);
					key1 = ((key1 >>> 3 | key1 << 5) ^ data[i]) & 0xff;
				}
			}
			decodedStrings[slot] = new String(data).intern();
		}
		return decodedStrings[slot];
	}

	static {
		String[] strings = new String[28];
		int count = 0;
		String packed = "";
		int packedLength = "".length();
		char chunkLength = '\u000e';
		int offset = -1;
		int chunkKey = 114;
		boolean lastPart = false;
		while (packedLength > 0) {
			offset++;
			char[] chunk = packed.substring(offset, offset + chunkLength).toCharArray();
			// each chunk is unmasked at least at its first character
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
					case 0:
						mask = 107;
						break;
					case 1:
						mask = 64;
						break;
					case 2:
						mask = 75;
						break;
					case 3:
						mask = 110;
						break;
					case 4:
						mask = 117;
						break;
					case 5:
						mask = 124;
						break;
					default:
						mask = 22;
						break;
				}
				chunk[index] = (char) (chunk[index] ^ (chunkKey ^ mask));
				index++;
			} while (index < chunk.length);
			strings[count++] = new String(chunk).intern();
			if ((offset += chunkLength) < packedLength) {
				chunkLength = packed.charAt(offset);
				continue;
			}
			if (lastPart) {
				break;
			}
			// the second packed part is unmasked with another key
			packed = "";
			packedLength = "".length();
			chunkLength = '\u0002';
			offset = -1;
			chunkKey = 35;
			lastPart = true;
		}
		encodedStrings = strings;
		decodedStrings = new String[28];
	}
}
