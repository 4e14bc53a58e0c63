package unnamed;

import javax.swing.JTextField;

/** Drag-and-drop support for the program's text fields. */
public class DragSupport {

    public static void install(JTextField field) {
        field.setDragEnabled(true);
    }
}
