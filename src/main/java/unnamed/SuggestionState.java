package unnamed;

/** Whether the mouse is over the action button, shared by its listeners. */
class SuggestionState {

    final AutoCompletePanel panel;
    boolean hovered;

    SuggestionState(AutoCompletePanel panel) {
        this.panel = panel;
    }
}
