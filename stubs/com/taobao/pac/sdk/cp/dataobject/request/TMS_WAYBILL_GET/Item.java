// Stand-in for the Cainiao LINK SDK's TMS_WAYBILL_GET Item (no registry serves it): one goods line of a package.
package com.taobao.pac.sdk.cp.dataobject.request.TMS_WAYBILL_GET;

public class Item {
    private String name;
    private Integer count;

    public void setName(String name) {
        this.name = name;
    }

    public void setCount(Integer count) {
        this.count = count;
    }
}
