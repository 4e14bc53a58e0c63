package unnamed;

import java.io.File;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Vector;
import java.util.concurrent.LinkedBlockingQueue;

import com.jcraft.jsch.SftpException;
import org.support.GuardException;

public class RemoteFileClient implements ClientHost {
    private static final String[] encodedStrings;
    static int retryLimit;
    static int retryCount;
    public static int stateActive;
    public static int stateIdle;
    private static int[] keyTable;
    private static final String[] decodedStrings;
    ClientConfig config;
    ItemState session;
    int capacity = 5;
    PooledClient activeClient;
    LinkedBlockingQueue<PooledClient> clientPool = new LinkedBlockingQueue<>(capacity);
    String remotePath;
    boolean ready;
    boolean closed = false;
    FileManagerPanel listener;
    boolean enabled = true;
    int mode;

    public RemoteFileClient(ClientConfig config, ItemState session, int mode) {
        this.config = config;
        this.session = session;
        this.mode = mode;
    }

    public void start() {
        this.close();
        ComponentFactory.launch(this);
    }

    public void close() {
        int[] keys = getKeyTable();
        if (!this.closed) {
            this.closed = true;
            if (this.activeClient != null) {
                this.activeClient.disconnect();
            }

            if (this.session != null) {
                this.session.disconnect();
            }

            for (PooledClient client : this.clientPool) {
                client.disconnect();
                if (keys != null) {
                    break;
                }
            }
        }

    }

    private void connect() throws Exception {
        this.clientPool.clear();
        this.closed = false;
        SessionFactory factory = new SessionFactory();

        try {
            this.session = factory.createSession(this.config.getHost(), this.config.getPort(), this.config.getUsername(), this, this.config, Defaults.options);
            this.session.setReady(ready);
            if (this.listener != null) {
                this.session.applySettings(this.listener.getSettings());
            }
        } catch (Exception e) {
            throw wrapException(e);
        }

        SessionListener sessionListener = new SessionListener();
        sessionListener.setClient(this);
        this.session.addListener(sessionListener);
        this.session.connect();
    }

    private void reconnect() throws Exception {
        this.closed = false;
        int[] keys = getKeyTable();
        ActionButton2 reconnector = this.session.getReconnector();
        reconnector.restart();
        this.session = reconnector.getSession();

        // Waits up to 600 polls of 100 ms for the session to come up
        int attempt = 0;
        while (attempt < 600 && !this.closed) {
            boolean waiting;
            if (this.session == null) {
                waiting = true;
                if (keys != null) {
                    waiting = !this.session.isConnected();
                }
            } else {
                waiting = !this.session.isConnected();
            }

            if (!waiting && keys == null) {
                break;
            }

            try {
                Thread.sleep(100L);
            } catch (InterruptedException e) {
                e.printStackTrace();
                if (keys == null) {
                    break;
                }
            }

            this.session = reconnector.getSession();
            ++attempt;
            if (keys != null) {
                break;
            }
        }

        if (this.session == null || !this.session.isConnected() || this.closed) {
            throw new SftpException(0, decodeString(28545, 1153));
        }

        SessionChannel channel = this.session.openChannel(decodeString(28556, 18622));
        channel.connect();
        this.activeClient = (PooledClient) channel;
        this.remotePath = this.fetchWorkingDirectory();
        if (this.closed) {
            this.session.disconnect();
        }

    }

    public synchronized void ensureConnected() throws Exception {
        int[] keys = getKeyTable();
        if (this.mode == stateActive) {
            if (this.closed || this.activeClient == null || this.session == null
                    || !this.session.isConnected() && !this.session.isConnecting()) {
                this.reconnect();
                if (keys == null) {
                    return;
                }
            } else {
                return;
            }
        }

        if (this.mode != stateIdle) {
            return;
        }

        if (this.closed || this.session == null
                || !this.session.isConnected() && !this.session.isConnecting()) {
            this.initialize();
        }
    }

