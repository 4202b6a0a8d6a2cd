// Part of the replacement of OkGo 2.x (com.lzy.okgo), which no registry serves; written from the
// app's callers (http/MyHttp: new HttpParams(), put(String, long), toString(), and the params the
// requests collect). Plain values replace an earlier value of the same key; files add up under it.
package com.lzy.okgo.model;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HttpParams {

    private final Map<String, List<String>> valueParams = new LinkedHashMap<>();
    private final Map<String, List<File>> fileParams = new LinkedHashMap<>();

    /** A null key or value is ignored, as in OkGo. */
    public void put(String key, String value) {
        if (key != null && value != null) {
            List<String> values = new ArrayList<>();
            values.add(value);
            valueParams.put(key, values);
        }
    }

    public void put(String key, long value) {
        put(key, String.valueOf(value));
    }

    public void put(String key, File file) {
        if (key != null && file != null) {
            List<File> files = fileParams.get(key);
            if (files == null) {
                files = new ArrayList<>();
                fileParams.put(key, files);
            }
            files.add(file);
        }
    }

    public void putFileParams(String key, List<File> files) {
        if (files != null) {
            for (File file : files) {
                put(key, file);
            }
        }
    }

    /** Copies every param of the other set over this one. */
    public void put(HttpParams params) {
        if (params != null) {
            for (Map.Entry<String, List<String>> entry : params.valueParams.entrySet()) {
                valueParams.put(entry.getKey(), new ArrayList<>(entry.getValue()));
            }
            for (Map.Entry<String, List<File>> entry : params.fileParams.entrySet()) {
                putFileParams(entry.getKey(), entry.getValue());
            }
        }
    }

    public Map<String, List<String>> getValueParams() {
        return valueParams;
    }

    public Map<String, List<File>> getFileParams() {
        return fileParams;
    }

    /** For logging: key=[values] pairs joined by '&', the files after the plain values. */
    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        for (Map.Entry<String, List<String>> entry : valueParams.entrySet()) {
            if (result.length() > 0) {
                result.append('&');
            }
            result.append(entry.getKey()).append('=').append(entry.getValue());
        }
        for (Map.Entry<String, List<File>> entry : fileParams.entrySet()) {
            if (result.length() > 0) {
                result.append('&');
            }
            result.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return result.toString();
    }
}
