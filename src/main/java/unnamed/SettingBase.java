/*
 * Abstract base for settings, holding a name, completion model, label and handler, with execute
 * left to subclasses. A static int table is shared by every subclass and starts as a three-element
 * zero array when the class loads.
 */
package unnamed;

public abstract class SettingBase {
	
	private static int[] table;
	
	public String name;
	CompletionStore model;
	String label;
	Handler handler;
	
	public abstract void execute();
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public CompletionStore getModel() { return model; }
	public void setModel(CompletionStore model) { this.model = model; }
	public String getLabel() { return label; }
	public void setLabel(String label) { this.label = label; }
	public Handler getHandler() { return handler; }
	public void setHandler(Handler handler) { this.handler = handler; }

	/**
	 * Assigns the given array directly, replacing the table for all subclasses at once.
	 */
	public static void setTable(int[] table) {
		SettingBase.table = table;
	}
	public static int[] getTable() {
		return table;
	}

	static {
		if(getTable() == null){
			setTable(new int[3]);
		}
	}
}
