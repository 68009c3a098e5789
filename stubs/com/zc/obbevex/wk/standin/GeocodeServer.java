// Stand-in for the AMap and Google reverse-geocoding web services (the JDK's HttpServer on
// 127.0.0.1). It answers AMap's /v3/geocode/regeo?location=lng,lat and Google's
// /maps/api/geocode/json?latlng=lat,lng from the coordinates asked: the nearest place of its own
// small gazetteer within 20 km, or an empty answer (AMap: components []; Google: ZERO_RESULTS);
// malformed coordinates get the services' error status. Keys are not checked. The app reaches it
// through the settings obbevex.geocode.amap and obbevex.geocode.google.
package com.zc.obbevex.wk.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public class GeocodeServer {
    public static final String AMAP_PATH = "/v3/geocode/regeo";
    public static final String GOOGLE_PATH = "/maps/api/geocode/json";
    private static final double RADIUS_METRES = 20000;

    // lat, lng; AMap's city ("" for a municipality, which AMap gives as []), district, township;
    // Google's formatted address.
    private static final String[][] PLACES = {
            {"22.5431", "113.9344", "深圳市", "南山区", "粤海街道", "Nanshan, Shenzhen, Guangdong, China"},
            {"22.5329", "114.0550", "深圳市", "福田区", "福田街道", "Futian, Shenzhen, Guangdong, China"},
            {"23.1291", "113.2644", "广州市", "越秀区", "北京街道", "Yuexiu, Guangzhou, Guangdong, China"},
            {"39.9087", "116.3975", "", "东城区", "东华门街道", "Dongcheng, Beijing, China"},
            {"31.2304", "121.4737", "", "黄浦区", "南京东路街道", "Huangpu, Shanghai, China"},
            {"30.2741", "120.1551", "杭州市", "西湖区", "北山街道", "Xihu, Hangzhou, Zhejiang, China"},
            {"51.5007", "-0.1246", "伦敦", "威斯敏斯特", "", "Westminster, London, UK"},
            {"48.8584", "2.2945", "巴黎", "第七区", "", "7th arrondissement, Paris, France"},
            {"40.7580", "-73.9855", "纽约", "曼哈顿", "", "Manhattan, New York, NY, USA"},
            {"35.6586", "139.7454", "东京", "港区", "", "Minato City, Tokyo, Japan"},
    };

    private final HttpServer server;

    private GeocodeServer(HttpServer server) {
        this.server = server;
    }

    /** Starts on 127.0.0.1 at {@code port} (0: a free port). */
    public static GeocodeServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(AMAP_PATH, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                reply(exchange, amap(query(exchange, "location")));
            }
        });
        server.createContext(GOOGLE_PATH, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                reply(exchange, google(query(exchange, "latlng")));
            }
        });
        server.start();
        return new GeocodeServer(server);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The base URL of a service on this server, as the settings take it. */
    public String url(String path) {
        return "http://127.0.0.1:" + getPort() + path;
    }

    public void stop() {
        server.stop(0);
    }

    static String amap(String location) {
        double[] lngLat = pair(location);
        if (lngLat == null || Math.abs(lngLat[1]) > 90 || Math.abs(lngLat[0]) > 180) {
            return "{\"status\":\"0\",\"info\":\"INVALID_PARAMS\",\"infocode\":\"20000\"}";
        }
        String[] place = nearest(lngLat[1], lngLat[0]);
        String city = place == null || place[2].isEmpty() ? "[]" : quote(place[2]);
        String district = place == null || place[3].isEmpty() ? "[]" : quote(place[3]);
        String township = place == null || place[4].isEmpty() ? "[]" : quote(place[4]);
        // Real AMap answers also carry a formatted address and more address components, such as
        // province and country; this answer holds only city, district and township.
        return "{\"status\":\"1\",\"info\":\"OK\",\"infocode\":\"10000\",\"regeocode\":{\"addressComponent\":{"
                + "\"city\":" + city + ",\"district\":" + district + ",\"township\":" + township + "}}}";
    }

    static String google(String latlng) {
        double[] latLng = pair(latlng);
        if (latLng == null || Math.abs(latLng[0]) > 90 || Math.abs(latLng[1]) > 180) {
            return "{\"results\":[],\"status\":\"INVALID_REQUEST\"}";
        }
        String[] place = nearest(latLng[0], latLng[1]);
        if (place == null) {
            return "{\"results\":[],\"status\":\"ZERO_RESULTS\"}";
        }
        // Google's real results carry more fields, such as address components, place id and types,
        // and may list several matches; this answer gives one result with only formatted_address
        // and geometry.location.
        return "{\"results\":[{\"formatted_address\":" + quote(place[5]) + ",\"geometry\":{\"location\":{\"lat\":"
                + place[0] + ",\"lng\":" + place[1] + "}}}],\"status\":\"OK\"}";
    }

    private static String[] nearest(double lat, double lng) {
        String[] best = null;
        double bestDistance = RADIUS_METRES;
        for (String[] place : PLACES) {
            double d = distance(lat, lng, Double.parseDouble(place[0]), Double.parseDouble(place[1]));
            if (d <= bestDistance) {
                best = place;
                bestDistance = d;
            }
        }
        return best;
    }

    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double h = Math.pow(Math.sin((p2 - p1) / 2), 2)
                + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 2 * 6371008.8 * Math.asin(Math.min(1.0, Math.sqrt(h)));
    }

    /** "a,b" as two numbers, or null. */
    private static double[] pair(String text) {
        if (text == null) {
            return null;
        }
        String[] parts = text.split(",");
        try {
            return parts.length == 2 ? new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())} : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String query(HttpExchange exchange, String name) throws IOException {
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String parameter : raw.split("&")) {
                int eq = parameter.indexOf('=');
                if (eq > 0 && parameter.substring(0, eq).equals(name)) {
                    return URLDecoder.decode(parameter.substring(eq + 1), "UTF-8");
                }
            }
        }
        return null;
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void reply(HttpExchange exchange, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
