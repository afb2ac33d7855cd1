/*
 * Runs the query entry points inside one Spring Boot test context on a sys_user table. The tests
 * cover raw SQL through MPQueryxService as maps or SysUser beans, the same new SQL from eight
 * threads at once, and QueryxWrapper and Db built from the generated SYS_USER columns. The
 * assertions need three rows: Ann with id 2 and age 25, Bob with id 3 and age 30, and a third aged
 * 20 or less.
 */
package top.belnono.mpquery;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static sql.def.SYS_USER.age;
import static sql.def.SYS_USER.id;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.IntStream;

import org.junit.jupiter.api.Test;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.test.context.SpringBootTest;

import sql.def.SYS_USER;
import top.belnono.mpquery.query.Db;
import top.belnono.mpquery.query.QueryxWrapper;
import top.belnono.mpquery.service.MPQueryxService;

/**
 * One class, so one Spring context: MPQueryxService caches its statements in a static map.
 */
@SpringBootTest
class QueryTest {

    @SpringBootApplication
    static class App {
    }

    @Test
    void selectListAsMapsAndAsType() {
        String sql = "select * from sys_user where age > ? order by id";
        // Rows come back as maps keyed by column name, hence user_name; "order by id" puts Ann
        // before Bob.
        List<Map<String, Object>> maps = MPQueryxService.selectList(sql, List.of(20));
        assertEquals(List.of("Ann", "Bob"), maps.stream().map(m -> m.get("user_name")).toList());
        // The same SQL and value mapped into SysUser, where the user_name column lands in
        // userName.
        List<SysUser> users = MPQueryxService.selectList(sql, List.of(20), SysUser.class);
        assertEquals(List.of("Ann", "Bob"), users.stream().map(SysUser::getUserName).toList());
    }

    @Test
    void sameNewSqlFromSeveralThreads() {
        // The barrier lets all eight tasks run this SQL, not yet seen, at the same moment; the
        // pool needs eight threads, or await would block forever.
        CyclicBarrier barrier = new CyclicBarrier(8);
        ExecutorService pool = Executors.newFixedThreadPool(8);
        List<CompletableFuture<Integer>> runs = IntStream.range(0, 8).mapToObj(i -> CompletableFuture.supplyAsync(() -> {
            try {
                barrier.await();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            return MPQueryxService.selectList("select id from sys_user where age < ?", List.of(26)).size();
        }, pool)).toList();
        // Each run must see the two rows aged under 26, whichever thread first prepared the
        // statement.
        runs.forEach(run -> assertEquals(2, run.join()));
        pool.shutdown();
    }

    @Test
    void queryxWrapper() {
        List<Map<String, Object>> rows = QueryxWrapper.create().select(id, age).from(new SYS_USER()).where(age.gt(20)).list();
        // Rows hold only the selected columns; Map equality also checks value types, so id must
        // come back as Long and age as Integer.
        assertEquals(List.of(Map.of("id", 2L, "age", 25), Map.of("id", 3L, "age", 30)), rows);
        // Without select, all columns are read and mapped into SysUser.
        List<SysUser> users = QueryxWrapper.create().from(new SYS_USER()).where(age.gt(20)).list(SysUser.class);
        assertEquals(List.of(2L, 3L), users.stream().map(SysUser::getId).toList());
        // Here one() returns the first of two matching rows, id 2, while Db.one below throws on
        // the same case.
        assertEquals(2L, QueryxWrapper.create().from(new SYS_USER()).where(age.gt(20)).one().get("id"));
        // When no row matches, one(Class) returns null.
        assertNull(QueryxWrapper.create().from(new SYS_USER()).where(age.gt(99)).one(SysUser.class));
    }

    @Test
    void db() {
        assertEquals(3, Db.create().from(new SYS_USER()).list(SysUser.class).size());
        // The two where calls are joined with "and": id 2 and age at least 25 leaves only Ann.
        assertEquals("Ann", Db.create().from(new SYS_USER()).where(id.eq(2)).where(age.ge(25)).one(SysUser.class).getUserName());
        // Age above 20 matches ids 2 and 3, so one() must throw.
        assertThrows(IllegalArgumentException.class, () -> Db.create().from(new SYS_USER()).where(age.gt(20)).one());
    }
}
