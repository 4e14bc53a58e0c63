package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.SftpException;
import com.jcraft.jsch.SftpProgressMonitor;

/**
 * An SFTP channel of a session (a {@link SessionChannel} connected without a command).
 * Each failure comes as JSch's SftpException with the server's status code.
 */
public class PooledClient extends ProcessStream {

    PooledClient(ItemState session) {
        super(session);
    }

    private ChannelSftp sftp() {
        return (ChannelSftp) channel;
    }

    /** Uploads a local file; mode 0 overwrites, as JSch's modes go. */
    public void put(String localPath, String remotePath, SftpProgressMonitor monitor, int mode) throws SftpException {
        sftp().put(localPath, remotePath, monitor, mode);
    }

    public void rename(String from, String to) throws SftpException {
        sftp().rename(from, to);
    }

    public void mkdir(String path) throws SftpException {
        sftp().mkdir(path);
    }

    public void chmod(int permissions, String path) throws SftpException {
        sftp().chmod(permissions, path);
    }

    public void rmdir(String path) throws SftpException {
        sftp().rmdir(path);
    }

    public void rm(String path) throws SftpException {
        sftp().rm(path);
    }

    public String pwd() throws SftpException {
        return sftp().pwd();
    }

    /** The entries of a folder, without "." and "..". */
    public Vector<RemoteEntry> ls(String path) throws SftpException {
        Vector<RemoteEntry> entries = new Vector<>();
        for (ChannelSftp.LsEntry entry : sftp().ls(path)) {
            String name = entry.getFilename();
            if (!name.equals(".") && !name.equals("..")) {
                entries.add(new RemoteEntry(name, new RemoteEntryInfo(entry.getAttrs())));
            }
        }
        return entries;
    }

    /** The attributes of a path, links followed. */
    public RemoteEntryInfo stat(String path) throws SftpException {
        return new RemoteEntryInfo(sftp().stat(path));
    }

    /** The attributes of each path, links followed; paths that fail are left out. */
    public HashMap<String, RemoteEntryInfo> statAll(ArrayList<String> paths) {
        HashMap<String, RemoteEntryInfo> found = new HashMap<>();
        for (String path : paths) {
            try {
                found.put(path, new RemoteEntryInfo(sftp().stat(path)));
            } catch (SftpException e) {
                // a dangling link: left out
            }
        }
        return found;
    }
}
