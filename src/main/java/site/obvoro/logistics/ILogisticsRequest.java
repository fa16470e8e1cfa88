/*
 * Contract for a waybill backend that sends or cancels requests and reports a message, template
 * and text.
 */
package site.obvoro.logistics;

import cn.cerc.db.core.DataRow;
import cn.cerc.db.core.DataSet;

public interface ILogisticsRequest {
    boolean send(DataSet dataOut);

    boolean cancel(DataRow dataSource);

    String getMessage();

    String getFastMail();

    String getTemplate();

    String getBuildText();
}
