// Stand-in for the framework's IHandle (not served by any registry): the signed-in corp, user and database session.
package cn.cerc.db.core;

import java.sql.Connection;

public interface IHandle {
    String getCorpNo();

    String getUserCode();

    Connection getConnection();
}
