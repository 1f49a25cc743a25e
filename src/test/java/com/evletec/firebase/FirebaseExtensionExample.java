/*
 * Runs one session end to end against the stubs. It configures the app, writes and reads a user,
 * writes two paths at once from parallel arrays, and reads from the empty path. It then queries
 * users by city, removes the user, reads the removed node and signs in with a Facebook token. Each
 * call names the event code its result is dispatched under, and every event is printed in dispatch
 * order once all calls are done.
 */
package com.evletec.firebase;

import android.app.Activity;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The host example: does the AIR runtime's part, calls each function by name on sample data and
 * prints every status event. Run it with: mvn -q test -Dtest=FirebaseExtensionExample
 */
@RunWith(RobolectricTestRunner.class)
public class FirebaseExtensionExample {

    @Test
    public void run() {
        FREExtension extension = new FirebaseExtension();
        extension.initialize();
        FREContext context = extension.createContext("");
        context.setActivity(Robolectric.buildActivity(Activity.class).setup().get());

        // The two arrays are matched by index, so users/bob gets the first value and scores/ann
        // the second.
        FREArray paths = FREArray.newArray(2);
        paths.setObjectAt(0, FREObject.newObject("users/bob"));
        paths.setObjectAt(1, FREObject.newObject("scores/ann"));
        FREArray values = FREArray.newArray(2);
        values.setObjectAt(0, FREObject.newObject("{\"name\":\"Bob\",\"city\":\"Rome\"}"));
        values.setObjectAt(1, FREObject.newObject("{\"best\":7}"));

        // The fourth argument is the database URL, which selects the in-memory tree shared by
        // every later call in this run.
        call(context, "configure", "meln2-app", "", "1234", "https://meln2-example.example", "api-key");
        call(context, "setValue", "users/ann", "{\"name\":\"Ann\",\"city\":\"Oslo\"}", "onSetValue");
        call(context, "readData", "users/ann", "onReadData");
        context.getFunctions().get("updateChildren").call(context,
                new FREObject[] {paths, values, FREObject.newObject("onUpdateChildren")});
        // Through DatabaseReference.child, an empty path yields no keys, which is the root, so
        // this event can carry the whole tree.
        call(context, "readData", "", "onReadAll");
        call(context, "query", "users", "city", "Oslo", "onQuery");
        call(context, "removeValue", "users/ann", "onRemoveValue");
        // This reads the node removed just above, so its event carries null data.
        call(context, "readData", "users/ann", "onReadRemoved");
        call(context, "facebookAuth", "facebook-access-token", "onFacebookAuth");

        for (String[] event : context.getStatusEvents()) {
            System.out.println(event[0] + " " + event[1]);
        }
        extension.dispose();
    }

    /**
     * Every argument is wrapped as a string FREObject, which is why updateChildren, needing
     * arrays, is called directly instead.
     */
    private static void call(FREContext context, String name, String... args) {
        FREObject[] objects = new FREObject[args.length];
        for (int i = 0; i < args.length; i++) {
            objects[i] = FREObject.newObject(args[i]);
        }
        context.getFunctions().get(name).call(context, objects);
    }
}
