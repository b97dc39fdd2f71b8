/*
 * Three no-argument tasks; the caller picks which one to run.
 */
package unnamed;

/** The three tasks a DispatchRunnable can run. */
public interface TaskHost {
    void runMain();

    void runApi34Task();

    void runDefault();
}
