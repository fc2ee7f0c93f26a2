package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for AMap search's PoiSearch (not served), under the obfuscated names the app calls:
 * b = PoiSearch, b.b_2 = Query, b.c_2 = SearchBound, b.a = OnPoiSearchListener, and on b:
 * l = setOnPoiSearchListener, j = setBound, g = searchPOIAsyn.
 * The places come from a setting: the system property "amap.places" names a JSON file holding an
 * array of {"title","snippet","latitude","longitude","cityCode"}. A search keeps the places
 * within the bound's radius (and in the query's city when the query is city-limited), nearest
 * first, one page of the query's page size, and answers code 1000. Without the setting there are
 * no places (an empty result, code 1000); an unreadable file answers code 1900.
 */
public class b {
    public static final String SETTING = "amap.places";
    public static final int CODE_OK = 1000;
    public static final int CODE_UNKNOWN = 1900;

    /** OnPoiSearchListener. */
    public interface a {
        /** onPoiSearched(result, code). */
        void b(com.amap.api.services.poisearch.a result, int rcode);

        /** onPoiItemSearched(item, code). */
        void a(PoiItem poiItem, int rcode);
    }

    /** Query: keyword, category, city. */
    public static class b_2 {
        final String query;
        final String category;
        final String city;
        int pageSize = 20;
        boolean cityLimit;
        boolean requireSubPois;

        public b_2(String query, String category, String city) {
            this.query = query;
            this.category = category;
            this.city = city;
        }

        /** setPageSize. */
        public void v(int pageSize) {
            this.pageSize = pageSize;
        }

        /** setCityLimit. */
        public void s(boolean cityLimit) {
            this.cityLimit = cityLimit;
        }

        /** requireSubPois. */
        public void r(boolean requireSubPois) {
            // Stored but never read by this stub, so results never carry sub-places.
            this.requireSubPois = requireSubPois;
        }
    }

    /** SearchBound: a circle around a point, radius in metres. */
    public static class c_2 {
        final LatLonPoint center;
        final int radius;

        public c_2(LatLonPoint center, int radius) {
            this.center = center;
            this.radius = radius;
        }
    }

    private final Context context;
    private final b_2 query;
    private c_2 bound;
    private a listener;

    public b(Context context, b_2 query) {
        this.context = context;
        this.query = query;
    }

    /** setOnPoiSearchListener. */
    public void l(a listener) {
        this.listener = listener;
    }

    /** setBound. */
    public void j(c_2 bound) {
        this.bound = bound;
    }

    /** searchPOIAsyn: searches on a worker thread and answers on the main thread. */
    public void g() {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<PoiItem> found = null;
                int code = CODE_OK;
                try {
                    found = search();
                } catch (Exception e) {
                    code = CODE_UNKNOWN;
                }
                final ArrayList<PoiItem> result = found;
                final int rcode = code;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null)
                            listener.b(result == null ? null : new com.amap.api.services.poisearch.a(result), rcode);
                    }
                });
            }
        }, "poi-search").start();
    }

    ArrayList<PoiItem> search() throws Exception {
        ArrayList<PoiItem> out = new ArrayList<>();
        String path = System.getProperty(SETTING);
        if (path == null || path.trim().isEmpty()) return out;
        StringBuilder text = new StringBuilder();
        InputStream in = new FileInputStream(new File(path));
        try {
            byte[] buf = new byte[8192];
            int n;
            java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
            while ((n = in.read(buf)) > 0) bytes.write(buf, 0, n);
            text.append(bytes.toString("UTF-8"));
        } finally {
            in.close();
        }
        JSONArray places = new JSONArray(text.toString());
        final List<double[]> distances = new ArrayList<>();
        for (int i = 0; i < places.length(); i++) {
            JSONObject p = places.getJSONObject(i);
            LatLonPoint point = new LatLonPoint(p.getDouble("latitude"), p.getDouble("longitude"));
            String cityCode = p.optString("cityCode");
            // The city limit compares the query's city with each place's cityCode and lets places
            // without one through; AMap also accepts a city name or adcode there.
            if (query.cityLimit && query.city != null && !query.city.isEmpty()
                    && !cityCode.isEmpty() && !cityCode.equals(query.city)) continue;
            String title = p.optString("title");
            // The keyword must appear verbatim in the title, and the query's category is never
            // read, whereas AMap searches by keyword and type together.
            if (query.query != null && !query.query.isEmpty() && !title.contains(query.query)) continue;
            double d = bound == null ? 0 : distance(bound.center, point);
            if (bound != null && d > bound.radius) continue;
            out.add(new PoiItem(title, p.optString("snippet"), point, cityCode));
            distances.add(new double[]{d, out.size() - 1});
        }
        Collections.sort(distances, new Comparator<double[]>() {
            @Override
            public int compare(double[] x, double[] y) {
                return Double.compare(x[0], y[0]);
            }
        });
        ArrayList<PoiItem> sorted = new ArrayList<>();
        for (double[] d : distances) {
            // This stub has no page number, so every search returns only the first pageSize
            // nearest places.
            if (sorted.size() >= query.pageSize) break;
            sorted.add(out.get((int) d[1]));
        }
        return sorted;
    }

    /** Great-circle distance in metres. */
    static double distance(LatLonPoint a, LatLonPoint b) {
        double r = 6371000;
        double dLat = Math.toRadians(b.getLatitude() - a.getLatitude());
        double dLon = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(a.getLatitude())) * Math.cos(Math.toRadians(b.getLatitude()))
                * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * r * Math.asin(Math.sqrt(h));
    }
}
