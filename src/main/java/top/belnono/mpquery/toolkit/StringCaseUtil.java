package top.belnono.mpquery.toolkit;

/**
 * Converts Java names to the snake case used for tables, columns and generated classes.
 */
public class StringCaseUtil {

    /**
     * userName -> user_name; a leading capital gets no underscore.
     */
    public static String camelToLowercase(String camel) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < camel.length(); i++) {
            char c = camel.charAt(i);
            if (Character.isUpperCase(c) && i > 0) {
                sb.append('_');
            }
            sb.append(Character.toLowerCase(c));
        }
        return sb.toString();
    }

    /**
     * SysUser -> SYS_USER
     */
    public static String camelToUpperCase(String camel) {
        return camelToLowercase(camel).toUpperCase();
    }
}
