// Part of the stand-in for the Baidu LBS cloud search service, which cannot be had here: answers the
// cloud search paths from the places of com/baidu/places.json (a place's uid is its position there),
// as the SDK's CloudSearchResult, DetailSearchResult and CloudRgcResult read them:
//   GET /geosearch/v3/local?q=<words>&region=<city>   places the words name, best first
//   GET /geosearch/v3/detail?uid=<uid>                one place
//   GET /cloudrgc/v1?location=<lat>,<lng>             the address of the nearest place
// status 0 is done, 2 a missing or unreadable parameter. Mount it on an HttpServer at /geosearch/ and
// /cloudrgc/; the SDK's requests reach it through the JVM's http.proxyHost/http.proxyPort.
package com.baidu.cloud;

import com.baidu.Places;
import com.baidu.mapapi.model.LatLng;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CloudSearchHandler implements HttpHandler {

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        JSONObject answer;
        try {
            if (path.equals("/geosearch/v3/local")) {
                answer = search(query.get("q"), query.get("region"));
            } else if (path.equals("/geosearch/v3/detail")) {
                answer = detail(query.get("uid"));
            } else if (path.equals("/cloudrgc/v1")) {
                answer = reverseGeocode(query.get("location"));
            } else {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        byte[] body = answer.toString().getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static JSONObject search(String words, String region) throws JSONException {
        if (words == null || words.trim().isEmpty()) {
            return status(2, "q is missing");
        }
        List<Places.Place> all = Places.all();
        List<Places.Place> found = new ArrayList<>();
        for (Places.Place place : all) {
            if (place.inCity(region) && place.score(words) > 0) {
                found.add(place);
            }
        }
        found.sort((a, b) -> b.score(words) - a.score(words));
        JSONArray contents = new JSONArray();
        for (Places.Place place : found) {
            contents.put(toJson(all.indexOf(place), place));
        }
        return status(0, "ok").put("total", found.size()).put("size", found.size()).put("contents", contents);
    }

    private static JSONObject detail(String uid) throws JSONException {
        List<Places.Place> all = Places.all();
        int index;
        try {
            index = Integer.parseInt(uid);
        } catch (NumberFormatException e) {
            index = -1;
        }
        if (index < 0 || index >= all.size()) {
            return status(2, "no place of uid " + uid);
        }
        return status(0, "ok").put("contents", new JSONArray().put(toJson(index, all.get(index))));
    }

    private static JSONObject reverseGeocode(String location) throws JSONException {
        String[] parts = location == null ? new String[0] : location.split(",");
        try {
            Places.Place place = Places.nearest(new LatLng(Double.parseDouble(parts[0].trim()),
                    Double.parseDouble(parts[1].trim())));
            return status(0, "ok").put("formatted_address", place.fullAddress());
        } catch (RuntimeException e) {
            return status(2, "location is not <lat>,<lng>");
        }
    }

    private static JSONObject toJson(int uid, Places.Place place) throws JSONException {
        return new JSONObject().put("uid", String.valueOf(uid)).put("title", place.name)
                .put("address", place.fullAddress())
                .put("location", new JSONArray().put(place.location.longitude).put(place.location.latitude));
    }

    private static JSONObject status(int status, String message) throws JSONException {
        return new JSONObject().put("status", status).put("message", message);
    }
}
