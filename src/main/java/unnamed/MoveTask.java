package unnamed;

import java.awt.Window;
import java.io.File;
import java.io.IOException;

import javax.swing.tree.DefaultMutableTreeNode;

import org.apache.commons.io.FileUtils;

/** Moves files and folders into a folder in the background, as CopyTask copies them. */
public class MoveTask extends CopyTask {

    public MoveTask(String destDir, ProgressPanel progress, Window owner, File[] sources,
            DefaultMutableTreeNode target) {
        super(destDir, progress, owner, sources, target);
    }

    @Override
    void transfer(File source, File folder) throws IOException {
        FileUtils.moveToDirectory(source, folder, false);
    }
}
