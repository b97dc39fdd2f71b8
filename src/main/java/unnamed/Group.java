/*
 * Holds a group name and its member strings; the list is kept as passed, not copied.
 */
package unnamed;

import java.util.ArrayList;

/** SafeParcelable model read by TypedCreator kind 3: named group of strings. */
public final class Group {
    public final String name;
    public final ArrayList<String> members;

    public Group(String name, ArrayList<String> members) {
        this.name = name;
        this.members = members;
    }
}
