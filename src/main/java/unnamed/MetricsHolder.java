/*
 * Fields are typed Object; events starts as an empty list and the rest as null.
 */
package unnamed;

import java.util.ArrayList;

/** Builder of client metrics. */
public final class MetricsHolder {
    public Object events = new ArrayList();
    public Object state;
    public Object storage;
    public Object sessionId;
}
