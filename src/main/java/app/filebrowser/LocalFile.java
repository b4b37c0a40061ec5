/*
 * File-system entry backed by java.io.File. Construction picks the icon from the settings by kind,
 * and for non-folders it fills path with the formatted size and extraInfo with the formatted date.
 * listChildren filters through the settings and checks for thread interruption, so a ListLoader
 * can abandon it. getLinked renames a file to carry its date, and the other operations map
 * directly to File or Files calls.
 */
package app.filebrowser;

import app.calendar.Chronology;
import app.calendar.DateTime;
import app.text.NumericFormatter;
import app.text.SystemUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

public class LocalFile extends FileEntry {
	static final String SEPARATOR = "\u2206";
	File file;

	public LocalFile(BrowserSettings root, File file) {
		// Folders get kind 7 and files kind 8, matching the slots BrowserSettings uses for icons.
		this(root, file, file.getName(), file.isDirectory() ? 7 : 8);
	}

	public LocalFile(BrowserSettings root, File f, String name, int kind) {
		super(root, name, kind);
		this.file = f;
		this.icon = root.iconFor(kind, f);
		// Folders keep an empty path and extraInfo.
		if(!f.isDirectory()) {
			this.path = formatSize(f.length());
			this.extraInfo = formatDate(f.lastModified());
		}
	}

	public LocalFile(BrowserSettings root, File p, String c) {
		this(root, new File(p, c));
	}

	@Override
	public long getSize() {
		return file.length();
	}

	@Override
	public long getModified() {
		return file.lastModified();
	}

	@Override
	public boolean isDirectory() {
		return file.isDirectory();
	}

	@Override
	public boolean exists() {
		return file.exists();
	}

	@Override
	public void delete() {
		file.delete();
	}

	@Override
	public String getPath() {
		return file.getPath();
	}

	public LocalFile newChild(String comp) {
		return new LocalFile(root, file, comp);
	}

	public LocalFile parentFile() {
		File r = file.getParentFile();
		return r != null ? new LocalFile(root, r) : null;
	}

	@Override
	public FileEntry createChild(String component) {
		File r = new File(file, component);
		// An existing folder is returned as an entry. An existing plain file gives null, and so
		// does a failed mkdir.
		if(r.exists())
			return r.isDirectory() ? new LocalFile(root, r) : null;
		return r.mkdir() ? new LocalFile(root, r) : null;
	}

	@Override
	public List listChildren() {
		List a = new ArrayList<FileEntry>();

		for(File x: (Iterable<File>) SystemUtils.listEntries(file)) {
			if(Thread.currentThread().isInterrupted())
				break;
			String cn = x.getName();
			// Hidden entries are skipped unless enabled, and so are empty names, unreadable
			// entries and the dot entries. Files must pass both the extension filter and accept;
			// folders are never filtered by extension.
			if(!root.showHiddenFiles && x.isHidden()) continue;
			if(cn.length() > 0 && x.canRead()) {
				if(x.isDirectory()) {
					if(!cn.equals(".") && !cn.equals(".."))
						a.add(new LocalFile(root, x));
				} else if(root.acceptName(cn) && root.accept(x))
					a.add(new LocalFile(root, x));
			}
		}
		return a;
	}

	@Override
	public boolean sameAs(FileEntry y) {
		// Only another LocalFile can match, compared with File.equals.
		return y instanceof LocalFile ? file.equals(((LocalFile) y).file) : false;
	}

	// renames the file so that its modification date stands before the extension
	public LocalFile renameWithSize() {
		if(file.exists() && !file.isDirectory()) {
			File src = file;
			String name = file.getName();
			File dir = file.getParentFile();
			int pos = name.indexOf('.');

			// Renames only when the name has no separator yet, its first dot is neither first nor
			// last, and there is a parent. The part before the first dot gets a space, the
			// separator and the ISO date, followed by the rest, so "report.tar.gz" keeps ".tar.gz"
			// at the end.
			if(dir != null && name.indexOf(SEPARATOR) < 0 && pos > 0 && pos < name.length() - 1) {
				DateTime d = Chronology.getDefaultChronology().toLocalResult(file.lastModified());
				StringBuilder b = new StringBuilder();

				b.append(name.substring(0, pos));
				b.append(" ");
				b.append(SEPARATOR);
				b.append(NumericFormatter.formatIso(d.getDate()));
				b.append(name.substring(pos));

				File linked = new File(dir, b.toString());
				// An existing target is replaced only when it is older than this file; otherwise,
				// or when the rename fails, null is returned.
				if(!linked.exists()) {
					return src.renameTo(linked) ? new LocalFile(root, linked) : null;
				} else if(linked.lastModified() < file.lastModified()) {
					linked.delete();
					return src.renameTo(linked) ? new LocalFile(root, linked) : null;
				} return null;
			}
		}
		return null;
	}

	@Override
	public void moveFrom(FileEntry t) throws IOException {
		// Does nothing unless the source is a LocalFile that exists. An existing target is replaced,
		// and a move across volumes copies; a move that fails throws and leaves the target.
		if(t instanceof LocalFile) {
			LocalFile lf = (LocalFile) t;

			if(lf.exists()) {
				Files.move(lf.file.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
		}
	}

	@Override
	public File toFile() {
		return file;
	}

	@Override
	public InputStream openInput() throws FileNotFoundException {
		return new FileInputStream(file);
	}

	@Override
	public OutputStream openOutput() throws FileNotFoundException {
		return new FileOutputStream(file);
	}

	@Override
	public FileEntry parent() {
		return parentFile();
	}

	@Override
	public FileEntry child(String name) {
		return newChild(name);
	}

	@Override
	public FileEntry getLinked() {
		// Getting the linked entry renames the file on disk.
		return renameWithSize();
	}
}
