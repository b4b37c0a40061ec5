package app.designer;

import static org.junit.jupiter.api.Assertions.*;

import app.designer.form.Form;
import app.designer.form.StringColumn;
import app.export.FlztArchive;
import app.ui.BaseWindow;
import app.ui.LabelField;
import app.ui.RecentHistory;
import app.ui.ShareTarget;
import app.ui.Theme;
import app.ui.base.Trigger;

import java.nio.file.Path;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The designer as the menu opens it: an empty form, a table and a text field added through the
 * canvas buttons, a caption typed into the field editor and a password set, then saved into an
 * archive.
 */
class DesignerViewTest {

	static class TestWindow extends BaseWindow {
		TestWindow() {
			super(new ShareTarget("Test", "", "none.png"), 8.0, 5.0, new String[0]);
		}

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
	}

	/** The trigger a button fires (the field is the toolkit's own). */
	static Trigger action(LabelField button) {
		try {
			var model = LabelField.class.getDeclaredField("model");
			model.setAccessible(true);
			return (Trigger) model.get(button);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	@Test
	void tableAndFieldAddedInTheDesignerAreSaved(@TempDir Path home) throws Exception {
		System.setProperty("user.home", home.toString());
		String path = home.resolve("new.flzt").toString();
		SwingUtilities.invokeAndWait(() -> {
			TestWindow window = new TestWindow();
			DesignerView designer = new DesignerView(window, null, null, new RecentHistory(), null);
			designer.openDocument(null);
			assertSame(designer.defaultMode, designer.currentMode);

			designer.canvas.items.get(0).slots[0].fireIfEnabled(); // add_table
			Form form = (Form) designer.canvas.map.structures.get(0);
			assertSame(designer.structureDialog, designer.currentMode);
			designer.structureDialog.captionInput.setText("Books");

			AddElementDialog node = (AddElementDialog) designer.canvas.items.get(1);
			node.slots[0].fireIfEnabled(); // add_text
			assertSame(designer.textDialog, designer.currentMode);
			designer.textDialog.captionField.setText("Title");
			assertEquals("Books", form.captionField.getValue()); // committed when the editor changed
			assertTrue(designer.canvas.map.getHistory().canUndo());

			DesignerSettingsDialog settings = designer.defaultMode;
			settings.passwordField.setText("pw");
			settings.passwordAgainField.setText("px");
			settings.updatePasswordState(); // as typing does
			action(settings.setPasswordButton).fireIfEnabled();
			assertEquals("", settings.password); // a mismatch leaves the button disabled
			settings.passwordAgainField.setText("pw");
			settings.updatePasswordState();
			action(settings.setPasswordButton).fireIfEnabled();
			assertEquals("pw", settings.password);

			try {
				designer.saveDocument(new FlztArchive(path, true), null);
			} catch (Exception e) {
				fail(e);
			}
			assertEquals("Title", ((StringColumn) form.fieldsList.get(0)).captionField.getValue());
			assertFalse(designer.canvas.map.getHistory().canUndo());
		});
		FlztArchive saved = new FlztArchive(path, false);
		saved.open("pw");
		assertTrue(saved.getSchemaText().contains("caption = \"Books\""));
		assertTrue(saved.getSchemaText().contains("caption = \"Title\""));
		saved.releaseLock();
	}
}
