/* Stand-in for BlueJ's extension API: only the members this extension calls. */
package bluej.extensions;

import java.lang.reflect.Array;
import java.lang.reflect.Method;

public class BMethod
{
    private final Method method;

    BMethod(Method method)
    {
        this.method = method;
    }

    /**
     * A String argument is passed as it is; any other argument's toString() is read as a Java
     * expression, of which only {} (an empty array) is known here.
     */
    public Object invoke(BObject onThis, Object[] params) throws ReflectiveOperationException
    {
        Class<?>[] types = method.getParameterTypes();
        Object[] args = new Object[params.length];
        for (int i = 0; i < params.length; i++) {
            if (params[i] instanceof String || params[i] == null) {
                args[i] = params[i];
            } else if (params[i].toString().equals("{}") && types[i].isArray()) {
                args[i] = Array.newInstance(types[i].getComponentType(), 0);
            } else {
                throw new IllegalArgumentException("Unknown expression: " + params[i]);
            }
        }
        // Passes onThis straight to reflection, so only static methods run; BlueJ invokes on
        // BObject's wrapped object.
        return method.invoke(onThis, args);
    }
}
