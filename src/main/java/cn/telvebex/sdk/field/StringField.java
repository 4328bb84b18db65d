/*
 * String field accessor; setText passes the text on unchanged and keeps the surrounding whitespace
 * that the int, long and boolean accessors trim away.
 */
package cn.telvebex.sdk.field;

import cn.telvebex.sdk.model.Entity;

public abstract class StringField extends FieldAccessor {

    public abstract void setString(Entity entity, String value);

    public abstract String getString(Entity entity);

    @Override
    public void setText(Entity entity, String text) {
        setString(entity, text);
    }
}
