/*
 * Holds the fields shared by tree entries as plain mutable properties with getters and setters and
 * no checks; subclasses add a size or child lists. Permissions and attributes are one stored value
 * under two names, and the display name and toString both give the raw name.
 */
package unnamed;

/**
 * What a file and a folder of the file trees share: name, path, time, mode
 * and owner.
 */
public abstract class EntryNode {

    private boolean local;
    private boolean link;
    private String name;
    private String path;
    private long modifiedTime;
    /**
     * Backs both the permissions and the attributes accessors, so setting either one changes what
     * both return.
     */
    private int permissions;
    /**
     * Stored apart from the numeric mode; nothing here keeps the text and the number in step.
     */
    private String permissionsText;
    private int userId;
    private int groupId;

    public void setLocal(boolean local) {
        this.local = local;
    }

    public boolean isLink() {
        return link;
    }

    public void setLink(boolean link) {
        this.link = link;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDisplayName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /** Milliseconds since the epoch. */
    public long getModifiedTime() {
        return modifiedTime;
    }

    public void setModifiedTime(long modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    /** The mode, file-type bits included; the same value as {@link #getAttributes()}. */
    public int getPermissions() {
        return permissions;
    }

    public void setPermissions(int permissions) {
        this.permissions = permissions;
    }

    public int getAttributes() {
        return permissions;
    }

    public void setAttributes(int attributes) {
        this.permissions = attributes;
    }

    public String getPermissionsText() {
        return permissionsText;
    }

    public void setPermissionsText(String permissionsText) {
        this.permissionsText = permissionsText;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    /**
     * Swing's default tree and list renderers draw an entry by its toString, so views holding this
     * node show its name.
     */
    @Override
    public String toString() {
        return name;
    }
}
