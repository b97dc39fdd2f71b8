/*
 * Value type around a non-null encoding name; two instances are equal and hash alike exactly when
 * their names are equal.
 */
package unnamed;

/** The name of an event payload's encoding, e.g. "proto". */
public final class PayloadEncoding {
    public final String encodingName;

    public PayloadEncoding(String encodingName) {
        // Rejecting null here lets equals and hashCode use encodingName without their own null
        // checks.
        if (encodingName == null) {
            throw new NullPointerException("name is null");
        }
        this.encodingName = encodingName;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PayloadEncoding && encodingName.equals(((PayloadEncoding) o).encodingName);
    }

    @Override
    public int hashCode() {
        // The XOR with a constant still gives equal names equal hashes.
        return encodingName.hashCode() ^ 1000003;
    }
}
