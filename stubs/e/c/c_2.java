package e.c;

import android.view.View;

import butterknife.internal.Utils;

/**
 * Stand-in for ButterKnife's view lookup helper: hands on to {@link Utils#findRequiredViewAsType}.
 */
public final class c_2 {
    public static <T> T c(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }
}