    public void initialize() throws Exception {
        Log.info(decodeString(28570, -4042));
        this.connect();
        Log.info(decodeString(28551, 788));
        this.activeClient = this.newClient();
        this.remotePath = this.fetchWorkingDirectory();
        AppContext.handler.post(new StartTask(this));
    }

    public ProcessStream openTransfer(String command) throws Exception {
        ProcessStream stream = (ProcessStream) this.session.openChannel(decodeString(28552, -25204));
        stream.setInputStream(null);
        stream.setCommand(command);
        return stream;
    }

    synchronized PooledClient getClient() throws Exception {
        this.ensureConnected();
        return this.activeClient;
    }

    public FileNode createFile(String remoteFile) throws Exception {
        String fileName = ComponentFactory.getFileName(remoteFile);
        File localFile = new File(AppPaths.cacheDir + File.separator + fileName);

        if (localFile.exists()) {
            localFile.delete();
        }

        localFile.createNewFile();

        this.getClient().put(localFile.getPath(), remoteFile, null, 0);
        return this.getFileInfo(remoteFile);
    }

    void addClient() throws Exception {
        PooledClient client = this.newClient();
        if (this.closed) {
            AppContext.handler.post(new DisconnectTask(client));
            throw new Exception(decodeString(28548, 15834));
        } else {
            this.clientPool.add(client);
            Log.info(decodeString(28575, 26423) + this.clientPool.size());
        }
    }

    public synchronized void moveEntry(String source, String target) throws Exception {
        int[] keys = getKeyTable();
        if (!this.exists(target)) {
            this.getClient().rename(source, target);
            if (keys == null) {
                return;
            }
        }

        throw new SftpException(-1, decodeString(28569, -3669));
    }

    public synchronized FolderNode createFolder(String path) throws Exception {
        int[] keys = getKeyTable();
        if (!this.exists(path)) {
            this.getClient().mkdir(path);
            if (keys == null) {
                return this.getFolderInfo(path);
            }
        }

        throw new SftpException(-1, decodeString(28568, -18199));
    }

    public synchronized void setPermissions(int permissions, String path) throws Exception {
        this.getClient().chmod(permissions, path);
    }

    public synchronized void removeFolder(String path) throws Exception {
        this.getClient().rmdir(path);
    }

    public synchronized void removeFile(String path) throws Exception {
        this.getClient().rm(path);
    }

    public synchronized String getWorkingDirectory() throws Exception {
        return this.getClient().pwd();
    }

    private String fetchWorkingDirectory() throws Exception {
        return this.activeClient.pwd();
    }

    public synchronized void deleteEntries(ArrayList<EntryInfo> entries, ProgressDialog progress) throws Exception {
        int[] keys = getKeyTable();

        for (int index = 0; index < entries.size(); ++index) {
            EntryInfo entry = entries.get(index);
            boolean handled = false;
            if (entry.isDirectory()) {
                Log.info(decodeString(28544, 11765) + entry.getPath());
                this.removeFolder(entry.getPath());
                handled = keys == null;
            }

            if (!handled) {
                progress.setMessage(decodeString(28550, -10612) + entry.getPath());
                this.removeFile(entry.getPath());
            }

            if (keys != null) {
                return;
            }
        }

    }

    public synchronized void collectEntries(String path, ArrayList<EntryInfo> entries, ProgressDialog progress, boolean includeFolders) throws Exception {
        int[] keys = getKeyTable();
        Vector<RemoteEntry> listing = this.getClient().ls(path);
        progress.setMessage(decodeString(28555, 28452) + path);

        for (RemoteEntry entry : listing) {
            if (entry.getAttributes().isDirectory()) {
                if (entry.getName().equals("") || entry.getName().equals(decodeString(28571, 10132))) {
                    if (keys != null) {
                        break;
                    }
                    continue;
                }

                String folderPath = path;
                if (!folderPath.endsWith("/")) {
                    folderPath = folderPath + "/";
                }

                folderPath = folderPath + entry.getName();
                Log.info(decodeString(28553, -1096) + folderPath);
                progress.setMessage(decodeString(28554, 1546) + folderPath);
                this.collectEntries(folderPath, entries, progress, includeFolders);
                if (includeFolders) {
                    entries.add(new EntryInfo(folderPath, 0L, entry.getAttributes().getPermissions(), true));
                }

                if (keys == null) {
                    continue;
                }
            }

            String filePath = path;
            if (!filePath.endsWith("/")) {
                filePath = filePath + "/";
            }

            filePath = filePath + entry.getName();
            Log.info(decodeString(28549, 21409) + filePath);
            progress.setMessage(decodeString(28558, -5006) + filePath);
            entries.add(new EntryInfo(filePath, entry.getAttributes().getSize(), entry.getAttributes().getPermissions(), false));

            if (keys != null) {
                break;
            }
        }

    }

