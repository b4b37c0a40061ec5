package app.designer;

import static org.junit.jupiter.api.Assertions.*;

import app.designer.form.Form;
import app.designer.form.RealElement;
import app.ui.RecentHistory;

import java.nio.file.Path;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A number field gets its formula through the number editor's script section. */
class NumberFormulaTest {
	@Test
	void numberEditorStoresACalculatorFormula(@TempDir Path home) throws Exception {
		System.setProperty("user.home", home.toString());
		SwingUtilities.invokeAndWait(() -> {
			DesignerView designer = new DesignerView(new DesignerViewTest.TestWindow(), null, null, new RecentHistory(), null);
			designer.openDocument(null);
			designer.canvas.items.get(0).slots[0].fireIfEnabled(); // add_table
			Form form = (Form) designer.canvas.map.structures.get(0);
			((AddElementDialog) designer.canvas.items.get(1)).slots[1].fireIfEnabled(); // add_number
			assertSame(designer.numberEditor, designer.currentMode);
			designer.numberEditor.scriptCombo.selectByValue(2); // calculator
			designer.numberEditor.scriptEditor.setText("2 * 21");
			designer.numberEditor.commitEdits();
			RealElement number = (RealElement) form.fieldsList.get(0);
			assertEquals(2, number.scriptField.getIndex());
			assertEquals("2 * 21", number.sourceField.getValue());
			// A paste past the line limit is refused instead of cutting off the formula.
			designer.numberEditor.scriptEditor.replaceSelection("x\n".repeat(98) + "x");
			assertEquals("2 * 21\n", designer.numberEditor.scriptEditor.getAllText());
			// The lines of the selection it replaces are counted out.
			designer.numberEditor.scriptEditor.setText("y\n".repeat(97));
			designer.numberEditor.scriptEditor.cursor = designer.numberEditor.scriptEditor.textLength;
			designer.numberEditor.scriptEditor.replaceSelection("a\nb");
			assertEquals("a\nb", designer.numberEditor.scriptEditor.getAllText());
		});
	}
}
