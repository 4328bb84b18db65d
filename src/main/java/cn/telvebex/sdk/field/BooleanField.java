/*
 * Boolean field accessor whose text setter trims the text before parsing it; only "true", in any
 * letter case, gives true, and any other text gives false.
 */
package cn.telvebex.sdk.field;

import cn.telvebex.sdk.model.Entity;

public abstract class BooleanField extends FieldAccessor {

    public abstract void setBoolean(Entity entity, boolean value);

    public abstract boolean getBoolean(Entity entity);

    @Override
    public void setText(Entity entity, String text) {
        setBoolean(entity, Boolean.parseBoolean(text.trim()));
    }
}
