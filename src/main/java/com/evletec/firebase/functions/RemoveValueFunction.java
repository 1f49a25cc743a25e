/*
 * Deletes everything stored at one database path and reports completion as a status event coded
 * with callbackCode. The payload is an empty string on success, or REMOVE_VALUE_001 with the
 * task's message on failure. The call returns null before the delete finishes.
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
import com.evletec.firebase.ErrorCodes;
import com.evletec.firebase.FirebaseResponseBuilder;

public class RemoveValueFunction extends FREBaseFunction {

    @Override
    public FREObject call(final FREContext freContext, FREObject[] freObjects) {
        try {
            String node = freObjects[0].getAsString();
            final String callbackCode = freObjects[1].getAsString();

            FirebaseDatabase database = FirebaseDatabase.getInstance();

            // The path is resolved from the root, so "users/42" removes only that subtree and
            // everything below it.
            DatabaseReference databaseReference = database.getReference(node);
            databaseReference.removeValue()
                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            String response;
                            if(task.isSuccessful()){
                                // Success has no data to return, so an empty string is passed to
                                // the builder.
                                response = new FirebaseResponseBuilder().build("");
                            } else {
                                response = new FirebaseResponseBuilder().buildError(ErrorCodes.REMOVE_VALUE_001.getName(), task.getException().getMessage());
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
        }

        return null;
    }
}
