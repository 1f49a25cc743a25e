/*
 * Native extension entry point: createContext ignores its type argument and returns a fresh
 * FirebaseContext each time.
 */
package com.evletec.firebase;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class FirebaseExtension implements FREExtension {

    public void initialize() {

    }

    public FREContext createContext(String s) {
        return new FirebaseContext();
    }

    public void dispose() {

    }


}
