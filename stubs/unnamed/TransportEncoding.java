// Stand-in for a renamed part of Google's datatransport library (not served).
package unnamed;

/** A payload encoding, by name. */
public final class TransportEncoding {
    public final String name;

    public TransportEncoding(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof TransportEncoding && name.equals(((TransportEncoding) other).name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return "Encoding{name=\"" + name + "\"}";
    }
}
