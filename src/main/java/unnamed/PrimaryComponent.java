package unnamed;

import android.view.View;

/** A platform view: the Android view it shows and its disposal. */
public interface PrimaryComponent {
    View getView();

    void dispose();
}
