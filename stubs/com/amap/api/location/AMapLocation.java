// Stand-in for the AMap location SDK's (com.amap.api.location) AMapLocation: a Location that also
// carries address fields.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private String cityCode = "";
    private String adCode = "";
    private String address = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    public String getCityCode() { return cityCode; }
    public String getAdCode() { return adCode; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
}
