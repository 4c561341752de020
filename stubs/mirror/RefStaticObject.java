/*
 * Stand-in for the "mirror" reflection helpers (mirror.RefStaticObject): a handle on a static field of a hidden
 * class, found by the mapping field's name.
 */
package mirror;

import java.lang.reflect.Field;

public class RefStaticObject<T> {
    private final Field field;

    public RefStaticObject(Class<?> cls, Field mappingField) throws NoSuchFieldException {
        field = cls.getDeclaredField(mappingField.getName());
        field.setAccessible(true);
    }

    @SuppressWarnings("unchecked")
    public T get() {
        try {
            return (T) field.get(null);
        } catch (Exception e) {
            return null;
        }
    }

    public void set(T value) {
        try {
            field.set(null, value);
        } catch (Exception ignored) {
            // a final or inaccessible field keeps its value
        }
    }
}
