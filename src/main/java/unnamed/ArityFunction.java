package unnamed;

/**
 * A function marker that also reports how many arguments it takes.
 */
public interface ArityFunction extends FunctionMarker {
    int getArity();
}
