/*
 * Converts Firebase Realtime Database snapshots and transaction data into org.json trees.
 * snapshotToJson and mutableDataToJson each write key, priority, value and a children array,
 * recursing into every child. Both pass raw values through toJsonValue, which turns Maps into
 * JSONObjects and Lists into JSONArrays at every depth and leaves other values as they are.
 */
package com.elsarix.extension.firebase.database.util;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.MutableData;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONUtils
{
    public static JSONObject snapshotToJson( DataSnapshot dataSnapshot ) throws JSONException
    {
        JSONObject json = new JSONObject();

        // exists is always written, while key, priority and value are written only when the
        // snapshot exists, so a missing location yields just exists false.
        json.put("exists", dataSnapshot.exists());

        if (dataSnapshot.exists())
        {
            json.put("key", dataSnapshot.getKey());
            json.put("priority", dataSnapshot.getPriority());
            json.put("value", toJsonValue(dataSnapshot.getValue()));
        }

        // Iterate through the children
        if (dataSnapshot.hasChildren())
        {
            // Each child becomes its own full object, so nested data appears twice: once inside
            // value and again under children.
            JSONArray children = new JSONArray();
            for (final DataSnapshot child : dataSnapshot.getChildren())
            {
                children.put(snapshotToJson(child));
            }

            json.put("children", children);
        }

        return json;
    }



    public static JSONObject mutableDataToJson( MutableData mutableData ) throws JSONException
    {
        JSONObject json = new JSONObject();

        json.put("key", mutableData.getKey());
        json.put("priority", mutableData.getPriority());

        // Unlike snapshots there is no exists flag; key and priority are always written, and value
        // is left out when it is null.
        if (mutableData.getValue() != null)
        {
            json.put("value", toJsonValue(mutableData.getValue()));
        }

        // Iterate through the children
        if (mutableData.hasChildren())
        {
            JSONArray children = new JSONArray();
            for (final MutableData child : mutableData.getChildren())
            {
                children.put(mutableDataToJson(child));
            }

            json.put("children", children);
        }

        return json;
    }



    //
    // Util
    //


    public static Object toJsonValue( Object value )
    {
        // Maps and Lists are walked recursively, e.g. {a:[1,2]} becomes a JSONObject whose a is a
        // JSONArray [1,2]; any other value is returned unchanged.
        if (value instanceof Map)
        {
            JSONObject j = new JSONObject();
            for (Iterator<Map.Entry<String, Object>> it = ((Map) value).entrySet().iterator(); it.hasNext(); )
            {
                try
                {
                    Map.Entry<String, Object> pair = it.next();
                    j.put(pair.getKey(), toJsonValue(pair.getValue()));
                    it.remove();
                }
                catch (Exception e)
                {
                }
            }
            value = j;
        }
        else if (value instanceof List)
        {
            JSONArray j = new JSONArray();
            for (Object v : (List) value)
            {
                try
                {
                    j.put(toJsonValue(v));
                }
                catch (Exception e)
                {
                }
            }
            value = j;
        }

        return value;
    }

}
