/*
 * Static, process-wide registry mapping each key to one CounterText that callers keep and read.
 * get and getOrCreate create an item on first use, so later lookups return the same object. apply
 * resets every item, increments the generation counter and then sets texts from a primary map,
 * falling back per key to a second map. The load methods read maps through MapReader in strict
 * mode and hand them to apply.
 */
package app.text;

import app.graphics.CounterText;
import app.graphics.TextItem;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * Registry of translated texts by key. Loading a dictionary updates the
 * existing text items in place.
 */
public class Messages {

    /**
     * Incremented on every apply call, so a caller that saved getGeneration can tell whether texts
     * were reloaded since.
     */
    static int generation = 0;
    /**
     * Returned for a null key; it is never stored in entries, so apply neither resets nor updates
     * it.
     */
    static TextItem fallback = new TextItem();
    static HashMap entries = new HashMap();

    public static int getGeneration() {
        return generation;
    }

    public static boolean hasKey(String ord) {
        return entries.get(ord) != null;}

    /**
     * Returns the TextItem for the key, creating a new instance if needed
     */
    public static TextItem getOrCreate(String label, String fallBack) {
        if (label == null) {
            return fallback;}
        // Values are cast to CounterText, so entries must only ever hold CounterText instances.
        CounterText lbl = (CounterText) entries.get(label);

        // The fallBack text is used only when the item is first created; an existing item keeps
        // its current text.
        if (lbl == null) {
            lbl = new CounterText(fallBack);
            entries.put(label, lbl);
        }
        return lbl;
    }

    public static TextItem get(String label) {
        if (label == null) {
            return fallback;}
        CounterText lbl = (CounterText) entries.get(label);

        // A missing key is logged and registered with an empty item, so a later apply containing
        // the key fills this same object.
        if (lbl == null) {
            TextSource.debugLog("Missing translation key: " + label);
            lbl = new CounterText();
            entries.put(label, lbl);
        }
        return lbl;
    }

    /**
     * Any IOException while opening or reading the resource yields an empty map instead of an
     * error.
     */
    public static Map loadMap(String resourcePath) {
        try {
            return new MapReader(true).readStream(AppSettings.openResource(resourcePath));
        } catch (IOException ez) {
        }
        return new HashMap();
    }

    public static Map loadMap(InputStream in) throws IOException {
        return new MapReader(true).readStream(in);
    }

    public static void load(String resourcePath) {
        apply(loadMap(resourcePath), null);
    }

    public static void loadWithFallback(String resourcePath, String fallBackPath) {
        apply(loadMap(resourcePath), loadMap(fallBackPath));
    }

    public static void load(File dict, String fallBackPath) throws IOException {
        apply(loadMap(new FileInputStream(dict)), loadMap(fallBackPath));
    }

    public static void load(InputStream in, String fallBackPath) throws IOException {
        apply(loadMap(in), loadMap(fallBackPath));
    }

    public static void apply(Map map) {
        apply(map, null);
    }

    public static void apply(Map map, Map fallback) {
        // Every known item is reset before new texts are set, so keys missing from both maps stay
        // in their reset state.
        generation++;
        
        // reset all
        for (CounterText t : (Collection<CounterText>) entries.values()) {
            t.reset();}

        if (map == null && fallback == null) {
            return;
        }

        if (map == null) {
            map = fallback;
            fallback = null;
        }

        // Union of both key sets, so keys found only in the fallback also get items.
        HashSet<String> keys = new HashSet();
        keys.addAll(map.keySet());

        if (fallback != null) {
            keys.addAll(fallback.keySet());
        }

        for (String key : keys) {

            String text = (String) map.get(key);

            // The fallback is consulted only when the primary map has no value; e.g. map {a=X} and
            // fallback {a=Y, b=Z} give a=X and b=Z.
            if (text == null && fallback != null) {
                text = (String) fallback.get(key);
            }

            CounterText item = ((CounterText) entries.get(key));
            if (item == null) {
                item = new CounterText();
                entries.put(key, item);
            }
            item.setText(text);
        }

    }
}
