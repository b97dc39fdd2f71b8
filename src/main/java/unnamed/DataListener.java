package unnamed;

/** Listens to data transfers of a source. */
public interface DataListener {
}
