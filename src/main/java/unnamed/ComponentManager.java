package unnamed;

import androidx.fragment.app.FragmentManager;

/** The fragment manager of a host. */
public final class ComponentManager extends FragmentManager {
}
