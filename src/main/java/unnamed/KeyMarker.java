package unnamed;

/** Marker of key objects; declares no members. */
public interface KeyMarker {
}
