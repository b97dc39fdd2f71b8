/*
 * Creates ViewModels from a class, a class plus CreationExtras, or a KClass plus CreationExtras.
 */
package unnamed;

import androidx.lifecycle.ViewModel;
import kotlin.reflect.KClass;

/** Creates instances of classes. */
public interface ViewModelFactory {
    ViewModel create(Class cls);

    ViewModel createWithContext(Class cls, CreationExtras context);

    ViewModel createFromToken(KClass token, CreationExtras context);
}
