/*
 * Compiles formula text into a Node tree by recursive descent, one character at a time. Each
 * public entry point sets up a ParserState with a mask of allowed function kinds and a
 * CompileContext, loads the first character with advance, and calls parseOr. It then checks that
 * all input was consumed and that the result carries the flags the caller needs, throwing
 * ModelException with a numeric code otherwise. The levels call down from parseOr to parseAtom,
 * each consuming its operators through matchAny or matchPair, which skip whitespace first, and
 * checking operand flags before building a node. Unless simplify is set, the result goes through
 * unwrap before it is returned.
 */
package app.formula;

import app.data.AbstractAttribute;
import app.data.ColumnGroup;
import app.data.DateVariable;
import app.data.DoubleAttribute;
import app.data.IndexedAttribute;
import app.data.ModelException;
import app.data.NameChecker;
import app.data.Operation;
import app.data.RecordLinkGroup;
import app.data.ReferenceAttribute;
import app.data.Scope;
import app.data.Sheet;
import app.data.SharedStringColumn;
import app.data.TextColumn;

import java.util.ArrayList;

/**
 * Hand-written recursive descent parser for the formula language. Consumes a character sequence
 * and builds a {@link Node} tree in a single pass.
 * <p>
 * The levels, from lowest to highest precedence:
 * <pre>
 *   or             :  and ( or-operator or )*
 *   and            :  comparison ( and-operator and )*
 *   comparison     :  additive ( comparison-operator additive )*
 *   additive       :  multiplicative ( additive-operator multiplicative )*
 *   multiplicative :  not ( ('*' | '/' | '%') not )*
 *   not            :  not-operator not | negative
 *   negative       :  negation-operator negative | power
 *   power          :  paren ( power-operator paren )?
 *   paren          :  group | operand
 *   operand        :  table reference | atom
 *   atom           :  string | number | function call | variable | constant
 * </pre>
 */
public class ExpressionParser {

    /**
     * Words that isKeyword reports as reserved; "this" is also handled specially by parseAtom when
     * it resolves names.
     */
    static final String[] RESERVED_WORDS = {
            "",
            "this",
    };

    /**
     * Bit values combined with '|'. Node.flags() and hasFlag report them for results, and
     * ParserState.flags is tested against FunctionDef.kind to limit which functions may be called.
     * checkNodeType requires FLAG_2 for DoubleAttribute, FLAG_16 for IndexedAttribute, FLAG_4 for
     * DateVariable and FLAG_8 for TextColumn targets.
     */
    static final int FLAG_1 = 1;
    static final int FLAG_2 = 2;
    static final int FLAG_4 = 4;
    static final int FLAG_8 = 8;

    static final int FLAG_16 = 16;

    static final int FLAG_32 = 32;

    static final int FLAG_64 = 64;

    /**
     * Unicode spellings accepted beside the ASCII ones: NOT_EQUAL is read like "!=", LESS_EQUAL
     * like "<=", LOGICAL_AND like '&', LOGICAL_OR like '|' and LOGICAL_NOT like '!'.
     */
    public static final char NOT_EQUAL = '\u2260';
    public static final char LESS_EQUAL = '\u2264';
    public static final char GREATER_EQUAL = '\u2265';
    public static final char APPROX_EQUAL = '\u2248';
    public static final char NOT_APPROX_EQUAL = '\u2249';
    public static final char NOT_LESS_EQUIVALENT = '\u2272';
    public static final char GREATER_EQUIVALENT = '\u2273';
    public static final char NOT_LESS_OR_EQUAL = '\u2274';
    public static final char NOT_GREATER_OR_EQUAL = '\u2275';
    public static final char LOGICAL_AND = '\u2227';
    public static final char LOGICAL_OR = '\u2228';
    public static final char LOGICAL_NOT = '\u00AC';

    /**
     * Used both as the binary power operator in parsePower and, as a prefix in parseAtom, to count
     * context levels up, so "^^x" resolves x two contexts above the current one.
     */
    public static final char POWER_SYMBOL = '^';

    /**
     * functions resolves function calls and named constants, symbols resolves $-prefixed table
     * names and is passed to FunctionDef.create, and simplify decides whether results are
     * unwrapped and whether some entry points allow extra function kinds.
     */
    FormulaLibrary functions;
    Sheet symbols;
    boolean simplify;

    /**
     * Exact, case-sensitive comparison against every entry of RESERVED_WORDS.
     */
    public static boolean isKeyword(final String name) {
        for (String word : RESERVED_WORDS) {
            if (word.equals(name)) {
                return true;
            }
        }
        return false;
    }

    public ExpressionParser(final FormulaLibrary functions, Sheet symbols) {
        this.functions = functions;
        this.symbols = symbols;
        simplify = false;
    }

