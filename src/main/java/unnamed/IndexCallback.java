/*
 * Receives an int through one of two entry points, chosen by IndexDispatchRunnable.
 */
package unnamed;

public interface IndexCallback {
    void handlePrimary(int value);

    void handleSecondary(int value);
}
