/*
 * Stand-in for the "mirror" reflection helpers (mirror.RefClass), not served: a mapping class declares static
 * fields of type Class<?> TYPE, RefStaticMethod and RefStaticObject named after members of a hidden framework
 * class; load() finds that class and fills each field with a handle on the member of the same name (left null
 * when the member does not exist).
 */
package mirror;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public final class RefClass {
    private RefClass() {
    }

    public static Class<?> load(Class<?> mappingClass, String className) {
        try {
            return load(mappingClass, Class.forName(className));
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    public static Class<?> load(Class<?> mappingClass, Class<?> realClass) {
        for (Field field : mappingClass.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            try {
                Object handle = null;
                if (field.getType() == RefStaticMethod.class) {
                    handle = new RefStaticMethod<>(realClass, field);
                } else if (field.getType() == RefStaticObject.class) {
                    handle = new RefStaticObject<>(realClass, field);
                } else {
                    // Other handle types stay null here; real mirror also fills constructor and
                    // instance-member handles.
                    continue;
                }
                field.setAccessible(true);
                field.set(null, handle);
            } catch (Exception ignored) {
                // no such member on this platform version: the field stays null
            }
        }
        return realClass;
    }
}
