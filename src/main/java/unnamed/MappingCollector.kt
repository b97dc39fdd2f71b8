/*
 * In mode 0 this collector unwraps each StoreState: DataState contents go downstream and
 * ReadErrorState errors are rethrown. In any other mode it emits the key set of each Preferences
 * value.
 */
package unnamed

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/**
 * Mode 0 expects StoreState values, and any other mode expects Preferences values.
 */
class MappingCollector(private val downstream: FlowCollector<Any?>, private val mode: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                // Any state other than ReadErrorState or DataState throws, so nothing is emitted
                // for it. A value of the wrong type fails at the cast.
                when (val state = value as StoreState) {
                    is ReadErrorState -> throw state.error
                    is DataState -> downstream.emit(state.value)
                    else ->
                        throw IllegalStateException(
                            "This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542"
                        )
                }
            }

            else -> {
                downstream.emit((value as Preferences).asMap().keys)
            }
        }
    }
}
