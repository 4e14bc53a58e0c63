/*
 * A name setting that on execute keeps only the first element of the split name and writes it back
 * to name, then selects that text in the parent panel's selector and notifies the parent's
 * listener.
 */
package unnamed;

class NameSettingBase extends SettingBase {
	
	private final static String DEFAULT_LABEL;
	
	final Context parent;
	
	NameSettingBase(Context parent){
		this.parent = parent;
		this.setLabel(DEFAULT_LABEL);
	}

	@Override
	public void execute() {
		
		// With no name, neither the selector nor the listener is touched.
		if(name == null) return;
		name = ComponentFactory.split(name)[0];
		
		String text = name;
		
		parent.panel.getSelector().select(text);
		parent.listener.onNameChanged(text);
		
	}
	static{
		char[] chars = "".toCharArray();
		int length = chars.length;
		int index = 0;
		// XOR-decodes the label text in place
		while (index < length) {
			int key;
			// The key repeats every seven indices, and each char is XORed with 67 ^ key before the
			// result is interned once at class load.
			switch (index % 7) {
			case 0:
				key = 'S';
				break;
			case 1:
				key = '(';
				break;
			case 2:
				key = '\3';
				break;
			case 3:
				key = '\11';
				break;
			case 4:
				key = 'd';
				break;
			case 5:
				key = '\33';
				break;
			default:
				key = '\33';
				break;
			}
			chars[index] = (char) (chars[index] ^ (67 ^ key));
			index++;
		}
		DEFAULT_LABEL = new String(chars).intern();}
}
