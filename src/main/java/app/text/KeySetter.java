/*
 * Setter that casts its target to Record and overwrites that record's key with the given string;
 * RecordMapReader registers one.
 */
package app.text;

class KeySetter extends FieldSetter {

    final RecordMapReader reader;

    KeySetter(RecordMapReader reader) {
        super();
        this.reader = reader;
    }

    public void setKey(Record rec, String str) {
        rec.key = str;}

    @Override
    public void assign(Object rec, String str) {
        setKey((Record) rec, str);
    }
}
