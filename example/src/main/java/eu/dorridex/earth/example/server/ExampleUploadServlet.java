/*
 * Supplies the three hooks a FileUploadServlet subclass overrides: the stored-file lookup returns
 * nothing, the threshold is fixed, and the temporary directory sits under the JVM's temp location.
 */
package eu.dorridex.earth.example.server;

import java.io.File;

import javax.servlet.http.HttpServletRequest;

import eu.dorridex.earth.gwt.client.file.FileHolder;
import eu.dorridex.earth.gwt.server.file.FileDataHolder;
import eu.dorridex.earth.gwt.server.file.FileUploadServlet;

/**
 * The example's upload servlet: uploads stay in the session, nothing is stored for good.
 */
public class ExampleUploadServlet extends FileUploadServlet {

	private static final long serialVersionUID = 1L;

	@Override
	public FileDataHolder getStoredFile(HttpServletRequest req, FileHolder holder) {
		return null;
	}

	@Override
	public int getFileThreshold() {
		// 64 * 1024 evaluates to 65536.
		return 64 * 1024;
	}

	@Override
	public File getTempDir() {
		// Only names a folder under java.io.tmpdir; nothing here creates it.
		return new File(System.getProperty("java.io.tmpdir"), "earth-example-uploads");
	}
}
