package site.obvoro.logistics.cainiao.link.print.custom;

import java.util.ArrayList;
import java.util.List;

/**
 * Data of a custom print area: a remark and its goods lines. Gson writes it as remark and items.
 */
public class CloudCustomData<T> {
    private String remark;
    private final List<T> items = new ArrayList<>();

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void add(T item) {
        items.add(item);
    }
}
