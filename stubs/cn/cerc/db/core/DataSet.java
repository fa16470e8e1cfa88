// Stand-in for the framework's DataSet (not served by any registry): a head row, records and a cursor.
package cn.cerc.db.core;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;

public class DataSet {
    private final DataRow head = new DataRow();
    protected final List<DataRow> records = new ArrayList<>();
    private int recNo = 0;
    private int fetchNo = -1;
    private String message;

    public DataRow head() {
        return head;
    }

    public int size() {
        return records.size();
    }

    public int recNo() {
        return recNo;
    }

    public boolean eof() {
        return records.isEmpty() || recNo > records.size();
    }

    public DataRow current() {
        if (records.isEmpty() || recNo < 1)
            return null;
        return records.get(Math.min(recNo, records.size()) - 1);
    }

    public boolean first() {
        recNo = records.isEmpty() ? 0 : 1;
        fetchNo = -1;
        return !records.isEmpty();
    }

    public boolean next() {
        if (recNo <= records.size())
            recNo++;
        return recNo <= records.size();
    }

    /** Moves to the next record on each call, from the first; false after the last, and then starts again. */
    public boolean fetch() {
        if (fetchNo < records.size() - 1) {
            fetchNo++;
            recNo = fetchNo + 1;
            return true;
        }
        fetchNo = -1;
        return false;
    }

    public boolean locate(String field, Object value) {
        for (int i = 0; i < records.size(); i++) {
            DataRow row = records.get(i);
            if (Objects.equals(row.getString(field), value == null ? "" : value.toString())) {
                recNo = i + 1;
                return true;
            }
        }
        return false;
    }

    public DataSet append() {
        records.add(new DataRow());
        recNo = records.size();
        return this;
    }

    public DataSet edit() {
        if (current() == null)
            throw new IllegalStateException("no current record to edit");
        return this;
    }

    public void post() {
    }

    public void delete() {
        if (current() == null)
            return;
        records.remove(recNo - 1);
        if (recNo > records.size())
            recNo = records.size();
        if (fetchNo >= recNo - 1)
            fetchNo--;
    }

    public DataSet setValue(String field, Object value) {
        DataRow row = current();
        if (row == null)
            throw new IllegalStateException("no current record for " + field);
        row.setValue(field, value);
        return this;
    }

    public String getString(String field) {
        DataRow row = current();
        return row == null ? "" : row.getString(field);
    }

    public int getInt(String field) {
        DataRow row = current();
        return row == null ? 0 : row.getInt(field);
    }

    public double getDouble(String field) {
        DataRow row = current();
        return row == null ? 0 : row.getDouble(field);
    }

    /** Appends a copy of each record of the source; the cursor is left where it was. */
    public DataSet appendDataSet(DataSet source) {
        for (DataRow row : source.records)
            records.add(new DataRow().copyValues(row));
        if (recNo == 0 && !records.isEmpty())
            recNo = 1;
        return this;
    }

    public String message() {
        return message;
    }

    public DataSet setMessage(String message) {
        this.message = message;
        return this;
    }

    @Override
    public String toString() {
        List<Object> body = new ArrayList<>();
        for (DataRow row : records)
            body.add(row.items());
        return new GsonBuilder().serializeNulls()
                .registerTypeAdapter(Datetime.class, (JsonSerializer<Datetime>) (value, type, context) -> new JsonPrimitive(value.toString()))
                .create().toJson(java.util.Map.of("head", head.items(), "body", body));
    }
}
