package mirino.utils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Copies files, such as the study file to its "orig-" copy before a run.
 */
public class CopyFilesFromTo {

	private CopyFilesFromTo() { }

	/**
	 * A copy left by an earlier run is replaced.
	 */
	public static void copyFromTo(File from, File to) throws IOException {
		Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}
}
