/*
 * Setter that casts its target to Record and overwrites that record's value with the given string;
 * RecordMapReader registers one.
 */
package app.text;

class ValueSetter extends FieldSetter {

    final RecordMapReader reader;

    ValueSetter(RecordMapReader reader) {
        super();
        this.reader = reader;
    }

    public void setValue(Record rec, String str) {
        rec.value = str;}

    @Override
    public void assign(Object rec, String str) {
        setValue((Record) rec, str);
    }
}
