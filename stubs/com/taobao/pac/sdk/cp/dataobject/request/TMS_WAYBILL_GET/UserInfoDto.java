// Stand-in for the Cainiao LINK SDK's TMS_WAYBILL_GET UserInfoDto (no registry serves it): a sender or recipient.
package com.taobao.pac.sdk.cp.dataobject.request.TMS_WAYBILL_GET;

public class UserInfoDto {
    private String name;
    private String mobile;
    private AddressDto address;

    public void setName(String name) {
        this.name = name;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setAddress(AddressDto address) {
        this.address = address;
    }
}
