package unnamed;

/** The profile store over its WebView boundary object o. */
public class kb0 {
    public final Object o;

    public kb0(Object boundary) {
        this.o = boundary;
    }
}
