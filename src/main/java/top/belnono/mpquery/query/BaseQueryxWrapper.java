package top.belnono.mpquery.query;

/**
 * 顶级的父类, 忽略它
 */
public interface BaseQueryxWrapper<E> {

}
