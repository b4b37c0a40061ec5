/*
 * Covers the archive file's lifecycle. saveAs writes schema text and project settings, and a
 * second FlztArchive on the same path reads them back. open takes a lock file that releaseLock
 * removes. saved builds a project with a title, subtitle and colour, saves it under an optional
 * password, and returns a new read-side archive that has not yet been opened.
 */
package app.export;

import app.notify.AuthenticationFailedException;
import app.notify.NotifyException;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.*;

class FlztArchiveTest {
	static final String SCHEMA = "table tasks\n  text title\n";

	@TempDir
	Path dir;

	FlztArchive saved(String password) throws Exception {
		String path = dir.resolve("notes.flzt").toString();
		Project project = new Project();
		project.setTitle("Notes");
		project.setSubtitle("Ann");
		project.setPrimaryColor(0x336699);
		new FlztArchive(path, true).saveAs(SCHEMA, project, password);
		return new FlztArchive(path, false);
	}

	@Test
	void savedArchiveOpensWithSchemaAndProject() throws Exception {
		FlztArchive archive = saved("");
		// With an empty password hasDataHashMismatch is false; with a password it is true, and the
		// tests treat that as the sign that a password must be asked for.
		assertFalse(archive.hasDataHashMismatch());
		archive.open("");
		assertEquals(SCHEMA, archive.getSchemaText());
		assertEquals("Notes", archive.getDocument().getTitle());
		assertEquals("Ann", archive.getDocument().getSubtitle());
		assertEquals(0x336699, archive.getDocument().getPrimaryColor());
		archive.releaseLock();
	}

	@Test
	void passwordIsNeededAndChecked() throws Exception {
		FlztArchive archive = saved("secret");
		assertTrue(archive.hasDataHashMismatch());
		// A wrong password throws AuthenticationFailedException; the lock is released before a new
		// archive retries with the right one.
		assertThrows(AuthenticationFailedException.class, () -> archive.open("wrong"));
		archive.releaseLock();
		FlztArchive again = new FlztArchive(archive.getPath(), false);
		again.open("secret");
		assertEquals(SCHEMA, again.getSchemaText());
		assertEquals("Notes", again.getDocument().getTitle());
		again.releaseLock();
	}

	@Test
	void passwordSetAfterTheFirstSaveIsAsked() throws Exception {
		// as the designer saves: New -> Save, then Set password -> Save on the same archive
		FlztArchive archive = new FlztArchive(dir.resolve("notes.flzt").toString(), true);
		archive.saveAs(SCHEMA, new Project(), "");
		// Saving a password onto an archive first saved without one must still turn the check on.
		archive.saveAs(SCHEMA, new Project(), "secret");
		FlztArchive again = new FlztArchive(archive.getPath(), false);
		assertTrue(again.hasDataHashMismatch());
		again.open("secret");
		assertEquals(SCHEMA, again.getSchemaText());
		again.releaseLock();
	}

	@Test
	void openLocksAndReleaseUnlocks() throws Exception {
		FlztArchive archive = saved("");
		// The lock file sits beside the archive, and its name is built from the archive's file
		// name.
		File lockFile = dir.resolve(".lock.notes.flzt#").toFile();
		archive.open("");
		assertTrue(lockFile.exists());
		archive.releaseLock();
		assertFalse(lockFile.exists());
		// A lock held by another run refuses the open.
		Files.writeString(lockFile.toPath(), "otherhost;1");
		assertThrows(NotifyException.class, () -> saved("").open(""));
	}
}
