/*
 * Reads the last known fix of every enabled provider without requesting updates, keeps the newest,
 * copies it into an AMapLocation and reverse-geocodes it for the address parts; no permission or
 * no fix returns an error code, and a geocoder failure still returns the fix.
 */
package com.pelnelix.ventures.bean.utils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import com.amap.api.location.AMapLocation;
import com.pelnelix.ventures.bean.TMLocationInfo;

import java.util.List;

public class TMLocationUtils {
    private static final int ERROR_NO_PERMISSION = 12;
    private static final int ERROR_NO_FIX = 13;

    /**
     * The newest fix the platform's location service holds, with its address from the geocoder.
     * Never null: without a fix it carries only an error code. Blocks on the geocoder, so call it
     * off the main thread.
     */
    public static TMLocationInfo getLocation(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location fix = null;
        try {
            // A provider with no cached fix returns null and is skipped.
            for (String provider : manager.getProviders(true)) {
                Location last = manager.getLastKnownLocation(provider);
                // Newest by fix time: with GPS at 1000 and network at 1500, the network fix is
                // kept.
                if (last != null && (fix == null || last.getTime() > fix.getTime())) {
                    fix = last;
                }
            }
        } catch (SecurityException e) {
            // Thrown without location permission.
            return new TMLocationInfo(null, null, ERROR_NO_PERMISSION);
        }
        if (fix == null) {
            return new TMLocationInfo(null, null, ERROR_NO_FIX);
        }
        // AMapLocation extends Location, so set copies every field of the fix.
        AMapLocation location = new AMapLocation(fix.getProvider());
        location.set(fix);
        TMLocationInfo.AddressComponent component = new TMLocationInfo.AddressComponent("", "", "");
        try {
            // Only one match is asked for; an IOException or an empty result keeps the empty
            // address parts.
            List<Address> addresses = new Geocoder(context).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty()) {
                Address address = addresses.get(0);
                component = new TMLocationInfo.AddressComponent(address.getAdminArea(), address.getLocality(), address.getSubLocality());
                location.setAddress(address.getAddressLine(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new TMLocationInfo(location, component, 0);
    }
}
