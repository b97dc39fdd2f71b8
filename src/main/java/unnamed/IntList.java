package unnamed;

/** A repeated int or enum field's list. */
public interface IntList extends ItemList {
}
