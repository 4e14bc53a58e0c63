package unnamed;

import java.io.InputStream;

/**
 * A channel that runs one command on the remote side: set the command, then
 * connect, then read its output.
 */
public class ProcessStream extends SessionChannel {

    ProcessStream(ItemState session) {
        super(session);
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public void setInputStream(InputStream input) {
        this.input = input;
    }

    /** The command's exit status, or -1 while it runs. */
    public int getExitStatus() {
        return channel.getExitStatus();
    }
}
