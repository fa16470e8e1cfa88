// Stand-in for the Cainiao LINK SDK's TMS_WAYBILL_GET AddressDto (no registry serves it): a postal address.
package com.taobao.pac.sdk.cp.dataobject.request.TMS_WAYBILL_GET;

public class AddressDto {
    private String province;
    private String city;
    private String district;
    private String town;
    private String detail;

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setTown(String town) {
        this.town = town;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
}
