// Stand-in for the sql-core library, which no registry serves.
package top.belnono.sql.core.table;

import java.util.List;

import top.belnono.sql.core.sql.base.SqlStruct;

/**
 * A column, written in SQL as tableName.name; its conditions take one value each.
 */
public class QueryColumn {

    private final String name;
    private final String tableName;

    public QueryColumn(String name, String tableName) {
        this.name = name;
        this.tableName = tableName;
    }

    @Override
    public String toString() {
        return tableName + "." + name;
    }

    public SqlStruct eq(Object value) {
        return condition("=", value);
    }

    public SqlStruct gt(Object value) {
        return condition(">", value);
    }

    public SqlStruct ge(Object value) {
        return condition(">=", value);
    }

    public SqlStruct lt(Object value) {
        return condition("<", value);
    }

    private SqlStruct condition(String operator, Object value) {
        return new SqlStruct(this + " " + operator + " ?", List.of(value));
    }
}
