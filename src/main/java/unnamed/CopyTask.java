package unnamed;

import java.awt.Window;
import java.io.File;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

import org.apache.commons.io.FileUtils;

/**
 * Copies files and folders into a folder in the background, as soon as it is
 * made: the given ones, or those the user chooses in a dialog over the owner
 * window. The progress panel follows it; at the end the folder's node is shown
 * anew through a change event. One task runs at a time (AppContext's task
 * state), and cancelling it stops it after the item it is on.
 */
public class CopyTask implements Runnable {

    final File destination;
    final ProgressPanel progress;
    private File[] sources;

    public CopyTask(String destDir, ProgressPanel progress, Window owner, File[] sources,
            DefaultMutableTreeNode target) {
        this.destination = new File(destDir);
        this.progress = progress;
        this.sources = sources != null ? sources : choose(owner);
        if (this.sources == null || this.sources.length == 0 || !AppContext.getInstance().getTaskState().start()) {
            progress.setRunning(false);
            return;
        }
        Thread thread = new Thread(this, "file task");
        thread.setDaemon(true);
        thread.start();
    }

    private static File[] choose(Window owner) {
        JFileChooser chooser = new JFileChooser();
        chooser.setMultiSelectionEnabled(true);
        chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
        return chooser.showOpenDialog(owner) == JFileChooser.APPROVE_OPTION ? chooser.getSelectedFiles() : null;
    }

    /** Copies one file or folder into the folder. */
    void transfer(File source, File folder) throws IOException {
        if (source.isDirectory()) {
            FileUtils.copyDirectoryToDirectory(source, folder);
        } else {
            FileUtils.copyFileToDirectory(source, folder);
        }
    }

    @Override
    public void run() {
        TaskState state = AppContext.getInstance().getTaskState();
        String result = "Done";
        int done = 0;
        try {
            for (File source : sources) {
                if (state.isCancelled()) {
                    result = "Cancelled";
                    break;
                }
                int count = done;
                SwingUtilities.invokeLater(() -> progress.setProgress(count, sources.length, source.getName()));
                transfer(source, destination);
                done++;
            }
        } catch (IOException e) {
            result = String.valueOf(e.getMessage());
            Log.info(result);
        } finally {
            state.finish();
        }
        String text = result + " (" + done + "/" + sources.length + ")";
        SwingUtilities.invokeLater(() -> {
            progress.setRunning(false);
            progress.setMessage(text);
            AppContext.getInstance().fireEvent(new ChangeEvent(destination.getAbsolutePath(), ChangeEvent.UPDATED, -1));
        });
    }
}
