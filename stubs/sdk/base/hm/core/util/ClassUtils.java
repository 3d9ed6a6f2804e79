// Stand-in for the helper library's ClassUtils: Class.forName.
package sdk.base.hm.core.util;

public class ClassUtils {

    public static Class<?> findClass(String className) throws ClassNotFoundException {
        return Class.forName(className);
    }
}
