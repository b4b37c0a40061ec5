/*
 * Carries the state used while compiling a formula: a sheet, flags, an optional alias map and an
 * optional scope for name lookup. Root contexts are built from a sheet, a column source or a scope
 * at depth 0. Child contexts sit one level below their parent, and that depth later picks the
 * accessor for references to outer scopes.
 */
package app.formula;

import app.data.AbstractAttribute;
import app.data.ColumnGroup;
import app.data.RecordLinkGroup;
import app.data.Scope;
import app.data.Sheet;

public class CompileContext
{
  Sheet          context;
  int            flags;
  ColumnGroup    conditionMap;
  Scope          resolver;
  ColumnSourceNode function;
  CompileContext parent;
  int            depth;

  CompileContext(Sheet s, int flags)
  {
    this.context = s;
    this.flags = flags;
    this.depth = 0;
  }

  CompileContext(ColumnSourceNode function, int flags, ColumnGroup conditionMap)
  {
    this.function = function;
    this.flags = flags;
    this.conditionMap = conditionMap;
    // The sheet comes from the column source's own source, so function.source must be set.
    this.context = function.source.getContext();
    this.depth = 0;
  }

  CompileContext(Scope resolver, int flags)
  {
    this.resolver = resolver;
    this.flags = flags;
    this.context = resolver.getContext();
    this.depth = 0;
  }

  CompileContext(Scope resolver, int flags, ColumnGroup conditionMap)
  {
    this.resolver = resolver;
    this.flags = flags;
    this.conditionMap = conditionMap;
    this.context = resolver.getContext();
    this.depth = 0;
  }

  /**
   * A child inherits flags and the alias map from prev, keeps prev as its parent and sits one
   * level deeper.
   */
  CompileContext(CompileContext prev, Scope resolver)
  {
    this.parent = prev;
    this.resolver = resolver;
    this.conditionMap = prev.conditionMap;
    this.flags = prev.flags;
    this.depth = prev.depth + 1;
  }

  Sheet getContext() {
    return this.context;
  }

  /**
   * Without an alias map the name is returned unchanged.
   */
  String resolveName(String s) {
    return this.conditionMap == null ? s : this.conditionMap.resolveAlias(s);
  }

  /**
   * Both field lookup here and variable lookup below return null when no scope was given.
   */
  AbstractAttribute resolveRange(String name) {
    return this.resolver == null ? null : this.resolver.findFieldByAlias(name);
  }

  RecordLinkGroup resolveFunction(String name) {
    return this.resolver == null ? null : this.resolver.findVariableByAlias(name);
  }

  // picks the accessor by how many scopes above this context the reference lies
  Accessor pickFunction(int scopeDepth) {
    // A difference of 1 gives DefaultAccessor and 2 gives ExtraAccessor. Any other difference,
    // including 0, negatives and 3 or more, gives CurrentAccessor. For example, a context at depth
    // 1 resolving a reference at depth 3 gets ExtraAccessor.
    switch (scopeDepth - this.depth) {
    case 1:
      return new DefaultAccessor();
    case 2:
      return new ExtraAccessor();
    }
    return new CurrentAccessor();
  }
}
