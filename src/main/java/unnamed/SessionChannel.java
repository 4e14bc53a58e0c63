package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import com.jcraft.jsch.Channel;
import com.jcraft.jsch.ChannelExec;
import com.jcraft.jsch.JSchException;

/**
 * A channel of a session. When a command was set before {@link #connect()} it
 * runs that command; otherwise it opens the SFTP subsystem.
 */
public class SessionChannel {

    final ItemState session;
    Channel channel;
    String command;
    InputStream input;
    private InputStream output;
    private OutputStream toCommand;

    SessionChannel(ItemState session) {
        this.session = session;
    }

    public void connect() throws SessionException {
        try {
            channel = session.getSession().openChannel(command != null ? "exec" : "sftp");
            if (command != null) {
                ((ChannelExec) channel).setCommand(command);
                channel.setInputStream(input);
                output = channel.getInputStream();
                toCommand = input == null ? channel.getOutputStream() : null;
            }
            channel.connect(session.timeout);
        } catch (JSchException | IOException e) {
            throw new SessionException(e);
        }
    }

    public void disconnect() {
        if (channel != null) {
            channel.disconnect();
        }
    }

    public boolean isConnected() {
        return channel != null && channel.isConnected();
    }

    /** What the command writes; taken before the channel connects, so none is lost. */
    public InputStream getInputStream() {
        return output;
    }

    /** The command's standard input. */
    public OutputStream getOutputStream() {
        return toCommand;
    }
}
