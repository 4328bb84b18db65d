/*
 * Models an error as an Entity with a class name, a message and a developer-attention flag.
 * buildSchema describes it to the field framework as a schema named "exception" that creates blank
 * instances and maps the keys "class", "message" and "needs_developer_attention" to anonymous
 * accessors. Those accessors read and write the private fields directly.
 */
package cn.telvebex.sdk.model;

import cn.telvebex.sdk.field.BooleanField;
import cn.telvebex.sdk.field.StringField;

public class ErrorInfo extends Entity {

    private String className;
    private String message;
    private boolean needsDeveloperAttention;

    public ErrorInfo(String className, String message) {
        super();
        this.className = className;
        this.message = message;
    }

    /**
     * Used by the schema's createInstance; the fields stay null or false until an accessor sets
     * them.
     */
    public ErrorInfo() {
        super();
    }

    // Getters and Setters
    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isNeedsDeveloperAttention() {
        return needsDeveloperAttention;
    }

    public void setNeedsDeveloperAttention(boolean needsDeveloperAttention) {
        this.needsDeveloperAttention = needsDeveloperAttention;
    }

    /**
     * ModelSchema's constructor copies inherited accessors before these puts run, so these keys
     * replace any same-named key taken from Entity's schema; the key "class" maps to the className
     * field.
     */
    public static ModelSchema buildSchema() {
        ModelSchema schema = new ModelSchema(ErrorInfo.class, "exception") {

            @Override
            public Entity createInstance() {
                return new ErrorInfo();
            }
        };

        schema.getFieldMap().put("class", new StringField() {

            @Override
            public void setString(Entity entity, String value) {
                ((ErrorInfo) entity).className = value;
            }

            @Override
            public String getString(Entity entity) {
                return ((ErrorInfo) entity).className;
            }
        });

        schema.getFieldMap().put("message", new StringField() {

            @Override
            public void setString(Entity entity, String value) {
                ((ErrorInfo) entity).message = value;
            }

            @Override
            public String getString(Entity entity) {
                return ((ErrorInfo) entity).message;
            }
        });

        schema.getFieldMap().put("needs_developer_attention", new BooleanField() {

            @Override
            public void setBoolean(Entity entity, boolean value) {
                ((ErrorInfo) entity).needsDeveloperAttention = value;
            }

            @Override
            public boolean getBoolean(Entity entity) {
                return ((ErrorInfo) entity).needsDeveloperAttention;
            }
        });
        return schema;
    }
}
