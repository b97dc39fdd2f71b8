/*
 * Supplies a data Flow and a continuation-based resolve call that takes a two-argument block.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.Flow;

public interface DataSource {
    Flow getData();

    Object resolve(Function2 block, Continuation continuation);
}
