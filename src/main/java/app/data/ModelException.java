package app.data;

/**
 * Exception for errors in a Scope specification. It carries the line,
 * an error code, a start and end position and a detail text.
 *
 * Public error codes
 *
 * ERR_MISSING_VALUE: int
 * ERR_INVALID_VALUE: int
 * ERR_INVALID_NAME: int
 * ERR_DUPLICATE: int
 * ERR_RANGE: int
 * ERR_TYPE: int
 * ERR_LOCKED: int
 * ERR_NOT_FOUND: int
 * ERR_IO: int
 * ERR_LIMIT: int
 * ERR_BAD_ROW: int
 * ERR_BAD_COLUMN: int
 * ERR_BAD_CELL: int
 * ERR_BAD_FORMAT: int
 * ERR_BAD_LINK: int
 * ERR_BAD_CHOICE: int
 * ERR_BAD_DATE: int
 * ERR_BAD_REAL: int
 * ERR_BAD_STRING: int
 * ERR_BAD_STATE: int
 * ERR_DENIED: int
 * ERR_EXPIRED: int
 * ERR_INVALID_INPUT: int
 * ERR_CONFLICT: int
 * ERR_CONFLICT_ROW: int
 * ERR_FATAL: int
 * ERR_GENERIC: int
 * ERR_SYSTEM: int
 *
 */

    public class ModelException
extends Exception
{
    private static final long serialVersionUID = 1L;

    /**
     * Code for a missing value.
     */
    public final static int ERR_MISSING_VALUE = 0x1001;

    /**
     * Code for an invalid value.
     */
    public final static int ERR_INVALID_VALUE = 0x1002;

    /**
     * Error code for an invalid Scope or column name.
     */
    public final static int ERR_INVALID_NAME = 0x1003;

    public final static int ERR_DUPLICATE = 0x1004;

    public final static int ERR_RANGE = 0x1005;

    public final static int ERR_TYPE = 0x1006;

    public final static int ERR_LOCKED = 0x1007;

    public final static int ERR_NOT_FOUND = 0x1008;

    public final static int ERR_IO = 0x1009;

    public final static int ERR_LIMIT = 0x100C;

    public final static int ERR_BAD_ROW = 0x4001;

    public final static int ERR_BAD_COLUMN = 0x4002;

    public final static int ERR_BAD_CELL = 0x4003;

    public final static int ERR_BAD_FORMAT = 0x4004;

    public final static int ERR_BAD_LINK = 0x4005;

    public final static int ERR_BAD_CHOICE = 0x4006;

    public final static int ERR_BAD_DATE = 0x4007;

    public final static int ERR_BAD_REAL = 0x4008;

    public final static int ERR_BAD_STRING = 0x4009;

    public final static int ERR_BAD_STATE = 0x400A;

    public final static int ERR_DENIED = 0x5001;

    public final static int ERR_EXPIRED = 0x5002;

    /**
     * Has the same value as ERR_INVALID_VALUE, so comparing codes treats the two alike.
     */
    public final static int ERR_INVALID_INPUT = 0x1002;

    public final static int ERR_CONFLICT = 0x6001;

    public final static int ERR_CONFLICT_ROW = 0x6002;

    public final static int ERR_GENERIC = 0x4000;

    public final static int ERR_SYSTEM = 0x6000;
    public final static int ERR_FATAL = 0xF000;

    public int line;
    public int code;
    public int startPos;
    public int endPos;
    public String detail;

/**
 * Creates a new section exception for the given line with
 * the given error code.
 *
 * @param line the line within the data at which the
 *           error was detected.
 * @param code the error code of the exception.
 */
    public ModelException(int line, int code)
    {
        super();
        this.line = line;
        this.code = code;
        // The shorter constructors leave both positions at 0.
        endPos = startPos = 0;
        // This constructor never leaves detail null.
        detail = "";
    }

/**
 * Creates a new section exception for the given line with
 * the given error code.
 *
 * @param line the line within the data at which the
 *           error was detected.
 * @param code the error code of the exception.
 * @param detail extra information to display in the diagnostic.
 */
    public ModelException(int line, int code, String detail)
    {
        super();
        this.line = line;
        this.code = code;
        this.detail = detail;
        endPos = startPos = 0;
    }

    public ModelException(int line, int code,
      int startPos, int endPos, String detail)
    {
        super();
        this.line = line;
        this.code = code;
        // Positions are stored one-based, and a negative end becomes 1. For example, start 0 and
        // end 4 give 1 and 5.
        this.startPos = startPos + 1;
        this.endPos = (endPos < 0) ? 1 : endPos + 1;
        this.detail = detail;
    }

/**
 * Returns the error code associated with this exception.
 *
 * @return the error code as an {@code int}.
 */
    public int getCode()
    {
        return code;
    }
}
