// Stand-in for the framework's BuildQuery (not served by any registry): builds a MysqlQuery from
// conditions whose values are bound as parameters.
package cn.cerc.db.mysql;

import java.util.ArrayList;
import java.util.List;

import cn.cerc.db.core.IHandle;

public class BuildQuery {
    private final MysqlQuery dataSet;
    private final List<String> conditions = new ArrayList<>();
    private final List<Object> params = new ArrayList<>();
    private final StringBuilder text = new StringBuilder();
    private String orderText;
    private int maximum = -1;

    public BuildQuery(IHandle handle) {
        this.dataSet = new MysqlQuery(handle);
    }

    public BuildQuery byField(String field, Object value) {
        conditions.add(field + "=?");
        params.add(value);
        return this;
    }

    /** Any of the fields contains the text. */
    public BuildQuery byLink(String[] fields, String value) {
        List<String> items = new ArrayList<>();
        for (String field : fields) {
            items.add(field + " like ?");
            params.add("%" + value + "%");
        }
        conditions.add("(" + String.join(" or ", items) + ")");
        return this;
    }

    public BuildQuery byParam(String condition) {
        conditions.add("(" + condition + ")");
        return this;
    }

    public BuildQuery setMaximum(int maximum) {
        this.maximum = maximum;
        return this;
    }

    public BuildQuery add(String sql, Object... args) {
        if (text.length() > 0)
            text.append(" ");
        text.append(args.length > 0 ? String.format(sql, args) : sql);
        return this;
    }

    public BuildQuery setOrderText(String orderText) {
        this.orderText = orderText;
        return this;
    }

    public MysqlQuery open() {
        dataSet.add(text.toString());
        if (!conditions.isEmpty())
            dataSet.add("where " + String.join(" and ", conditions));
        if (orderText != null)
            dataSet.add(orderText);
        params.forEach(dataSet::addParam);
        if (maximum >= 0)
            dataSet.add("limit ?").addParam(maximum);
        return dataSet.open();
    }

    public MysqlQuery dataSet() {
        return dataSet;
    }
}
