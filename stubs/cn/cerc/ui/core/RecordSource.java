// Stand-in for the framework's record binding of fields (not served by any registry): a part whose fields show one record.
package cn.cerc.ui.core;

import cn.cerc.db.core.DataRow;

public interface RecordSource {
    DataRow current();
}
