/*
 * Pairs a text offset with the character scanned there, for restoring marks.
 */
package app.text;

class SavedPosition {

    int offset;
    char ch;


    SavedPosition(int offset, char ch) {
        this.offset = offset;
        this.ch = ch;
    }
    
}
