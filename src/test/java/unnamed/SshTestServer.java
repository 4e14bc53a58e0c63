package unnamed;

import java.io.IOException;
import java.nio.file.Path;
import java.util.Collections;

import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.server.shell.ProcessShellCommandFactory;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;

/**
 * For the tests: a real SSH server (Apache MINA SSHD) on 127.0.0.1, on a free
 * port, serving SFTP over a folder (seen as "/") and running commands, with
 * password login as {@link #USER} / {@link #PASSWORD}.
 */
public class SshTestServer implements AutoCloseable {

    public static final String USER = "tester";
    public static final String PASSWORD = "secret";

    private final SshServer server = SshServer.setUpDefaultServer();

    public SshTestServer(Path root) throws IOException {
        server.setHost("127.0.0.1");
        server.setPort(0);
        server.setKeyPairProvider(new SimpleGeneratorHostKeyProvider());
        server.setPasswordAuthenticator((user, password, session) -> USER.equals(user) && PASSWORD.equals(password));
        server.setFileSystemFactory(new VirtualFileSystemFactory(root.toAbsolutePath()));
        server.setSubsystemFactories(Collections.singletonList(new SftpSubsystemFactory()));
        server.setCommandFactory(new ProcessShellCommandFactory());
        server.start();
    }

    public int getPort() {
        return server.getPort();
    }

    /** A connection to this server with the right password. */
    public ClientConfig config() {
        return new ClientConfig("127.0.0.1", getPort(), USER, PASSWORD);
    }

    @Override
    public void close() throws IOException {
        server.stop(true);
    }
}
