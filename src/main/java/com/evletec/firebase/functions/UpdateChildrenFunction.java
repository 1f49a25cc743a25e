/*
 * Applies several writes at different database paths in one updateChildren call at the root. Two
 * parallel ActionScript arrays supply the paths and the JSON text of each value, and buildChildren
 * pairs them by index into one map. Completion is sent as a status event coded with callbackCode:
 * empty on success, or UPDATE_CHILDREN_001 on failure. A parse error stops the call before
 * anything is written.
 */
package com.evletec.firebase.functions;

import android.support.annotation.NonNull;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.evletec.firebase.ErrorCodes;
import com.evletec.firebase.FirebaseResponseBuilder;

import java.util.HashMap;

public class UpdateChildrenFunction extends FREBaseFunction {

    @Override
    public FREObject call(final FREContext freContext, FREObject[] freObjects) {
        try {
            FREArray nodes = (FREArray)freObjects[0];
            FREArray values = (FREArray)freObjects[1];
            final String callbackCode = freObjects[2].getAsString();

            FirebaseDatabase database = FirebaseDatabase.getInstance();

            // The root reference is used because each map key is a full path from the root.
            DatabaseReference databaseReference = database.getReference();

            HashMap<String, Object> children = buildChildren(nodes, values);

            // Only the listed paths change; unlike setValue, siblings that are not named are kept.
            databaseReference.updateChildren(children)
                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            String response;
                            if(task.isSuccessful()){
                                response = new FirebaseResponseBuilder().build("");
                            } else {
                                response = new FirebaseResponseBuilder().buildError(ErrorCodes.UPDATE_CHILDREN_001.getName(), task.getException().getMessage());
                            }
                            freContext.dispatchStatusEventAsync(callbackCode, response);
                        }
                    });

        } catch (FRETypeMismatchException e) {
            dispatchCommonError(freContext, e);
        } catch (FREInvalidObjectException e){
            dispatchCommonError(freContext, e);
        } catch (FREWrongThreadException e) {
            dispatchCommonError(freContext, e);
        } catch (JsonSyntaxException e) {
            dispatchCommonError(freContext, e);
        }

        return null;
    }

    /**
     * Pairs nodes[i] with values[i] for every index of nodes, so values needs at least as many
     * entries, and a path given twice keeps its last value. Example: paths ["items/1/color",
     * "items/1/count"] with values ["\"red\"", "30"] give {items/1/color: red, items/1/count:
     * 30.0}.
     */
    private HashMap<String, Object> buildChildren(FREArray nodes, FREArray values)
            throws FREWrongThreadException, FREInvalidObjectException, FRETypeMismatchException
    {
        HashMap<String, Object>  result = new HashMap<>();

        Gson gson = new Gson();

        for (long i =0; i < nodes.getLength(); i++){
            String node = nodes.getObjectAt(i).getAsString();
            String value = values.getObjectAt(i).getAsString();

            // Object.class lets Gson choose the type: objects become maps, arrays become lists and
            // numbers become doubles, so 30 is stored as 30.0.
            result.put(node, gson.fromJson(value, Object.class));

        }

        return result;
    }

}
