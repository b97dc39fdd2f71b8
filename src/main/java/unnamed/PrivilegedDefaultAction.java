/*
 * A privileged action whose run() returns UnsafeUtil.getUnsafe(), shared as the single INSTANCE
 * object.
 */
package unnamed;

import java.security.PrivilegedExceptionAction;

public final class PrivilegedDefaultAction implements PrivilegedExceptionAction {
   public static final PrivilegedDefaultAction INSTANCE = new PrivilegedDefaultAction();

   @Override
   public final Object run() throws IllegalAccessException {
      return UnsafeUtil.getUnsafe();
   }
}