    /**
     * Parse a string expressed in the formula language into an evaluatable node and check its
     * type against the target attribute.
     *
     * @param scope   the scope the formula is compiled in.
     * @param attr    the attribute whose type the result has to match.
     * @param formula the formula in string format.
     * @param type    {@link Operation#CALCULATOR} compiles against the scope itself, any other type against its context.
     * @param line    the line reported in errors.
     * @return the compiled node.
     */
    public Node parseTopLevel(Scope scope, AbstractAttribute attr, String formula, Operation type, int line)
            throws ModelException {
        // These bits end up in ParserState.flags, which only limits which FunctionDef kinds may be
        // called; the kind the result must have is checked separately by checkNodeType.
        int flags = FLAG_1 | FLAG_4 | FLAG_16;

        if (simplify) {
            flags |= FLAG_64;
        }
        CompileContext context;
        // A CALCULATOR compiles against the scope itself and may also call FLAG_8 functions (plus
        // FLAG_2 ones when simplifying); any other type compiles against scope.getContext() and
        // may call FLAG_32 and FLAG_64 functions.
        if (type == Operation.CALCULATOR) {
            context = new CompileContext(scope, FLAG_1);
            flags |= FLAG_8 | (simplify ? FLAG_2 : 0);
        } else {
            context = new CompileContext(scope.getContext(), FLAG_1);
            flags |= FLAG_32 | FLAG_64;
        }
        ParserState state = new ParserState(this, line,  formula, flags);
        // Primes state.current with the first character; every parse level expects current to hold
        // the next unread character.
        advance(state);
        Node node = parseOr(state, context);
        // Fails with 16385 if text is left over, or 16392 if the node lacks the flag matching
        // attr's class.
        checkNodeType(state, attr, node);
        return simplify ? node : node.unwrap();
    }

    /**
     * Compiles in the table of attr with var bound in the context; function kinds FLAG_2 and
     * FLAG_8 are only allowed when simplify is set.
     */
    public Node parseWithBinding(AbstractAttribute attr, ColumnGroup var, String formula, int line)
            throws ModelException {
        int flags = FLAG_1 | FLAG_4 | FLAG_16 | FLAG_32 | FLAG_64;
        CompileContext context = new CompileContext(attr.getTable(), FLAG_1, var);

        if (simplify) {
            flags |= FLAG_2 | FLAG_8;
        }
        ParserState state = new ParserState(this, line, formula, flags);
        advance(state);
        Node node = parseOr(state, context);
        checkNodeType(state, attr, node);
        return simplify ? node : node.unwrap();
    }

    /**
     * Like parseWithBinding but compiled in a given scope with no binding, and the result is
     * tested with node.hasFlag(expectedType) instead of against an attribute's class.
     */
    public Node parseAndMatch(Scope scope, String formula, int line, int expectedType)
            throws ModelException {
        int flags = FLAG_1 | FLAG_4 | FLAG_16 | FLAG_32 | FLAG_64;
        CompileContext context = new CompileContext(scope, FLAG_1, null);

        if (simplify) {
            flags |= FLAG_2 | FLAG_8;
        }
        ParserState state = new ParserState(this, line, formula, flags);
        advance(state);
        Node node = parseOr(state, context);
        if (!atEnd(state)) {
            throw newErrorAt(state, 16385);
        } else if (!node.hasFlag(expectedType)) {
            throw newErrorAt(state, 16392);
        }
        return simplify ? node : node.unwrap();
    }

    /**
     * Every function kind except FLAG_64 is allowed. A TextColumn target accepts a result with any
     * of FLAG_2, FLAG_4, FLAG_8 or FLAG_16 and wraps it in WrapperNode, which turns it into text;
     * other targets must match their type through checkNodeType.
     */
    public Node parseWrapped(AbstractAttribute derivedAttr, Scope scope, ColumnGroup var, String wrapper, int line)
            throws ModelException {
        int flags = FLAG_1 |FLAG_2 | FLAG_4 | FLAG_8 | FLAG_16 | FLAG_32;
        ParserState state = new ParserState(this, line, wrapper, flags);
        advance(state);
        Node node = parseOr(state, new CompileContext(scope, FLAG_1,var));
        if (derivedAttr instanceof TextColumn) {
            checkResultBits(state, node);
            node = new WrapperNode(node);
        } else {
            checkNodeType(state, derivedAttr, node);
        }
        return simplify ? node : node.unwrap();
    }

    /**
     * Compiles a formula for a derived variable, resolving names through a {@link ColumnSourceNode}.
     */
    public Node parseDerived(
            AbstractAttribute derivedAttr, Scope scope, ColumnGroup var, String wrapper, int line)
            throws ModelException {
        int flags = FLAG_1 |FLAG_2 | FLAG_4 | FLAG_8 | FLAG_16 | FLAG_32 | FLAG_64;
        ParserState state = new ParserState(this, line, wrapper, flags);
        advance(state);
        // The scope is wrapped in a ColumnSourceNode and the context gets FLAG_2 as its second
        // argument, which appears as context.flags and is compared against context.depth before
        // nested contexts are opened.
        Node node = parseOr(state, new CompileContext(new ColumnSourceNode(scope), FLAG_2, var));
        checkNodeType( state, derivedAttr, node);
        return simplify ? node : node.unwrap();
    }

