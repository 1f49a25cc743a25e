/*
 * Runs a one-time equality query on a database node and sends the matching data back as a status
 * event coded with callbackCode. The arguments are the node path, the child key, the value to
 * match and the callback code. A cancelled query sends a QUERY_001 error under the same code.
 */
package com.evletec.firebase.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.evletec.firebase.ErrorCodes;
import com.evletec.firebase.FirebaseResponseBuilder;

public class QueryFunction extends FREBaseFunction {

    @Override
    public FREObject call(final FREContext freContext, FREObject[] freObjects) {
        try {

            String node = freObjects[0].getAsString();
            String orderKey = freObjects[1].getAsString();
            String equalTo = freObjects[2].getAsString();
            final String callbackCode = freObjects[3].getAsString();

            FirebaseDatabase database = FirebaseDatabase.getInstance();

            // Matches children of node whose orderKey child equals the given string; because
            // equalTo receives a String, a stored number 5 does not match "5". For example, node
            // "users", key "role" and value "admin" return every user whose role is admin.
            Query query = database.getReference().child(node).orderByChild(orderKey).equalTo(equalTo);

            // The single-value listener fires once with the current result and then detaches, so
            // later changes send nothing.
            query.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // Null when nothing matches; otherwise a map of the matching children keyed by
                    // their child keys.
                    Object data = dataSnapshot.getValue();

                    String response = new FirebaseResponseBuilder().build(data);
                    freContext.dispatchStatusEventAsync(callbackCode, response);
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    String response = new FirebaseResponseBuilder().buildError(ErrorCodes.QUERY_001.getName(), databaseError.getMessage());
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
