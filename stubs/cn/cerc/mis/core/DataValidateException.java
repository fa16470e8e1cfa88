// Stand-in for the framework's DataValidateException (not served by any registry): input a service refuses.
package cn.cerc.mis.core;

import cn.cerc.db.core.ServiceException;

public class DataValidateException extends ServiceException {
    public DataValidateException(String message) {
        super(message);
    }

    public static void stopRun(String message, boolean condition) throws DataValidateException {
        if (condition)
            throw new DataValidateException(message);
    }
}
