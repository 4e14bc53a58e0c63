package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** What every button of the file search does: its press goes to the trace log. */
class ButtonDefaultListener implements ActionListener {

    @Override
    public void actionPerformed(ActionEvent e) {
        Log.trace(String.valueOf(e.getActionCommand()));
    }
}
