package com.evletec.firebase.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.evletec.firebase.ErrorCodes;
import com.evletec.firebase.FirebaseResponseBuilder;

abstract class FREBaseFunction implements FREFunction {

    /**
     * Sends failures in reading the call's arguments, including malformed JSON, under the "common"
     * event code with COMMON_001.
     */
    protected void dispatchCommonError(FREContext freContext, Exception e) {
        String response = new FirebaseResponseBuilder().buildError(ErrorCodes.COMMON_001.getName(), e.getMessage());
        freContext.dispatchStatusEventAsync("common", response);
    }

}
