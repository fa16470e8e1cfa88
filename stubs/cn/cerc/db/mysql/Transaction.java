// Stand-in for the framework's Transaction (not served by any registry): commits the handle's
// connection on commit(), rolls back when closed uncommitted.
package cn.cerc.db.mysql;

import java.sql.Connection;
import java.sql.SQLException;

import cn.cerc.db.core.IHandle;

public class Transaction implements AutoCloseable {
    private final Connection connection;
    private final boolean owner;
    private boolean committed;

    public Transaction(IHandle handle) {
        this.connection = handle.getConnection();
        try {
            this.owner = connection.getAutoCommit();
            if (owner)
                connection.setAutoCommit(false);
        } catch (SQLException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    public boolean commit() {
        try {
            if (owner)
                connection.commit();
            committed = true;
            return true;
        } catch (SQLException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    @Override
    public void close() {
        if (!owner)
            return;
        try {
            if (!committed)
                connection.rollback();
            connection.setAutoCommit(true);
        } catch (SQLException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }
}
