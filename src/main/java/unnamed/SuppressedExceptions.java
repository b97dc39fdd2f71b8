/*
 * At class load, looks up Throwable's public addSuppressed(Throwable) by reflection and keeps it
 * in ADD_SUPPRESSED_METHOD, which stays null if no method matches both name and parameter list.
 */
package unnamed;

import java.lang.reflect.Method;

import kotlin.jvm.internal.Intrinsics;

public abstract class SuppressedExceptions {
  public static final Method ADD_SUPPRESSED_METHOD;

  static {
    Method[] allMethods = Throwable.class.getMethods();
    int length = allMethods.length;
    int i = 0;
    Method addSuppressed = null;
    while (true) {
      if (i >= length) {
        // Reaching the end resets the candidate, so a method that matched only by name is not
        // kept.
        addSuppressed = null;
        break;
      }
      addSuppressed = allMethods[i];
      if (Intrinsics.areEqual(addSuppressed.getName(), "addSuppressed")) {
        Class[] parameterTypes = addSuppressed.getParameterTypes();
        if (1 == parameterTypes.length && Intrinsics.areEqual(parameterTypes[0], Throwable.class)) {
          break;
        }
      }
      i++;
    }
    ADD_SUPPRESSED_METHOD = addSuppressed;
    // Scans for getSuppressed without keeping the result.
    int count = allMethods.length;
    for (int j = 0; j < count && !Intrinsics.areEqual(allMethods[j].getName(), "getSuppressed"); j++) {
    }
  }
}
