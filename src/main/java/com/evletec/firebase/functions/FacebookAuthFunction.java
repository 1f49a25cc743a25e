/*
 * Signs into Firebase with a Facebook access token and reports the result asynchronously. The call
 * returns null at once. When the sign-in task completes, a status event whose code is the caller's
 * callbackCode carries either the user's uid or an FB_AUTH_001 error. Argument read failures go
 * out under "common" instead.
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
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.evletec.firebase.ErrorCodes;
import com.evletec.firebase.FirebaseResponseBuilder;

public class FacebookAuthFunction extends FREBaseFunction {

    @Override
    public FREObject call(final FREContext freContext, FREObject[] freObjects) {
        try {
            String accessToken = freObjects[0].getAsString();
            // Final so the completion listener can capture it; the ActionScript side tells
            // responses apart by this code.
            final String callbackCode = freObjects[1].getAsString();

            AuthCredential facebookAuthCredentials = FacebookAuthProvider.getCredential(accessToken);

            FirebaseAuth.getInstance().signInWithCredential(facebookAuthCredentials)
                    .addOnCompleteListener(freContext.getActivity(), new OnCompleteListener<AuthResult>() {
                        @Override
                        public void onComplete(@NonNull Task<AuthResult> task) {
                            String response;
                            if(task.isSuccessful()){
                                String uid = task.getResult().getUser().getUid();
                                // Only the uid is sent back, not the rest of the user profile.
                                response = new FirebaseResponseBuilder().build(uid);
                            } else {
                                response = new FirebaseResponseBuilder().buildError(ErrorCodes.FB_AUTH_001.getName(), task.getException().getMessage());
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
