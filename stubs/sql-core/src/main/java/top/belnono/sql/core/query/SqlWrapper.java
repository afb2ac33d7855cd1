// Stand-in for the sql-core library, which no registry serves.
package top.belnono.sql.core.query;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

import top.belnono.sql.core.sql.base.SqlStruct;
import top.belnono.sql.core.table.QueryColumn;
import top.belnono.sql.core.table.TableDef;

/**
 * Collects select, from and where parts and builds "select ... from ...[ where ... and ...]".
 */
public abstract class SqlWrapper<T extends SqlWrapper<T>> {

    private final List<QueryColumn> columns = new ArrayList<>();
    private final List<TableDef> tables = new ArrayList<>();
    private final List<SqlStruct> conditions = new ArrayList<>();

    public T select(QueryColumn... columns) {
        this.columns.addAll(Arrays.asList(columns));
        return self();
    }

    public T from(TableDef... tables) {
        this.tables.addAll(Arrays.asList(tables));
        return self();
    }

    public T where(SqlStruct condition) {
        conditions.add(condition);
        return self();
    }

    public SqlStruct buildSql() {
        StringJoiner select = new StringJoiner(", ", "select ", "").setEmptyValue("select *");
        columns.forEach(column -> select.add(column.toString()));
        StringJoiner from = new StringJoiner(", ", " from ", "");
        tables.forEach(table -> from.add(table.getTableName()));
        StringJoiner where = new StringJoiner(" and ", " where ", "").setEmptyValue("");
        List<Object> params = new ArrayList<>();
        for (SqlStruct condition : conditions) {
            where.add(condition.getSql());
            params.addAll(condition.getParams());
        }
        return new SqlStruct(select + from.toString() + where, params);
    }

    public abstract <E> List<E> list(Class<E> clazz);

    public abstract Map<String, Object> one();

    public abstract <E> E one(Class<E> clazz);

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }
}
