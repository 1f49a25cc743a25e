/*
 * Decodes descriptor objects passed in from the AIR runtime into Java values that the Firebase
 * Database can store. A descriptor carries type, value, keys and values properties.
 * valueFromValueWithProperties reads these properties, and getObjectByType maps the type name to a
 * Double, Boolean, String, List or Map. For each entry of values it calls back into
 * valueFromValueWithProperties, so nesting can go to any depth.
 */
package com.elsarix.extension.firebase.database.util;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREObject;
import com.elsarix.core.utils.FREUtils;
import com.google.firebase.database.ServerValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ObjectTypeUtils
{
    public static final String TAG = ObjectTypeUtils.class.getSimpleName();



    /**
     * A null descriptor yields null, which the Array and Object loops use to drop an element.
     */
    public static Object valueFromValueWithProperties( FREObject valueWithProperties ) throws Exception
    {
        Object value = null;
        if (valueWithProperties != null)
        {
            String type = valueWithProperties.getProperty("type").getAsString();
            String[] keys = FREUtils.GetObjectAsArrayOfStrings((FREArray) valueWithProperties.getProperty("keys"));
            FREArray values = (FREArray) valueWithProperties.getProperty("values");
            value = getObjectByType(valueWithProperties.getProperty("value"), type, keys, values);
        }
        return value;
    }


    /**
     * Passes no keys or values, so only the scalar types can succeed; Array and Object end at the
     * Invalid Type exception.
     */
    public static Object getObjectByType( FREObject object, String type ) throws Exception
    {
        return getObjectByType(object, type, null, null);
    }


    public static Object getObjectByType( FREObject object, String type, String[] keys, FREArray values ) throws Exception
    {
        Object value = null;

        // A null value object returns null before type is checked, even for Array and Object
        // descriptors.
        if (object == null)
        {
            value = null;
        }
        else if (
                "Number".equals(type) ||
                        "int".equals(type) ||
                        "uint".equals(type))
        {
            // All three numeric types become a Double, e.g. an int 5 arrives as 5.0.
            value = object.getAsDouble();
        }
        else if ("Boolean".equals(type))
        {
            value = object.getAsBool();
        }
        else if ("String".equals(type))
        {
            value = object.getAsString();
        }
        else if ("Array".equals(type) &&
                values != null)
        {
            List<Object> array = new ArrayList<>();
            for (int i = 0; i < values.getLength(); ++i)
            {
                FREObject valueObject = values.getObjectAt(i);
                Object vo = valueFromValueWithProperties(valueObject);
                // Null elements are dropped rather than kept as holes, so [1, null, 2] becomes the
                // two-element list [1, 2].
                if (vo != null)
                    array.add(vo);
            }
            value = array;
        }
        else if ("Object".equals(type) &&
                keys != null &&
                values != null)
        {
            Map<String, Object> map = new HashMap<>();
            // Keys and values are paired by index; an index with no value throws inside the try
            // and that key is skipped, while a value that fails to convert throws, as in an Array.
            for (int i = 0; i < keys.length; i++)
            {
                FREObject o;
                try
                {
                    o = values.getObjectAt(i);
                } catch (Exception e)
                {
                    continue;
                }
                Object v = valueFromValueWithProperties(o);
                if (v != null)
                    map.put(keys[i],
                        v);
            }

            // Check for special marker properties, like ServerValue.TIMESTAMP
            if (map.containsKey("_dt_type") &&
                    map.containsKey("_dt_value") &&
                    map.get("_dt_type").equals("ServerValue") &&
                    map.get("_dt_value").equals("TIMESTAMP"))
            {
                // ServerValue.TIMESTAMP is a placeholder that the Firebase server replaces with
                // its own time on write.
                value = ServerValue.TIMESTAMP;
            }
            else
            {
                value = map;
            }
        }
        else
        {
            // Reached for unknown type names and for Array or Object descriptors whose keys or
            // values are missing.
            throw new Exception("Invalid Type");
        }
        return value;
    }

}
