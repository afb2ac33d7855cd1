/*
 * Runs ad-hoc SELECT statements through MyBatis by registering a MappedStatement on the fly for
 * each distinct SQL string and result type. Both selectList variants look the statement up, turn
 * the positional values into a parameter map with SqlUtil and execute it in a short-lived
 * SqlSession. Registrations are cached in a static map, and the SqlSessionFactory is a static
 * field set through the instance setter, so it must be set before any query runs.
 */
package top.belnono.mpquery.service;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.builder.MapperBuilderAssistant;
import org.apache.ibatis.executor.keygen.NoKeyGenerator;
import org.apache.ibatis.mapping.MappedStatement;
import org.apache.ibatis.mapping.ParameterMap;
import org.apache.ibatis.mapping.ParameterMapping;
import org.apache.ibatis.mapping.ResultMap;
import org.apache.ibatis.mapping.SqlCommandType;
import org.apache.ibatis.mapping.SqlSource;
import org.apache.ibatis.mapping.StatementType;
import org.apache.ibatis.scripting.LanguageDriver;
import org.apache.ibatis.session.Configuration;
import org.apache.ibatis.session.SqlSession;
import org.apache.ibatis.session.SqlSessionFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import top.belnono.mpquery.toolkit.Sha1Util;
import top.belnono.mpquery.toolkit.SqlUtil;

public class MPQueryxService {

    private static Logger logger = LoggerFactory.getLogger(MPQueryxService.class);

    /**
     * Cache from SHA-1 key to registered statement; it is read and written only inside the
     * synchronized findMappedStatement.
     */
    private static final Map<String, MappedStatement> mappedStatementIdMap = new HashMap<>();
    private static SqlSessionFactory sqlSessionFactory;

    public void setSqlSessionFactory(SqlSessionFactory sqlSessionFactory) {
        MPQueryxService.sqlSessionFactory = sqlSessionFactory;
    }

    public static <T> List<T> selectList(String sql, List<Object> values, Class<T> resultType) {
        MappedStatement mappedStatement = findMappedStatement(sql, resultType);
        // Each call opens and closes its own session, so no session outlives the query.
        try (SqlSession sqlSession = sqlSessionFactory.openSession()) {
            Map<String, Object> params = SqlUtil.turnParamsToMap(values);
            return sqlSession.selectList(mappedStatement.getId(), params);
        }
    }

    public static List<Map<String, Object>> selectList(String sql, List<Object> values) {
        // A null result type makes findMappedStatement map each row to a HashMap and produces a
        // key distinct from any typed query on the same SQL.
        MappedStatement mappedStatement = findMappedStatement(sql, null);
        try (SqlSession sqlSession = sqlSessionFactory.openSession()) {
            Map<String, Object> params = SqlUtil.turnParamsToMap(values);
            return sqlSession.selectList(mappedStatement.getId(), params);
        }
    }

    private static synchronized <T> MappedStatement findMappedStatement(String sql, Class<T> resultType) {
        // The key mixes the SQL with the result type's string form; for example "select * from t
        // where id = ?" with no type hashes "select * from t where id = ?null", while a typed call
        // appends "class " and the class name, so one SQL string gets one statement per result
        // type.
        String mappedStatementId = Sha1Util.sha1(sql + resultType);
        MappedStatement mappedStatement = mappedStatementIdMap.get(mappedStatementId);
        if (mappedStatement != null) {
            return mappedStatement;
        }

        String mapperClassName = "top.belnono.mpquery.mapper.BasexMapper";
        String resultMapId = mapperClassName + "." + mappedStatementId;
        Configuration configuration = sqlSessionFactory.getConfiguration();
        LanguageDriver languageDriver = configuration.getDefaultScriptingLanguageInstance();

        // sql
        int questionMarksCnt = SqlUtil.countQuestionMarks(sql);
        sql = SqlUtil.handleMeta(sql);
        logger.info("sql--->{}", sql);
        SqlSource sqlSource = languageDriver.createSqlSource(configuration, sql, HashMap.class);

        // ParameterMap
        List<ParameterMapping> parameterMappings = makeParameterMappings(configuration, questionMarksCnt);
        ParameterMap parameterMap = new ParameterMap.Builder(configuration, resultMapId, HashMap.class, parameterMappings).build();
        configuration.addParameterMap(parameterMap);

        // ResultMap
        Class type = resultType == null ? HashMap.class : resultType;
        ResultMap resultMap = new ResultMap.Builder(configuration, resultMapId, type, new ArrayList<>(), true).build();
        configuration.addResultMap(resultMap);

        // MapperBuilderAssistant
        MapperBuilderAssistant builderAssistant = new MapperBuilderAssistant(configuration, mapperClassName);
        builderAssistant.setCurrentNamespace(mapperClassName);

        // MappedStatement
        mappedStatement = builderAssistant.addMappedStatement(
                mappedStatementId,  //String id
                sqlSource,  //SqlSource sqlSource
                StatementType.PREPARED, //StatementType statementType
                SqlCommandType.SELECT,  //SqlCommandType sqlCommandType
                null,   //Integer fetchSize
                null,   //Integer timeout
                null,   //String parameterMap
                null,   //Class<?> parameterType
                resultMapId,    //String resultMap
                null,   //Class<?> resultType
                null,   //ResultSetType resultSetType
                false,  //boolean flushCache
                true,   //boolean useCache
                false,  //boolean resultOrdered
                NoKeyGenerator.INSTANCE,    //KeyGenerator keyGenerator
                "id",   //String keyProperty
                "id",   //String keyColumn
                configuration.getDatabaseId(),  //String databaseId
                languageDriver, //LanguageDriver lang
                null);  //String resultSets

        logger.info("MappedStatement 创建成功:{}", mappedStatementId);
        // Stored only after every registration above has succeeded, so an exception leaves no
        // cache entry.
        mappedStatementIdMap.put(mappedStatementId, mappedStatement);
        return mappedStatement;
    }

    /**
     * Builds one String-typed mapping per placeholder, named p0, p1 and so on; a count of zero
     * gives an empty list.
     */
    private static List<ParameterMapping> makeParameterMappings(Configuration configuration, int questionMarksCnt) {
        List<ParameterMapping> parameterMappings = new ArrayList<>();
        for (int i = 0; i < questionMarksCnt; i++) {
            ParameterMapping pm = new ParameterMapping.Builder(configuration, "p" + i, String.class).build();
            parameterMappings.add(pm);
        }
        return parameterMappings;
    }

}
