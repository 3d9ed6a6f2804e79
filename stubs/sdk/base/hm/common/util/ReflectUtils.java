// Stand-in for the helper library's ReflectUtils: Class.forName.
package sdk.base.hm.common.util;

public class ReflectUtils {

    public static Class<?> forName(String className) throws ClassNotFoundException {
        return Class.forName(className);
    }
}
