// Stand-in for the framework's CustomService (not served by any registry): a service bean that works
// on the caller's handle with a dataIn and a dataOut.
package cn.cerc.mis.core;

import java.sql.Connection;

import cn.cerc.db.core.DataSet;
import cn.cerc.db.core.IHandle;

public class CustomService implements IHandle {
    private IHandle handle;
    private DataSet dataIn = new DataSet();
    private final DataSet dataOut = new DataSet();

    public void init(IHandle handle, DataSet dataIn) {
        this.handle = handle;
        this.dataIn = dataIn;
    }

    public DataSet dataIn() {
        return dataIn;
    }

    public DataSet dataOut() {
        return dataOut;
    }

    public boolean fail(String message) {
        dataOut.setMessage(message);
        return false;
    }

    @Override
    public String getCorpNo() {
        return handle.getCorpNo();
    }

    @Override
    public String getUserCode() {
        return handle.getUserCode();
    }

    @Override
    public Connection getConnection() {
        return handle.getConnection();
    }
}
