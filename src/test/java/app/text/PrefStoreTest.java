/*
 * Saves a PrefStore under a temporary application data folder and reads the saved state back
 * through a new store with the same name.
 */
package app.text;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import app.ui.base.PrefStore;
import java.io.File;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PrefStoreTest {

	@TempDir
	File home;

	@Test
	void emptyElementsAndRemovedKeysSurviveSaveAndReload() {
		// The store's file goes into the temporary folder because AppPaths points there.
		AppPaths.appDataDir = home;
		PrefStore store = new PrefStore("prefs");
		store.putStrings("card", "", "b", "");
		store.save();
		// Empty strings at both ends survive as elements of the split list.
		assertArrayEquals(new String[] { "", "b", "" }, new PrefStore("prefs").getSplit("card"));

		store.remove("card");
		store.save();
		// The removal is also saved: a reloaded store no longer has the key.
		assertFalse(new PrefStore("prefs").containsKey("card"));
	}
}
