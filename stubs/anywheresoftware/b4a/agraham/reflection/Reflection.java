// Small replacement of the Reflection library, written for this project.
package anywheresoftware.b4a.agraham.reflection;

import anywheresoftware.b4a.BA;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** Calls Java members by name; Target is the object the Run methods act on. */
public class Reflection {
    public Object Target;

    public Object GetStaticField(String className, String field) throws Exception {
        Field f = Class.forName(className).getField(field);
        return f.get(null);
    }

    public Object CreateObject(String className) throws Exception {
        java.lang.reflect.Constructor<?> c = Class.forName(className).getDeclaredConstructor();
        c.setAccessible(true);
        return c.newInstance();
    }

    public Method GetMethod(String name, String[] types) throws Exception {
        return findMethod(Target.getClass(), name, types);
    }

    public Object InvokeMethod(Object target, Method method, Object[] args) throws Exception {
        return method.invoke(target, args);
    }

    public Object RunStaticMethod(String className, String method, Object[] args, String[] types) throws Exception {
        return findMethod(Class.forName(className), method, types).invoke(null, args);
    }

    public Object RunMethod(String method) throws Exception {
        return findMethod(Target.getClass(), method, null).invoke(Target);
    }

    /** One argument given as a string and converted to the named type ("java.lang.int" is int). */
    public Object RunMethod2(String method, String arg, String type) throws Exception {
        Class<?> c = typeOf(type);
        Object value = arg;
        if (c == int.class)
            value = Integer.parseInt(arg);
        else if (c == long.class)
            value = Long.parseLong(arg);
        else if (c == float.class)
            value = Float.parseFloat(arg);
        else if (c == double.class)
            value = Double.parseDouble(arg);
        else if (c == boolean.class)
            value = Boolean.parseBoolean(arg);
        return findMethod(Target.getClass(), method, new String[] { type }).invoke(Target, value);
    }

    public Object RunMethod4(String method, Object[] args, String[] types) throws Exception {
        return findMethod(Target.getClass(), method, types).invoke(Target, args);
    }

    public Object GetContext(BA ba) {
        return ba.context;
    }

    private static Method findMethod(Class<?> cls, String name, String[] types) throws Exception {
        Class<?>[] params = new Class<?>[types == null ? 0 : types.length];
        for (int i = 0; i < params.length; i++)
            params[i] = typeOf(types[i]);
        Method m;
        try {
            m = cls.getMethod(name, params);
        } catch (NoSuchMethodException e) {
            m = cls.getDeclaredMethod(name, params);
        }
        try {
            m.setAccessible(true);
        } catch (RuntimeException e) {
            // a public method of an exported package can be called as it is
        }
        return m;
    }

    private static Class<?> typeOf(String name) throws ClassNotFoundException {
        // Only the int, long, float, double and boolean names map to primitives in this stub. The
        // Reflection library also accepts java.lang.byte, java.lang.short and java.lang.char. Here
        // those names reach Class.forName, which throws ClassNotFoundException.
        switch (name) {
        case "java.lang.int":
            return int.class;
        case "java.lang.long":
            return long.class;
        case "java.lang.float":
            return float.class;
        case "java.lang.double":
            return double.class;
        case "java.lang.boolean":
            return boolean.class;
        default:
            return Class.forName(name);
        }
    }
}
