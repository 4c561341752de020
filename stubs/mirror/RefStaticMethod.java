/*
 * Stand-in for the "mirror" reflection helpers (mirror.RefStaticMethod): a handle on a static method of a hidden
 * class, found by the mapping field's name (the first method of that name).
 */
package mirror;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class RefStaticMethod<T> {
    private final Method method;

    public RefStaticMethod(Class<?> cls, Field field) throws NoSuchMethodException {
        Method found = null;
        // Overloads: first by name, unlike real mirror's @MethodParams matching.
        for (Method m : cls.getDeclaredMethods()) {
            if (m.getName().equals(field.getName())) {
                found = m;
                break;
            }
        }
        if (found == null) {
            throw new NoSuchMethodException(field.getName());
        }
        found.setAccessible(true);
        this.method = found;
    }

    @SuppressWarnings("unchecked")
    public T call(Object... params) {
        try {
            return (T) method.invoke(null, params);
        } catch (Exception e) {
            return null;
        }
    }
}
