package app.export;

import app.notify.NotifyException;
import app.text.StringUtils;
import app.text.SystemUtils;
import app.text.TextSource;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/*******************************************************************************

	Mutex of a particular archive for a particular run

*******************************************************************************/

public class ProjectLock {

// Constants

	public static final String LOCK_PREFIX = ".lock.";
	public static final String LOCK_SUFFIX = "#";


// Class data

	static String identity;

// Attributes

	File lockFile;

// Constructor

	// Creates a new lock file for an archive, throwing:
	// - file_locked if another application is using the file

	ProjectLock(File file) throws NotifyException {
		String content;

		// Generate identifying data

		if (identity == null) {
			// Computed once per process as host name, ';' and process id in hex; every lock taken
			// by this run carries the same text.
			identity = TextSource.getHostName() + ';' + Long.toHexString(SystemUtils.processId());
			}

		// Create a lock file

		lockFile = new File(file.getParentFile(), LOCK_PREFIX + file.getName() + LOCK_SUFFIX);
		if (!lockFile.exists()) {
			// The content is written to a file with a random suffix and then moved into place, so
			// the lock file never appears half written.
			var tempFile = new File(lockFile.getParentFile(), lockFile.getName() + Integer.toHexString((int) (Math.random() * 65500)));
			StringUtils.writeText(tempFile, identity);
			try {
				Files.move(tempFile.toPath(), lockFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
				}
			catch (IOException except) {
				tempFile.delete();
				throw new NotifyException("core_notify_file_locked");
				}
			SystemUtils.hideFile(lockFile);
			try {
				// The pause lets a competing run finish its own move, so the re-read below sees
				// whichever identity won.
				Thread.sleep(200);
				}
			catch (InterruptedException except) {
				}
			}

		// Read lock file

		content = StringUtils.readText(lockFile);
		// Drops one trailing newline so the text can match the identity exactly.
		if (content.endsWith("\n")) {
			content = content.substring(0, content.length() - 1);
			}
		// Accepts a lock that holds this process's own identity, so the same run may reopen an
		// archive it already locked. Any other content means another run holds it.
		if (identity.equals(content)) {
			lockFile.deleteOnExit();
			return;
			}
		throw new NotifyException("core_notify_file_locked");
		}

// Operations

	// Forces a lock removal

	void release() {
		// Clears the field, so calling this a second time does nothing.
		if (lockFile != null) {
			lockFile.delete();
			lockFile = null;
			}
		}

	}
