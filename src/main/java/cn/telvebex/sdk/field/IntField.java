/*
 * Int field accessor; setText trims the text and parses it as decimal, throwing
 * NumberFormatException on blank, non-numeric or out-of-range text.
 */
package cn.telvebex.sdk.field;

import cn.telvebex.sdk.model.Entity;

public abstract class IntField extends FieldAccessor {

    public abstract void setInt(Entity entity, int value);

    public abstract int getInt(Entity entity);

    @Override
    public void setText(Entity entity, String text) {
        setInt(entity, Integer.parseInt(text.trim()));
    }
}
