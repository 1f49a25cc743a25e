/*
 * Initializes the default FirebaseApp from ActionScript arguments, so it must be called before the
 * other functions, which use the default database and auth instances. Argument read errors go out
 * as a "common" event, success sends no event, and the call always returns null.
 */
package com.evletec.firebase.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;

public class ConfigureFunction extends FREBaseFunction {

    @Override
    public FREObject call(FREContext freContext, FREObject[] freObjects) {
        try {
            String applicationId = freObjects[0].getAsString();
            // Index 1 is skipped: the application ID is at 0, the sender ID at 2, the database URL
            // at 3 and the API key at 4, so at least five arguments must be passed.
            String gcmSenderId = freObjects[2].getAsString();
            String databaseURL = freObjects[3].getAsString();
            String apiKey = freObjects[4].getAsString();

            FirebaseOptions firebaseOptions = new FirebaseOptions.Builder().setApplicationId(applicationId)
                                                    .setApiKey(apiKey)
                                                    .setGcmSenderId(gcmSenderId)
                                                    .setDatabaseUrl(databaseURL)
                                                    .build();

            FirebaseApp.initializeApp(freContext.getActivity().getApplicationContext(),
                    firebaseOptions);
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
