/*
 * Holds a latitude and longitude taken from a BDLocation. Both default to 404 when the object is
 * built without one. Neither constructor stores its TaskQueue argument. The getters return the
 * coordinates as they were set in the constructor.
 */
package com.lf.mm.control.friendincome;

import com.baidu.location.BDLocation;

public final class LocationInfo
{
    boolean loading;
    
    private double latitude;
    
    private double longitude;

    LocationInfo(TaskQueue taskqueue)
    {
        super();
        latitude = 404D;
        longitude = 404D;
    }

    LocationInfo(TaskQueue taskqueue, BDLocation bdlocation)
    {
        super();
        latitude = 404D;
        longitude = 404D;
        bdlocation.getTime();
        latitude = bdlocation.getLatitude();
        longitude = bdlocation.getLongitude();
        bdlocation.getRadius();
        bdlocation.getAddrStr();
        bdlocation.getProvince();
        bdlocation.getCity();
        bdlocation.getDistrict();
    }

    public final double getLatitude()
    {
        return latitude;
    }

    public final void setLoading(boolean flag)
    {
        loading = false;
    }
    
    public final double getLongitude()
    {
        return longitude;
    }
}
