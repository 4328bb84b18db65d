/*
 * Each typed subclass here turns the text into one typed setter call.
 */
package cn.telvebex.sdk.field;

import cn.telvebex.sdk.model.Entity;

/**
 * 模型字段的访问器，可由XML元素的文本设置字段
 */
public abstract class FieldAccessor {

    public abstract void setText(Entity entity, String text);
}