    /**
     * Checks end of input first, then the attribute class in order, so the first matching
     * instanceof decides; an attribute of none of the four classes accepts a node of any kind.
     */
    void checkNodeType(ParserState state, AbstractAttribute derivedAttr, Node node) throws ModelException {
        if (!atEnd(state)) {
            throw newErrorAt(state, 16385);
        } else {
            if ((derivedAttr instanceof DoubleAttribute) && !node.hasFlag(FLAG_2)) {
                throw newErrorAt(state, 16392);
            } else if ((derivedAttr instanceof IndexedAttribute) && !node.hasFlag(FLAG_16)) {
                throw newErrorAt(state, 16392);
            } else if ((derivedAttr instanceof DateVariable) && !node.hasFlag(FLAG_4)) {
                throw newErrorAt(state, 16392);
            } else if ((derivedAttr instanceof TextColumn) && !node.hasFlag(FLAG_8)) {
                throw newErrorAt(state, 16392);
            }
        }
    }

    /**
     * Accepts a node that hasFlag reports for the combined mask of the four value kinds; used for
     * text targets, which can format any of them.
     */
    void checkResultBits(ParserState state, Node node) throws ModelException {
        if (!atEnd(state)) {
            throw newErrorAt(state, 16385);
        } else if (!node.hasFlag(FLAG_2 | FLAG_4 | FLAG_8 | FLAG_16)) {
            throw newErrorAt(state, 16392);
        }
    }

    /**
     * FLAG_32 functions are allowed only when a binding var is given.
     */
    public Node parseSingleValue(Scope scope, ColumnGroup var, String formula, final int line)
            throws ModelException {
        int flags = FLAG_1 | FLAG_2 | FLAG_4 | FLAG_8 | FLAG_16;

        if (simplify) {
            flags |= FLAG_64;
        }
        if (var != null) {
            flags |= FLAG_32;
        }
        ParserState state = new ParserState(this, line, formula, flags);
        advance(state);
        Node node = parseOr(state, new CompileContext(scope, FLAG_1, var));
        if (!atEnd(state)) {
            throw newErrorAt(state, 16385);
        } else if (node.flags() != FLAG_1) {
            throw newErrorAt(state, 16392);
        }
        return simplify ? node : node.unwrap();
    }

    /**
     * Parses a formula in the given scope whose result must be of type {@link #FLAG_8}.
     *
     * @throws ModelException if the formula has syntax errors or the wrong result type.
     */
    public Node parseBoolean(Scope scope, String formula)
            throws ModelException {
        // Only function kinds with bit FLAG_1 may be called, the error line comes from
        // scope.getLine(), and the context passes 0 as its depth limit.
        ParserState state = new ParserState(this, scope.getLine(), formula, FLAG_1);
        advance(state);
        Node node = parseOr(state, new CompileContext(scope, 0));
        if (!atEnd(state)) {
            throw newErrorAt(state, 16385);
        } else if (!node.hasFlag(FLAG_8)) {
            throw newErrorAt(state, 16392);
        }
        return simplify ? node : node.unwrap();
    }

    /**
     * All three builders attach the caller's errorPos and the current line and column within the
     * formula; they differ only in the extra text (a single character, a message, or "").
     */
    ModelException newError(ParserState state, int code, char sym) {
        return new ModelException(state.errorPos, code, state.line, state.column,
                Character.toString(sym));
    }

    ModelException newErrorMessage(ParserState state, int code, String extra) {
        return new ModelException(state.errorPos, code, state.line, state.column, extra);
    }

    ModelException newErrorAt(ParserState state, int code) {
        return new ModelException(state.errorPos, code, state.line, state.column, "");
    }

    /**
     * Passes when the node shares at least one bit with the mask: a node with flags 6 passes a
     * mask of 2, one with flags 8 fails with 16386.
     */
    void requireFlags(ParserState state, Node node, int flags) throws ModelException {
        if ((node.flags() & flags) == 0) {
            throw newErrorAt(state, 16386);
        }
    }

    /**
     * Two operands are compatible when their flag sets intersect, e.g. 3 and 2 pass, 2 and 8 fail.
     */
    void requireCompatible(ParserState state, Node a, Node b) throws ModelException {
        if ((a.flags() & b.flags()) == 0) {
            throw newErrorAt(state, 16386);
        }
    }

