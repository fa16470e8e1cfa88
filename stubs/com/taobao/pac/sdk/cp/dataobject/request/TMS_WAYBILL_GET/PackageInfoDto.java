// Stand-in for the Cainiao LINK SDK's TMS_WAYBILL_GET PackageInfoDto (no registry serves it): the goods of a package.
package com.taobao.pac.sdk.cp.dataobject.request.TMS_WAYBILL_GET;

import java.util.List;

public class PackageInfoDto {
    private List<Item> items;

    public void setItems(List<Item> items) {
        this.items = items;
    }
}
