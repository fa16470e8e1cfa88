package site.obvoro.common.core;

import cn.cerc.db.core.ServiceException;

/**
 * A business rule refused the work; the message is shown to the user.
 */
public class WorkingException extends ServiceException {
    public WorkingException(String message) {
        super(message);
    }
}
