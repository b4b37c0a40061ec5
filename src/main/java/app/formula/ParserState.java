/*
 * Holds one parse's cursor: the formula as a char array, the current character, and its index,
 * line and column. It also carries the allowed function-kind flags and the caller's line as
 * errorPos, which goes into every ModelException.
 */
package app.formula;

/** The mutable state used while parsing a formula. */
public class ParserState {
    final ExpressionParser parser;
    int errorPos;
    char[] text;
    int flags;
    int index, line, column;
    char current;

    ParserState(ExpressionParser parser, int errorPos, String text, int typeFlags) {
        this.parser = parser;
        this.errorPos = errorPos;
        this.text = text.toCharArray();
        flags = typeFlags;
        index = 0;
        line = 0;
        // With column at -1 and current at 0, the first advance lands on column 0 of the first
        // character.
        column = -1;
        current = 0;
    }

    ParserState(ExpressionParser parser, ParserState copy) {
        this.parser = parser;
        errorPos = copy.errorPos;
        text = copy.text;
        flags = copy.flags;
        index = copy.index;
        line = copy.line;
        column = copy.column;
        current = copy.current;
    }
}
