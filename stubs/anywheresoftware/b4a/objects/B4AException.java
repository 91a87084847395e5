// Small replacement of the B4A core library, written for this project.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.AbsObjectWrapper;

/** The last exception caught by a Try block. */
public class B4AException extends AbsObjectWrapper<Exception> {
    public String getMessage() {
        return getObject().getMessage() != null ? getObject().getMessage() : getObject().toString();
    }

    @Override
    public String toString() {
        return getObjectOrNull() == null ? "(Exception) Not initialized" : getObjectOrNull().toString();
    }
}
