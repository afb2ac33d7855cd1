// Stand-in for the sql-core library, which no registry serves.
package top.belnono.sql.core.sql.base;

import java.util.List;

/**
 * A SQL text and its values, in the order of its '?' placeholders.
 */
public class SqlStruct {

    private final String sql;
    private final List<Object> params;

    public SqlStruct(String sql, List<Object> params) {
        this.sql = sql;
        this.params = params;
    }

    public String getSql() {
        return sql;
    }

    public List<Object> getParams() {
        return params;
    }
}
