package unnamed;

import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;

public class AutoCompletePanel extends AutoCompletePopup {

    private static final long serialVersionUID = 8240103043552506040L;

    MainFrame owner;
    long lastEventTime2;
    
    boolean popupVisible = false;
    
    String completionText = "";
    
    int anchorIndex = -1;
    
    long lastKeyTime;
    
    int wordStart, wordEnd;
    
    String currentWord;
    int selectionIndex;
    
    protected JButton actionButton;
    
    int selectedIndex = -1;
    long lastUpdateTime;
    
    boolean listVisible = false;
    
    static int SIMPLE_MODE = 1, ALT_MODE = 2, FULL_MODE = 3;
    
    int mode = SIMPLE_MODE;
    
    String prefixText = "";
    String originalText = "";

    private static final String[] encodedStrings;
    private static final String[] decodedStrings;

    // Unpacks the encoded string table; each part is prefixed by its length
    static {
        String[] strings = new String[13];
        int count = 0;
        String packed = "";
        int packedLength = packed.length();
        char partLength = '\t';
        int index = -1;
        int key = 19;
        boolean lastBlock = false;
        while (true) {
            if (packedLength == 0) {
                break;
            }
            index++;
            char[] chars = packed.substring(index, index + partLength).toCharArray();
            int pos = 0;
            do {
                int mask;
                switch (pos % 7) {
                    case 0:
                        mask = 90;
                        break;
                    case 1:
                        mask = 83;
                        break;
                    case 2:
                        mask = 24;
                        break;
                    case 3:
                        mask = 34;
                        break;
                    case 4:
                        mask = 74;
                        break;
                    case 5:
                        mask = 25;
                        break;
                    default:
                        mask = 33;
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ (key ^ mask));
                pos++;
            } while (pos < chars.length);
            strings[count++] = new String(chars).intern();
            if ((index += partLength) < packedLength) {
                partLength = packed.charAt(index);
                continue;
            }
            if (lastBlock) {
                break;
            }
            packed = "";
            packedLength = packed.length();
            partLength = '\u0003';
            index = -1;
            key = 87;
            lastBlock = true;
        }
        encodedStrings = strings;
        decodedStrings = new String[13];
    }
    
    public AutoCompletePanel(MainFrame mainFrame, ControlPanel controlPanel, EditorPane editorPane){
        super(editorPane, true, true, false, false);
        
        setPopupSize(350, 400);
        setAlignRight(false);
        
        setHighlightMatches(true);
        
        setSortedFlag(true);
        
        setRepaintPending(true);
        
        actionButton = controlPanel.getActionButton();
        ButtonClickListener actionRecorder = new ButtonClickListener(this);
        actionButton.addActionListener(actionRecorder);
        
        SuggestionState state = new SuggestionState(this);
        ButtonHoverHelper hoverHelper = new ButtonHoverHelper(actionButton, state);
        actionButton.addMouseListener(new MouseHandler(this, hoverHelper, state));
        
        SwingUtilities.invokeLater(new InitTask(this));
        
        owner = mainFrame;
        
        setFiltering(false);
        
        inputField.setFont(new Font(Fonts.DEFAULT_FAMILY, Font.PLAIN, 13));
        
        inputField.setFocusTraversalKeysEnabled(false);
        setFocusTraversalKeysEnabled(false);
        
        inputField.addKeyListener(new KeyHandler(this, mainFrame));
    }
    
    public void reloadData(){
        if (owner != null && owner.getSession() != null){
            Context context = owner.getSession().getContext();
            CompletionStore store = context.getCompletionStore();
            store.clear();
        }
    }
    
