/*
 * Adds paging data to the inherited status and message: total rows, page count and current page.
 * These are boxed values that stay null until set. The public getters substitute defaults for
 * null, while the schema accessors under the keys "totalRows", "pagecount" and "currentPage" work
 * on the raw fields.
 */
package cn.telvebex.sdk.response;

import cn.telvebex.sdk.field.IntField;
import cn.telvebex.sdk.field.LongField;
import cn.telvebex.sdk.model.Entity;
import cn.telvebex.sdk.model.ModelSchema;

public class ListResponse extends BaseResponse {

    private Long totalRows;
    private Integer pageCount;
    private Integer currentPage;

    public void setTotalRows(Long totalRows) {
        this.totalRows = totalRows;
    }

    /**
     * Null falls back to 0 here and to 1 in the two Integer getters below, so a response without
     * paging data reads as 0 rows on page 1 of 1.
     */
    public Long getTotalRows() {
        return totalRows == null ? 0L : totalRows;
    }

    public void setPageCount(Integer pageCount) {
        this.pageCount = pageCount;
    }

    public Integer getPageCount() {
        return pageCount == null ? 1 : pageCount;
    }

    public void setCurrentPage(Integer currentPage) {
        this.currentPage = currentPage;
    }

    public Integer getCurrentPage() {
        return currentPage == null ? 1 : currentPage;
    }

    public static ModelSchema buildSchema() {
        ModelSchema schema = new ModelSchema(ListResponse.class, "ListResponse") {

            @Override
            public Entity createInstance() {
                return new ListResponse();
            }
        };

        // These accessor getters unbox the raw field instead of calling the defaulting getters, so
        // reading a field that was never set throws NullPointerException; the setters box the
        // primitive argument.
        schema.getFieldMap().put("totalRows", new LongField() {

            @Override
            public void setLong(Entity entity, long value) {
                ((ListResponse) entity).totalRows = value;
            }

            @Override
            public long getLong(Entity entity) {
                return ((ListResponse) entity).totalRows;
            }
        });

        // This key is all lowercase, unlike the other two, and is matched exactly as written.
        schema.getFieldMap().put("pagecount", new IntField() {

            @Override
            public void setInt(Entity entity, int value) {
                ((ListResponse) entity).pageCount = value;
            }

            @Override
            public int getInt(Entity entity) {
                return ((ListResponse) entity).pageCount;
            }
        });

        schema.getFieldMap().put("currentPage", new IntField() {

            @Override
            public void setInt(Entity entity, int value) {
                ((ListResponse) entity).currentPage = value;
            }

            @Override
            public int getInt(Entity entity) {
                return ((ListResponse) entity).currentPage;
            }
        });
        return schema;
    }
}
