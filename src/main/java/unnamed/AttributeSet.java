/*
 * Keeps a whole file mode in value and a working copy of its low nine bits in flags. The named
 * getters and setters read and change only flags, and update writes them back into value, so
 * update must run before getValue shows any edit. The mixed markers are separate fields that
 * neither value nor flags affect.
 */
package unnamed;

/**
 * The nine permission bits of a remote entry as flags, each of which can be
 * marked mixed when the selected entries differ. Owner read, write and execute
 * are 0400, 0200, 0100; archive, temporary and compressed the group's 040, 020,
 * 010; read-only, hidden and system the others' 004, 002, 001.
 */
public class AttributeSet {

    /**
     * The full mode given to the constructor, including any bits above 0777, such as file-type
     * bits; it changes only in update.
     */
    private int value;
    /**
     * The nine permission bits being edited; they always stay within 0777.
     */
    private int flags;

    /**
     * Set by callers when the selected entries disagree on that flag; they sit beside the bits and
     * never change them.
     */
    boolean readOnlyMixed;
    boolean hiddenMixed;
    boolean systemMixed;
    boolean archiveMixed;
    boolean temporaryMixed;
    boolean compressedMixed;
    boolean ownerReadMixed;
    boolean ownerWriteMixed;
    boolean ownerExecuteMixed;

    public AttributeSet() {
    }

    /**
     * Example: mode 0100644 gives value 0100644 and flags 0644.
     */
    public AttributeSet(int mode) {
        value = mode;
        flags = mode & 0777;
    }

    /** Puts the flags into the mode; its other bits stay. */
    public void update() {
        // Clears the low nine bits of value and ORs in flags. With value 0100644 and flags changed
        // to 0755, value becomes 0100755.
        value = (value & ~0777) | flags;
    }

    public int getValue() {
        return value;
    }

    private boolean is(int bit) {
        return (flags & bit) != 0;
    }

    /**
     * Turns one bit on or off; each caller passes one of the nine single-bit octal masks.
     */
    private void set(int bit, boolean on) {
        flags = on ? flags | bit : flags & ~bit;
    }

    /**
     * Each pair maps one name to its bit in flags. For example, setOwnerExecute(true) on flags
     * 0644 gives 0744.
     */
    public boolean isReadOnly() { return is(04); }
    public void setReadOnly(boolean on) { set(04, on); }
    public boolean isHidden() { return is(02); }
    public void setHidden(boolean on) { set(02, on); }
    public boolean isSystem() { return is(01); }
    public void setSystem(boolean on) { set(01, on); }
    public boolean isArchive() { return is(040); }
    public void setArchive(boolean on) { set(040, on); }
    public boolean isTemporary() { return is(020); }
    public void setTemporary(boolean on) { set(020, on); }
    public boolean isCompressed() { return is(010); }
    public void setCompressed(boolean on) { set(010, on); }
    public boolean isOwnerRead() { return is(0400); }
    public void setOwnerRead(boolean on) { set(0400, on); }
    public boolean isOwnerWrite() { return is(0200); }
    public void setOwnerWrite(boolean on) { set(0200, on); }
    public boolean isOwnerExecute() { return is(0100); }
    public void setOwnerExecute(boolean on) { set(0100, on); }

    public boolean isReadOnlyMixed() { return readOnlyMixed; }
    public void setReadOnlyMixed(boolean mixed) { readOnlyMixed = mixed; }
    public boolean isHiddenMixed() { return hiddenMixed; }
    public void setHiddenMixed(boolean mixed) { hiddenMixed = mixed; }
    public boolean isSystemMixed() { return systemMixed; }
    public void setSystemMixed(boolean mixed) { systemMixed = mixed; }
    public boolean isArchiveMixed() { return archiveMixed; }
    public void setArchiveMixed(boolean mixed) { archiveMixed = mixed; }
    public boolean isTemporaryMixed() { return temporaryMixed; }
    public void setTemporaryMixed(boolean mixed) { temporaryMixed = mixed; }
    public boolean isCompressedMixed() { return compressedMixed; }
    public void setCompressedMixed(boolean mixed) { compressedMixed = mixed; }
    public boolean isOwnerReadMixed() { return ownerReadMixed; }
    public void setOwnerReadMixed(boolean mixed) { ownerReadMixed = mixed; }
    public boolean isOwnerWriteMixed() { return ownerWriteMixed; }
    public void setOwnerWriteMixed(boolean mixed) { ownerWriteMixed = mixed; }
    public boolean isOwnerExecuteMixed() { return ownerExecuteMixed; }
    public void setOwnerExecuteMixed(boolean mixed) { ownerExecuteMixed = mixed; }
}
