/*
 * Models the common status and message pair as an Entity. It registers a schema named "response"
 * whose accessors read and write the private fields under the keys "status" and "message".
 * Subclasses such as ListResponse inherit these two accessors through ModelSchema's walk up the
 * superclasses.
 */
package cn.telvebex.sdk.response;

import cn.telvebex.sdk.field.IntField;
import cn.telvebex.sdk.field.StringField;
import cn.telvebex.sdk.model.Entity;
import cn.telvebex.sdk.model.ModelSchema;

public class BaseResponse extends Entity {

    /**
     * Because this is a primitive int, a response never given a status reads as 0, the same value
     * as Constants.SUCCESS_CODE.
     */
    private int status;
    private String message;

    // Getters and Setters
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Each call builds a new schema, whose createInstance yields a blank BaseResponse for the
     * framework to fill.
     */
    public static ModelSchema buildSchema() {
        ModelSchema schema = new ModelSchema(BaseResponse.class, "response") {

            @Override
            public Entity createInstance() {
                return new BaseResponse();
            }
        };

        schema.getFieldMap().put("status", new IntField() {

            @Override
            public void setInt(Entity entity, int value) {
                ((BaseResponse) entity).status = value;
            }

            @Override
            public int getInt(Entity entity) {
                return ((BaseResponse) entity).status;
            }
        });

        schema.getFieldMap().put("message", new StringField() {

            @Override
            public void setString(Entity entity, String value) {
                ((BaseResponse) entity).message = value;
            }

            @Override
            public String getString(Entity entity) {
                return ((BaseResponse) entity).message;
            }
        });
        return schema;
    }
}