    public synchronized boolean exists(String path) throws Exception {
        boolean found = true;

        try {
            this.getClient().stat(path);
        } catch (SftpException e) {
            found = false;
        }

        return found;
    }

    public synchronized FolderNode getFolderInfo(String path) throws Exception {
        FolderNode node = null;
        RemoteEntryInfo info = this.getClient().stat(path);
        if (info.isDirectory()) {
            node = new FolderNode();
            node.setLocal(false);
            node.setName(ComponentFactory.getFileName(path));
            node.setPath(path);
            node.setModifiedTime(info.getModifiedTime() * 1000L);
            node.setPermissions(info.getPermissions());
            node.setPermissionsText(info.getPermissionsText());
            node.setUserId(info.getUserId());
            node.setGroupId(info.getGroupId());
        }

        return node;
    }

    public synchronized FileNode getFileInfo(String path) throws Exception {
        FileNode node = null;
        RemoteEntryInfo info = this.getClient().stat(path);
        if (info.isFile()) {
            node = new FileNode();
            node.setLocal(false);
            node.setName(ComponentFactory.getFileName(path));
            node.setPath(path);
            node.setSize(info.getSize());
            node.setModifiedTime(info.getModifiedTime() * 1000L);
            node.setPermissions(info.getPermissions());
            node.setPermissionsText(info.getPermissionsText());
            node.setUserId(info.getUserId());
        }

        return node;
    }

