/*
 * Stand-in for the ButterKnife 7 runtime (not served on Maven Central): bind/unbind hand the target to the
 * generated "<Target>$$ViewBinder" class that sits beside it in the tree.
 */
package butterknife;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ButterKnife {

    private static final ViewBinder<Object> NOP_VIEW_BINDER = new ViewBinder<Object>() {
        @Override
        public void bind(Finder finder, Object target, Object source) {
        }

        @Override
        public void unbind(Object target) {
        }
    };
    private static final Map<Class<?>, ViewBinder<Object>> BINDERS = new LinkedHashMap<>();

    private ButterKnife() {
    }

    public interface ViewBinder<T> {
        void bind(Finder finder, T target, Object source);

        void unbind(T target);
    }

    public enum Finder {
        VIEW {
            @Override
            protected View findView(Object source, int id) {
                return ((View) source).findViewById(id);
            }
        },
        ACTIVITY {
            @Override
            protected View findView(Object source, int id) {
                return ((Activity) source).findViewById(id);
            }
        },
        DIALOG {
            @Override
            protected View findView(Object source, int id) {
                return ((Dialog) source).findViewById(id);
            }
        };

        protected abstract View findView(Object source, int id);

        public View findOptionalView(Object source, int id, String who) {
            return findView(source, id);
        }

        public View findRequiredView(Object source, int id, String who) {
            View view = findView(source, id);
            if (view == null) {
                throw new IllegalStateException("Required view with ID " + id + " for " + who
                        + " was not found. If this view is optional add '@Nullable' annotation.");
            }
            return view;
        }

        @SuppressWarnings("unchecked")
        public <T> T castView(View view, int id, String who) {
            try {
                return (T) view;
            } catch (ClassCastException e) {
                throw new IllegalStateException("View with ID " + id + " for " + who + " was of the wrong type.", e);
            }
        }

        @SuppressWarnings("unchecked")
        public <T> T findRequiredViewAsType(Object source, int id, String who) {
            return (T) findRequiredView(source, id, who);
        }
    }

    public static void bind(Activity target) {
        bind(target, target, Finder.ACTIVITY);
    }

    public static void bind(View target) {
        bind(target, target, Finder.VIEW);
    }

    public static void bind(Dialog target) {
        bind(target, target, Finder.DIALOG);
    }

    public static void bind(Object target, Activity source) {
        bind(target, source, Finder.ACTIVITY);
    }

    public static void bind(Object target, View source) {
        bind(target, source, Finder.VIEW);
    }

    public static void bind(Object target, Dialog source) {
        bind(target, source, Finder.DIALOG);
    }

    public static void unbind(Object target) {
        findViewBinderForClass(target.getClass()).unbind(target);
    }

    static void bind(Object target, Object source, Finder finder) {
        findViewBinderForClass(target.getClass()).bind(finder, target, source);
    }

    @SuppressWarnings("unchecked")
    private static synchronized ViewBinder<Object> findViewBinderForClass(Class<?> cls) {
        ViewBinder<Object> binder = BINDERS.get(cls);
        if (binder != null) {
            return binder;
        }
        String name = cls.getName();
        if (name.startsWith("android.") || name.startsWith("java.")) {
            return NOP_VIEW_BINDER;
        }
        try {
            binder = (ViewBinder<Object>) Class.forName(name + "$$ViewBinder").getDeclaredConstructor().newInstance();
        } catch (ClassNotFoundException e) {
            binder = findViewBinderForClass(cls.getSuperclass());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Unable to create view binder for " + name, e);
        }
        BINDERS.put(cls, binder);
        return binder;
    }
}
