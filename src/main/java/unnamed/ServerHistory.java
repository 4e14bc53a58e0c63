package unnamed;

import java.util.ArrayList;

/** The server names the user keeps in ConnectDialog's list. */
public class ServerHistory extends ArrayList<String> {

    private static final long serialVersionUID = 1L;

    public String[] getNames() {
        return toArray(new String[0]);
    }
}