    public synchronized FolderNode listEntries(String path) throws Exception {
        int[] keys = getKeyTable();
        Vector<RemoteEntry> listing = this.getClient().ls(path);
        List folders = new Vector<>();
        List files = new Vector<>();
        FolderNode folder = new FolderNode();
        folder.setLocal(false);
        folder.setPath(path);
        ArrayList<String> linkPaths = new ArrayList<>();

        // First pass: collect the paths of symbolic links to resolve them in one call
        for (RemoteEntry entry : listing) {
            if (!entry.getName().equals("") && !entry.getName().equals(decodeString(28559, -15727)) && entry.getAttributes().isLink()) {
                String prefix = path;
                if (!prefix.endsWith("/")) {
                    prefix = prefix + "/";
                }

                linkPaths.add(prefix + entry.getName());
            }

            if (keys != null) {
                GuardException.verify(new GuardException[5]);
                break;
            }
        }

        HashMap linkTargets = this.getClient().statAll(linkPaths);

        for (RemoteEntry entry : listing) {
            RemoteEntryInfo info = entry.getAttributes();
            if (info.isDirectory()) {
                if (entry.getName().equals("") || entry.getName().equals(decodeString(28559, -15727))) {
                    if (keys != null) {
                        break;
                    }
                    continue;
                }

                FolderNode child = new FolderNode();
                child.setLocal(false);
                child.setName(entry.getName());
                String prefix = path;
                if (!prefix.endsWith("/")) {
                    prefix = prefix + "/";
                }

                String childPath = prefix + entry.getName();
                child.setPath(childPath);
                child.setModifiedTime(entry.getAttributes().getModifiedTime() * 1000L);
                child.setPermissions(entry.getAttributes().getPermissions());
                child.setPermissionsText(entry.getAttributes().getPermissionsText());
                child.setUserId(entry.getAttributes().getUserId());
                child.setGroupId(entry.getAttributes().getGroupId());
                folders.add(child);
                if (keys == null) {
                    continue;
                }
            }

            if (entry.getAttributes().isFile()) {
                FileNode child = new FileNode();
                child.setLocal(false);
                child.setName(entry.getName());
                String prefix = path;
                if (!prefix.endsWith("/")) {
                    prefix = prefix + "/";
                }

                String childPath = prefix + entry.getName();
                child.setPath(childPath);
                child.setSize(entry.getAttributes().getSize());
                child.setModifiedTime(entry.getAttributes().getModifiedTime() * 1000L);
                child.setPermissions(entry.getAttributes().getPermissions());
                child.setPermissionsText(entry.getAttributes().getPermissionsText());
                child.setUserId(entry.getAttributes().getUserId());
                child.setGroupId(info.getGroupId());
                files.add(child);
                if (keys == null) {
                    continue;
                }
            }

            if (entry.getAttributes().isLink()) {
                String prefix = path;
                if (!prefix.endsWith("/")) {
                    prefix = prefix + "/";
                }

                String childPath = prefix + entry.getName();
                RemoteEntryInfo target = (RemoteEntryInfo) linkTargets.get(childPath);
                if (target != null) {
                    if (target.isDirectory()) {
                        FolderNode child = new FolderNode();
                        child.setLink(true);
                        child.setLocal(false);
                        child.setName(entry.getName());
                        child.setPath(childPath);
                        child.setModifiedTime(target.getModifiedTime() * 1000L);
                        child.setPermissions(target.getPermissions());
                        child.setPermissionsText(target.getPermissionsText());
                        child.setUserId(entry.getAttributes().getUserId());
                        child.setGroupId(info.getGroupId());
                        folders.add(child);
                        if (keys == null) {
                            continue;
                        }
                    }

                    if (target.isFile()) {
                        FileNode child = new FileNode();
                        child.setLink(true);
                        child.setLocal(false);
                        child.setName(entry.getName());
                        child.setPath(childPath);
                        child.setSize(target.getSize());
                        child.setModifiedTime(target.getModifiedTime() * 1000L);
                        child.setPermissions(target.getPermissions());
                        child.setPermissionsText(target.getPermissionsText());
                        child.setUserId(entry.getAttributes().getUserId());
                        child.setGroupId(info.getGroupId());
                        files.add(child);
                    }
                }

                if (keys == null) {
                    continue;
                }
            }

            FolderNode child = new FolderNode();
            child.setLocal(false);
            child.setName(entry.getName());
            String prefix = path;
            if (!prefix.endsWith("/")) {
                prefix = prefix + "/";
            }

            child.setPath(prefix + entry.getName());
            child.setModifiedTime(entry.getAttributes().getModifiedTime() * 1000L);
            folders.add(child);
            if (keys != null) {
                break;
            }
        }

        Collator collator = Collator.getInstance(Locale.CHINA);
        Collections.sort(folders, new NameComparator(collator));
        Collections.sort(files, new NameComparator(collator));
        folder.setFiles(files);
        folder.setFolders(folders);
        return folder;
    }

    PooledClient newClient() throws SessionException {
        SessionChannel channel = this.session.openChannel(decodeString(28547, 29723));
        channel.connect();
        return (PooledClient) channel;
    }

    @Override
    public void onStateChange(StateEvent event) {
    }

    public String getCachedName() {
        return this.remotePath;
    }

    public PooledClient takeClient() throws Exception {
        this.ensureConnected();
        PooledClient client = this.clientPool.take();
        Log.info(decodeString(28557, 14777) + this.clientPool.size());
        return client;
    }

    public void returnClient(PooledClient client) throws Exception {
        this.ensureConnected();
        this.clientPool.put(client);
        Log.info(decodeString(28546, 26126) + this.clientPool.size());
    }

    public boolean isDisconnected() {
        if (this.session == null) {
            return false;
        } else if (!this.session.isConnected() && !this.session.isConnecting()) {
            return true;
        } else {
            return false;
        }
    }

    public ItemState getSession() {
        return this.session;
    }

    public void setSession(ItemState session) {
        this.session = session;
    }

