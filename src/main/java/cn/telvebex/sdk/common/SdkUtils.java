/*
 * Turns XML replies from the server into model entities, and wraps String.format and Android info
 * logging. parseResponse reads the root element and picks the first class in RESPONSE_MODELS whose
 * schema resource name equals the root tag. It then creates an instance through that schema and
 * fills each field named by a direct child element from that element's text, through the field's
 * accessor.
 */
package cn.telvebex.sdk.common;

import android.util.Log;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import cn.telvebex.sdk.field.FieldAccessor;
import cn.telvebex.sdk.model.Entity;
import cn.telvebex.sdk.model.ErrorInfo;
import cn.telvebex.sdk.model.ModelSchema;
import cn.telvebex.sdk.response.BaseResponse;
import cn.telvebex.sdk.response.ListResponse;

public class SdkUtils {

    /** 服务器可能返回的模型，按XML根元素名（schema的资源名）匹配 */
    private static final Class<?>[] RESPONSE_MODELS = {BaseResponse.class, ListResponse.class, ErrorInfo.class};

    /**
     * 解析服务器返回的XML，根元素对应模型，子元素按字段表赋值；不是这样的XML时返回null
     */
    public static Object parseResponse(byte[] body) {
        if (body == null) {
            return null;
        }
        try {
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(body)).getDocumentElement();
            for (Class<?> model : RESPONSE_MODELS) {
                ModelSchema schema = Entity.getSchema(model);
                if (!schema.getResourceName().equals(root.getTagName())) {
                    continue;
                }
                Entity entity = schema.createInstance();
                for (Node node = root.getFirstChild(); node != null; node = node.getNextSibling()) {
                    FieldAccessor field = schema.getFieldMap().get(node.getNodeName());
                    // Text nodes and other non-element children are skipped, as are child elements
                    // whose name has no entry in the field map.
                    if (node.getNodeType() == Node.ELEMENT_NODE && field != null) {
                        field.setText(entity, node.getTextContent());
                    }
                }
                return entity;
            }
        } catch (Exception e) {
            // Any parse or field-setting error ends here and returns null, for example non-numeric
            // text for an int field; a root tag that matches no model also returns null.
            logInfo("SdkUtils", "parseResponse: " + e);
        }
        return null;
    }

    /** 填充资源字符串中的占位符 */
    public static String format(String text, Object... args) {
        return String.format(text, args);
    }

    public static void logInfo(String tag, String message) {
        Log.i(tag, message);
    }
}
