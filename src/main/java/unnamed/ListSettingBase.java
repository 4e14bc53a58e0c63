/*
 * A list setting that clears its parent's pending flag on execute, but only when a name is set and
 * the handler's value is non-empty.
 */
package unnamed;

class ListSettingBase extends SettingBase {

	final Context parent;
	
	ListSettingBase(Context parent){
		this.parent = parent;
		setLabel(SettingLabels.LIST_LABEL);
	}
	
	@Override
	public void execute() {
		if (name != null && !getHandler().getValue().equals("")) {
			parent.pending = false;
		}
	}
}
