package unnamed;

/** The state of a TriStateCheckBox; mixed when the selected entries differ. */
public enum CheckState {
    selected, unselected, mixed
}
