/*
 * Long field accessor; setText trims the text and parses it as a decimal long, so blank or
 * non-numeric text throws NumberFormatException.
 */
package cn.telvebex.sdk.field;

import cn.telvebex.sdk.model.Entity;

public abstract class LongField extends FieldAccessor {

    public abstract void setLong(Entity entity, long value);

    public abstract long getLong(Entity entity);

    @Override
    public void setText(Entity entity, String text) {
        setLong(entity, Long.parseLong(text.trim()));
    }
}