    public boolean getReady() {
        return this.ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public FileManagerPanel getListener() {
        return this.listener;
    }

    public void setListener(FileManagerPanel listener) {
        this.listener = listener;
    }

    public ClientConfig getConfig() {
        return this.config;
    }

    public void setConfig(ClientConfig config) {
        this.config = config;
    }

    public static void setKeyTable(int[] table) {
        keyTable = table;
    }

    public static int[] getKeyTable() {
        return keyTable;
    }

    private static Exception wrapException(Exception e) {
        return e;
    }

    private static String decodeString(int id, int seed) {
        int index = (id ^ 28555) & '\uffff';
        if (encodedStrings[index] == null) {
            return "";
        }
        if (decodedStrings[index] == null) {
            char[] chars = encodedStrings[index].toCharArray();
            int offset;
            switch (chars[0] & 255) {
                case 0:
                    offset = 192;
                    break;
                case 1:
                    offset = 27;
                    break;
                case 2:
                    offset = 35;
                    break;
                case 3:
                    offset = 94;
                    break;
                case 4:
                    offset = 154;
                    break;
                case 5:
                    offset = 47;
                    break;
                case 6:
                    offset = 2;
                    break;
                case 7:
                    offset = 125;
                    break;
                case 8:
                    offset = 159;
                    break;
                case 9:
                    offset = 17;
                    break;
                case 10:
                    offset = 11;
                    break;
                case 11:
                    offset = 190;
                    break;
                case 12:
                    offset = 5;
                    break;
                case 13:
                    offset = 44;
                    break;
                case 14:
                    offset = 120;
                    break;
                case 15:
                    offset = 208;
                    break;
                case 16:
                    offset = 99;
                    break;
                case 17:
                    offset = 33;
                    break;
                case 18:
                    offset = 143;
                    break;
                case 19:
                    offset = 200;
                    break;
                case 20:
                    offset = 199;
                    break;
                case 21:
                    offset = 161;
                    break;
                case 22:
                    offset = 216;
                    break;
                case 23:
                    offset = 117;
                    break;
                case 24:
                    offset = 255;
                    break;
                case 25:
                    offset = 179;
                    break;
                case 26:
                    offset = 209;
                    break;
                case 27:
                    offset = 118;
                    break;
                case 28:
                    offset = 124;
                    break;
                case 29:
                    offset = 249;
                    break;
                case 30:
                    offset = 19;
                    break;
                case 31:
                    offset = 98;
                    break;
                case 32:
                    offset = 162;
                    break;
                case 33:
                    offset = 60;
                    break;
                case 34:
                    offset = 174;
                    break;
                case 35:
                    offset = 68;
                    break;
                case 36:
                    offset = 136;
                    break;
                case 37:
                    offset = 238;
                    break;
                case 38:
                    offset = 22;
                    break;
                case 39:
                    offset = 186;
                    break;
                case 40:
                    offset = 191;
                    break;
                case 41:
                    offset = 6;
                    break;
                case 42:
                    offset = 12;
                    break;
                case 43:
                    offset = 71;
                    break;
                case 44:
                    offset = 69;
                    break;
                case 45:
                    offset = 240;
                    break;
                case 46:
                    offset = 228;
                    break;
                case 47:
                    offset = 197;
                    break;
                case 48:
                    offset = 173;
                    break;
                case 49:
                    offset = 226;
                    break;
                case 50:
                    offset = 67;
                    break;
                case 51:
                    offset = 122;
                    break;
                case 52:
                    offset = 248;
                    break;
                case 53:
                    offset = 49;
                    break;
                case 54:
                    offset = 147;
                    break;
                case 55:
                    offset = 76;
                    break;
                case 56:
                    offset = 188;
                    break;
                case 57:
                    offset = 207;
                    break;
                case 58:
                    offset = 203;
                    break;
                case 59:
                    offset = 172;
                    break;
                case 60:
                    offset = 130;
                    break;
                case 61:
                    offset = 149;
                    break;
                case 62:
                    offset = 102;
                    break;
                case 63:
                    offset = 239;
                    break;
                case 64:
                    offset = 251;
                    break;
                case 65:
                    offset = 77;
                    break;
                case 66:
                    offset = 104;
                    break;
                case 67:
                    offset = 103;
                    break;
                case 68:
                    offset = 65;
                    break;
                case 69:
                    offset = 219;
                    break;
                case 70:
                    offset = 89;
                    break;
                case 71:
                    offset = 29;
                    break;
                case 72:
                    offset = 241;
                    break;
                case 73:
                    offset = 234;
                    break;
                case 74:
                    offset = 123;
                    break;
                case 75:
                    offset = 236;
                    break;
                case 76:
                    offset = 7;
                    break;
                case 77:
                    offset = 105;
                    break;
                case 78:
                    offset = 25;
                    break;
                case 79:
                    offset = 201;
                    break;
                case 80:
                    offset = 66;
                    break;
                case 81:
                    offset = 79;
                    break;
                case 82:
                    offset = 62;
                    break;
                case 83:
                    offset = 196;
                    break;
                case 84:
                    offset = 195;
                    break;
                case 85:
                    offset = 175;
                    break;
                case 86:
                    offset = 9;
                    break;
                case 87:
                    offset = 252;
                    break;
                case 88:
                    offset = 183;
                    break;
                case 89:
                    offset = 80;
                    break;
                case 90:
                    offset = 198;
                    break;
                case 91:
                    offset = 132;
                    break;
                case 92:
                    offset = 204;
                    break;
                case 93:
                    offset = 187;
                    break;
                case 94:
                    offset = 182;
                    break;
                case 95:
                    offset = 244;
                    break;
                case 96:
                    offset = 145;
                    break;
                case 97:
                    offset = 232;
                    break;
                case 98:
                    offset = 42;
                    break;
                case 99:
                    offset = 247;
                    break;
                case 100:
                    offset = 38;
                    break;
                case 101:
                    offset = 88;
                    break;
                case 102:
                    offset = 90;
                    break;
                case 103:
                    offset = 106;
                    break;
                case 104:
                    offset = 237;
                    break;
                case 105:
                    offset = 45;
                    break;
                case 106:
                    offset = 227;
                    break;
                case 107:
                    offset = 91;
                    break;
                case 108:
                    offset = 152;
                    break;
                case 109:
                    offset = 206;
                    break;
                case 110:
                    offset = 72;
                    break;
                case 111:
                    offset = 218;
                    break;
                case 112:
                    offset = 97;
                    break;
                case 113:
                    offset = 243;
                    break;
                case 114:
                    offset = 14;
                    break;
                case 115:
                    offset = 146;
                    break;
                case 116:
                    offset = 58;
                    break;
                case 117:
                    offset = 185;
                    break;
                case 118:
                    offset = 113;
                    break;
                case 119:
                    offset = 194;
                    break;
                case 120:
                    offset = 111;
                    break;
                case 121:
                    offset = 230;
                    break;
                case 122:
                    offset = 168;
                    break;
                case 123:
                    offset = 51;
                    break;
                case 124:
                    offset = 73;
                    break;
                case 125:
                    offset = 55;
                    break;
                case 126:
                    offset = 70;
                    break;
                case 127:
                    offset = 176;
                    break;
                case 128:
                    offset = 210;
                    break;
                case 129:
                    offset = 109;
                    break;
                case 130:
                    offset = 59;
                    break;
                case 131:
                    offset = 82;
                    break;
                case 132:
                    offset = 0;
                    break;
                case 133:
                    offset = 121;
                    break;
                case 134:
                    offset = 233;
                    break;
                case 135:
                    offset = 235;
                    break;
                case 136:
                    offset = 214;
                    break;
                case 137:
                    offset = 181;
                    break;
                case 138:
                    offset = 220;
                    break;
                case 139:
                    offset = 213;
                    break;
                case 140:
                    offset = 64;
                    break;
                case 141:
                    offset = 140;
                    break;
                case 142:
                    offset = 1;
                    break;
                case 143:
                    offset = 224;
                    break;
                case 144:
                    offset = 18;
                    break;
                case 145:
                    offset = 127;
                    break;
                case 146:
                    offset = 10;
                    break;
                case 147:
                    offset = 217;
                    break;
                case 148:
                    offset = 21;
                    break;
                case 149:
                    offset = 153;
                    break;
                case 150:
                    offset = 34;
                    break;
                case 151:
                    offset = 56;
                    break;
                case 152:
                    offset = 184;
                    break;
                case 153:
                    offset = 205;
                    break;
                case 154:
                    offset = 23;
                    break;
                case 155:
                    offset = 129;
                    break;
                case 156:
                    offset = 15;
                    break;
                case 157:
                    offset = 8;
                    break;
                case 158:
                    offset = 36;
                    break;
                case 159:
                    offset = 3;
                    break;
                case 160:
                    offset = 245;
                    break;
                case 161:
                    offset = 221;
                    break;
                case 162:
                    offset = 212;
                    break;
                case 163:
                    offset = 164;
                    break;
                case 164:
                    offset = 107;
                    break;
                case 165:
                    offset = 177;
                    break;
                case 166:
                    offset = 46;
                    break;
                case 167:
                    offset = 250;
                    break;
                case 168:
                    offset = 133;
                    break;
                case 169:
                    offset = 53;
                    break;
                case 170:
                    offset = 160;
                    break;
                case 171:
                    offset = 144;
                    break;
                case 172:
                    offset = 231;
                    break;
                case 173:
                    offset = 137;
                    break;
                case 174:
                    offset = 26;
                    break;
                case 175:
                    offset = 16;
                    break;
                case 176:
                    offset = 246;
                    break;
                case 177:
                    offset = 134;
                    break;
                case 178:
                    offset = 189;
                    break;
                case 179:
                    offset = 165;
                    break;
                case 180:
                    offset = 93;
                    break;
                case 181:
                    offset = 87;
                    break;
                case 182:
                    offset = 37;
                    break;
                case 183:
                    offset = 20;
                    break;
                case 184:
                    offset = 31;
                    break;
                case 185:
                    offset = 202;
                    break;
                case 186:
                    offset = 84;
                    break;
                case 187:
                    offset = 158;
                    break;
                case 188:
                    offset = 114;
                    break;
                case 189:
                    offset = 155;
                    break;
                case 190:
                    offset = 74;
                    break;
                case 191:
                    offset = 242;
                    break;
                case 192:
                    offset = 4;
                    break;
                case 193:
                    offset = 95;
                    break;
                case 194:
                    offset = 75;
                    break;
                case 195:
                    offset = 40;
                    break;
                case 196:
                    offset = 115;
                    break;
                case 197:
                    offset = 141;
                    break;
                case 198:
                    offset = 24;
                    break;
                case 199:
                    offset = 54;
                    break;
                case 200:
                    offset = 28;
                    break;
                case 201:
                    offset = 52;
                    break;
                case 202:
                    offset = 211;
                    break;
                case 203:
                    offset = 167;
                    break;
                case 204:
                    offset = 229;
                    break;
                case 205:
                    offset = 139;
                    break;
                case 206:
                    offset = 86;
                    break;
                case 207:
                    offset = 180;
                    break;
                case 208:
                    offset = 61;
                    break;
                case 209:
                    offset = 135;
                    break;
                case 210:
                    offset = 116;
                    break;
                case 211:
                    offset = 81;
                    break;
                case 212:
                    offset = 223;
                    break;
                case 213:
                    offset = 193;
                    break;
                case 214:
                    offset = 148;
                    break;
                case 215:
                    offset = 170;
                    break;
                case 216:
                    offset = 178;
                    break;
                case 217:
                    offset = 78;
                    break;
                case 218:
                    offset = 101;
                    break;
                case 219:
                    offset = 131;
                    break;
                case 220:
                    offset = 96;
                    break;
                case 221:
                    offset = 157;
                    break;
                case 222:
                    offset = 138;
                    break;
                case 223:
                    offset = 215;
                    break;
                case 224:
                    offset = 169;
                    break;
                case 225:
                    offset = 150;
                    break;
                case 226:
                    offset = 63;
                    break;
                case 227:
                    offset = 30;
                    break;
                case 228:
                    offset = 254;
                    break;
                case 229:
                    offset = 92;
                    break;
                case 230:
                    offset = 39;
                    break;
                case 231:
                    offset = 83;
                    break;
                case 232:
                    offset = 57;
                    break;
                case 233:
                    offset = 48;
                    break;
                case 234:
                    offset = 163;
                    break;
                case 235:
                    offset = 166;
                    break;
                case 236:
                    offset = 32;
                    break;
                case 237:
                    offset = 222;
                    break;
                case 238:
                    offset = 126;
                    break;
                case 239:
                    offset = 13;
                    break;
                case 240:
                    offset = 142;
                    break;
                case 241:
                    offset = 50;
                    break;
                case 242:
                    offset = 171;
                    break;
                case 243:
                    offset = 119;
                    break;
                case 244:
                    offset = 112;
                    break;
                case 245:
                    offset = 108;
                    break;
                case 246:
                    offset = 253;
                    break;
                case 247:
                    offset = 225;
                    break;
                case 248:
                    offset = 100;
                    break;
                case 249:
                    offset = 128;
                    break;
                case 250:
                    offset = 110;
                    break;
                case 251:
                    offset = 43;
                    break;
                case 252:
                    offset = 85;
                    break;
                case 253:
                    offset = 41;
                    break;
                case 254:
                    offset = 156;
                    break;
                default:
                    offset = 151;
            }

            int shift = offset;
            int evenKey = (seed & 255) - shift;
            if (evenKey < 0) {
                evenKey += 256;
            }

            int oddKey = ((seed & '\uffff') >>> 8) - shift;
            if (oddKey < 0) {
                oddKey += 256;
            }

            for (int position = 0; position < chars.length; ++position) {
                if (position % 2 == 0) {
                    chars[position] = (char) (chars[position] ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 255;
                } else {
                    chars[position] = (char) (chars[position] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 255;
                }
            }

            decodedStrings[index] = (new String(chars)).intern();
        }

        return decodedStrings[index];
    }

    // Unpacks the encoded string table from its chunked, XOR-masked form
    static {
        String[] strings = new String[21];
        int count = 0;
        String blob = "";
        int blobLength = ""
            .length();
        char chunkLength = '\u0006';
        setKeyTable((int[]) null);
        int position = -1;

        unpack:
        while (blobLength > 0) {
            int key = 121;
            ++position;
            String chunk = blob.substring(position, position + chunkLength);
            int stage = -1;

            while (true) {
                char[] chars = chunk.toCharArray();
                int index = 0;
                do {
                    int mask;
                    switch (index % 7) {
                        case 0:
                            mask = 62;
                            break;
                        case 1:
                            mask = 124;
                            break;
                        case 2:
                            mask = 110;
                            break;
                        case 3:
                            mask = 5;
                            break;
                        case 4:
                            mask = 113;
                            break;
                        case 5:
                            mask = 120;
                            break;
                        default:
                            mask = 66;
                            break;
                    }

                    chars[index] = (char) (chars[index] ^ (key ^ mask));
                    ++index;
                } while (index < chars.length);

                String decoded = (new String(chars)).intern();
                switch (stage) {
                    case 0:
                        strings[count++] = decoded;
                        if ((position += chunkLength) < blobLength) {
                            chunkLength = blob.charAt(position);
                            break;
                        }

                        break unpack;
                    default:
                        strings[count++] = decoded;
                        if ((position += chunkLength) < blobLength) {
                            chunkLength = blob.charAt(position);
                            continue unpack;
                        }

                        blob = "";
                        blobLength = ""
                            .length();
                        chunkLength = '\u0005';
                        position = -1;
                        break;
                }

                key = 53;
                ++position;
                chunk = blob.substring(position, position + chunkLength);
                stage = 0;
            }
        }

        encodedStrings = strings;
        decodedStrings = new String[21];
        stateActive = 100;
        stateIdle = 101;
    }
}
