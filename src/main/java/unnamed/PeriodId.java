/*
 * Immutable holder of the uid object that identifies a timeline period.
 */
package unnamed;

/** Identifies a period of a timeline. */
public class PeriodId {
    public final Object periodUid;

    public PeriodId(Object periodUid) {
        this.periodUid = periodUid;
    }
}
