/*
 * Holds one fuel store's location, contact and update fields as strings, plus a nullable distance,
 * and turns its latitude and longitude text into a map coordinate.
 */
package valrara.cms.base.models;

import com.google.android.gms.maps.model.LatLng;

public class FuelStore {

    public String LastUpdated;
    public String StoreNumber;
    public String Geocode_Longitude;
    public String Geocode_Latitude;
    public String StoreBrand;
    public String StoreAddress;
    public String City;
    public String State;
    public String Zip;
    public String Phone;
    public String Deleted;
    public Float Distance;

    /**
     * Returns (0, 0) when either coordinate is null or empty. Otherwise it parses both, so "40.5"
     * and "-80.1" give LatLng(40.5, -80.1); non-numeric text makes parseDouble throw
     * NumberFormatException.
     */
    public LatLng getCoordinates()
    {
        if (Geocode_Latitude == null || Geocode_Longitude == null || Geocode_Latitude.equals("") || Geocode_Longitude.equals("")) {
            return new LatLng(0, 0);
        }

        return new LatLng(Double.parseDouble(Geocode_Latitude), Double.parseDouble(Geocode_Longitude));
    }
}