    void updateWordAtCaret(){
    
        String text = inputField.getText();
        int endPos = inputField.getCaretPosition();
        
        int pos = endPos-1;
        
        QuoteTracker tracker = new QuoteTracker(text); 
        
        while (pos >= 0){
            char ch = text.charAt(pos);
            if (ch == ' ' || ch == '|'){
                // A separator outside of quotes ends the word
                if (!tracker.isQuoted(pos)){
                    pos ++;
                    break;
                }
            }
            pos --;
        }
        
        wordStart = pos;
        if (wordStart < 0){
            wordStart = 0;
        }
        
        boolean isPath = false;
        String str = text.substring(0, wordStart);
        for (int i=0; i<str.length(); i++){
            if (str.charAt(i) != ' '){
                isPath = true;
                break;
            }
        }
        
        pos = endPos;
        while (pos < text.length()){
            char ch = text.charAt(pos);
            if ((ch == ' ' || (ch == '|')) && !tracker.isQuoted(pos)){
                break;
            }
            pos++;
        }
        
        wordEnd = pos;
        
        currentWord = text.substring(wordStart, wordEnd);
        if (currentWord.equals("") || currentWord.equals(decrypt(-4158, -9788))
            || currentWord.endsWith("/")){
            
            completionText = ""; 
        }else{
            completionText = ComponentFactory.toDisplayText(ComponentFactory.normalize(currentWord));
        }
        
        if (!isPath && (currentWord.startsWith("/") || currentWord.startsWith("."))){
            isPath = true;
        }
        
        if (isPath){
            // A pipe before the word starts a new command
            pos = wordStart-1;
            while (pos > -1){
                char ch = text.charAt(pos);
                if (ch == '|'){
                    isPath = false; 
                    break;
                }
                if (ch != ' '){
                    break;
                }
                pos --;
            }
        }
        
        Log.debug(decrypt(-4147, -29797) +currentWord+decrypt(-4153, -574) +completionText +decrypt(-4146, -7798) +isPath);
        
        if (isPath){
            mode = FULL_MODE;
        }else{
            mode = SIMPLE_MODE;
        }
        
        refreshItems();
        showLater();

    }
    
    @Override
    public void onKeyPressed(KeyEvent e){
    	if (e.getModifiers() != 0){
    		return;
    	}
        if (e.getKeyCode() == KeyEvent.VK_BACK_SPACE){
        	String text = searchField.getText();
        	if (text.equals("") && !currentWord.equals("")){
        	    
        	    System.out.println(decrypt(-4150, 9117) +currentWord +decrypt(-4160, 5862) +originalText);
        	    
                String parentPath = ComponentFactory.getParentPath(originalText);
                
                if (!parentPath.equals("") && !parentPath.endsWith("/")){
                    parentPath = parentPath + "/";
                }
                
                String str = ComponentFactory.escape(parentPath);
        		inputField.select(wordStart, wordEnd);
				inputField.replaceSelection(str);
				updateWordAtCaret();
				selectPreviousRow();
        	}
        }
    }
    
    @Override
    public Rectangle computeBounds(){
        Rectangle rect = super.computeBounds();
        
        try{
            Rectangle r = inputField.modelToView(wordStart);
            // Align the popup with the start of the current word
            
            if (r.x < 5) r.x = 5;
            
            rect.x += r.x;
        }catch(BadLocationException e){
            e.printStackTrace();
        }
        
        return rect;
    }
    
    @Override
    protected void onItemChosen(CompletionItem item, int index){
        loadCompletions().markUsed(item);
        
        AppContext.getInstance().refreshStatus();
    }
    
