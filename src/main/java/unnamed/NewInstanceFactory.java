package unnamed;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

public class NewInstanceFactory implements ViewModelFactory {
  public static NewInstanceFactory instance;

  @Override
  public TypeAdapter create(Class cls) {
    return ParcelReader.newInstance(cls);
  }

  @Override
  public TypeAdapter createWithContext(Class cls, AdapterContext context) {
    return create(cls);
  }

  @Override
  public final TypeAdapter createFromToken(KClass token, AdapterContext context) {
    // Only the token's type is used. The context still flows through, so a subclass overriding
    // createWithContext receives it.
    return createWithContext(JvmClassMappingKt.getJavaClass(token), context);
  }
}
