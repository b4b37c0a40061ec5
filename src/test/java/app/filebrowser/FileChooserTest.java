/*
 * Drives the file chooser without a user. A static setup constructs a window subclass with a fixed
 * theme and empty open and close hooks before any test runs. The tests then list a temporary
 * folder, pick an entry through the list's tracer, create a folder from the name field, check
 * extension matching, move files and press a message box button. Recorder and Answer stand in for
 * the load callback and the button action; each pushes a value into a blocking queue that the test
 * polls with a timeout.
 */
package app.filebrowser;

import app.graphics.TextItem;
import app.ui.BaseWindow;
import app.ui.ShareTarget;
import app.ui.Theme;
import app.ui.base.Trigger;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.jupiter.api.Assertions.*;

class FileChooserTest {
	@TempDir
	static Path dir;

	@BeforeAll
	static void window() {
		new BaseWindow(new ShareTarget("Felizto", "", "icon.png"), 8, 6, new String[0]) {
			@Override
			public Theme createTheme() {
				return new Theme(0x404040, 0xf8f8f8, 0.18);
			}

			@Override
			public void onOpen() {
			}

			@Override
			public void onClose() {
			}
		};
	}

	static class Recorder extends FileLoader {
		final BlockingQueue<String> paths = new ArrayBlockingQueue<>(4);
		/**
		 * Holds the thread that ran load, so that the test can wait for it to finish.
		 */
		Thread loading;

		@Override
		public void load(FileEntry file) {
			loading = Thread.currentThread();
			paths.add(file.getPath());
		}
	}

	static class Answer extends Trigger {
		final BlockingQueue<String> answers;
		final String name;

		Answer(BlockingQueue<String> answers, String name) {
			this.answers = answers;
			this.name = name;
		}

		@Override
		public void act() {
			answers.add(name);
		}
	}

	List<String> listed(FileChooser chooser) throws InterruptedException {
		// Polls up to 100 times at 50 ms, about five seconds, until the background worker is gone
		// and at least one row is shown.
		Tracer rows = chooser.list.tracer;
		for (int i = 0; i < 100 && (chooser.list.worker != null || rows.getRowCount() == 0); i++)
			Thread.sleep(50);
		List<String> names = new ArrayList<>();
		for (int i = 0; i < rows.getRowCount(); i++)
			names.add(((FileEntry) rows.getRow(i)).name);
		return names;
	}

	@Test
	void chooserListsArchivesAndHandsTheChosenPathOn() throws Exception {
		Files.createDirectory(dir.resolve("old"));
		Files.writeString(dir.resolve("b.flzt"), "");
		Files.writeString(dir.resolve("a.flzt"), "");
		Files.writeString(dir.resolve("notes.txt"), "");
		FileChooser chooser = FileChooser.create(new TextItem("Open"), new String[] {".flzt"});
		// pendingFile makes the list show the temporary folder when the chooser opens.
		chooser.list.pendingFile = new LocalFile(chooser.getBrowserSettings(), dir.toFile());
		Recorder loader = new Recorder();
		chooser.open(loader);

		// Folders first, then the archives by name; other files are not listed.
		List<String> names = listed(chooser);
		assertEquals(List.of("old", "a.flzt", "b.flzt"), names);
		// Acting on the row of b.flzt hands its full path to the loader.
		chooser.list.tracer.onItemHidden(names.indexOf("b.flzt"));
		assertEquals(dir.resolve("b.flzt").toString(), loader.paths.poll(5, TimeUnit.SECONDS));
		// The chooser closes as the load starts.
		loader.loading.join(5000);

		// Saving starts again in that folder; a folder is made from the name field.
		chooser.save(new Recorder());
		// Waits for the listing of the remembered folder before the name is typed.
		listed(chooser);
		chooser.list.nameInput.setText("new folder");
		new CreateFolderAction(chooser.list).act();
		assertTrue(new File(dir.toFile(), "new folder").isDirectory());
	}

	@Test
	void upperCaseExtensionIsAcceptedAndKept() {
		BrowserSettings settings = new BrowserSettings(new Theme(0x404040, 0xf8f8f8, 0.18), "jpg", "png");
		// acceptName matches the extension regardless of case, and withExtension keeps a name that
		// already ends in an accepted extension, in whatever case it has.
		assertTrue(settings.acceptName("PHOTO.JPG"));
		assertEquals("Photo.PNG", settings.withExtension("Photo.PNG"));
	}

	@Test
	void aMoveThatCannotReplaceItsTargetFailsAndKeepsBoth() throws Exception {
		BrowserSettings settings = new BrowserSettings(new Theme(0x404040, 0xf8f8f8, 0.18), "flzt");
		Path source = Files.writeString(dir.resolve("shop.flzt"), "data"), target = dir.resolve("kept");
		Files.writeString(Files.createDirectory(target).resolve("inside.flzt"), "old");
		LocalFile into = new LocalFile(settings, target.toFile());
		// The target is a non-empty folder, so the move throws IOException and the file inside
		// keeps its old content.
		assertThrows(java.io.IOException.class, () -> into.moveFrom(new LocalFile(settings, source.toFile())));
		assertEquals("old", Files.readString(target.resolve("inside.flzt")));
		// A plain file in the way is replaced.
		Files.writeString(dir.resolve("older.flzt"), "stale");
		new LocalFile(settings, dir.resolve("older.flzt").toFile()).moveFrom(new LocalFile(settings, source.toFile()));
		assertEquals("data", Files.readString(dir.resolve("older.flzt")));
	}

	@Test
	void messageBoxRunsTheTriggerOfThePressedButton() throws Exception {
		BlockingQueue<String> answers = new ArrayBlockingQueue<>(4);
		MessageBox.showYesNo("ask_delete_sure", new Answer(answers, "yes"), new Answer(answers, "no"));
		// buttons[1] is the button whose trigger was given second, the one that answers "no".
		MessageBox.instance.pressButton(MessageBox.instance.buttons[1].index);
		assertEquals("no", answers.poll(5, TimeUnit.SECONDS));
		// Nothing more arrives within 300 ms, so only the pressed button's trigger ran, and it ran
		// once.
		assertNull(answers.poll(300, TimeUnit.MILLISECONDS));
	}
}
