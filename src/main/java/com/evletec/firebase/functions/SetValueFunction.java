/*
 * Writes a JSON object, given as text, to one database path, replacing whatever was there, and
 * reports completion as a status event coded with callbackCode. Gson parses the JSON before
 * anything is sent, so malformed text ends in a "common" COMMON_001 event and no write. Write
 * failures come back as SET_VALUE_001.
 */
package com.evletec.firebase.functions;

import android.support.annotation.NonNull;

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
import java.util.Map;

public class SetValueFunction extends FREBaseFunction {

    @Override
    public FREObject call(final FREContext freContext, FREObject[] freObjects) {
        try {
            String node = freObjects[0].getAsString();
            String value = freObjects[1].getAsString();
            // The arguments are path, JSON text and callback code, in that order.
            final String callbackCode = freObjects[2].getAsString();

            FirebaseDatabase database = FirebaseDatabase.getInstance();

            // Only a reference is made here; nothing is written until setValue runs, after parsing
            // has succeeded.
            DatabaseReference databaseReference = database.getReference(node);

            Gson gson = new Gson();
            // The value must be a JSON object, else COMMON_001 is sent; Gson turns numbers into
            // doubles, so 5 is stored as 5.0.
            Map valueInObject = gson.fromJson(value, HashMap.class);

            // setValue overwrites the whole node, so children absent from the map are deleted. A
            // JSON null, for which Gson returns null, turns this into a removal of the node.
            databaseReference.setValue(valueInObject)
                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            String response;
                            if(task.isSuccessful()){
                                // Success carries an empty string, as in the other write
                                // functions.
                                response = new FirebaseResponseBuilder().build("");
                            } else {
                                response = new FirebaseResponseBuilder().buildError(ErrorCodes.SET_VALUE_001.getName(), task.getException().getMessage());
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

}
