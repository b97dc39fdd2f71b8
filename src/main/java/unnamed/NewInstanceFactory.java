/*
 * Builds the requested view model class through its no-argument constructor. The token and context
 * entry points both funnel into create, so the extras are ignored unless a subclass overrides
 * createWithContext.
 */
package unnamed;

import androidx.lifecycle.ViewModel;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

public class NewInstanceFactory implements ViewModelFactory {
  public static NewInstanceFactory instance;

  @Override
  public ViewModel create(Class cls) {
    // Throws a RuntimeException when cls has no usable no-argument constructor.
    return ParcelReader.newInstance(cls);
  }

  @Override
  public ViewModel createWithContext(Class cls, CreationExtras context) {
    return create(cls);
  }

  @Override
  public final ViewModel createFromToken(KClass token, CreationExtras context) {
    // Only the token's type is used. The context still flows through, so a subclass overriding
    // createWithContext receives it.
    return createWithContext(JvmClassMappingKt.getJavaClass(token), context);
  }
}
