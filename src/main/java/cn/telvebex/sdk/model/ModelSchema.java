/*
 * Describes one Entity subclass: its class, a resource name, a map from keys to field accessors,
 * and a factory for blank instances that each concrete schema supplies.
 */
package cn.telvebex.sdk.model;

import java.util.HashMap;

import cn.telvebex.sdk.field.FieldAccessor;

public abstract class ModelSchema {

    public Class<? extends Entity> modelClass;
    private String resourceName;
    private HashMap<String, FieldAccessor> fieldMap;

    // Copies the field accessors of every superclass up to Entity
    private void inheritFields(Class<?> clazz) {
        // Recursion reaches the top first, so Entity's own schema is copied first and each nearer
        // superclass then overwrites same-named keys. For ListResponse, Entity's keys come first,
        // then BaseResponse's status and message. Entity.getSchema must return a schema for every
        // superclass, Entity included, or cs.fieldMap throws NullPointerException.
        if (clazz == Entity.class) {
            return;
        }
        Class<?> superClass = clazz.getSuperclass();
        inheritFields(superClass);
        ModelSchema cs = Entity.getSchema(superClass);
        for (String str : cs.fieldMap.keySet()) {
            fieldMap.put(str, cs.fieldMap.get(str));
        }
    }

    public ModelSchema(Class<? extends Entity> modelClass, String resourceName) {
        this.modelClass = modelClass;
        this.resourceName = resourceName;
        // The map must exist before inheritFields fills it; the class's own keys are added by the
        // caller after construction.
        fieldMap = new HashMap<String, FieldAccessor>();
        inheritFields(modelClass);
    }

    public abstract Entity createInstance();

    // Getters and Setters
    public HashMap<String, FieldAccessor> getFieldMap() {
        return fieldMap;
    }

    public void setFieldMap(HashMap<String, FieldAccessor> fieldMap) {
        this.fieldMap = fieldMap;
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }
}
