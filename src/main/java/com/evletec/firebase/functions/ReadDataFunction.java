/*
 * Reads the current value at one database path once and sends it, through FirebaseResponseBuilder,
 * as a status event whose code is the caller's callbackCode. On cancellation the event carries
 * READ_DATA_001 instead. The call returns null immediately, and argument read errors are sent
 * under "common".
 */
package com.evletec.firebase.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.evletec.firebase.ErrorCodes;
import com.evletec.firebase.FirebaseResponseBuilder;

public class ReadDataFunction extends FREBaseFunction {

    @Override
    public FREObject call(final FREContext freContext, FREObject[] freObjects) {
        try {
            String node = freObjects[0].getAsString();
            final String callbackCode = freObjects[1].getAsString();

            FirebaseDatabase database = FirebaseDatabase.getInstance();

            // child accepts a slash-separated path such as "users/42", resolved from the database
            // root.
            DatabaseReference databaseReference = database.getReference().child(node);

            // The single-value listener fires once with the data as it stands and then detaches,
            // so later changes send nothing.
            databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // getValue yields null for an empty path, a primitive for a leaf, or a Map or
                    // List for a subtree.
                    Object data = dataSnapshot.getValue();

                    String response = new FirebaseResponseBuilder().build(data);
                    freContext.dispatchStatusEventAsync(callbackCode, response);
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    String response = new FirebaseResponseBuilder().buildError(ErrorCodes.READ_DATA_001.getName(), databaseError.getMessage());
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
