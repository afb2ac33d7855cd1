/*
 * Prepares '?'-style SQL for MyBatis. handleMeta names the n-th placeholder p(n-1), and
 * turnParamsToMap keys the n-th value by the same name, so each value meets its '?' by position.
 */
package top.belnono.mpquery.toolkit;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Turns SQL with '?' placeholders into MyBatis parameters named p0, p1, ...
 */
public class SqlUtil {

    public static Map<String, Object> turnParamsToMap(List<Object> values) {
        Map<String, Object> params = new HashMap<>();
        // A null list gives an empty map rather than an error.
        if (values == null) {
            return params;
        }
        for (int i = 0; i < values.size(); i++) {
            params.put("p" + i, values.get(i));
        }
        return params;
    }

    public static int countQuestionMarks(String sql) {
        // Counts every '?' character, inside quotes or not, just as handleMeta replaces them.
        return (int) sql.chars().filter(c -> c == '?').count();
    }

    /**
     * Each '?' in turn becomes #{p0}, #{p1}, ...
     */
    public static String handleMeta(String sql) {
        StringBuilder sb = new StringBuilder();
        int i = 0;
        for (char c : sql.toCharArray()) {
            if (c == '?') {
                // For example, "a = ? and b = ?" becomes "a = #{p0} and b = #{p1}".
                sb.append("#{p").append(i++).append('}');
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
