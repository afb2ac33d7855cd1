// Stand-in for the sql-core library, which no registry serves.
package top.belnono.sql.core.table;

public class TableDef {

    private final String tableName;

    public TableDef(String tableName) {
        this.tableName = tableName;
    }

    public String getTableName() {
        return tableName;
    }
}
