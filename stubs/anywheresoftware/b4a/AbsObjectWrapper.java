// Small replacement of the B4A core library, written for this project.
package anywheresoftware.b4a;

/** Base of all wrappers: holds one object of the wrapped type. */
public class AbsObjectWrapper<T> {
    private T object;

    /** Puts raw in the wrapper; a wrapper given as raw gives its own object. */
    @SuppressWarnings("unchecked")
    public static <W extends AbsObjectWrapper<?>> W ConvertToWrapper(W wrapper, Object raw) {
        if (raw instanceof AbsObjectWrapper)
            raw = ((AbsObjectWrapper<?>) raw).getObjectOrNull();
        ((AbsObjectWrapper<Object>) wrapper).setObject(raw);
        return wrapper;
    }

    public T getObject() {
        if (object == null)
            throw new RuntimeException("Object should first be initialized (" + getClass().getSimpleName() + ").");
        return object;
    }

    public void setObject(T object) {
        this.object = object;
    }

    public T getObjectOrNull() {
        return object;
    }

    public boolean IsInitialized() {
        return object != null;
    }
}
