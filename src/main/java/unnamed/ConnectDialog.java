/*
 * A modal AWT dialog collects a host, port, connection mode and credential options, checks them
 * and builds a Session, which showDialog or showDialogWith returns once the dialog is disposed.
 * The constructor builds the grid-bag layout and registers this object as listener on the dialog's
 * buttons, text fields and checkboxes, so actionPerformed and itemStateChanged send each event to
 * connect, cancel, addServer, removeServer or the field-enabling helpers. connect validates input,
 * moves state to CONNECTING and runs openSession on a worker thread through run, inline, or both.
 * The shared state, worker and session fields decide whether the main dialog closes and whether a
 * worker's result is dropped. A second modal status dialog shows messages, UI text comes from
 * decodeString, and several methods read Environment.getMarker and, when it is non-null, also run
 * branches they would otherwise return before.
 */
package unnamed;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.SystemColor;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.net.UnknownHostException;
import org.m.Entry;

/**
 * One instance handles its own window, item and action events and also serves as the Runnable body
 * of the connect worker thread.
 */
public class ConnectDialog extends Dialog
  implements WindowListener, ItemListener, ActionListener, Runnable
{
  /**
   * Starts with no prior session, so the fields keep their layout defaults and the constructor
   * creates a fresh ServerHistory.
   */
  public ConnectDialog(Frame frame)
  {
    this (frame, null);
  }

  /**
   * The checkbox group and status dialog are created before buildLayout because buildLayout adds
   * the mode checkboxes to modeGroup and puts the close button and status label into statusDialog.
   */
  public ConnectDialog(Frame frame, Session s)
  {
    // The final true makes this dialog modal, so the show call in showDialog blocks until cancel
    // or connect disposes it.
    super (frame, decodeString(31360, 23010), true);

    String marker = Environment.getMarker ();
    modeGroup = new CheckboxGroup ();
    statusDialog = new Dialog (frame, decodeString(31386, 10018), true);
    buildLayout ();
    setResizable (false);

    // listeners
    addWindowListener (this);
    // getComponents returns only direct children of this dialog, so closeButton, which sits in a
    // Panel on statusDialog, is not reached here and is wired below; the List matches none of the
    // three checks and gets no listener.
    Component components [] = getComponents ();
    for (int i = 0; i < components.length; i ++) {
      Component c = components [i];
      if (c instanceof Button) {
        ((Button) c).addActionListener (this);
      } else
      if (c instanceof TextField) {
        ((TextField) c).addActionListener (this);
      } else
      if (c instanceof Checkbox) {
        ((Checkbox) c).addItemListener (this);
      }
    }

    // set initial state
    session = s;
    // loadSession replaces history with a clone of the session's history; without a session,
    // history would stay null and addServer would fail, so a new one is made, and a non-null
    // marker also replaces a loaded clone.
    if (session != null) loadSession (session);
    if (session == null || marker != null)
      history = new ServerHistory ();

    // Wired separately because it belongs to the status dialog, not to this dialog's component
    // list.
    closeButton.addActionListener (this);
    // Lets closing the status window by its frame control reach windowClosing, which routes it to
    // closeStatusDialog.
    statusDialog.addWindowListener (this);
  }

  /**
   * Resets state to IDLE, sizes the dialog and blocks in the modal show; the result is null after
   * cancel, or the session openSession built if connect disposed the dialog.
   */
  public Session showDialog ()
  {
    state = IDLE;
    pack ();
    show ();
    return (session);
  }

  /**
   * Same as showDialog but first refills every field from s; a null s keeps whatever the fields
   * already hold.
   */
  public Session showDialogWith (Session s)
  {
    if (s != null) loadSession (s);
    state = IDLE;
    pack ();
    show ();
    return (session);
  }

  public void windowActivated (WindowEvent e) { }
  public void windowDeactivated (WindowEvent e) { }
  public void windowOpened (WindowEvent e) { }

  /**
   * Closing the main window counts as cancel, so the caller gets null; closing the status window
   * may abort a pending connect.
   */
  public void windowClosing (WindowEvent e)
  {
    Window w = e.getWindow ();
    if (w == this) cancel (); else
    if (w == statusDialog) closeStatusDialog ();
  }

  public void windowClosed (WindowEvent e) { }
  public void windowIconified (WindowEvent e) { }
  public void windowDeiconified (WindowEvent e) { }

  /**
   * With a null marker each matched source returns after its handler, so one action runs per
   * event; with a marker set, the later checks also run, and a TextField source such as nameField
   * then reaches connect after addServer.
   */
  public void actionPerformed (ActionEvent e)
  {
    String marker = Environment.getMarker ();
    Object src = e.getSource ();

    if (src == cancelButton) {
      cancel ();
      if (marker == null) return;
    }
    if (src == addButton || src == nameField) {
      addServer ();
      if (marker == null) return;
    }
    if (src == removeButton) {
      removeServer ();
      if (marker == null) return;
    }
    if (src == closeButton) {
      closeStatusDialog ();
      if (marker == null) return;
    }
    // With a null marker nameField has already returned, so pressing Enter in the host, port, user
    // or password field starts a connect just like the Connect button.
    if (src == connectButton || src instanceof TextField) connect ();
  }

  /**
   * The two mode radios refresh mode-dependent fields and the credentials box toggles user and
   * password; changes to the other checkboxes do nothing here.
   */
  public void itemStateChanged (ItemEvent e)
  {
    String marker = Environment.getMarker ();
    Object src = e.getSource ();

    if (src == remoteCheckbox || src == localCheckbox) {
      updateModeFields ();
      if (marker == null) return;
    }
    if (src == credentialsCheckbox) updateCredentialFields ();
  }

  /**
   * Body of the worker thread started by connect. A thread that is no longer the current worker,
   * or that finds state back at IDLE after closeStatusDialog, returns without touching the UI, so
   * only the newest live attempt can close dialogs or report failure.
   */
  public void run ()
  {
    if (openSession ()) {
      if (state != CONNECTING || worker != Thread.currentThread ()) return;
      // wait until the status dialog is up before closing it
      while (! statusDialog.isShowing () && state == CONNECTING) Thread.yield ();
      // Disposing the modal status dialog lets the blocked show in showInfo return on the event
      // thread; state is still CONNECTING, so connect then disposes the main dialog.
      statusDialog.dispose ();
      return;
    }
    if (state != CONNECTING) return;
    if (worker != Thread.currentThread ()) return;
    // On failure only the label text changes; the status dialog stays open until the user closes
    // it, and because state is now IDLE, connect then leaves the main dialog open for another try.
    state = IDLE;
    statusLabel.setText (decodeString(31389, 16501));
    statusLabel.invalidate ();
  }

  /**
   * Validation runs in order: trimmed host non-empty; local mode needs a user; remote with
   * credentials needs user and password; remote without credentials needs auto-login checked. Each
   * failure shows a modal error and returns before state changes, and user and password are taken
   * untrimmed.
   */
  private void connect ()
  {
    String marker = Environment.getMarker ();
    host = hostField.getText ().trim ();
    user = userField.getText ();
    password = passwordField.getText ();

    if (host.length () == 0) { showError (decodeString(31367, -10697)); return; }
    if (modeGroup.getSelectedCheckbox () == localCheckbox) {
      if (user.length () == 0) { showError (decodeString(31409, 9693)); return; }
    } else
    if (credentialsCheckbox.getState ()) {
      if (user.length () == 0) { showError (decodeString(31411, -29787)); return; }
      if (password.length () == 0) { showError (decodeString(31391, 204)); return; }
    } else
    if (! autoLoginCheckbox.getState ()) { showError (decodeString(31366, -30765)); return; }

    try {
      // parseInt accepts any int, so "-1" or "70000" pass; only empty or non-numeric text such as
      // "80a" is rejected.
      port = Integer.parseInt (portField.getText ());
    } catch (NumberFormatException ex) {
      showError (decodeString(31363, -6578));
      return;
    }

    // Set before the worker starts because run checks state == CONNECTING before it touches the
    // UI.
    state = CONNECTING;
    // showInfo blocks the event thread in the modal status dialog until the worker disposes it or
    // the user closes it.
    if (threadsAllowed) {
      worker = new Thread (this);
      worker.start ();
      showInfo (decodeString(31374, 2181) + host);
    }
    // The inline attempt runs openSession on the calling thread; failure reports and returns to
    // IDLE so the dialog stays open. With a marker set and threads allowed, both the worker and
    // this call build and assign session.
    if (! threadsAllowed || marker != null) {
      if (! openSession ()) {
        showError (decodeString(31364, -28860));
        state = IDLE;
      }
    }
    // Still CONNECTING only after success; an inline failure, a worker failure or closing the
    // status dialog leaves state IDLE and keeps this dialog open.
    if (state == CONNECTING) dispose ();
  }

  /**
   * Clearing session first makes the pending showDialog return null once dispose ends the modal
   * show.
   */
  private void cancel ()
  {
    session = null;
    dispose ();
  }

  /**
   * Blank or whitespace-only names are ignored, as is an exact, case-sensitive match of the
   * trimmed name; accepted names go to both the list and history so the two stay in step.
   */
  private void addServer ()
  {
    String marker = Environment.getMarker ();
    String name = nameField.getText ();
    name = name.trim ();
    if (name.length () == 0) return;

    String items [] = serverList.getItems ();
    // with a marker set, the first entry is compared before the bounds are checked
    if (marker != null || items.length > 0) {
      // The do-while body runs at least once, so the length check in the guard above is what keeps
      // an empty list from being indexed when the marker is null.
      int i = 0;
      do {
        if (items [i].equals (name)) return;
        i ++;
      } while (i < items.length);
    }
    serverList.add (name);
    history.add (name);
  }

  /**
   * Does nothing without a selection, where getSelectedIndex returns -1; the item text is read for
   * history.remove before the list entry is deleted.
   */
  private void removeServer ()
  {
    int index = serverList.getSelectedIndex ();
    if (index < 0) return;
    history.remove (serverList.getItem (index));
    serverList.remove (index);
    // Selects the same index again, which now holds the following item: removing index 1 from [a,
    // b, c] leaves [a, c] with c selected.
    serverList.select (index);
  }

  /**
   * Local mode enables only the user field and disables both checkboxes; remote mode enables both
   * checkboxes and enables user and password only when credentials is checked.
   */
  private void updateModeFields ()
  {
    String marker = Environment.getMarker ();
    Checkbox select = modeGroup.getSelectedCheckbox ();

    if (select == localCheckbox) {
      userField.setEnabled (true);
      passwordField.setEnabled (false);
      autoLoginCheckbox.setEnabled (false);
      credentialsCheckbox.setEnabled (false);
      if (marker == null) return;
    }

    boolean credentials = credentialsCheckbox.getState ();
    if (credentials) {
      userField.setEnabled (true);
      passwordField.setEnabled (true);
    }
    // With a marker set this also runs after the enabling above, so user and password end up
    // disabled whatever the credentials state.
    if (! credentials || marker != null) {
      userField.setEnabled (false);
      passwordField.setEnabled (false);
    }

    autoLoginCheckbox.setEnabled (true);
    credentialsCheckbox.setEnabled (true);
  }

  /**
   * Enabling follows only the credentials checkbox and does not look at the mode; with a marker
   * set the fields end up disabled even when it is checked.
   */
  private void updateCredentialFields ()
  {
    String marker = Environment.getMarker ();
    if (credentialsCheckbox.getState ()) {
      userField.setEnabled (true);
      passwordField.setEnabled (true);
      if (marker == null) return;
    }
    userField.setEnabled (false);
    passwordField.setEnabled (false);
  }

  /**
   * Always closes the status dialog; a pending connect goes back to IDLE, which alone makes run
   * drop its result and makes connect keep the main dialog open.
   */
  private void closeStatusDialog ()
  {
    statusDialog.dispose ();
    if (state != CONNECTING) return;
    state = IDLE;
    // worker stays null until the first threaded connect, so an inline-only attempt has no thread
    // to interrupt.
    if (worker == null) return;
    worker.interrupt ();
  }

  /**
   * Remote sessions set the mode, the auto-login box and, when credentials are stored, the user
   * and password fields; local sessions copy the user name. Both then reload the server list, host
   * and port.
   */
  private void loadSession (Session s)
  {
    String marker = Environment.getMarker ();
    // type 5 is a remote session
    boolean local = s.type != 5;
    if (! local) {
      modeGroup.setSelectedCheckbox (remoteCheckbox);
      updateModeFields ();
      // Auto-login shows as checked whenever option 0 is non-null; openSession stores null there
      // when auto-login is off, so the two stay consistent.
      autoLoginCheckbox.setState (((RemoteSession) s).getOption (0) != null);
      Credentials c = (Credentials) ((RemoteSession) s).getOption (2);
      credentialsCheckbox.setState (c != null);
      updateCredentialFields ();
      if (c != null) {
        userField.setText (c.getUser ());
        passwordField.setText (c.getPassword ());
        credentialsCheckbox.setState (true);
        updateCredentialFields ();
        // local is recomputed here, so for a remote session with credentials the local branch
        // below runs only when the marker is non-null.
        local = marker != null;
      }
    }
    if (local) {
      modeGroup.setSelectedCheckbox (localCheckbox);
      updateModeFields ();
      userField.setText (((LocalSession) s).user);
    }

    // The list and later addServer or removeServer calls work on the clone's result rather than
    // s.history itself, and openSession attaches that object to the next session it builds.
    history = (ServerHistory) s.history.clone ();
    String names [] = history.getNames ();
    serverList.removeAll ();

    // with a marker set, the first name is added before the bounds are checked
    if (marker != null || names.length > 0) {
      int i = 0;
      do {
        serverList.add (names [i]);
        i ++;
      } while (i < names.length);
    }
    // Host and port come from the session rather than the list, so the host field shows the last
    // connected address.
    hostField.setText (s.address.getHostName ());
    portField.setText ("" + s.port);
  }

  /**
   * Builds the session from host, port, user and password, which connect copied from the fields;
   * the mode and checkbox states are read live here, also on the worker thread. The assignment to
   * session happens only after a constructor returns, so an UnknownHostException leaves session at
   * its previous value and returns false.
   */
  private boolean openSession ()
  {
    String marker = Environment.getMarker ();
    try {
      if (modeGroup.getSelectedCheckbox () == remoteCheckbox) {
        session = new RemoteSession (host, port);
        if (credentialsCheckbox.getState ())
          ((RemoteSession) session).setOption (2, new Credentials (user, password));
        if (! autoLoginCheckbox.getState ()) {
          ((RemoteSession) session).setOption (0, null);
          // With a marker set and auto-login off, the remote session just built is replaced by a
          // LocalSession with the same host, port and user.
          if (marker != null) session = new LocalSession (host, port, user);
        }
      } else {
        session = new LocalSession (host, port, user);
      }
    } catch (UnknownHostException ex) { return (false); }

    // Links the dialog's edited history to the new session, so list changes made here travel with
    // the result.
    session.history = history;
    return (true);
  }

  /**
   * showInfo and showError differ only in the window title passed to showMessage.
   */
  private void showInfo (String info)
  {
    showMessage (decodeString(31369, -19734), info);
  }

  private void showError (String error)
  {
    showMessage (decodeString(31381, 4394), error);
  }

  /**
   * invalidate makes pack size the dialog for the new text. Because the status dialog is modal,
   * show blocks the caller: an error pauses connect until the user closes it, and an info message
   * pauses it until the worker disposes it.
   */
  private void showMessage (String title, String msg)
  {
    statusLabel.setText (msg);
    statusLabel.invalidate ();
    statusDialog.setTitle (title);
    statusDialog.pack ();
    statusDialog.show ();
  }

  /**
   * Lays out a five-column grid. One constraints object is reused and every field except fill is
   * set again for each component; fill becomes BOTH at serverList and stays BOTH for every
   * component added after it.
   */
  void buildLayout ()
  {
    GridBagConstraints c = new GridBagConstraints ();
    Font f = new Font (decodeString(31371, 31607), Font.PLAIN, 12);
    Font fb = new Font (f.getName (), Font.BOLD, 14);
    Container content = this;

    // set default attributes
    content.setLayout (new GridBagLayout ());
    content.setFont (f);
    content.setBackground (SystemColor.menu);
    // Three pixels of padding on every side of every cell, since insets is set once and never
    // changed.
    c.insets = new Insets (3, 3, 3, 3);

    // host and port row
    c.gridx = 0;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    c.anchor = GridBagConstraints.NORTHEAST;
    content.add (new Label (decodeString(31385, -20840)), c);

    c.gridx = 1;
    c.gridy = 0;
    c.gridwidth = 2;
    c.gridheight = 1;
    c.anchor = GridBagConstraints.NORTHWEST;
    hostField = new TextField (decodeString(31361, 26544), 15);
    content.add (hostField, c);

    c.gridx = 3;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    c.anchor = GridBagConstraints.NORTHEAST;
    content.add (new Label (decodeString(31365, -5448)), c);

    c.gridx = 4;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    c.anchor = GridBagConstraints.NORTHWEST;
    portField = new TextField (decodeString(31390, -28771), 5);
    content.add (portField, c);

    c.gridx = 0;
    c.gridy = 1;
    c.gridwidth = 3;
    c.gridheight = 1;
    c.anchor = GridBagConstraints.NORTH;
    // Sharing modeGroup makes the two checkboxes exclusive radios; remote starts selected and
    // credentials unchecked, matching the user and password fields starting disabled.
    localCheckbox = new Checkbox (decodeString(31387, 12581), modeGroup, false);
    localCheckbox.setFont (fb);
    content.add (localCheckbox, c);

    c.gridx = 3;
    c.gridy = 1;
    c.gridwidth = 2;
    c.gridheight = 1;
    c.anchor = GridBagConstraints.NORTH;
    // updateModeFields compares the group's selection with localCheckbox, so anything other than
    // this box counts as remote mode.
    remoteCheckbox = new Checkbox (decodeString(31373, 14124), modeGroup, true);
    remoteCheckbox.setFont (fb);
    content.add (remoteCheckbox, c);

    c.gridx = 0;
    c.gridy = 2;
    c.gridwidth = 1;
    c.gridheight = 1;
    c.anchor = GridBagConstraints.EAST;
    content.add (new Label (decodeString(31410, 1639)), c);

    c.gridx = 1;
    c.gridy = 2;
    c.gridwidth = 2;
    c.gridheight = 1;
    c.anchor = GridBagConstraints.NORTHWEST;
    userField = new TextField ("", 15);
    userField.setEnabled (false);
    content.add (userField, c);

    c.gridx = 3;
    c.gridy = 2;
    c.gridwidth = 2;
    c.gridheight = 1;
    c.anchor = GridBagConstraints.NORTH;
    Label l = new Label (decodeString(31378, -24826));
    l.setFont (fb);
    content.add (l, c);


    c.gridx = 0;
    c.gridy = 3;
    c.gridwidth = 1;
    c.gridheight = 1;
    c.anchor = GridBagConstraints.EAST;
    content.add (new Label (decodeString(31368, -18944)), c);

    c.gridx = 1;
    c.gridy = 3;
    c.gridwidth = 2;
    c.gridheight = 1;
    c.anchor = GridBagConstraints.NORTHWEST;
    passwordField = new TextField ("", 15);
    // The echo character only hides what is shown; getText in connect still returns the typed
    // text.
    passwordField.setEchoChar ('*');
    passwordField.setEnabled (false);
    content.add (passwordField, c);

    c.gridx = 3;
    c.gridy = 3;
    c.gridwidth = 2;
    c.gridheight = 1;
    c.anchor = GridBagConstraints.NORTHWEST;
    autoLoginCheckbox = new Checkbox (decodeString(31372, 15879), true);
    content.add (autoLoginCheckbox, c);

    c.gridx = 0;
    c.gridy = 4;
    c.gridwidth = 3;
    c.gridheight = 1;
    c.anchor = GridBagConstraints.NORTH;
    l = new Label (decodeString(31377, 8239));
    l.setFont (fb);
    content.add (l, c);

    c.gridx = 3;
    c.gridy = 4;
    c.gridwidth = 2;
    c.gridheight = 1;
    c.anchor = GridBagConstraints.NORTHWEST;
    credentialsCheckbox = new Checkbox (decodeString(31362, -18799), false);
    content.add (credentialsCheckbox, c);

    c.gridx = 0;
    c.gridy = 5;
    c.gridwidth = 3;
    c.gridheight = 2;
    c.anchor = GridBagConstraints.NORTHWEST;
    // Spanning two rows with BOTH fill stretches the list beside the two right-hand controls in
    // rows 5 and 6.
    c.fill = GridBagConstraints.BOTH;
    // The argument is the number of visible rows; more names scroll.
    serverList = new List (3);
    content.add (serverList, c);

    c.gridx = 3;
    c.gridy = 5;
    c.gridwidth = 2;
    c.gridheight = 1;
    c.anchor = GridBagConstraints.NORTHWEST;
    disabledCheckbox = new Checkbox (decodeString(31383, -4855), false);
    disabledCheckbox.setEnabled (false);
    content.add (disabledCheckbox, c);

    c.gridx = 0;
    c.gridy = 7;
    c.gridwidth = 3;
    c.gridheight = 1;
    c.anchor = GridBagConstraints.NORTHWEST;
    nameField = new TextField ("", 25);
    content.add (nameField, c);

    c.gridx = 3;
    c.gridy = 7;
    c.gridwidth = 1;
    c.gridheight = 1;
    c.anchor = GridBagConstraints.NORTH;
    addButton = new Button (decodeString(31375, 26522));
    content.add (addButton, c);

    c.gridx = 3;
    c.gridy = 6;
    c.gridwidth = 1;
    c.gridheight = 1;
    c.anchor = GridBagConstraints.NORTH;
    removeButton = new Button (decodeString(31384, -3946));
    content.add (removeButton, c);

    c.gridx = 1;
    c.gridy = 8;
    c.gridwidth = 1;
    c.gridheight = 1;
    c.anchor = GridBagConstraints.NORTH;
    cancelButton = new Button (decodeString(31370, 15678));
    content.add (cancelButton, c);

    c.gridx = 0;
    c.gridy = 8;
    c.gridwidth = 1;
    c.gridheight = 1;
    c.anchor = GridBagConstraints.NORTHWEST;
    connectButton = new Button (decodeString(31376, 16195));
    content.add (connectButton, c);

    // state dialog
    closeButton = new Button (decodeString(31380, -27551));
    // The label starts empty because showMessage sets its text each time the status dialog opens.
    statusLabel = new Label ("", Label.CENTER);
    statusLabel.setFont (new Font (decodeString(31379, 11469), Font.BOLD, 15));
    Panel p = new Panel ();
    p.add (closeButton);
    // The dialog's default BorderLayout reads the two constraint strings as region names for the
    // button panel and the label.
    statusDialog.add (p, decodeString(31388, 26164));
    statusDialog.add (statusLabel, decodeString(31382, -14034));
    statusDialog.setResizable (false);

    String marker = Environment.getMarker ();
    // The new array holds four null elements, since Java fills object arrays with null.
    if (marker != null) Entry.process (new Entry [4]);
  }

  /**
   * Text is read from these only in connect; loadSession and buildLayout write them.
   */
  TextField hostField;
  TextField portField;
  TextField userField;
  TextField passwordField;
  TextField nameField;

  Button addButton;
  Button removeButton;
  Button cancelButton;    // for main dialog
  Button connectButton;
  Button closeButton;     // for state dialog

  List serverList;

  Checkbox localCheckbox;
  Checkbox remoteCheckbox;
  Checkbox autoLoginCheckbox;
  Checkbox credentialsCheckbox;
  Checkbox disabledCheckbox;

  Dialog statusDialog;
  Label statusLabel;

  /**
   * Copied from the fields by connect before any thread starts and read by openSession, possibly
   * on the worker thread.
   */
  String host;
  String user;
  String password;
  int port;

  /**
   * The most recent thread started by connect; run compares itself to this so an older worker left
   * running does nothing.
   */
  Thread worker = null;
  CheckboxGroup modeGroup;

  Session session;
  ServerHistory history;
  /**
   * state moves to CONNECTING in connect, back to IDLE on a failed attempt or closeStatusDialog,
   * and is reset to IDLE by both show methods.
   */
  static final int IDLE = 0;
  static final int CONNECTING = 1;
  int state;

  /**
   * Set to true by the static initializer; being public and static, any code can switch every
   * dialog to the inline connect path.
   */
  public static boolean threadsAllowed;

  /**
   * Both arrays have 35 slots indexed the same way; decodedStrings caches decodeString's output
   * beside its source entry.
   */
  private static final String[] encryptedStrings;
  private static final String[] decodedStrings;

  static {
    // Splits two character blocks into strings: the first segment of a block has a fixed length
    // and each later segment is preceded by one character giving its length. Each segment's
    // characters are XORed with a per-block delta combined with a value that cycles every seven
    // positions, then interned into the next slot.
    String[] array = new String[35];
    int n = 0;

    String data = ""
;
    int length = data.length();
    // size is the first segment's length; after each segment it is read from the character just
    // past that segment.
    int size = 6;
    int iterator = -1;
    int delta = 84;
    boolean second = false;
    // iterator starts at -1 because each pass first advances it by one, which skips the length
    // character before every later segment.
    while (length > 0) {
      iterator++;
      char[] symbols = data.substring(iterator, iterator + size).toCharArray();
      int pos = 0;
      do {
        int keyIdx;
        switch (pos % 7) {
        case 0:
          keyIdx = 51;
          break;
        case 1:
          keyIdx = 41;
          break;
        case 2:
          keyIdx = 89;
          break;
        case 3:
          keyIdx = 68;
          break;
        case 4:
          keyIdx = 10;
          break;
        case 5:
          keyIdx = 60;
          break;
        default:
          keyIdx = 4;
          break;
        }
        // The seven-way switch repeats by position, so positions 0, 7 and 14 share a value.
        symbols[pos] = (char) (symbols[pos] ^ (delta ^ keyIdx));
        pos++;
      } while (pos < symbols.length);
      array[n++] = new String(symbols).intern();

      // Moves to the length character of the next segment; when that lies past the end, the block
      // is finished.
      iterator += size;
      if (iterator < length) {
        size = data.charAt(iterator);
        continue;
      }
      // The second finished block ends the loop; after the first, the loop switches to the other
      // block with initial length 8 and delta 59.
      if (second) {
        break;
      }
      // switch over to the second block of strings
      data = ""
;
      length = data.length();
      size = 8;
      iterator = -1;
      delta = 59;
      second = true;
    }
    // n is never reset between blocks, so the second block's strings follow the first block's in
    // the same array.
    encryptedStrings = array;
    decodedStrings = new String[35];
    threadsAllowed = true;
  }

  /**
   * Maps a hash to a slot, decodes that slot once and caches it, so repeated calls with the same
   * hash return the same interned string without decoding again.
   */
  private static java.lang.String decodeString(int hash, int key) {
    // Example: 31360 XOR 31379 is 19, so the dialog title comes from slot 19; every hash passed in
    // this class maps into 0..34, and a result outside that range would throw
    // ArrayIndexOutOfBoundsException.
    int slot = (hash ^ 31379) & 0xFFFF;
    // An empty slot returns null without decoding or caching, so such a call repeats this check
    // every time.
    if (encryptedStrings[slot] == null) return null;

    if (decodedStrings[slot] == null) {
      char[] data = encryptedStrings[slot].toCharArray();
      int mask;

      // Only the low byte of the first character picks the mask from this 256-entry table; any
      // value above 254 falls to the default.
      switch (data[0] & 0xFF) {
        case 0:
          mask = 56;
          break;
        case 1:
          mask = 141;
          break;
        case 2:
          mask = 112;
          break;
        case 3:
          mask = 216;
          break;
        case 4:
          mask = 51;
          break;
        case 5:
          mask = 121;
          break;
        case 6:
          mask = 59;
          break;
        case 7:
          mask = 90;
          break;
        case 8:
          mask = 85;
          break;
        case 9:
          mask = 211;
          break;
        case 10:
          mask = 251;
          break;
        case 11:
          mask = 72;
          break;
        case 12:
          mask = 234;
          break;
        case 13:
          mask = 81;
          break;
        case 14:
          mask = 130;
          break;
        case 15:
          mask = 135;
          break;
        case 16:
          mask = 185;
          break;
        case 17:
          mask = 58;
          break;
        case 18:
          mask = 88;
          break;
        case 19:
          mask = 253;
          break;
        case 20:
          mask = 199;
          break;
        case 21:
          mask = 22;
          break;
        case 22:
          mask = 193;
          break;
        case 23:
          mask = 183;
          break;
        case 24:
          mask = 38;
          break;
        case 25:
          mask = 91;
          break;
        case 26:
          mask = 17;
          break;
        case 27:
          mask = 231;
          break;
        case 28:
          mask = 247;
          break;
        case 29:
          mask = 208;
          break;
        case 30:
          mask = 143;
          break;
        case 31:
          mask = 60;
          break;
        case 32:
          mask = 225;
          break;
        case 33:
          mask = 142;
          break;
        case 34:
          mask = 46;
          break;
        case 35:
          mask = 219;
          break;
        case 36:
          mask = 254;
          break;
        case 37:
          mask = 20;
          break;
        case 38:
          mask = 194;
          break;
        case 39:
          mask = 137;
          break;
        case 40:
          mask = 238;
          break;
        case 41:
          mask = 69;
          break;
        case 42:
          mask = 9;
          break;
        case 43:
          mask = 217;
          break;
        case 44:
          mask = 89;
          break;
        case 45:
          mask = 116;
          break;
        case 46:
          mask = 175;
          break;
        case 47:
          mask = 255;
          break;
        case 48:
          mask = 79;
          break;
        case 49:
          mask = 228;
          break;
        case 50:
          mask = 115;
          break;
        case 51:
          mask = 3;
          break;
        case 52:
          mask = 214;
          break;
        case 53:
          mask = 127;
          break;
        case 54:
          mask = 165;
          break;
        case 55:
          mask = 63;
          break;
        case 56:
          mask = 6;
          break;
        case 57:
          mask = 249;
          break;
        case 58:
          mask = 62;
          break;
        case 59:
          mask = 245;
          break;
        case 60:
          mask = 100;
          break;
        case 61:
          mask = 250;
          break;
        case 62:
          mask = 109;
          break;
        case 63:
          mask = 232;
          break;
        case 64:
          mask = 123;
          break;
        case 65:
          mask = 180;
          break;
        case 66:
          mask = 45;
          break;
        case 67:
          mask = 4;
          break;
        case 68:
          mask = 101;
          break;
        case 69:
          mask = 187;
          break;
        case 70:
          mask = 226;
          break;
        case 71:
          mask = 239;
          break;
        case 72:
          mask = 145;
          break;
        case 73:
          mask = 190;
          break;
        case 74:
          mask = 207;
          break;
        case 75:
          mask = 131;
          break;
        case 76:
          mask = 191;
          break;
        case 77:
          mask = 177;
          break;
        case 78:
          mask = 61;
          break;
        case 79:
          mask = 220;
          break;
        case 80:
          mask = 128;
          break;
        case 81:
          mask = 65;
          break;
        case 82:
          mask = 160;
          break;
        case 83:
          mask = 110;
          break;
        case 84:
          mask = 252;
          break;
        case 85:
          mask = 213;
          break;
        case 86:
          mask = 184;
          break;
        case 87:
          mask = 147;
          break;
        case 88:
          mask = 27;
          break;
        case 89:
          mask = 120;
          break;
        case 90:
          mask = 223;
          break;
        case 91:
          mask = 29;
          break;
        case 92:
          mask = 117;
          break;
        case 93:
          mask = 168;
          break;
        case 94:
          mask = 87;
          break;
        case 95:
          mask = 32;
          break;
        case 96:
          mask = 66;
          break;
        case 97:
          mask = 201;
          break;
        case 98:
          mask = 107;
          break;
        case 99:
          mask = 218;
          break;
        case 100:
          mask = 188;
          break;
        case 101:
          mask = 111;
          break;
        case 102:
          mask = 174;
          break;
        case 103:
          mask = 42;
          break;
        case 104:
          mask = 227;
          break;
        case 105:
          mask = 104;
          break;
        case 106:
          mask = 105;
          break;
        case 107:
          mask = 129;
          break;
        case 108:
          mask = 222;
          break;
        case 109:
          mask = 80;
          break;
        case 110:
          mask = 122;
          break;
        case 111:
          mask = 103;
          break;
        case 112:
          mask = 21;
          break;
        case 113:
          mask = 210;
          break;
        case 114:
          mask = 19;
          break;
        case 115:
          mask = 159;
          break;
        case 116:
          mask = 10;
          break;
        case 117:
          mask = 161;
          break;
        case 118:
          mask = 78;
          break;
        case 119:
          mask = 182;
          break;
        case 120:
          mask = 155;
          break;
        case 121:
          mask = 97;
          break;
        case 122:
          mask = 163;
          break;
        case 123:
          mask = 139;
          break;
        case 124:
          mask = 70;
          break;
        case 125:
          mask = 33;
          break;
        case 126:
          mask = 158;
          break;
        case 127:
          mask = 202;
          break;
        case 128:
          mask = 237;
          break;
        case 129:
          mask = 134;
          break;
        case 130:
          mask = 230;
          break;
        case 131:
          mask = 224;
          break;
        case 132:
          mask = 5;
          break;
        case 133:
          mask = 243;
          break;
        case 134:
          mask = 171;
          break;
        case 135:
          mask = 178;
          break;
        case 136:
          mask = 14;
          break;
        case 137:
          mask = 15;
          break;
        case 138:
          mask = 35;
          break;
        case 139:
          mask = 92;
          break;
        case 140:
          mask = 49;
          break;
        case 141:
          mask = 203;
          break;
        case 142:
          mask = 102;
          break;
        case 143:
          mask = 84;
          break;
        case 144:
          mask = 99;
          break;
        case 145:
          mask = 156;
          break;
        case 146:
          mask = 198;
          break;
        case 147:
          mask = 215;
          break;
        case 148:
          mask = 30;
          break;
        case 149:
          mask = 98;
          break;
        case 150:
          mask = 246;
          break;
        case 151:
          mask = 93;
          break;
        case 152:
          mask = 192;
          break;
        case 153:
          mask = 47;
          break;
        case 154:
          mask = 57;
          break;
        case 155:
          mask = 23;
          break;
        case 156:
          mask = 240;
          break;
        case 157:
          mask = 67;
          break;
        case 158:
          mask = 114;
          break;
        case 159:
          mask = 205;
          break;
        case 160:
          mask = 75;
          break;
        case 161:
          mask = 133;
          break;
        case 162:
          mask = 26;
          break;
        case 163:
          mask = 173;
          break;
        case 164:
          mask = 36;
          break;
        case 165:
          mask = 236;
          break;
        case 166:
          mask = 50;
          break;
        case 167:
          mask = 77;
          break;
        case 168:
          mask = 96;
          break;
        case 169:
          mask = 164;
          break;
        case 170:
          mask = 212;
          break;
        case 171:
          mask = 197;
          break;
        case 172:
          mask = 41;
          break;
        case 173:
          mask = 167;
          break;
        case 174:
          mask = 150;
          break;
        case 175:
          mask = 40;
          break;
        case 176:
          mask = 68;
          break;
        case 177:
          mask = 162;
          break;
        case 178:
          mask = 54;
          break;
        case 179:
          mask = 106;
          break;
        case 180:
          mask = 71;
          break;
        case 181:
          mask = 1;
          break;
        case 182:
          mask = 25;
          break;
        case 183:
          mask = 154;
          break;
        case 184:
          mask = 8;
          break;
        case 185:
          mask = 200;
          break;
        case 186:
          mask = 248;
          break;
        case 187:
          mask = 149;
          break;
        case 188:
          mask = 28;
          break;
        case 189:
          mask = 126;
          break;
        case 190:
          mask = 195;
          break;
        case 191:
          mask = 113;
          break;
        case 192:
          mask = 76;
          break;
        case 193:
          mask = 140;
          break;
        case 194:
          mask = 242;
          break;
        case 195:
          mask = 136;
          break;
        case 196:
          mask = 7;
          break;
        case 197:
          mask = 221;
          break;
        case 198:
          mask = 138;
          break;
        case 199:
          mask = 148;
          break;
        case 200:
          mask = 83;
          break;
        case 201:
          mask = 39;
          break;
        case 202:
          mask = 241;
          break;
        case 203:
          mask = 206;
          break;
        case 204:
          mask = 244;
          break;
        case 205:
          mask = 144;
          break;
        case 206:
          mask = 204;
          break;
        case 207:
          mask = 53;
          break;
        case 208:
          mask = 209;
          break;
        case 209:
          mask = 82;
          break;
        case 210:
          mask = 153;
          break;
        case 211:
          mask = 31;
          break;
        case 212:
          mask = 94;
          break;
        case 213:
          mask = 119;
          break;
        case 214:
          mask = 157;
          break;
        case 215:
          mask = 73;
          break;
        case 216:
          mask = 179;
          break;
        case 217:
          mask = 132;
          break;
        case 218:
          mask = 44;
          break;
        case 219:
          mask = 172;
          break;
        case 220:
          mask = 34;
          break;
        case 221:
          mask = 151;
          break;
        case 222:
          mask = 108;
          break;
        case 223:
          mask = 229;
          break;
        case 224:
          mask = 124;
          break;
        case 225:
          mask = 55;
          break;
        case 226:
          mask = 189;
          break;
        case 227:
          mask = 86;
          break;
        case 228:
          mask = 176;
          break;
        case 229:
          mask = 152;
          break;
        case 230:
          mask = 170;
          break;
        case 231:
          mask = 196;
          break;
        case 232:
          mask = 235;
          break;
        case 233:
          mask = 64;
          break;
        case 234:
          mask = 11;
          break;
        case 235:
          mask = 169;
          break;
        case 236:
          mask = 24;
          break;
        case 237:
          mask = 2;
          break;
        case 238:
          mask = 0;
          break;
        case 239:
          mask = 18;
          break;
        case 240:
          mask = 43;
          break;
        case 241:
          mask = 16;
          break;
        case 242:
          mask = 125;
          break;
        case 243:
          mask = 95;
          break;
        case 244:
          mask = 74;
          break;
        case 245:
          mask = 48;
          break;
        case 246:
          mask = 186;
          break;
        case 247:
          mask = 146;
          break;
        case 248:
          mask = 13;
          break;
        case 249:
          mask = 166;
          break;
        case 250:
          mask = 118;
          break;
        case 251:
          mask = 181;
          break;
        case 252:
          mask = 52;
          break;
        case 253:
          mask = 12;
          break;
        case 254:
          mask = 37;
          break;
        default:
          mask = 233;
          break;
      }

      // The key's high and low bytes each have the mask subtracted and wrap into 0..255; for
      // example, a high byte of 16 with mask 32 gives -16, corrected to 240.
      int dkey = ((key & 0xFFFF) >>> 8) - mask;
      if (dkey < 0) dkey += 0x100;
      key = (key & 0xFF) - mask;
      if (key < 0) key += 0x100;

      // Even positions use the low-byte key and odd positions the high-byte key, so each key
      // advances only on its own alternate characters.
      for (int i = 0; i < data.length; ++i) {
        int m = (i % 2);

        if (m == 0) {
          data[i] = (char) (data[i] ^ key);

          // The key rotates left by five bits within eight bits and is mixed with the character
          // just decoded, so each character's key depends on the output before it on the same
          // side.
          key = (key << 5 | key >>> 3) ^ (int) data[i];
          key &= 0xFF;
        } else {
          data[i] = (char) (data[i] ^ dkey);

          dkey = (dkey << 5 | dkey >>> 3) ^ (int) data[i];
          dkey &= 0xFF;
        }
      }

      // Interning and caching mean the work runs once per slot, and every later call returns the
      // same String instance.
      decodedStrings[slot] = (new String(data)).intern();
    }

    return decodedStrings[slot];
  }


}
