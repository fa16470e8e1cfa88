/*
 * Looks up a corp's name by its code in the OurInfo table. Each name it finds is kept in a static
 * map shared by all threads, so later calls for that corp skip the database.
 */
package site.obvoro.common.cache;

import cn.cerc.db.core.Handle;
import cn.cerc.db.mysql.BuildQuery;
import cn.cerc.db.mysql.MysqlQuery;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Names of the corps (OurInfo), kept once read.
 */
public class OurInfoList {
    private static final Map<String, String> names = new ConcurrentHashMap<>();

    /**
     * @return the corp's name, or "" for an unknown corp
     */
    public static String getName(String corpNo) {
        // corpNo must not be null, because ConcurrentHashMap rejects null keys.
        String name = names.get(corpNo);
        if (name != null)
            return name;
        try (Handle handle = new Handle(corpNo, "")) {
            BuildQuery query = new BuildQuery(handle);
            query.byField("CorpNo_", corpNo);
            query.add("select Name_ from %s", "OurInfo");
            MysqlQuery ds = query.open();
            // An unknown corp is not kept in the map, so every call for it queries the table
            // again.
            if (ds.eof())
                return "";
            names.put(corpNo, ds.getString("Name_"));
            return ds.getString("Name_");
        }
    }
}
