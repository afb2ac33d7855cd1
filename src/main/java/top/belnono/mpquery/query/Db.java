/*
 * Fluent query entry point: a Db built with create() collects query parts through the inherited
 * SqlWrapper methods, and then list or one turns them into SQL text plus positional parameters and
 * runs them through MPQueryxService.
 */
package top.belnono.mpquery.query;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.Assert;

import top.belnono.mpquery.service.MPQueryxService;
import top.belnono.sql.core.query.SqlWrapper;
import top.belnono.sql.core.sql.base.SqlStruct;

public class Db extends SqlWrapper<Db> implements BaseQueryxWrapper {

    private static Logger logger = LoggerFactory.getLogger(Db.class);

    /**
     * Instances are obtained only through create().
     */
    private Db() {
    }

    public static Db create() {
        return new Db();
    }

    public List<Map<String, Object>> list() {
        SqlStruct sqlStruct = buildSql();
        logger.info("\nsql------>{}\nparams--->{}", sqlStruct.getSql(), sqlStruct.getParams());
        return MPQueryxService.selectList(sqlStruct.getSql(), sqlStruct.getParams());
    }

    public <E> List<E> list(Class<E> resultType) {
        SqlStruct sqlStruct = buildSql();
        logger.info("\nsql------>{}\nparams--->{}", sqlStruct.getSql(), sqlStruct.getParams());
        return MPQueryxService.selectList(sqlStruct.getSql(), sqlStruct.getParams(), resultType);
    }

    /**
     * Runs the full list query and checks its size: two or more rows fail the Spring Assert with
     * IllegalArgumentException, zero rows give null, and exactly one row is returned.
     */
    public Map<String, Object> one() {
        List<Map<String, Object>> list = list();
        Assert.isTrue(list.size() < 2, "one()查询数量大于1,请核对");
        if (list.size() == 0) return null;
        return list.get(0);
    }

    public <E> E one(Class<E> clazz) {
        List<E> list = list(clazz);
        Assert.isTrue(list.size() < 2, "one()查询数量大于1,请核对");
        if (list.size() == 0) return null;
        return list.get(0);
    }
}
