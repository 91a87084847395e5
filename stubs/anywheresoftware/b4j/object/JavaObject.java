// Small replacement of the JavaObject library, written for this project.
package anywheresoftware.b4j.object;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/** Any Java object, whose methods and fields are reached by name. After InitializeStatic it holds a class. */
public class JavaObject extends AbsObjectWrapper<Object> {
    /** The class of that name; a nested class may be written with dots. */
    public JavaObject InitializeStatic(String className) throws ClassNotFoundException {
        String name = className;
        while (true) {
            try {
                setObject(Class.forName(name));
                return this;
            } catch (ClassNotFoundException e) {
                int dot = name.lastIndexOf('.');
                if (dot < 0)
                    throw e;
                name = name.substring(0, dot) + "$" + name.substring(dot + 1);
            }
        }
    }

    public void InitializeContext(BA ba) {
        setObject(ba.findActivity() != null ? ba.findActivity() : ba.context);
    }

    public Object RunMethod(String method, Object[] args) throws Exception {
        if (args == null)
            args = new Object[0];
        boolean isStatic = getObject() instanceof Class;
        Class<?> cls = isStatic ? (Class<?>) getObject() : getObject().getClass();
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().equals(method) && fits(m.getParameterTypes(), args)
                        && (!isStatic || Modifier.isStatic(m.getModifiers()))) {
                    m.setAccessible(true);
                    try {
                        return m.invoke(isStatic ? null : getObject(), args);
                    } catch (java.lang.reflect.InvocationTargetException e) {
                        if (e.getCause() instanceof Exception)
                            throw (Exception) e.getCause();
                        throw e;
                    }
                }
            }
        }
        throw new NoSuchMethodException(cls.getName() + "." + method);
    }

    private static boolean fits(Class<?>[] types, Object[] args) {
        if (types.length != args.length)
            return false;
        for (int i = 0; i < types.length; i++) {
            if (args[i] == null) {
                if (types[i].isPrimitive())
                    return false;
            } else if (!box(types[i]).isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }

    private static Class<?> box(Class<?> t) {
        if (!t.isPrimitive())
            return t;
        if (t == int.class)
            return Integer.class;
        if (t == long.class)
            return Long.class;
        if (t == double.class)
            return Double.class;
        if (t == float.class)
            return Float.class;
        if (t == boolean.class)
            return Boolean.class;
        if (t == char.class)
            return Character.class;
        if (t == short.class)
            return Short.class;
        return Byte.class;
    }

    /**
     * The search runs over the class of the held object. After InitializeStatic that class is
     * java.lang.Class itself, so the static fields of the held class are not found here, unlike
     * JavaObject, which reads them.
     */
    public JavaObject GetFieldJO(String field) throws Exception {
        for (Class<?> c = getObject().getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(field);
                f.setAccessible(true);
                JavaObject jo = new JavaObject();
                jo.setObject(f.get(getObject()));
                return jo;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(field);
    }
}
