// Stand-in for the AMap map server's place data: reads the small places file shipped beside it.
package com.amap.api;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import com.amap.api.services.core.SuggestionCity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Places {

    public static final class Place {
        public String id, name, type, province, city, district, adCode, cityCode, address;
        public double lat, lng;

        /** Province code taken from the first two digits of the district code. */
        public String provinceCode() {
            return adCode.substring(0, 2) + "0000";
        }
    }

    private static List<Place> places;

    private Places() {
    }

    public static synchronized List<Place> all() {
        if (places == null) {
            List<Place> list = new ArrayList<>();
            try (BufferedReader in = new BufferedReader(new InputStreamReader(
                    Places.class.getResourceAsStream("/com/amap/api/places.tsv"), "UTF-8"))) {
                in.readLine(); // header
                String line;
                while ((line = in.readLine()) != null) {
                    if (line.trim().isEmpty()) {
                        continue;
                    }
                    String[] f = line.split("\t");
                    Place p = new Place();
                    p.id = f[0];
                    p.name = f[1];
                    p.type = f[2];
                    p.province = f[3];
                    p.city = f[4];
                    p.district = f[5];
                    p.adCode = f[6];
                    p.cityCode = f[7];
                    p.lat = Double.parseDouble(f[8]);
                    p.lng = Double.parseDouble(f[9]);
                    p.address = f[10];
                    list.add(p);
                }
            } catch (Exception e) {
                throw new IllegalStateException("cannot read /com/amap/api/places.tsv", e);
            }
            places = list;
        }
        return places;
    }

    /** Places whose name or address contains the keyword, of one of the given type codes ("a|b"),
     *  in the given city (name, city code or district code); empty type or city means any. */
    public static List<Place> search(String keyword, String types, String city) {
        String kw = keyword == null ? "" : keyword.trim();
        List<Place> result = new ArrayList<>();
        for (Place p : all()) {
            if ((p.name.contains(kw) || p.address.contains(kw)) && typeMatches(p, types)
                    && cityMatches(p, city)) {
                result.add(p);
            }
        }
        return result;
    }

    private static boolean typeMatches(Place p, String types) {
        if (types == null || types.trim().isEmpty()) {
            return true;
        }
        for (String code : types.split("\\|")) {
            // A code ending in zeros stands for its whole group: "140000" matches "141202".
            String prefix = code.trim().replaceAll("0+$", "");
            if (p.type.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    private static boolean cityMatches(Place p, String city) {
        if (city == null || city.trim().isEmpty()) {
            return true;
        }
        String c = city.trim();
        return p.city.startsWith(c) || c.equals(p.cityCode) || c.equals(p.adCode);
    }

    /** Cities holding matches for the keyword and types, with their match counts. */
    public static List<SuggestionCity> suggestionCities(String keyword, String types) {
        Map<String, List<Place>> byCity = new LinkedHashMap<>();
        for (Place p : search(keyword, types, null)) {
            if (!byCity.containsKey(p.city)) {
                byCity.put(p.city, new ArrayList<Place>());
            }
            byCity.get(p.city).add(p);
        }
        List<SuggestionCity> result = new ArrayList<>();
        for (List<Place> list : byCity.values()) {
            Place first = list.get(0);
            result.add(new SuggestionCity(first.city, first.cityCode, first.adCode, list.size()));
        }
        return result;
    }

    public static Place nearest(double lat, double lng) {
        Place best = null;
        double bestDistance = Double.MAX_VALUE;
        for (Place p : all()) {
            double d = distance(lat, lng, p.lat, p.lng);
            if (d < bestDistance) {
                bestDistance = d;
                best = p;
            }
        }
        return best;
    }

    /** City code of the first place in the named city, or "" when none is listed. */
    public static String cityCodeOf(String city) {
        for (Place p : all()) {
            if (p.city.equals(city)) {
                return p.cityCode;
            }
        }
        return "";
    }

    /** Great-circle distance in metres. */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
