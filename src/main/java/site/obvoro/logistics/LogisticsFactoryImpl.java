/*
 * Factory contract that picks an ILogisticsRequest per carrier and shop; SF is the carrier code
 * handled apart.
 */
package site.obvoro.logistics;

import cn.cerc.db.core.IHandle;
import cn.cerc.db.core.ServiceException;

public interface LogisticsFactoryImpl {

    String SF = "SF";

    ILogisticsRequest get(IHandle handle, String logisticsCode, String shopCode) throws ServiceException;

    String getCainiaoToken(IHandle handle);
}