    @Override
    protected void insertCompletion(String completion){
    	
        if (!isVisible()){
            owner.submit(completion, true);
            if (AppContext.getInstance().getSettings().isClearInputAfterSubmit()){
                inputField.setText("");
            }
        }else{
        	boolean closeList = true;
        	
	        int row = table.getSelectedRow();
	        if (row > -1){
	            row = table.convertRowIndexToModel(row);
	    		CompletionItem item = (CompletionItem) model.getValueAt(row, 0);
	    		
		        StringBuffer builder = new StringBuffer();
		        
		        String str = inputField.getText();
		        String beforeWord = "";
		        
		        if (completion.length() > 0){
		            beforeWord = str.substring(0, wordStart);
		        }
		        
		        builder.append(beforeWord);
		        
		        int caret = beforeWord.length();
		        
		        boolean longMode = AppContext.getInstance().getSettings().isLongMode();
		        
		        int insertedLength = 0;
		        
		        CompletionEntry metaInfo = item.getEntry();
		        
		        if (mode == FULL_MODE){
		        	if (longMode){
			        	
		        		String name = metaInfo.getName();
			            String itemText = item.getText();
			            
			            if (!itemText.equals("") && itemText.endsWith("/")){
			                name = name + "/";
			            }
			            
		        		String escapedName = ComponentFactory.escape(name);
		        		builder.append(escapedName);
			        	
		        		insertedLength += escapedName.length();
		        		
		                builder.append(str.substring(wordEnd));
		        	}else{		        		
		        		insertedLength = 0;
		        		
		        		int lastSlash = currentWord.lastIndexOf("/");
		        		
		        		if (currentWord.equals(".")){
		        		    builder.append(decrypt(-4148, -26555));
		        		    insertedLength += 2;
		        		}
		        		
                        if (currentWord.equals("~")){
                            builder.append(decrypt(-4159, -25481));
                            insertedLength += 2;
                        }
                        
                        String escapedText = ComponentFactory.escape(item.getText());
		        		if (lastSlash == -1){
			                builder.append(escapedText);
			                insertedLength += escapedText.length();
		        		}else{
		        			String folder = currentWord.substring(0, lastSlash+1);
		        			builder.append(folder);
		        			insertedLength += folder.length();
				            builder.append(escapedText);
				            insertedLength += escapedText.length();
		        		}
	                    builder.append(str.substring(wordEnd));
		        	
		        	}
		        	
		            caret += insertedLength;
		            str = builder.toString();
		            
		            inputField.setText(str);
		            inputField.setCaretPosition(caret);
		            
		            if (item.getText().endsWith("/")){
		            	closeList = false;
		            }
		            
		        }
		        
		        if (mode == SIMPLE_MODE){
		            builder.append(item.getText());
		            builder.append(str.substring(wordEnd));
		            
		            str = builder.toString();
		            
		            inputField.setText(str);
		            inputField.setCaretPosition(beforeWord.length() + item.getText().length());
		            
		            closeList = true;
		        }
	        }
	        
	        if (closeList){
	        	SwingUtilities.invokeLater(new HideAfterInsertTask(this));
	    	}else{
	            SwingUtilities.invokeLater(new ListFolderTask(this));
	        }
        }
        
    	searchField.setText("");
    	
    }
    
    @Override
    protected void selectItem(CompletionItem item){
    	insertCompletion(item.getText());
    }
    
