// Stand-in for LiteOrm's com.litesuits.orm.db.assit.QueryBuilder (not served by Maven Central): which
// entity class to read and in which order.
package com.litesuits.orm.db.assit;

public class QueryBuilder<T> {

    private final Class<T> queryClass;
    private String orderDescColumn;

    public QueryBuilder(Class<T> queryClass) {
        this.queryClass = queryClass;
    }

    /**
     * Orders the rows by this column, largest first (appendOrderDescBy).
     */
    public QueryBuilder<T> e(String column) {
        this.orderDescColumn = column;
        return this;
    }

    public Class<T> getQueryClass() {
        return queryClass;
    }

    public String getOrderDescColumn() {
        return orderDescColumn;
    }
}
