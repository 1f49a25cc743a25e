/*
 * Exposes the Firebase operations to the ActionScript side. getFunctions maps each callable name
 * to a new function object, and the runtime routes calls by those names. dispose has no cleanup to
 * do because the context keeps no state of its own.
 */
package com.evletec.firebase;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.evletec.firebase.functions.ConfigureFunction;
import com.evletec.firebase.functions.FacebookAuthFunction;
import com.evletec.firebase.functions.QueryFunction;
import com.evletec.firebase.functions.ReadDataFunction;
import com.evletec.firebase.functions.RemoveValueFunction;
import com.evletec.firebase.functions.SetValueFunction;
import com.evletec.firebase.functions.UpdateChildrenFunction;

import java.util.HashMap;
import java.util.Map;

public class FirebaseContext extends FREContext {

    @Override
    public void dispose() {

    }

    @Override
    public Map<String, FREFunction> getFunctions() {
        // A new map and new function instances are built on every call, and the keys must match
        // the names the ActionScript side passes.
        Map<String, FREFunction> functions = new HashMap<>();

        functions.put("configure", new ConfigureFunction());

        //CRUD
        functions.put("setValue", new SetValueFunction());
        functions.put("removeValue", new RemoveValueFunction());
        functions.put("readData", new ReadDataFunction());
        functions.put("updateChildren", new UpdateChildrenFunction());

        functions.put("query", new QueryFunction());

        functions.put("facebookAuth", new FacebookAuthFunction());

        return functions;
    }
}
