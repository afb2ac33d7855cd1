/*
 * Checks the generated SYS_USER class by reflection. It must hold exactly table_name, STAR_, and
 * one constant per SysUser column in field order, and its table name must be sys_user.
 */
package top.belnono.mpquery;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import sql.def.SYS_USER;

class TableDefProcesserTest {

    @Test
    void generatesOneConstantPerColumn() {
        List<String> fields = Arrays.stream(SYS_USER.class.getDeclaredFields()).map(Field::getName).toList();
        assertEquals(List.of("table_name", "STAR_", "id", "nick", "user_name", "age"), fields);
        assertEquals("sys_user", new SYS_USER().getTableName());
    }
}
