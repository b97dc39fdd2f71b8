/*
 * Wraps a Class as a KeyedType whose equality and hash follow the wrapped class, so two keys built
 * for one class compare equal.
 */
package unnamed;

public final class ClassKey implements KeyedType {
  public final Class type;

  public ClassKey(Class type) {
    this.type = type;
  }

  @Override
  public final boolean equals(Object o) {
    return (o instanceof ClassKey) && type.equals(((ClassKey) o).type);
  }

  @Override
  public final int hashCode() {
    return type.hashCode();
  }

  @Override
  public final String toString() {
    return type.toString() + " (Kotlin reflection is not available)";
  }
}
