package app.graphics;

import app.notify.CodedException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

/** The Environment class is used to supply state information to
    the {@link PathParser} object evaluating an expression.
    <p>
    It contains a map of variable settings and a list of statements
    that are to be processed after all the variables have been defined.
    It also permits lookup of a simple variable value after calling
    the resolve() method. The resolved map is rebuilt only after the
    variables or statements have changed, or after a statement failed.
 */

public class Environment {
   
/** Current list of variables to be used for evaluating references. The
    name is the key and the value provides the numerical setting of that
    parameter.
 */

   HashMap variables;

/** Map containing all variables that have been fully resolved. This
    includes the variables mapped above plus any that were processed as
    statements.
 */

   HashMap resolved;

/** List of statement strings that must be processes after all normal
    variables are resolved and before any of the contents can be used.
 */

   ArrayList statements;

//----------------------------------------------------------------------

/** Initialize an environment object no variables or statements.
 */

   public Environment() {
      variables = new HashMap();
      statements = new ArrayList();
   }

//----------------------------------------------------------------------

/** Add a new variable setting to this object. If the variable has
    already been set, the old value will be lost.
 */

   public void setVariable(String name, double value) {
      variables.put(name, value);
      resolved = null;
   }

/** Add a statement to the list. These will be executed before any of
    the variables can be referenced.
 */

   public void addStatement(String statement) {
      statements.add(statement);
      resolved = null;
   }

//----------------------------------------------------------------------

/** Retrieve the value for a mapped variable. A value of zero is
    returned if the name does not refer to a valid variable.
 */

   public double getVariable(String name) {
      try {
         resolve();
      }
      catch (CodedException e) { }
      Double value = (Double)resolved.get(name);
      return (value == null)? 0.0 : value;
   }

//----------------------------------------------------------------------

/** Update the resolved map with all the current variables. If there
    are any statements in the list they are executed as well. An error
    in a statement is thrown as a CodedException.
 */

   void resolve() throws CodedException {
      if (resolved == null) {
         resolved = new HashMap();
         for (String name : (Set<String>)variables.keySet())
            resolved.put(name, variables.get(name));
         try {
            for (String statement : (ArrayList<String>)statements) {
               PathParser temp = new PathParser(statement);
               temp.parseAssignment(this);
            }
         }
         catch (CodedException e) {
            // A failed statement leaves the map to be rebuilt, so the error comes again.
            resolved = null;
            throw e;
         }
      }
   }

//----------------------------------------------------------------------

}