    @Override
    protected CompletionResult loadCompletions(){
        CompletionResult result = new CompletionResult();
        
        prefixText = "";
        originalText = "";
        
        if (owner == null || owner.getSession() == null){
            return result;
        }
        
        Context context = owner.getSession().getContext();
        
        CompletionStore store = context.getCompletionStore();
        
        String catName = owner.getSelectedCategory().getName();
        
        originalText = currentWord;
        
        if (mode == SIMPLE_MODE){
            Log.debug(decrypt(-4145, -7475));
            result.setItems(store.getDefaultItems());
            return result;
            
        }else if (mode != FULL_MODE){
        	// no completion load in ALT mode
        	return result;
        }
        
        if (currentWord.startsWith("/")){
            if (currentWord.length() == 1){
            	prefixText = currentWord;
            }else{
	            int lastSlash = currentWord.lastIndexOf("/");
	            prefixText = currentWord.substring(0, lastSlash+1);
            }
            
            prefixText = ComponentFactory.normalize(prefixText);
            
            prefixText = ComponentFactory.expand(prefixText, true);
            originalText = ComponentFactory.normalize(originalText);
            originalText = ComponentFactory.expand(originalText, true);
            
        }else{
            int lastSlash = currentWord.lastIndexOf("/");
            if (lastSlash > -1){
                prefixText = currentWord.substring(0, lastSlash+1);
            }else{
                prefixText = "";
            }
            
            prefixText = ComponentFactory.normalize(prefixText);
            originalText = ComponentFactory.normalize(originalText);
            
            String separator = store.getSeparator();
            
            prefixText = ComponentFactory.qualify(catName, prefixText, true, separator);
        }
        
        Log.debug(decrypt(-4157, -25301) +catName +decrypt(-4151, -16613) +prefixText +decrypt(-4152, 6887) +originalText);
        
        long expirationMs = 60000*AppContext.getInstance().getSettings().getCacheExpiryMinutes();
        
        Long lastUsed = store.getLoadTime(prefixText);
        boolean isExpired = false;
        
        if (lastUsed != null){
        	if (System.currentTimeMillis() - lastUsed > expirationMs){
        		isExpired = true;
        	}
        }
        
        if (isExpired){
        	store.remove(prefixText);
        }
        
        ArrayList<CompletionItem> entries = store.get(prefixText);
        
        ArrayList<String> keys = new ArrayList<String>();
        ArrayList values = new ArrayList<>();
        
        if (entries == null){
            Log.debug(decrypt(-4149, -1564) +prefixText);
            context.loadEntries(prefixText);
            
            entries = store.get(prefixText);
            if (entries == null) {
                entries = new ArrayList<CompletionItem>();
            }
            
            for (CompletionItem item: entries){
            	CompletionEntry entry = item.getEntry();
                if (entry.getType() == CompletionEntry.TYPE_PENDING){
                    keys.add(entry.getName());
                    values.add(entry.getDetail());
                }
            }
            
            if (keys.size() > 0){
                context.loadDetails(keys, values);
            }
            
            for (CompletionItem item: entries){
            	CompletionEntry entry = item.getEntry();
                Icon icon = ComponentFactory.getIcon(entry);
                if (entry.getType() == CompletionEntry.TYPE_PENDING){
                    if (entry.hasChildren()){
                        item.setText(item.getText() + "/");
                        icon = ComponentFactory.CONTAINER_ICON;
                    }
                }
                item.setIcon(icon);
            }
            
            store.put(prefixText, entries);
        }
        
        if (entries == null){
            entries = new ArrayList<CompletionItem>();
        }
        
        result.setItems(entries);
        return result;
    }
    
    @Override
    public boolean isItemEnabled(CompletionItem item){
        return true;
    };
    
    @Override
    protected String getSearchText(){
        return searchField.getText().trim();
    }

    @Override
    public void onItemHover(CompletionItem item, int rowIndex){
    	
    }

