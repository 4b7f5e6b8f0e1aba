package unnamed;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.io.file.FileSystemRegistry;

/**
 * Tracks one open FileConnection and how many levels below a root it sits. Depth 0 means the list
 * of roots is showing.
 */
public final class FileBrowser {
	private FileConnection connection;

	private Vector roots;
	private int depth;
	private boolean atRoot;

	public FileBrowser() {
		this.connection = null;
		this.roots = new Vector();
		this.depth = 0;
		this.atRoot = true;

		Enumeration rootNames = FileSystemRegistry.listRoots();
		while (rootNames.hasMoreElements()) {
			String root = (String) rootNames.nextElement();
			this.roots.addElement(root);
		}
	}

	public final void close() {
		if (this.connection != null)
			try {
				this.connection.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
	}

	public final Vector getRoots() {
		return this.roots;
	}

	/**
	 * Requires an open connection.
	 */
	public final String getCurrentUrl() {
		return this.connection.getURL();
	}

	/**
	 * Returns the entries of the new location with ".." first. Going up from depth 1 closes the
	 * connection and returns the roots Vector itself, as does a root that cannot be opened. Other
	 * I/O errors are printed and the entries gathered so far are returned.
	 */
	public final Vector navigate(String path) {
		Vector entries = new Vector();
		try {
			String url;

			Enumeration files;
			if (this.roots.contains(path)) {
				url = new StringBuffer().append("file:///").append(path).toString();
				try {
					// Opening a root resets depth to 0, and the
					// increment below makes it 1.
					this.connection = ((FileConnection) Connector.open(url, Connector.READ));
					this.depth = 0;
				} catch (IOException e) {
					e.printStackTrace();
					return this.roots;
				}
				this.depth += 1;
				this.atRoot = false;
			} else {
				if (path.equals("..")) {
					this.depth -= 1;
				} else {
					this.depth += 1;
				}
				if (this.depth != 0) {
					// Relative move from the current location; ".." steps to the parent.
					this.connection.setFileConnection(path);
				} else {
					close();
					this.atRoot = true;
					return this.roots;
				}
			}
			entries.addElement("..");

			files = this.connection.list();
			while (files.hasMoreElements()) {
				entries.addElement((String) files.nextElement());
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		return entries;
	}

	public final boolean isAtRoot() {
		return this.atRoot;

	}
}
