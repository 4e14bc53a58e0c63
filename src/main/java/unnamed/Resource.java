package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface Resource {

	String getName();
	
	InputStream openInput() throws IOException;
	
	OutputStream openOutput() throws IOException;
	
	/**
	 * open a stream to the file. Set <code>append</code> to <code>true</code> to start adding at the end
	 * of the file. Set <code>append</code> to <code>false</code> to overwrite any content of the file.
	 * 
	 * @param append whether to write at the end of the existing content
	 * @return OutputStream to write to
	 */
	OutputStream openAppendingOutput(boolean append) throws IOException;
	
	/**
	 * @param name name of the resource to access
	 * @return the resource with the given name or <code>null</code> if the resource is a file
	 */
	Resource getChild(String name);

	/**
	 * @return the resources in this folder; none for a file
	 */
	Resource[] listChildren();
	
	/**
	 * @return the number of bytes needed to represent the data in this {@link Resource}
	 */
	long getLength();
	
	boolean isDirectory();
	
	boolean exists();
	
	String toString();
	
}
