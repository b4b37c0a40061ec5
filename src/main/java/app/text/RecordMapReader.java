package app.text;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

/**
 * Record reader that collects key-value records into a map
 */
class RecordMapReader extends RecordReader {

    final MapReader owner;
    private final HashMap target;
    /**
     * The last record stored under a real key, which continuation records append to. Null until
     * the first one is stored.
     */
    Record current;

    RecordMapReader(MapReader mapReader, boolean strict, InputStream in, HashMap target) throws IOException {
        // The superclass constructor already reads the records, so the fields are set first.
        owner = mapReader;
        this.target = target;
        super(strict, in);
    }

    @Override
    public void onStart() {
        addHandler(new KeySetter(this));
        addHandler(new ValueSetter(this));
    }

    /**
     * Creates a new empty record.
     */
    public Record createRecord() {
        return new Record();
    }

    /**
     * Stores the fully populated record in the target map. A record with the
     * key "&amp;" appends its value to the previous record.
     */
    public void addRecord(Record rec) {
        // Example: "a"→"x", "&"→"y", "&"→"z" leaves "a" mapped to "x\ny\nz". A continuation is
        // dropped when no record came before it or when its value is blank.
        if (rec.key.equals("&")) {
            if (current == null || rec.value.trim().length() == 0) {
                return;
            }

            current.value = current.value + "\n" + rec.value;

            target.put(current.key, current.value);

            return;
        }

        // A repeated key replaces the earlier value, and later continuations extend the newer one.
        target.put(rec.key, rec.value);

        current = rec;
    }

    /**
     * Stores the fully populated record in the target map.
     */
    @Override
    public void onRecordEnd(Object rec) {
        addRecord((Record) rec);
    }

    /**
     * Creates a new empty record.
     */
    @Override
    public Object newRecord() {
        return createRecord();
    }
}
