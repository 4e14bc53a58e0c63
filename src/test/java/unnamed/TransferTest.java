/*
 * Tests the file-transfer layer: FileResource as a local file or folder, and folder and named-file
 * uploads through an SSH session to a local SshTestServer, partly over scp. It also covers
 * stopping a StreamTransfer in the middle of a file and FileHasher's per-chunk MD5 digests. Every
 * test works in a JUnit temporary folder. The upload test reads its results from disk only after
 * the server is closed.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.Provider;
import java.security.Security;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TransferTest {

    @TempDir
    Path dir;

    @Test
    void fileResourceCreatesChildrenInsideItsFolderOnly() throws IOException {
        FileResource folder = new FileResource(dir.toFile());
        // getChild only names the file; nothing exists on disk until output is opened.
        Resource child = folder.getChild("a.txt");
        assertFalse(Files.exists(dir.resolve("a.txt")));
        // A name that climbs out with ".." gives null and leaves no file beside the folder.
        assertNull(folder.getChild("../escaped.txt"));
        assertFalse(Files.exists(dir.resolveSibling("escaped.txt")));
        // Asking a folder for a child with the folder's own name returns that same object.
        assertSame(folder, folder.getChild(dir.toFile().getName()));
        // A child that is not a folder has no children of its own.
        assertNull(child.getChild("b"));

        // false truncates and true appends, so "ab" then "cd" gives abcd; the later false with "x"
        // leaves one byte.
        try (OutputStream out = child.openAppendingOutput(false)) {
            out.write("ab".getBytes());
        }
        try (OutputStream out = child.openAppendingOutput(true)) {
            out.write("cd".getBytes());
        }
        assertEquals("abcd", Files.readString(dir.resolve("a.txt")));
        try (OutputStream out = child.openAppendingOutput(false)) {
            out.write("x".getBytes());
        }
        assertEquals(1, child.getLength());
    }

    @Test
    void uploadsFoldersAndNamedFilesToRemoteScp() throws Exception {
        // The tree holds docs/one.txt, docs/sub/big.bin with 100,000 seeded random bytes, and
        // note.txt one level up, outside docs.
        Path source = Files.createDirectories(dir.resolve("src/docs"));
        Files.createDirectories(source.resolve("sub"));
        Files.writeString(source.resolve("one.txt"), "first");
        byte[] big = new byte[100_000];
        new Random(1).nextBytes(big);
        Files.write(source.resolve("sub/big.bin"), big);
        Files.writeString(dir.resolve("src/note.txt"), "note");
        Path target = Files.createDirectories(dir.resolve("received"));

        try (SshTestServer server = new SshTestServer(dir)) {
            FileManagerPanel panel = new FileManagerPanel();
            RemoteSession session = new RemoteSession("127.0.0.1", server.getPort());
            // The credentials carry the test server's fixed user and password.
            session.setOption(2, new Credentials(SshTestServer.USER, SshTestServer.PASSWORD));
            panel.open(session);
            // The upload waits until the remote tree model has a root.
            Gui.waitFor(() -> panel.getTreeView().getModel().getRoot() != null);
            panel.upload(source.toFile(), target.toString());
            // A target whose parent folder does not exist fails with IOException instead of being
            // created.
            assertThrows(IOException.class, () -> panel.upload(source.toFile(), dir.resolve("none/deeper").toString()));

            // "scp -t" starts the receiving side of scp at the target folder. connect comes before
            // the streams are handed to StreamTransfer.
            ProcessStream scp = panel.getLoader().openTransfer("scp -t " + target);
            scp.connect();
            Map<String, Resource> named = new LinkedHashMap<>();
            // The map keys are the names the files take at the target, so note.txt arrives as
            // renamed.txt. LinkedHashMap keeps the sending order.
            named.put("renamed.txt", new FileResource(dir.resolve("src/note.txt").toFile()));
            named.put("again.txt", new FileResource(source.resolve("one.txt").toFile()));
            new StreamTransfer(scp.getInputStream(), scp.getOutputStream()).sendAll(named);
            scp.disconnect();
            panel.getLoader().close();
        }
        // A folder upload keeps its contents under the folder's own name, docs. The binary file
        // must match byte for byte.
        assertEquals("first", Files.readString(target.resolve("docs/one.txt")));
        assertArrayEquals(big, Files.readAllBytes(target.resolve("docs/sub/big.bin")));
        assertEquals("note", Files.readString(target.resolve("renamed.txt")));
        assertEquals("first", Files.readString(target.resolve("again.txt")));
    }

    @Test
    void stopsBetweenBlocks() throws IOException {
        Files.write(dir.resolve("big.bin"), new byte[200_000]);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The transfer reads eight zero bytes as its input; in scp a zero byte is the peer's OK
        // reply.
        StreamTransfer transfer = new StreamTransfer(new ByteArrayInputStream(new byte[8]), out);
        assertTrue(transfer.isRunning());
        // The wrapped stream calls stop on the first block read, before any file bytes are
        // written.
        transfer.send(new FileResource(dir.resolve("big.bin").toFile()) {
            @Override
            public InputStream openInput() throws IOException {
                return new FilterInputStream(super.openInput()) {
                    @Override
                    public int read(byte[] b, int off, int len) throws IOException {
                        transfer.stop();
                        return super.read(b, off, len);
                    }
                };
            }
        });
        assertFalse(transfer.isRunning());
        String header = "C0644 200000 big.bin\n";
        // The output holds only the scp header (mode, size 200000 and name). This shows the
        // running check comes after a block is read and before it is written.
        assertEquals(header, new String(out.toByteArray(), 0, header.length(), StandardCharsets.UTF_8));
        assertEquals(header.length(), out.size());
    }

    @Test
    void hashesEachChunkOfHalfAMebibyte() throws Exception {
        Random random = new Random(2);
        // The sizes probe an empty file, one byte, exactly one 524288-byte chunk, and one byte
        // over.
        for (int size : new int[] {0, 1, 524288, 524289}) {
            byte[] data = new byte[size];
            random.nextBytes(data);
            File file = Files.write(dir.resolve("h" + size), data).toFile();
            byte[][] digests = new FileHasher(file.getPath()).computeChunkDigests();
            // This is the ceiling of size / 524288 with a floor of one. Sizes 0, 1 and 524288 give
            // 1; 524289 gives 2, with a one-byte second chunk. An empty file still yields one
            // digest, the MD5 of no bytes.
            int chunks = Math.max(1, (size + 524287) / 524288);
            assertEquals(chunks, digests.length);
            for (int i = 0; i < chunks; i++) {
                byte[] chunk = Arrays.copyOfRange(data, i * 524288, Math.min(size, (i + 1) * 524288));
                assertArrayEquals(MessageDigest.getInstance("MD5").digest(chunk), digests[i], size + "/" + i);
            }
        }
    }

    @Test
    void hashingWithoutItsDigestGivesNoDigests() throws Exception {
        FileHasher hasher = new FileHasher(Files.writeString(dir.resolve("h"), "data").toString());
        // computeChunkDigests relies on the provider named unnamed-chunks; without it the method
        // returns null rather than throwing.
        Provider provider = Security.getProvider("unnamed-chunks");
        Security.removeProvider(provider.getName());
        try {
            assertNull(hasher.computeChunkDigests());
        } finally {
            // Re-adding in finally keeps the provider available for later tests in the same JVM.
            Security.addProvider(provider);
        }
    }
}
