/*
 * Runs RemoteFileClient against an in-process SshTestServer that serves a JUnit temporary folder,
 * so a remote path such as /list is root/list on disk and results can be checked on both sides.
 * One client is connected in BeforeAll and shared by all the tests, each working in its own
 * subfolder, and is closed in AfterAll. The tests cover listing, stat, create, rename, mode change
 * and delete, tree walks, running a command, the channel pool, reconnecting, and sharing the
 * session of an ActionButton2.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import com.jcraft.jsch.SftpException;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RemoteFileClientTest {

    /**
     * Static so the folder exists before BeforeAll and lasts for the whole class.
     */
    @TempDir
    static Path root;
    static SshTestServer server;
    static RemoteFileClient client;

    @BeforeAll
    static void connect() throws Exception {
        server = new SshTestServer(root);
        // With no session given, the client opens its own, unlike the shared case at the end.
        client = new RemoteFileClient(server.config(), null, RemoteFileClient.stateIdle);
        client.ensureConnected();
    }

    @AfterAll
    static void stop() throws Exception {
        client.close();
        server.close();
    }

    private static List<String> names(List<? extends EntryNode> nodes) {
        return nodes.stream().map(EntryNode::getName).collect(Collectors.toList());
    }

    @Test
    void listsSortedFoldersAndFilesWithLinksResolved() throws Exception {
        Path list = Files.createDirectories(root.resolve("list"));
        Files.createDirectories(list.resolve("b dir"));
        Files.createDirectories(list.resolve("a"));
        Files.write(list.resolve("z.txt"), "hello".getBytes());
        Files.setPosixFilePermissions(list.resolve("z.txt"), PosixFilePermissions.fromString("rw-r-----"));
        Files.write(list.resolve("m file.txt"), new byte[0]);
        Files.createSymbolicLink(list.resolve("link"), Path.of("z.txt"));
        Files.createSymbolicLink(list.resolve("gone"), Path.of("missing"));

        // Folders and files are listed apart, each sorted by name; the link to a missing target
        // appears in neither list.
        FolderNode folder = client.listEntries("/list");
        assertEquals(List.of("a", "b dir"), names(folder.getFolders()));
        assertEquals(List.of("link", "m file.txt", "z.txt"), names(folder.getFiles()));
        assertEquals("/list/b dir", folder.getFolders().get(1).getPath());
        FileNode z = folder.getFiles().get(2);
        assertEquals("/list/z.txt", z.getPath());
        assertEquals(5, z.getSize());
        // Octal 0100640 is the regular-file type bit plus rw-r-----.
        assertEquals(0100640, z.getAttributes());
        assertEquals("-rw-r-----", z.getPermissionsText());
        // The modified time is cut to whole seconds: a file time of 1234567 ms is expected as
        // 1234000.
        assertEquals(Files.getLastModifiedTime(list.resolve("z.txt")).toMillis() / 1000 * 1000, z.getModifiedTime());
        FileNode link = folder.getFiles().get(0);
        assertTrue(link.isLink());
        // The link reports the 5 bytes of its target.
        assertEquals(5, link.getSize());
    }

    @Test
    void statsAndTellsWhatExists() throws Exception {
        Files.createDirectories(root.resolve("stat"));
        Files.write(root.resolve("stat/f.txt"), "abc".getBytes());
        assertEquals(3, client.getFileInfo("/stat/f.txt").getSize());
        // getFileInfo gives null for a folder and getFolderInfo gives null for a file, while a
        // missing path throws with SFTP status 2, no such file.
        assertNull(client.getFileInfo("/stat"));
        assertEquals("/stat", client.getFolderInfo("/stat").getPath());
        assertNull(client.getFolderInfo("/stat/f.txt"));
        assertTrue(client.exists("/stat/f.txt"));
        assertFalse(client.exists("/stat/none"));
        assertEquals(2, assertThrows(SftpException.class, () -> client.getFolderInfo("/stat/none")).id);
    }

    @Test
    void createsRenamesChangesModeAndDeletes() throws Exception {
        Files.write(root.resolve("old.txt"), "x".getBytes());
        // Creating an existing file empties it.
        FileNode created = client.createFile("/old.txt");
        assertEquals(0, created.getSize());
        assertEquals(0, Files.size(root.resolve("old.txt")));

        assertEquals("/made", client.createFolder("/made").getPath());
        assertTrue(Files.isDirectory(root.resolve("made")));
        // Creating an existing folder throws with id -1, not a server status.
        assertEquals(-1, assertThrows(SftpException.class, () -> client.createFolder("/made")).id);

        client.moveEntry("/old.txt", "/made/new.txt");
        assertTrue(Files.exists(root.resolve("made/new.txt")));
        Files.write(root.resolve("other.txt"), new byte[0]);
        // A move onto an existing target fails and leaves the source in place.
        assertThrows(SftpException.class, () -> client.moveEntry("/other.txt", "/made/new.txt"));
        assertTrue(Files.exists(root.resolve("other.txt")));

        client.setPermissions(0751, "/made/new.txt");
        assertEquals("rwxr-x--x", PosixFilePermissions.toString(Files.getPosixFilePermissions(root.resolve("made/new.txt"))));

        client.removeFile("/made/new.txt");
        // The folder goes only after its file is removed; removing it again throws.
        client.removeFolder("/made");
        assertFalse(Files.exists(root.resolve("made")));
        assertThrows(SftpException.class, () -> client.removeFolder("/made"));
    }

    @Test
    void walksTreeInPostOrderAndDeletesIt() throws Exception {
        Files.createDirectories(root.resolve("tree/u/v"));
        Files.write(root.resolve("tree/x.txt"), "12".getBytes());
        Files.write(root.resolve("tree/u/y.txt"), new byte[0]);
        ProgressDialog progress = new ProgressDialog(null);
        ArrayList<EntryInfo> entries = new ArrayList<>();
        client.collectEntries("/tree", entries, progress, true);
        List<String> paths = entries.stream().map(EntryInfo::getPath).collect(Collectors.toList());
        assertEquals(4, paths.size());
        assertTrue(paths.indexOf("/tree/u/v") < paths.indexOf("/tree/u"));
        assertTrue(paths.indexOf("/tree/u/y.txt") < paths.indexOf("/tree/u"));
        assertEquals(2, entries.get(paths.indexOf("/tree/x.txt")).getSize());
        assertTrue(entries.get(paths.indexOf("/tree/u")).isDirectory());

        ArrayList<EntryInfo> filesOnly = new ArrayList<>();
        client.collectEntries("/tree", filesOnly, progress, false);
        assertEquals(2, filesOnly.size());

        // Deleting in that order empties the tree but keeps /tree.
        client.deleteEntries(entries, progress);
        try (var left = Files.list(root.resolve("tree"))) {
            assertEquals(0, left.count());
        }
        progress.dispose();
    }

    @Test
    void givesWorkingFolderAndRunsCommands() throws Exception {
        assertEquals("/", client.getWorkingDirectory());
        assertEquals("/", client.getCachedName());
        // The command's output is read only after connect, and ends with a newline.
        ProcessStream process = client.openTransfer("echo remote run");
        process.connect();
        try (InputStream out = process.getInputStream()) {
            assertEquals("remote run\n", new String(out.readAllBytes(), StandardCharsets.UTF_8));
        }
        process.disconnect();
    }

    @Test
    void poolsChannels() throws Exception {
        // The pool is expected to be empty before addClient; taking the one channel empties it and
        // returning puts it back.
        client.addClient();
        PooledClient taken = client.takeClient();
        assertEquals("/", taken.pwd());
        assertTrue(client.clientPool.isEmpty());
        client.returnClient(taken);
        assertEquals(1, client.clientPool.size());
    }

    @Test
    void reconnectsAfterCloseAndRefusesWrongPassword() throws Exception {
        RemoteFileClient other = new RemoteFileClient(server.config(), null, RemoteFileClient.stateIdle);
        other.ensureConnected();
        ItemState first = other.getSession();
        other.close();
        // close disconnects the old session, and the next call opens a new one.
        assertFalse(first.isConnected());
        assertEquals("/", other.getWorkingDirectory());
        assertTrue(other.getSession().isConnected());
        other.close();

        ClientConfig wrong = server.config();
        wrong.setPassword("wrong");
        // A wrong password surfaces as SessionException from ensureConnected.
        assertThrows(SessionException.class, () -> new RemoteFileClient(wrong, null, RemoteFileClient.stateIdle).ensureConnected());
    }

    @Test
    void sharesSessionOfItsHolder() throws Exception {
        ActionButton2 holder = new ActionButton2("");
        holder.setPage(server.config());
        holder.restart();
        // Passes the holder's session with stateActive, so the client works on that session
        // instead of opening its own.
        RemoteFileClient shared = new RemoteFileClient(server.config(), holder.getSession(), RemoteFileClient.stateActive);
        shared.ensureConnected();
        assertTrue(holder.getSession().isConnected());
        assertEquals("/", shared.getCachedName());
        shared.close();
    }
}
