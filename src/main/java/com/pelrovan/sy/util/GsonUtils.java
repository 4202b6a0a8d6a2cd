/*
 * Converts org.json objects and arrays into instances of T by turning each into a string and
 * parsing it with Gson; the list methods return empty lists rather than null.
 */
package com.pelrovan.sy.util;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GsonUtils<T> {
    public List<T> analysisList(JSONObject json, String flag, Class<T> clazz) throws JSONException{
        List<T> list;
        // A missing key and an explicit JSON null both give an empty list.
        if(json!=null&&!json.isNull(flag)){
            JSONArray jsonArray =json.optJSONArray(flag);
            list = analysisList(jsonArray,clazz);
        }else{
            list = new ArrayList<T>();
        }
        return list;
    }
    public List<T> analysisList(JSONArray jsonArray,Class<T> clazz) throws JSONException{
        List<T> arrayList=new ArrayList<T>();
        if(jsonArray!=null){
            int count=jsonArray.length();
            for(int i=0;i<count;i++){
                arrayList.add(analysisInfo(jsonArray.optJSONObject(i).toString(),clazz));
            }
        }
        return arrayList;
    }
    public T analysisInfo(JSONObject json,Class<T> clazz){
        return json==null?null:analysisInfo(json.toString(),clazz);
    }
    public T analysisInfo(String value, Class<T> clazz){
        // Null or empty text yields null instead of reaching Gson.
        return TextUtils.isEmpty(value)?null:new Gson().fromJson(value,clazz);
    }
}
