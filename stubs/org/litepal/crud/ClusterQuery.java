/* Stand-in for LitePal's ClusterQuery: the chained where/order/limit/offset/select query of DataSupport. */
package org.litepal.crud;

import java.util.List;

public class ClusterQuery {

    String[] mConditions;
    String[] mColumns;
    String mOrderBy;
    String mLimit;
    String mOffset;

    ClusterQuery() {
    }

    public ClusterQuery where(String... conditions) {
        mConditions = conditions;
        return this;
    }

    public ClusterQuery select(String... columns) {
        mColumns = columns;
        return this;
    }

    public ClusterQuery order(String column) {
        mOrderBy = column;
        return this;
    }

    public ClusterQuery limit(int value) {
        mLimit = String.valueOf(value);
        return this;
    }

    public ClusterQuery offset(int value) {
        mOffset = String.valueOf(value);
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return DataSupport.query(modelClass, mColumns, mConditions, mOrderBy, mLimit, mOffset);
    }

    public <T> List<T> find(Class<T> modelClass, boolean isEager) {
        return find(modelClass);
    }

    public int count(Class<?> modelClass) {
        return DataSupport.countWhere(modelClass, mConditions);
    }
}
