package unnamed;

import android.content.Context;
import androidx.core.content.ContextCompat;

public final class DisplayUtil {
    public static int checkSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
