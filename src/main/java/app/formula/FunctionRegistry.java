/*
 * Fills a FormulaLibrary with the built-in aggregate and statistics functions; the two static
 * methods only register entries. Subclasses supply a result scope and a transform of aggregate
 * state.
 */
package app.formula;

import app.data.Scope;

public abstract class FunctionRegistry
{
  static void registerAggregates(FormulaLibrary library)
  {
    // Every registration except Different and Novel uses kind 4. Every argument list except
    // Different's starts with flag 64.
    library.addFunction(new CountFunction(4, "Count", new int[] { 64 }));
    library.addFunction(new CountFactory(4, "Empty", new int[] { 64 }));

    library.addFunction(new ToLongFn(4, "Unique", new int[] { 64, 1 }));

    library.addFunction(new LongCountFn(4, "Exists", new int[] { 64, 1 }));

    library.addFunction(new LongFlagFn(4, "All", new int[] { 64, 1 }));

    // Lonely is registered three times, and the entries differ only in the flag of the second
    // argument: 2, 4 and 16. Min and Max below likewise pair a flag-2 form with a flag-4 form.
    library.addFunction(new DoubleRangeFn(4, "Lonely", new int[] { 64, 2 }));
    library.addFunction(new LongAggFn(4, "Lonely", new int[] { 64, 4 }));
    library.addFunction(new LongAggFn2(4, "Lonely", new int[] { 64, 16 }));

    library.addFunction(new DoubleDiffFn(4, "Min", new int[] { 64, 2 }));
    library.addFunction(new MinFunction(4, "Min", new int[] { 64, 4 }));

    library.addFunction(new MaxFunction(4, "Max", new int[] { 64, 2 }));
    library.addFunction(new MaxNumericFunction(4, "Max", new int[] { 64, 4 }));

    // Pairs each long name with the short name that the registrations below, and Cov and Corr in
    // registerStatistics, actually use.
    library.addAlias("Average", "Avg");
    library.addAlias("Product", "Prod");
    library.addAlias("Deviation", "Dev");
    library.addAlias("Variance", "Var");
    library.addAlias("Covariance", "Cov");
    library.addAlias("Correlation", "Corr");

    library.addFunction(new SumFunction(4, "Sum", new int[] { 64, 2 }));
    library.addFunction(new AverageFunction(4, "Avg", new int[] { 64, 2 }));
    library.addFunction(new VarianceFunction(4, "Var", new int[] { 64, 2 }));
    library.addFunction(new DeviationFunction(4, "Dev", new int[] { 64, 2 }));
    library.addFunction(new ProductFunction(4, "Prod", new int[] { 64, 2 }));

    library.addFunction(new InterestFunction(4, "Interest", new int[] { 64, 2 }));

    library.addFunction(new AggregateFactory(4, "GeoMean", new int[] { 64, 2 }));

    // Different alone has kind 96 and takes its flag-64 argument between two flag-8 arguments.
    library.addFunction(new SubstringFn(96, "Different", new int[] { 8, 64, 8 }));
  }

  static void registerStatistics(FormulaLibrary library)
  {
    library.addFunction(new IfDoubleFn(4, "Cov", new int[] { 64, 2, 2 }));
    library.addFunction(new ClampDoubleFn(4, "Corr", new int[] { 64, 2, 2 }));
    // Novel has two forms of kind 32, which differ in the flag of the third argument.
    library.addFunction(new StringIfFn(32, "Novel", new int[] { 64, 8, 4 }));
    library.addFunction(new StringSwitchFn(32, "Novel", new int[] { 64, 8, 2 }));
  }

  abstract Scope getResultType();

  abstract AggregateState transform(AggregateState base);
}