    /**
     * Line and column are updated from the character being left, so after a '\n' is consumed the
     * next character is column 0 of the next line. At the end current becomes '\0' and index stays
     * put, so further calls are harmless.
     */
    void advance(ParserState state) {
        if (state.index < state.text.length) {
            if (state.current == '\n') {
                ++state.line;
                state.column = 0;
            } else {
                ++state.column;
            }
            state.current = state.text[state.index++];
        } else {
            state.current = '\0';
        }
    }

    /**
     * index already points past current, so offset 0 gives the character right after current.
     */
    char peekChar(ParserState state, int offset) {
        int at = state.index + offset;
        return at < state.text.length ? state.text[at] : '\0';
    }

    void skipWhitespace(ParserState state) {
        while (state.current == ' ' || state.current == '\t' || state.current == '\r'
                || state.current == '\n') {
            advance(state);
        }
    }

    /**
     * Skips trailing whitespace before testing, so "a + b   " counts as fully consumed.
     */
    boolean atEnd(ParserState state) {
        skipWhitespace(state);
        if (state.current == '\0') {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Missing delimiters such as ')' , ']' or ',' fail with 16385 at the current position.
     */
    void expect(ParserState state, char c) throws ModelException {
        skipWhitespace(state);
        if (state.current == c) {
            advance(state);
        } else {
            throw newErrorAt(state, 16385);
        }
    }

    /**
     * Consumes and returns the first candidate equal to current, or '\0' when none match; nothing
     * is consumed on a miss.
     */
    char matchAny(ParserState state, char... candidates) {
        skipWhitespace(state);
        for (char candidate : candidates) {
            if (state.current == candidate) {
                advance(state);
                return candidate;
            }
        }
        return '\0';
    }

    boolean matchesAny(ParserState state, char... candidates) {
        // Relies on '\0' being the miss value and every candidate being non-zero.
        return matchAny(state, candidates) > 0;
    }

    /**
     * Both characters must be adjacent: "<=" matches ('<', '='), while "< =" does not because
     * peekChar sees the space; nothing is consumed unless both match.
     */
    boolean matchPair(ParserState state, char a, char b) {
        skipWhitespace(state);
        if (a == state.current && (b == peekChar(state, 0))) {
            advance(state); // eat it.
            advance(state);
            return true;
        }
        return false;
    }

    /**
     * The right side is parsed by recursion, so "a | b | c" becomes OrNode(a, OrNode(b, c)); both
     * sides must have FLAG_1 or 16386 is thrown.
     */
    Node parseOr(ParserState state, CompileContext context) throws ModelException {
        Node left = parseAnd(state, context);
        while (matchesAny(state, '|', LOGICAL_OR)) {
            Node right = parseOr(state, context);
            requireFlags(state, left, FLAG_1);
            requireFlags(state, right, FLAG_1);
            left = new OrNode(left, right);
        }
        return left;
    }

    /**
     * Same right-nested shape as parseOr, building VarargsFunction nodes from two FLAG_1 operands.
     */
    Node parseAnd(ParserState state, CompileContext context) throws ModelException {
        Node left = parseComparison(state, context);
        while (matchesAny(state, '&', LOGICAL_AND)) {
            Node right = parseAnd(state, context);
            requireFlags(state, left, FLAG_1);
            requireFlags(state, right, FLAG_1);
            left = new VarargsFunction(left, right);
        }
        return left;
    }

    /**
     * A chain such as "a < b <= c" becomes one ArrayNode2 whose children and operators lists run
     * in parallel, with 0 as the operator slot of the first child.
     */
    Node parseComparison(ParserState state, CompileContext context) throws ModelException {
        Node node = parseAdditive(state, context);
        int opcode = readComparisonOp(state);
        if (opcode <= 0) {
            return node;
        }

        // The first operand must have at least one of the six value bits before any operator is
        // applied.
        requireFlags(state, node, FLAG_1 | FLAG_2 | FLAG_4 | FLAG_8 | FLAG_16 | FLAG_32);
        ArrayList<Node> children = new ArrayList<>();
        ArrayList<Integer> operators = new ArrayList<>();
        int chainFlags = node.flags();
        boolean stringChainsOnly = true;
        boolean hasLength = (node.flags() & 0x80) != 0;
        operators.add(0);
        children.add(node);
        while (opcode > 0) {
            operators.add(opcode);
            children.add(node = parseAdditive(state, context));
            // Stays true only while every operator so far is 17 or 18 ('=' or '!='), so "a = b !=
            // c" keeps it, while "a = b < c" clears it.
            stringChainsOnly &= opcode == 17 || opcode == 18;
            // chainFlags is the intersection of every operand's flags; it becomes the ArrayNode2
            // kind.
            chainFlags &= node.flags();
            boolean nodeHasLength = (node.flags() & 0x80) != 0;
            // Fails with 16388 when the operands share no kind, or when an operator other than
            // 17/18 appears and the shared kind is exactly FLAG_16, FLAG_32 or FLAG_1.
            if (chainFlags == 0 || !stringChainsOnly && (chainFlags == FLAG_16 || chainFlags == FLAG_32 || chainFlags == FLAG_1)) {
                throw newErrorAt(state, 16388);
            } else if ((opcode == 263 || opcode == 264) && (!hasLength || !nodeHasLength)) {
                throw newErrorAt(state, 16388);
            }
            hasLength = nodeHasLength;
            opcode = readComparisonOp(state);
        }
        return new ArrayNode2(chainFlags, children, operators);
    }

    /**
     * Two-character forms are tried before their one-character prefixes, since testing '<' first
     * would consume it and leave "=" as the next operand. Mapping: '=' 17, "!=" 18, '<' 35, "<="
     * 36, '>' 37, ">=" 38, '~' 129, "!~" 130, "<<" 131, "<~" 132, ">>" 133, ">~" 134, "<*" 263,
     * ">*" 264; 0 means no operator.
     */
    int readComparisonOp(ParserState state) {
        if (matchesAny(state, new char[]{NOT_APPROX_EQUAL}) || matchPair(state, '!', '~')) {
            return 130;
        }
        if (matchesAny(state, new char[]{NOT_LESS_EQUIVALENT}) || matchPair(state, '<', '~')) {
            return 132;
        }
        if (matchesAny(state, new char[]{GREATER_EQUIVALENT}) || matchPair(state, '>', '~')) {
            return 134;
        }
        if (matchesAny(state, new char[]{NOT_EQUAL}) || matchPair(state, '!', '=')) {
            return 18;
        }
        if (matchesAny(state, new char[]{LESS_EQUAL}) || matchPair(state, '<', '=')) {
            return 36;
        }
        if (matchesAny(state, new char[]{GREATER_EQUAL}) || matchPair(state, '>', '=')) {
            return 38;
        }
        if (matchPair(state, '<', '*')) {
            return 263;
        }
        if (matchPair(state, '>', '*')) {
            return 264;
        }
        if (matchPair(state, '<', '<')) {
            return 131;
        }
        if (matchPair(state, '>', '>')) {
            return 133;
        }
        if (matchesAny(state, new char[]{'~'}) || matchesAny(state, new char[]{APPROX_EQUAL})) {
            return 129;
        }
        if (matchesAny(state, new char[]{'='})) {
            return 17;
        }
        if (matchesAny(state, new char[]{'<'})) {
            return 35;
        }
        if (matchesAny(state, new char[]{'>'})) {
            return 37;
        }
        return 0;
    }


    /**
     * Left-associative: "a - b - c" builds SubtractNode2(SubtractNode2(a, b), c).
     */
    Node parseAdditive(ParserState state, CompileContext context)
            throws ModelException {
        Node left = parseMultiplicative(state, context);
        char symbol;

        while ((symbol = matchAny(state, new char[]{'+', '-'})) > 0) {
            if (symbol == '+') {
                Node right = parseMultiplicative(state, context);
                // '+' needs a left operand with FLAG_2 or FLAG_8 and a right operand sharing a bit
                // with it; a FLAG_2 left side builds BinaryOp, otherwise ConcatNode.
                requireFlags(state, left, FLAG_2 | FLAG_8);
                requireCompatible(state, left, right);
                if (left.hasFlag(FLAG_2)) {
                    left = new BinaryOp(left, right);
                } else {
                    left = new ConcatNode(left, right);

                }
            } else {
                Node right = parseMultiplicative(state, context);
                // '-' has no text form, so both sides must have FLAG_2.
                requireFlags(state, left, FLAG_2);
                requireFlags(state, right, FLAG_2);
                left = new SubtractNode2(left, right);
            }
        }
        return left;
    }

    /**
     * Left-associative over '*', '/' and '%'; both operands must have FLAG_2 or 16386 is thrown.
     */
    Node parseMultiplicative(ParserState state, CompileContext context) throws ModelException {
        Node left = parseNotPrefix(state, context);
        char operator;

        while ((operator = matchAny(state, '*', '/', '%')) > 0) {
            Node right = parseNotPrefix(state, context);
            requireFlags(state, left, FLAG_2);
            requireFlags(state, right, FLAG_2);
            switch (operator) {
                case '*':
                    left = new ModNode2(left, right);
                    break;
                case '/':
                    left = new MulNode(left, right);
                    break;
                default:
                    left = new DivNode(left, right);
                    break;
            }
        }
        return left;
    }

    /**
     * Process the NOT prefix operator '!'.
     */
    Node parseNotPrefix(ParserState state, CompileContext context) throws ModelException {
        if (matchesAny(state, '!', LOGICAL_NOT)) {
            // Recursion lets prefixes stack, so "!!a" wraps twice; each operand must have FLAG_1.
            Node n = parseNotPrefix(state, context);
            requireFlags(state, n, FLAG_1);
            return new WrapNode(n);
        } else {
            return parseNegation(state, context);
        }
    }

    /**
     * Process the prefix negation operator; literals are negated directly.
     */
    Node parseNegation(ParserState state, CompileContext context) throws ModelException {
        if (matchesAny(state, new char[]{'-'})) {
            // Negated literals are folded, so "-5" gives LiteralTerm(-5) and "--5" gives 5; other
            // operands must have FLAG_2 and get a NegateNode3.
            Node n = parseNegation(state, context);
            requireFlags(state, n, FLAG_2);
            return n instanceof LiteralTerm ? new LiteralTerm(((LiteralTerm) n).number * -1) : new NegateNode3(n);
        } else {
            return parsePower(state, context);
        }
    }

    /**
     * Only one '^' is taken, so "2^3^2" stops after the first power and the second '^' fails the
     * end check; "2^(3^2)" is needed instead.
     */
    Node parsePower(ParserState state, CompileContext context) throws ModelException {
        Node left = parseParenthesized(state, context);
        if (matchesAny(state, new char[]{POWER_SYMBOL})) {
            Node right = parseParenthesized(state, context);
            requireFlags(state, left, FLAG_2);
            requireFlags(state, right, FLAG_2);
            return new PowNode(left, right);
        }
        return left;
    }

    Node parseParenthesized(ParserState state, CompileContext context) throws ModelException {
        // Inside parentheses parsing restarts at parseOr, so any operator is allowed again; a
        // missing ')' fails with 16385.
        if (matchesAny(state, new char[]{'('})) {
            Node node = parseOr(state, context);
            expect(state, ')');
            return node;
        }
        return parseOperand(state, context);
    }

    Node parseOperand(ParserState state, CompileContext context)
            throws ModelException {
        // After '$', ".." (with no whitespace between) refers to context.function with an optional
        // [index] in its source; otherwise a table name follows.
        if (matchesAny(state, new char[]{'$'})) {
            if (state.current == '.' && (peekChar(state, 0) == '.')) {
                advance(state);
                advance(state);
                // "$.." is only valid where the context carries a function; otherwise error 16393
                // with the text "...".
                if (context.function == null) {
                    throw newErrorMessage(state, 16393, "...");
                }

                Node results = parseOptionalTail(state, context, context.function.getSource());
                if (results == null) {
                    return context.function;
                } else {
                    return new ColumnSourceNode(context.function.source, results);
                }
            }

            String tableName = readIdentifier(state);
            if (tableName.length() == 0) {
                throw newErrorAt(state, 16385);
            }

            // A known table yields a CellRefDependency with its optional [index], or null when
            // there is none.
            Scope table = symbols.findItemByName(tableName);

            if (table == null) {
                // not a table: fall back to an attribute of that name
                AbstractAttribute attr = symbols.getCacheLoader().findField(context.resolveName(tableName), context.resolveName(tableName));
                if (attr != null) {
                    return makeLookupNode(tableName, state, new ParentAccessor(), attr, false);
                } else {
                    throw newErrorMessage(state, 16389, tableName);
                }
            }
            return new CellRefDependency(table, parseOptionalTail(state, context, table));
        } else {
            return parseAtom(state, context);
        }
    }

    /**
     * Tries in order: a quoted string, a number, a run of '^' level prefixes, then an identifier
     * that is a function call, "this", a field, a link or a constant.
     */
    Node parseAtom(ParserState state, CompileContext context) throws ModelException {
        AbstractAttribute attr;
        int levelsUp = 0;
        // Either quote character may open a string, and the same character must close it.
        char quoteChar = matchAny(state, new char[]{'"', '\''});
        if (quoteChar > 0) {
            String part = readQuoted(state, quoteChar);
            return new LiteralTerm(context.getContext(), part);
        } else {
            double number;
            // readNumber returns NaN when no digit was read, so the parse falls through to names.
            if (Double.isFinite(number = readNumber(state))) {
                return new LiteralTerm(number);
            }
        }

        while (matchesAny(state, new char[]{POWER_SYMBOL})) {
            ++levelsUp;
        }

        String name = readIdentifier(state);
        if (name.length() > 0) {
            // The position right after the name is kept so an unknown function reports where its
            // name ended, not where its arguments end.
            int lineNumber = state.line;
            int column = state.column;
            CompileContext functionContext = context;
            Accessor accessor = null;
            // The depth before any argument contexts are opened; pickFunction receives it to
            // choose the accessor.
            int orgLevel = context.depth;
            if (matchesAny(state, new char[]{'('})) {
                // A '^' level prefix cannot be applied to a function call.
                if (levelsUp > 0) {
                    throw newError(state, 16393, POWER_SYMBOL);
                }
                ArrayList<Node> args = new ArrayList<>();
                // Arguments are separated by ',' until ')', so "f()" yields no arguments.
                for (boolean first = true; !matchesAny(state, new char[]{')'}); first = false) {
                    if (!first) {
                        expect(state, ',');
                    }
                    Node expr = parseOr(state, functionContext);
                    args.add(expr);
                    // An argument whose flags are exactly FLAG_64 opens a new context from its
                    // solver's result type, and the following arguments resolve names against it;
                    // this is allowed only while depth is below the context's flags limit,
                    // otherwise 16390.
                    if (expr.flags() == FLAG_64) {
                        if (functionContext.depth < functionContext.flags) {
                            functionContext = new CompileContext(
                                functionContext, expr.toSolver().getResultType());
                        } else {
                            throw newErrorAt(state, 16390);
                        }
                    }
                }
                Node[] argNodes = args.toArray(new Node[args
                        .size()]);
                // Lookup uses the name and the argument nodes; a null result fails with 16387 at
                // the recorded position.
                FunctionDef def = functions.findFunction(name, argNodes);
                if (def == null) {
                    throw new ModelException(
                            state.errorPos,  16387, lineNumber, column,
                            name);
                } else if ((state.flags & def.kind) == 0) {
                    throw newErrorMessage(state, 16391, name);
                }
                // A positive result of validateArgs is used directly as the error code.
                int msg = def.validateArgs(argNodes);
                if (msg > 0) {
                    throw newErrorMessage(state, msg, name);
                }
                Node node = def.create(symbols, argNodes);
                // Sets bit 1 of def.position after each successful call is built.
                def.position |= 1;
                return node;
            }

            RecordLinkGroup function = null;
            boolean tablesHop = false;
            CompileContext parent = context;
            // Each '^' prefix moves one context up; e.g. "^^x" with only one parent context leaves
            // parent null and fails with 16393.
            while (parent != null && levelsUp > 0) {
                parent = parent.parent;
                --levelsUp;
            }

            if (parent == null || levelsUp > 0) {
                throw newError(state, 16393, POWER_SYMBOL);
            }

            attr = null;
            // "this" alone yields the accessor of the chosen context; "this.name" resolves name
            // only in that context, without searching further up.
            if (name.equals("this")) {
                accessor = parent.pickFunction(orgLevel);
                if (matchesAny(state, new char[]{'.'})) {
                    name = readIdentifier(state);
                    if (name.length() == 0) {
                        throw newErrorAt(state, 16385);
                    }
                    attr = parent.resolveRange(name);
                    function = parent.resolveFunction(name);

                } else {
                    return new ExprNode(accessor, false);
                }
            } else if (parent != null && parent.resolver != null) {
                while (parent != null && attr == null && function == null) {
                    attr = parent.resolveRange(name);
                    function = parent.resolveFunction(name);
                    if (attr == null && function == null) {
                        parent = parent.parent;
                    } else {
                        accessor = parent.pickFunction(orgLevel);
                    }
                }
            }

            Node constant;
            // Names not found in any context are tried as library constants before failing with
            // 16389.
            if (attr == null && function == null) {
                if ((constant = functions.findConstant(name)) != null) {
                    return constant;
                }
                throw newErrorMessage(state, 16389, name);
            }

            // Each '.' after a ReferenceAttribute follows the link: the accessor is wrapped in
            // ConvertAccessor and the next name is resolved by alias in the linked node. A
            // reference with no '.' becomes an ExprNode of the link itself, and an alias not found
            // leaves attr null, which makeLookupNode rejects with 16389.
            while (attr instanceof ReferenceAttribute) {
                if (matchesAny(state, new char[]{'.'})) {
                    ReferenceAttribute link = (ReferenceAttribute) attr;
                    name = readIdentifier(state);
                    if (name.length() == 0) {
                        throw newErrorAt(state, 16385);
                    }
                    accessor = new ConvertAccessor(accessor, link);
                    attr = link.getNode().findFieldByAlias(name);
                    function = link.getNode().findVariableByAlias(name);
                    tablesHop = true;
                } else {
                    return new ExprNode(accessor, tablesHop);
                }
            }
            // A plain field becomes a typed lookup; a function becomes a CellRefDependency whose
            // optional [index] is resolved in the function's target.
            if (function == null) {
                return makeLookupNode(name, state, accessor, attr, tablesHop);
            }
            return new CellRefDependency(accessor, function,
                    parseOptionalTail(state, context, function.getTarget()));
        } else {
            // No identifier could be read at this point, so the operand is missing or starts with
            // an unexpected character.
            throw newErrorAt(state, 16385);
        }
    }

    /**
     * The node type follows the attribute class, tested in order; SharedStringColumn comes before
     * TextColumn, so an attribute of both classes gets a StringFormatNode. Any other class fails
     * with 16389.
     */
    Node makeLookupNode(String name, ParserState state, Accessor accessor, AbstractAttribute attr,
            boolean tablesHop) throws ModelException {
        if (attr instanceof DoubleAttribute) {
            return new ExprNode(new DoubleFormatNode(accessor, (DoubleAttribute) attr), tablesHop);
        } else if (attr instanceof DateVariable) {
            return new ExprNode(new FieldExpr(accessor, (DateVariable) attr), tablesHop);
        } else if (attr instanceof IndexedAttribute) {
            return new ExprNode(new NumericValueNode(accessor, (IndexedAttribute) attr), tablesHop);
        } else if (attr instanceof SharedStringColumn) {
            return new ExprNode(new StringFormatNode(accessor, (SharedStringColumn) attr), tablesHop);
        } else if (attr instanceof TextColumn) {
            return new ExprNode(
                    new StringConvertNode(accessor, (TextColumn) attr), tablesHop);
        } else {
            throw newErrorMessage(state, 16389, name);
        }
    }

    /**
     * Called with current just after the opening quote. A doubled quote stands for one quote, so
     * 'it''s' reads as it's; running out of text before the closing quote fails with 16385.
     */
    String readQuoted(ParserState state, char quoteChar) throws ModelException {
        StringBuilder sb = new StringBuilder();
        boolean skipWhitespace = false;
        while (true) {
            if (state.current == '\0') {
                throw newErrorAt(state, 16385);
            } else if (state.current == quoteChar) {
                advance(state);
                if (state.current == quoteChar) {
                    sb.append(quoteChar);
                    advance(state);
                } else {
                    break;
                }
            } else {
                if (state.current == '\n') {
                    // a line break becomes a space unless one precedes it
                    if (!skipWhitespace) {
                        sb.append(' ');
                    }
                    // The flag is cleared after a line break, so "a\n\nb" still reads as "a"
                    // followed by two spaces and "b".
                    skipWhitespace = false;
                } else {
                    sb.append(state.current);
                    skipWhitespace = state.current == ' ';
                }
                advance(state);
            }
        }
        return sb.toString();
    }

    /**
     * Returns "" when current cannot start an identifier; callers treat that as an error or as "no
     * name here".
     */
    String readIdentifier(ParserState state) {
        StringBuilder sb = new StringBuilder();
        skipWhitespace(state);
        if (NameChecker.isIdentStart(state.current)) {
            while (NameChecker.isIdentPart(state.current)) {
                sb.append(state.current);
                advance(state);
            }
        }
        return sb.toString();
    }

    /**
     * Reads digits with at most one '.', and an optional sign with whitespace allowed before the
     * digits; a number must start with a digit, so ".5" is not read.
     */
    double readNumber(ParserState state) throws ModelException {
        double result = 0;
        double decimalPoint = 0;
        double sign = 1;
        boolean found = false;

        skipWhitespace(state);
        if (matchesAny(state, new char[]{'-'})) {
            sign = -1;
        } else {
            matchesAny(state, new char[]{'+'});
        }
        skipWhitespace(state);
        if (state.current >= '0' && state.current <= '9') {
            // decimalPoint stays 0 until '.' and then grows tenfold per digit: "12.34" gives
            // result 1234 and decimalPoint 100, so 12.34; "5." gives 5 / 1 = 5; a second '.' fails
            // with 16385.
            while ((state.current >= '0' && state.current <= '9') || (state.current == '.')) {
                if (state.current == '.') {
                    if (decimalPoint < 0.5) {
                        decimalPoint = 1;
                    } else {
                        throw newErrorAt(state, 16385);
                    }
                } else {
                    result = result * 10 + (state.current - '0');
                    decimalPoint *= 10;
                    found = true;
                }
                advance(state);
            }
        }
        if (!found && sign < 0) {
            // the minus is consumed: without a number to take it, it must not be lost
            throw newErrorAt(state, 16385);
        }
        return found ? sign * (decimalPoint < 0.5 ? result : result / decimalPoint) : Double.NaN;
    }

    /**
     * Optional index expression following a name; it must be of type {@link #FLAG_1}.
     *
     * @param state   the parser state.
     * @param context the current compile context.
     * @param scope   the scope the index expression is resolved in.
     * @return the index node, or null when there is none.
     */
    Node parseOptionalTail(ParserState state, CompileContext context, Scope scope)
            throws ModelException {
        // An index in '[' ']' is parsed in a new context for the given scope, only while
        // context.depth is below context.flags (else 16390). Its result must be exactly FLAG_1
        // (else 16386), and a missing ']' fails with 16385.
        if (matchesAny(state, new char[]{'['})) {
            if (context.depth < context.flags) {
                Node node = parseOr(state, new CompileContext(context, scope));
                expect(state, ']');
                if (node.flags() != FLAG_1) {
                    throw newErrorAt(state, 16386);
                }
                return node;
            } else {
                throw newErrorAt(state, 16390);
            }
        }
        return null;
    }
}
