package app.text;

/**
 * A key-value entry read from text
 */
class Record {

    String key, value;

    /**
     * Fields start empty rather than null, so addRecord can compare and trim them.
     */
    Record() {
        key = "";
        value = "";
    }
}
