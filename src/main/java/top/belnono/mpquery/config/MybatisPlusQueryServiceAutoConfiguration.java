/*
 * Spring configuration that exposes MPQueryxService as a bean and hands it the application's
 * SqlSessionFactory; because the setter writes a static field, the service's static query methods
 * work only once this bean has been created.
 */
package top.belnono.mpquery.config;

import org.apache.ibatis.session.SqlSessionFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

import top.belnono.mpquery.service.MPQueryxService;

@Configuration
public class MybatisPlusQueryServiceAutoConfiguration {


    @Autowired
    private SqlSessionFactory sqlSessionFactory;

    @Bean
    public MPQueryxService mpQueryxService() {
        MPQueryxService mpQueryxService = new MPQueryxService();
        mpQueryxService.setSqlSessionFactory(sqlSessionFactory);
        return mpQueryxService;
    }
}
