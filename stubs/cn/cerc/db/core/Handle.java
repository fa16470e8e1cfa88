// Stand-in for the framework's session handle (not served by any registry): a corp, a user and a lazily opened JDBC connection.
package cn.cerc.db.core;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

public class Handle implements IHandle, AutoCloseable {
    private final String corpNo;
    private final String userCode;
    private Connection connection;

    public Handle(String corpNo, String userCode) {
        this.corpNo = corpNo;
        this.userCode = userCode;
    }

    @Override
    public String getCorpNo() {
        return corpNo;
    }

    @Override
    public String getUserCode() {
        return userCode;
    }

    @Override
    public Connection getConnection() {
        try {
            if (connection == null)
                connection = DriverManager.getConnection(ServerConfig.getProperty("db.url"),
                        ServerConfig.getProperty("db.user"), ServerConfig.getProperty("db.password"));
            return connection;
        } catch (SQLException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    @Override
    public void close() {
        try {
            if (connection != null)
                connection.close();
        } catch (SQLException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
        connection = null;
    }
}
