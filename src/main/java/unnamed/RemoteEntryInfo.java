package unnamed;

import com.jcraft.jsch.SftpATTRS;

/**
 * The attributes of a remote entry, as the SFTP server gives them.
 */
public class RemoteEntryInfo {

    private final SftpATTRS attrs;

    public RemoteEntryInfo(SftpATTRS attrs) {
        this.attrs = attrs;
    }

    public boolean isDirectory() {
        return attrs.isDir();
    }

    public boolean isFile() {
        return attrs.isReg();
    }

    public boolean isLink() {
        return attrs.isLink();
    }

    /** The mode, file-type bits included. */
    public int getPermissions() {
        return attrs.getPermissions();
    }

    public String getPermissionsText() {
        return attrs.getPermissionsString();
    }

    public long getSize() {
        return attrs.getSize();
    }

    /** Seconds since the epoch. */
    public int getModifiedTime() {
        return attrs.getMTime();
    }

    public int getUserId() {
        return attrs.getUId();
    }

    public int getGroupId() {
        return attrs.getGId();
    }
}
