/*
 * getSchema is synchronized, so the lazy cache in the shared HashMap is filled only once per class
 * even with concurrent callers. Entity itself gets a schema whose createInstance returns null. Any
 * other class needs a public static no-argument buildSchema, which is found by reflection; without
 * one the lookup throws IllegalArgumentException that wraps the cause.
 */
package cn.telvebex.sdk.model;

import java.util.HashMap;

/**
 * 数据模型的基类，每个模型类的ModelSchema由其静态方法buildSchema()创建一次并缓存
 */
public abstract class Entity {

    private static final HashMap<Class<?>, ModelSchema> schemas = new HashMap<Class<?>, ModelSchema>();

    public static synchronized ModelSchema getSchema(Class<?> clazz) {
        ModelSchema schema = schemas.get(clazz);
        if (schema == null) {
            if (clazz == Entity.class) {
                schema = new ModelSchema(Entity.class, null) {

                    @Override
                    public Entity createInstance() {
                        return null;
                    }
                };
            } else {
                try {
                    schema = (ModelSchema) clazz.getMethod("buildSchema").invoke(null);
                } catch (Exception e) {
                    throw new IllegalArgumentException(clazz + " has no usable buildSchema()", e);
                }
            }
            // Only schemas that were built get cached, so a class without a usable buildSchema
            // throws again on every call.
            schemas.put(clazz, schema);
        }
        return schema;
    }
}
