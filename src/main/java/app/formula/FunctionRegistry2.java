/*
 * Registers the Step, Lerp and Nearest overloads into a FormulaLibrary, in a fixed order that
 * findFunction then follows. Each definition gets 8 as its first value and a four-slot argument
 * mask whose second slot is 64; the overloads differ in the first and third masks (2 or 4) and in
 * the final mask. Within a name, findFunction tries the overloads whose first mask is 2 before
 * those whose first mask is 4.
 */
package app.formula;

public abstract class FunctionRegistry2
{
	/**
	 * Tiny constants of equal size and opposite sign.
	 */
	static final double EPSILON_POS = 0.000_000_000_000_000_000_000_000_000_000_000_000_000_1;
	static final double EPSILON_NEG = -.000_000_000_000_000_000_000_000_000_000_000_000_000_1;
	
	static void registerStepFunctions(FormulaLibrary library)
	{
		// The four Step overloads whose first mask is 2 differ only in the last argument's mask:
		// 2, 4, 16 or 8.
		library.addFunction(new DoubleQuadFn        (8, "Step",                  2, 64,  2, 2));
		library.addFunction(new LongQuadFn5         (8, "Step",                  2, 64,  2, 4));
		library.addFunction(new LongQuadFn6         (8, "Step",                  2, 64,  2, 16));
		library.addFunction(new StringQuadFn3       (8, "Step",                  2, 64,  2, 8));
		library.addFunction(new InterpolateOp       (8, "Step",                  4, 64,  4, 2));
		library.addFunction(new RangeOp             (8, "Step",                  4, 64,  4, 4));
		library.addFunction(new MixOp               (8, "Step",                  4, 64,  4, 16));
		library.addFunction(new SelectOp            (8, "Step",                  4, 64,  4, 8));

		library.addFunction(new ConditionalOp       (8, "Lerp",                  2, 64,  2, 2));
		library.addFunction(new DoubleQuadFn2       (8, "Lerp",                  4, 64,  4, 2));
		
		library.addFunction(new DoubleQuadFn3       (8, "Nearest",               2, 64,  2, 2));
		library.addFunction(new LongQuadFn          (8, "Nearest",               2, 64,  2, 4));
		library.addFunction(new LongQuadFn2         (8, "Nearest",               2, 64,  2, 16));
		library.addFunction(new StringQuadFn        (8, "Nearest",               2, 64,  2, 8));
		library.addFunction(new DoubleQuadFn4       (8, "Nearest",               4, 64,  4, 2));
		library.addFunction(new LongQuadFn3         (8, "Nearest",               4, 64,  4, 4));
		library.addFunction(new LongQuadFn4         (8, "Nearest",               4, 64,  4, 16));
		library.addFunction(new StringQuadFn2       (8, "Nearest",               4, 64,  4, 8));
	}
}
