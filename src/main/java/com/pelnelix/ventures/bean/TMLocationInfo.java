/*
 * Holds the result of TMLocationUtils.getLocation, set only in the constructor: a fix with its
 * address and error code 0, or a null fix and address with a failure code.
 */
package com.pelnelix.ventures.bean;

import android.location.Location;

/**
 * One location fix with its address, or, when there is no fix, an error code.
 */
public class TMLocationInfo {
    private Location location;
    private AddressComponent addressComponent;
    /**
     * TMLocationUtils sets 12 for missing location permission and 13 when no provider has a last
     * fix.
     */
    private int errorCode;

    public TMLocationInfo(Location location, AddressComponent addressComponent, int errorCode) {
        this.location = location;
        this.addressComponent = addressComponent;
        this.errorCode = errorCode;
    }

    public Location getLocation() {
        return location;
    }

    public AddressComponent getAddressComponent() {
        return addressComponent;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Parts the geocoder lacks may be null; all three are "" when it found nothing.
     */
    public static class AddressComponent {
        private String province;
        private String city;
        private String district;

        public AddressComponent(String province, String city, String district) {
            this.province = province;
            this.city = city;
            this.district = district;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getDistrict() {
            return district;
        }
    }
}
