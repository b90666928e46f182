package butterknife;

import android.view.View;

/**
 * Stand-in for ButterKnife's entry point: binds a view through its generated {@code <Class>_ViewBinding}.
 */
public final class ButterKnife {
    public static Unbinder c(Object target) {
        Class<?> cls = target.getClass();
        try {
            return (Unbinder) cls.getClassLoader().loadClass(cls.getName() + "_ViewBinding")
                    .getConstructor(cls, View.class).newInstance(target, target);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Unable to bind views for " + cls.getName(), e);
        }
    }
}
