/*
 * Declares a badge writer: the launchers it supports, and setting a component's badge count, which
 * may throw BadgeException.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;

import java.util.List;

public interface LauncherBadger {
    List getSupportLaunchers();

    void executeBadge(Context context, ComponentName componentName, int badgeCount) throws BadgeException;
}