    // Decodes an entry of the string table once and caches it
    private static String decrypt(int index, int seed) {
        int slot = (index ^ 0xffffefcb) & 0xffff;
        if (encodedStrings[slot] == null) {
            return "";
        }
        if (decodedStrings[slot] == null) {
            char[] chars = encodedStrings[slot].toCharArray();
            int key;
            switch (chars[0] & 0xff) {
                case 0: key = 157; break;
                case 1: key = 24; break;
                case 2: key = 99; break;
                case 3: key = 38; break;
                case 4: key = 208; break;
                case 5: key = 68; break;
                case 6: key = 83; break;
                case 7: key = 155; break;
                case 8: key = 251; break;
                case 9: key = 77; break;
                case 10: key = 199; break;
                case 11: key = 117; break;
                case 12: key = 40; break;
                case 13: key = 235; break;
                case 14: key = 143; break;
                case 15: key = 33; break;
                case 16: key = 138; break;
                case 17: key = 110; break;
                case 18: key = 224; break;
                case 19: key = 25; break;
                case 20: key = 114; break;
                case 21: key = 214; break;
                case 22: key = 210; break;
                case 23: key = 52; break;
                case 24: key = 162; break;
                case 25: key = 81; break;
                case 26: key = 197; break;
                case 27: key = 87; break;
                case 28: key = 82; break;
                case 29: key = 244; break;
                case 30: key = 121; break;
                case 31: key = 216; break;
                case 32: key = 44; break;
                case 33: key = 190; break;
                case 34: key = 165; break;
                case 35: key = 79; break;
                case 36: key = 97; break;
                case 37: key = 89; break;
                case 38: key = 227; break;
                case 39: key = 62; break;
                case 40: key = 56; break;
                case 41: key = 111; break;
                case 42: key = 85; break;
                case 43: key = 146; break;
                case 44: key = 101; break;
                case 45: key = 120; break;
                case 46: key = 105; break;
                case 47: key = 237; break;
                case 48: key = 137; break;
                case 49: key = 220; break;
                case 50: key = 49; break;
                case 51: key = 185; break;
                case 52: key = 129; break;
                case 53: key = 96; break;
                case 54: key = 63; break;
                case 55: key = 91; break;
                case 56: key = 21; break;
                case 57: key = 27; break;
                case 58: key = 154; break;
                case 59: key = 153; break;
                case 60: key = 51; break;
                case 61: key = 54; break;
                case 62: key = 64; break;
                case 63: key = 187; break;
                case 64: key = 86; break;
                case 65: key = 222; break;
                case 66: key = 42; break;
                case 67: key = 125; break;
                case 68: key = 192; break;
                case 69: key = 188; break;
                case 70: key = 48; break;
                case 71: key = 156; break;
                case 72: key = 145; break;
                case 73: key = 232; break;
                case 74: key = 194; break;
                case 75: key = 98; break;
                case 76: key = 9; break;
                case 77: key = 181; break;
                case 78: key = 107; break;
                case 79: key = 196; break;
                case 80: key = 109; break;
                case 81: key = 0; break;
                case 82: key = 215; break;
                case 83: key = 148; break;
                case 84: key = 75; break;
                case 85: key = 80; break;
                case 86: key = 124; break;
                case 87: key = 164; break;
                case 88: key = 57; break;
                case 89: key = 189; break;
                case 90: key = 74; break;
                case 91: key = 139; break;
                case 92: key = 191; break;
                case 93: key = 252; break;
                case 94: key = 72; break;
                case 95: key = 182; break;
                case 96: key = 250; break;
                case 97: key = 26; break;
                case 98: key = 174; break;
                case 99: key = 144; break;
                case 100: key = 30; break;
                case 101: key = 217; break;
                case 102: key = 195; break;
                case 103: key = 245; break;
                case 104: key = 6; break;
                case 105: key = 151; break;
                case 106: key = 201; break;
                case 107: key = 95; break;
                case 108: key = 32; break;
                case 109: key = 231; break;
                case 110: key = 65; break;
                case 111: key = 50; break;
                case 112: key = 47; break;
                case 113: key = 115; break;
                case 114: key = 108; break;
                case 115: key = 229; break;
                case 116: key = 238; break;
                case 117: key = 92; break;
                case 118: key = 45; break;
                case 119: key = 70; break;
                case 120: key = 71; break;
                case 121: key = 73; break;
                case 122: key = 61; break;
                case 123: key = 163; break;
                case 124: key = 103; break;
                case 125: key = 16; break;
                case 126: key = 178; break;
                case 127: key = 35; break;
                case 128: key = 221; break;
                case 129: key = 28; break;
                case 130: key = 67; break;
                case 131: key = 171; break;
                case 132: key = 10; break;
                case 133: key = 2; break;
                case 134: key = 177; break;
                case 135: key = 19; break;
                case 136: key = 88; break;
                case 137: key = 39; break;
                case 138: key = 255; break;
                case 139: key = 66; break;
                case 140: key = 160; break;
                case 141: key = 130; break;
                case 142: key = 161; break;
                case 143: key = 183; break;
                case 144: key = 55; break;
                case 145: key = 22; break;
                case 146: key = 247; break;
                case 147: key = 12; break;
                case 148: key = 14; break;
                case 149: key = 167; break;
                case 150: key = 18; break;
                case 151: key = 207; break;
                case 152: key = 176; break;
                case 153: key = 78; break;
                case 154: key = 203; break;
                case 155: key = 233; break;
                case 156: key = 209; break;
                case 157: key = 142; break;
                case 158: key = 34; break;
                case 159: key = 126; break;
                case 160: key = 211; break;
                case 161: key = 11; break;
                case 162: key = 106; break;
                case 163: key = 243; break;
                case 164: key = 53; break;
                case 165: key = 241; break;
                case 166: key = 248; break;
                case 167: key = 127; break;
                case 168: key = 46; break;
                case 169: key = 168; break;
                case 170: key = 253; break;
                case 171: key = 4; break;
                case 172: key = 60; break;
                case 173: key = 150; break;
                case 174: key = 94; break;
                case 175: key = 159; break;
                case 176: key = 239; break;
                case 177: key = 193; break;
                case 178: key = 223; break;
                case 179: key = 240; break;
                case 180: key = 135; break;
                case 181: key = 118; break;
                case 182: key = 41; break;
                case 183: key = 104; break;
                case 184: key = 76; break;
                case 185: key = 140; break;
                case 186: key = 100; break;
                case 187: key = 213; break;
                case 188: key = 43; break;
                case 189: key = 212; break;
                case 190: key = 23; break;
                case 191: key = 202; break;
                case 192: key = 152; break;
                case 193: key = 226; break;
                case 194: key = 5; break;
                case 195: key = 186; break;
                case 196: key = 225; break;
                case 197: key = 149; break;
                case 198: key = 29; break;
                case 199: key = 116; break;
                case 200: key = 219; break;
                case 201: key = 254; break;
                case 202: key = 133; break;
                case 203: key = 169; break;
                case 204: key = 141; break;
                case 205: key = 113; break;
                case 206: key = 236; break;
                case 207: key = 170; break;
                case 208: key = 200; break;
                case 209: key = 180; break;
                case 210: key = 218; break;
                case 211: key = 1; break;
                case 212: key = 205; break;
                case 213: key = 173; break;
                case 214: key = 234; break;
                case 215: key = 58; break;
                case 216: key = 228; break;
                case 217: key = 131; break;
                case 218: key = 132; break;
                case 219: key = 69; break;
                case 220: key = 3; break;
                case 221: key = 59; break;
                case 222: key = 15; break;
                case 223: key = 198; break;
                case 224: key = 166; break;
                case 225: key = 249; break;
                case 226: key = 175; break;
                case 227: key = 119; break;
                case 228: key = 13; break;
                case 229: key = 8; break;
                case 230: key = 102; break;
                case 231: key = 246; break;
                case 232: key = 134; break;
                case 233: key = 179; break;
                case 234: key = 20; break;
                case 235: key = 112; break;
                case 236: key = 184; break;
                case 237: key = 36; break;
                case 238: key = 147; break;
                case 239: key = 230; break;
                case 240: key = 7; break;
                case 241: key = 158; break;
                case 242: key = 123; break;
                case 243: key = 93; break;
                case 244: key = 206; break;
                case 245: key = 17; break;
                case 246: key = 90; break;
                case 247: key = 204; break;
                case 248: key = 122; break;
                case 249: key = 242; break;
                case 250: key = 136; break;
                case 251: key = 172; break;
                case 252: key = 84; break;
                case 253: key = 128; break;
                case 254: key = 31; break;
                default: key = 37; break;
            }
            int evenKey = (seed & 0xff) - key;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((seed & 0xffff) >>> 8) - key;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int pos = 0; pos < chars.length; pos++) {
                if (pos % 2 == 0) {
                    chars[pos] = (char) (chars[pos] ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[pos]) & 0xff;
                } else {
                    chars[pos] = (char) (chars[pos] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[pos]) & 0xff;
                }
            }
            decodedStrings[slot] = new String(chars).intern();
        }
        return decodedStrings[slot];
    }

}
