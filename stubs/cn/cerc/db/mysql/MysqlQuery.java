// Stand-in for the framework's MysqlQuery (not served by any registry): a DataSet read by JDBC whose
// appended, edited and deleted records are written back to the table its SQL reads, keyed by UID_.
package cn.cerc.db.mysql;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.cerc.db.core.DataRow;
import cn.cerc.db.core.DataSet;
import cn.cerc.db.core.Datetime;
import cn.cerc.db.core.IHandle;

public class MysqlQuery extends DataSet {
    private static final Pattern TABLE = Pattern.compile("\\bfrom\\s+`?(\\w+)`?", Pattern.CASE_INSENSITIVE);
    private static final Map<String, List<String>> columnsOfTable = new ConcurrentHashMap<>();
    private final IHandle handle;
    private final StringBuilder sql = new StringBuilder();
    private final List<Object> params = new ArrayList<>();
    private DataRow appending;

    public MysqlQuery(IHandle handle) {
        this.handle = handle;
    }

    public MysqlQuery add(String text, Object... args) {
        if (sql.length() > 0)
            sql.append(" ");
        sql.append(args.length > 0 ? String.format(text, args) : text);
        return this;
    }

    /** Values that bind the SQL's ? placeholders, in order. */
    public MysqlQuery addParam(Object value) {
        params.add(value);
        return this;
    }

    public MysqlQuery open() {
        records.clear();
        try (PreparedStatement ps = handle.getConnection().prepareStatement(sql.toString())) {
            for (int i = 0; i < params.size(); i++)
                ps.setObject(i + 1, params.get(i));
            try (ResultSet rs = ps.executeQuery()) {
                ResultSetMetaData meta = rs.getMetaData();
                while (rs.next()) {
                    DataRow row = new DataRow();
                    for (int i = 1; i <= meta.getColumnCount(); i++)
                        row.setValue(meta.getColumnLabel(i), read(rs.getObject(i)));
                    records.add(row);
                }
            }
        } catch (SQLException e) {
            throw new IllegalStateException(e.getMessage() + ": " + sql, e);
        }
        first();
        return this;
    }

    public MysqlQuery openReadonly() {
        return open();
    }

    private static Object read(Object value) {
        if (value instanceof Timestamp)
            return new Datetime(((Timestamp) value).toLocalDateTime());
        if (value instanceof LocalDateTime)
            return new Datetime((LocalDateTime) value);
        if (value instanceof java.sql.Date)
            return value.toString();
        return value;
    }

    private static Object write(Object value) {
        if (value instanceof Datetime)
            return Timestamp.valueOf(((Datetime) value).asLocalDateTime());
        return value;
    }

    private String table() {
        Matcher m = TABLE.matcher(sql);
        if (!m.find())
            throw new IllegalStateException("no table in: " + sql);
        return m.group(1);
    }

    private List<String> columns(String table) {
        return columnsOfTable.computeIfAbsent(table, key -> {
            List<String> items = new ArrayList<>();
            try (Statement st = handle.getConnection().createStatement();
                    ResultSet rs = st.executeQuery("select * from " + key + " where 1=0")) {
                for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++)
                    items.add(rs.getMetaData().getColumnName(i));
            } catch (SQLException e) {
                throw new IllegalStateException(e.getMessage(), e);
            }
            return items;
        });
    }

    @Override
    public MysqlQuery append() {
        super.append();
        appending = current();
        return this;
    }

    @Override
    public void post() {
        DataRow row = current();
        String table = table();
        List<String> fields = new ArrayList<>();
        List<Object> values = new ArrayList<>();
        for (String column : columns(table)) {
            if (!"UID_".equals(column) && row.has(column)) {
                fields.add(column);
                values.add(write(row.getValue(column)));
            }
        }
        Connection conn = handle.getConnection();
        try {
            if (row == appending) {
                String marks = String.join(",", java.util.Collections.nCopies(fields.size(), "?"));
                String text = String.format("insert into %s (%s) values (%s)", table, String.join(",", fields), marks);
                try (PreparedStatement ps = conn.prepareStatement(text, Statement.RETURN_GENERATED_KEYS)) {
                    bind(ps, values);
                    ps.executeUpdate();
                    try (ResultSet keys = ps.getGeneratedKeys()) {
                        if (keys.next())
                            row.setValue("UID_", keys.getLong(1));
                    }
                }
                appending = null;
            } else {
                String text = String.format("update %s set %s=? where UID_=?", table, String.join("=?,", fields));
                values.add(uid(row));
                try (PreparedStatement ps = conn.prepareStatement(text)) {
                    bind(ps, values);
                    ps.executeUpdate();
                }
            }
        } catch (SQLException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    @Override
    public void delete() {
        DataRow row = current();
        if (row == null)
            return;
        try (PreparedStatement ps = handle.getConnection()
                .prepareStatement(String.format("delete from %s where UID_=?", table()))) {
            ps.setObject(1, uid(row));
            ps.executeUpdate();
        } catch (SQLException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
        super.delete();
    }

    private Object uid(DataRow row) {
        if (!row.hasValue("UID_"))
            throw new IllegalStateException("the record has no UID_: " + sql);
        return row.getValue("UID_");
    }

    private static void bind(PreparedStatement ps, List<Object> values) throws SQLException {
        for (int i = 0; i < values.size(); i++)
            ps.setObject(i + 1, values.get(i));
    }
}
