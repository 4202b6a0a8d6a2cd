// Part of the stand-in for the Baidu location, map and search SDK (com.baidu.*), which no registry
// serves: the places its searches, geocoding and location fixes answer from. They are read once from
// places.json beside this file (on the classpath as com/baidu/places.json; the pom adds it as a
// resource). Results go to the listeners later, on the Android main thread, as the SDK sends them.
package com.baidu;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public final class Places {

    public static final class Place {
        public final String name;
        public final String address;
        public final String city;
        public final String district;
        public final String street;
        public final LatLng location;

        Place(JSONObject json) {
            name = json.optString("name");
            address = json.optString("address");
            city = json.optString("city");
            district = json.optString("district");
            street = json.optString("street");
            location = new LatLng(json.optDouble("lat"), json.optDouble("lng"));
        }

        /** City, district and street address, e.g. 广州市天河区天河路208号. */
        public String fullAddress() {
            return city + district + address;
        }

        public PoiInfo toPoiInfo() {
            PoiInfo info = new PoiInfo();
            info.name = name;
            info.address = address;
            info.city = city;
            info.location = location;
            return info;
        }

        /**
         * How well a text names this place: the summed length of its name, address, street, district
         * and city found in the text, plus the text's length when the place's own words contain it;
         * 0 when nothing matches.
         */
        public int score(String text) {
            if (text == null || text.trim().isEmpty()) {
                return 0;
            }
            text = text.trim();
            int score = 0;
            for (String part : new String[]{name, address, street, district, city}) {
                if (!part.isEmpty() && text.contains(part)) {
                    score += part.length();
                }
            }
            if ((city + district + address + name).contains(text)) {
                score += text.length();
            }
            return score;
        }

        /** A blank city or one naming this place's city (广州 or 广州市). */
        public boolean inCity(String cityName) {
            return cityName == null || cityName.trim().isEmpty()
                    || city.contains(cityName.trim()) || cityName.contains(city);
        }
    }

    private static List<Place> sPlaces;

    private Places() {
    }

    public static synchronized List<Place> all() {
        if (sPlaces == null) {
            List<Place> places = new ArrayList<>();
            try (InputStream in = Places.class.getResourceAsStream("places.json")) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                JSONArray array = new JSONArray(out.toString("UTF-8"));
                for (int i = 0; i < array.length(); i++) {
                    places.add(new Place(array.getJSONObject(i)));
                }
            } catch (Exception e) {
                throw new IllegalStateException("com/baidu/places.json cannot be read", e);
            }
            sPlaces = places;
        }
        return sPlaces;
    }

    /** The place nearest to a point, or null for no point. */
    public static Place nearest(LatLng point) {
        Place best = null;
        if (point == null) {
            return null;
        }
        for (Place place : all()) {
            if (best == null || distance(point, place.location) < distance(point, best.location)) {
                best = place;
            }
        }
        return best;
    }

    /** Great-circle distance in metres (haversine). */
    public static double distance(LatLng a, LatLng b) {
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a.latitude))
                * Math.cos(Math.toRadians(b.latitude)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    /** Runs a delivery later on the main thread. */
    public static void post(Runnable delivery) {
        new Handler(Looper.getMainLooper()).post(delivery);
    }
}
