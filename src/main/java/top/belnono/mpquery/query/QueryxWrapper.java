/*
 * Builds SQL from conditions set through the inherited chainable wrapper, logs it, and runs it
 * through the query service; the typed and single-row variants all reuse the map-list query and
 * then convert rows to beans.
 */
package top.belnono.mpquery.query;

import com.baomidou.mybatisplus.core.toolkit.BeanUtils;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import top.belnono.mpquery.service.MPQueryxService;
import top.belnono.sql.core.query.SqlWrapper;
import top.belnono.sql.core.sql.base.SqlStruct;

/**
 * 查询 sql 构造器[可链式调用]
 *
 *  静态工厂的形式
 *
 */

public class QueryxWrapper extends SqlWrapper<QueryxWrapper> implements BaseQueryxWrapper {

    private static Logger logger = LoggerFactory.getLogger(QueryxWrapper.class);

    /**
     * Private constructor, so instances come only from create().
     */
    private QueryxWrapper() {

    }

    /**
     * 初始化 QueryxWrapper
     */
    public static QueryxWrapper create() {
        return new QueryxWrapper();
    }

    /**
     * 构建 sql 并执行查询，返回结果列表
     */
    public List<Map<String,Object>> list() {
        SqlStruct sqlStruct = buildSql();
        logger.info("\nsql------>{}\nparams--->{}",sqlStruct.getSql(),sqlStruct.getParams());
        // The service is called statically, so the wrapper needs no injected instance.
        return MPQueryxService.selectList(sqlStruct.getSql(),sqlStruct.getParams());
    }

    @Override
    public <E> List<E> list(Class<E> clazz) {
        return BeanUtils.mapsToBeans(list(), clazz);
    }

    @Override
    public Map<String, Object> one() {
        List<Map<String, Object>> list = list();
        // Fetches all matching rows and keeps the first; an empty result gives null.
        return list.size()>0?list.get(0):null;
    }

    @Override
    public <E> E one(Class<E> clazz) {
        Map<String, Object> map = one();
        // With no row there is nothing to map, so null is returned instead of a bean.
        if(map ==null){
            return null;
        }
        return BeanUtils.mapToBean(map,clazz);
    }

}
