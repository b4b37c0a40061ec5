/*
 * Resolves per-user and per-platform locations: working and home directories, a documents folder,
 * an application data folder and the mounted volumes. The choices depend on the platform flags and
 * appId that AppSettings.init sets, so these methods should run after it. The documents and data
 * folders are resolved once and cached in static fields, so later environment changes are not
 * seen.
 */
package app.text;

import java.io.File;
import java.io.IOException;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.util.ArrayList;

public class AppPaths {
	/**
	 * Checked in this order under the home directory; the first existing directory wins.
	 */
	static final String[] DOCUMENT_DIRS = new String[] { "Documents", "documents" };
	static File appDataDir;
	static File documentsDir;

	public static File getWorkingDir() {
		return new File(AppSettings.systemProperty("user.dir"));
	}

	public static File getHomeDir() {
		return new File(AppSettings.systemProperty("user.home"));
	}

	public static File getDocumentsDir() {
		if (documentsDir == null) {
			String logDir = System.getenv("XDG_DOCUMENTS_DIR");
			// A set but empty variable counts as unset. Example: home /home/u with only documents
			// present gives /home/u/documents; with neither present, the home directory itself is
			// returned.
			if (logDir == null || logDir.length() <= 0) {
				documentsDir = new File(AppSettings.systemProperty("user.home"));
				for (String d : DOCUMENT_DIRS) {
					File dir = new File(documentsDir, d);
					if (dir.exists() && dir.isDirectory()) {
						documentsDir = dir;
						break;
					}
				}
			} else {
				documentsDir = new File(logDir);
			}
		}
		return documentsDir;
	}

	public static File getAppDataDir() {
		if (appDataDir == null) {
			String dataDirPath = AppSettings.systemProperty("user.home");
			if (AppSettings.isWindows) {
				String varAppData = System.getenv("APPDATA");
				if (varAppData == null || varAppData.length() == 0) {
					varAppData = dataDirPath;
				}
				appDataDir = new File(varAppData + File.separator + AppSettings.appId);
			} else if (AppSettings.isMac) {
				appDataDir = new File(dataDirPath + "/Library/" + AppSettings.appId);
			} else {
				String dataHome = System.getenv("XDG_DATA_HOME");
				if (dataHome == null || dataHome.length() == 0) {
					dataHome = dataDirPath + "/.local/share";
				}
				File base = new File(dataHome);
				// When the XDG-style base does not exist, a hidden folder in home is used instead,
				// e.g. appId x gives ~/.x.
				if (base.exists()) {
					appDataDir = new File(base, AppSettings.appId);
				} else {
					appDataDir = new File(dataDirPath + "/." + AppSettings.appId);
				}
			}
			// A failure to create the folder is ignored, so the returned folder may not exist.
			if (!appDataDir.exists()) {
				try {
					appDataDir.mkdirs();
				} catch (SecurityException e) {
				}
			}
		}
		return appDataDir;
	}

	public static File[] listVolumes() {
		if (AppSettings.isWindows) {
			return File.listRoots();
		}
		ArrayList list = new ArrayList();
		for (File f : File.listRoots()) {
			list.add(f);
		}
		File mediaDir;
		if (AppSettings.isMac) {
			mediaDir = new File("/Volumes");
		} else {
			mediaDir = new File("/media/" + AppSettings.systemProperty("user.name"));
		}
		File root = new File("/");
		if (mediaDir.exists()) {
			File[] files = mediaDir.listFiles();
			int length = files == null ? 0 : files.length;
			for (int i = 0; i < length; i++) {
				File entry = files[i];

				try {
					Path pEntry = entry.toPath();
					// Entries are compared by real path, so one that resolves to the root is not
					// listed a second time beside it; entries that cannot be resolved are skipped.
					Path rEntry = pEntry.toRealPath();
					File fEntry = rEntry.toFile();
					if (!root.equals(fEntry)) {
						list.add(entry);
					}
				} catch (InvalidPathException | IOException e) {
				}
			}
		}
		return (File[]) list.toArray(new File[list.size()]);
	}
}
