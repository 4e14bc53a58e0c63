package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.SftpException;
import com.jcraft.jsch.SftpProgressMonitor;

/**
 * An SFTP channel of a session (a {@link Checks} connected without a command).
 * Each failure comes as a NotFoundException with the server's status code.
 */
public class PooledClient extends ProcessStream {

    PooledClient(ItemState session) {
        super(session);
    }

    private ChannelSftp sftp() {
        return (ChannelSftp) channel;
    }

    private static NotFoundException failure(SftpException e) {
        return new NotFoundException(e.id, e.getMessage());
    }

    /** Uploads a local file; mode 0 overwrites, as JSch's modes go. */
    public void put(String localPath, String remotePath, SftpProgressMonitor monitor, int mode) throws NotFoundException {
        try {
            sftp().put(localPath, remotePath, monitor, mode);
        } catch (SftpException e) {
            throw failure(e);
        }
    }

    public void rename(String from, String to) throws NotFoundException {
        try {
            sftp().rename(from, to);
        } catch (SftpException e) {
            throw failure(e);
        }
    }

    public void mkdir(String path) throws NotFoundException {
        try {
            sftp().mkdir(path);
        } catch (SftpException e) {
            throw failure(e);
        }
    }

    public void chmod(int permissions, String path) throws NotFoundException {
        try {
            sftp().chmod(permissions, path);
        } catch (SftpException e) {
            throw failure(e);
        }
    }

    public void rmdir(String path) throws NotFoundException {
        try {
            sftp().rmdir(path);
        } catch (SftpException e) {
            throw failure(e);
        }
    }

    public void rm(String path) throws NotFoundException {
        try {
            sftp().rm(path);
        } catch (SftpException e) {
            throw failure(e);
        }
    }

    public String pwd() throws NotFoundException {
        try {
            return sftp().pwd();
        } catch (SftpException e) {
            throw failure(e);
        }
    }

    /** The entries of a folder, without "." and "..". */
    public Vector<RemoteEntry> ls(String path) throws NotFoundException {
        Vector<RemoteEntry> entries = new Vector<>();
        try {
            for (ChannelSftp.LsEntry entry : sftp().ls(path)) {
                String name = entry.getFilename();
                if (!name.equals(".") && !name.equals("..")) {
                    entries.add(new RemoteEntry(name, new RemoteEntryInfo(entry.getAttrs())));
                }
            }
        } catch (SftpException e) {
            throw failure(e);
        }
        return entries;
    }

    /** The attributes of a path, links followed. */
    public RemoteEntryInfo stat(String path) throws NotFoundException {
        try {
            return new RemoteEntryInfo(sftp().stat(path));
        } catch (SftpException e) {
            throw failure(e);
        }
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
