package site.obvoro.common.cache;

import cn.cerc.db.core.Handle;
import cn.cerc.db.mysql.BuildQuery;
import cn.cerc.db.mysql.MysqlQuery;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Names of the users (Account), kept once read.
 */
public class UserList {
    private static final Map<String, String> names = new ConcurrentHashMap<>();

    /**
     * @return the user's name, or "" for an empty or unknown user code
     */
    public static String getName(String userCode) {
        if (userCode == null || userCode.isEmpty())
            return "";
        String name = names.get(userCode);
        if (name != null)
            return name;
        try (Handle handle = new Handle("", userCode)) {
            BuildQuery query = new BuildQuery(handle);
            query.byField("Code_", userCode);
            query.add("select Name_ from %s", "Account");
            MysqlQuery ds = query.open();
            if (ds.eof())
                return "";
            names.put(userCode, ds.getString("Name_"));
            return ds.getString("Name_");
        }
    }
}
