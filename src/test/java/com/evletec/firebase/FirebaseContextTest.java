/*
 * Drives FirebaseExtension's context through the stubbed runtime and reads every result back from
 * the status events. Before each test, configure selects a random database URL. Because
 * FirebaseDatabase keeps one in-memory tree per URL for the life of the process, this gives each
 * test an empty tree. call() runs a function by name, parses the level of the newest event as JSON
 * and adds that event's code as an extra "event" property. read() wraps readData and fails the
 * test unless the read succeeded.
 */
package com.evletec.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Calls each function as the AIR runtime does: by name, through the context the extension creates. */
@RunWith(RobolectricTestRunner.class)
public class FirebaseContextTest {

    private FREContext context;

    @Before
    public void createContext() {
        FirebaseExtension extension = new FirebaseExtension();
        // initialize runs before createContext, and the activity is bound before any function is
        // called, as in FirebaseExtensionExample.
        extension.initialize();
        context = extension.createContext("");
        context.setActivity(Robolectric.buildActivity(Activity.class).setup().get());
        // This is a fresh URL on each run, so data written by another test under another URL can't
        // be seen here.
        configure("https://" + UUID.randomUUID() + ".example");
    }

    private void configure(String databaseUrl) {
        // Five strings in order: app id, an unused second value, sender id, database URL, API key.
        // Only the URL affects what these tests observe.
        FREObject[] args = {str("app-id"), str("unused"), str("sender"), str(databaseUrl), str("key")};
        context.getFunctions().get("configure").call(context, args);
    }

    private JsonObject call(String name, FREObject... args) {
        // The function's return value is ignored because results arrive only as status events.
        context.getFunctions().get(name).call(context, args);
        List<String[]> events = context.getStatusEvents();
        // getStatusEvents returns a copy of every event dispatched so far, so the newest one is at
        // the end. For example, after setValue then readData, index size-1 holds the read.
        String[] last = events.get(events.size() - 1);
        JsonObject response = JsonParser.parseString(last[1]).getAsJsonObject();
        // The result looks like {"success":true,"data":{...},"event":"read"}, with the code beside
        // the parsed level.
        response.addProperty("event", last[0]);
        return response;
    }

    private static FREObject str(String value) {
        return FREObject.newObject(value);
    }

    private static FREArray array(String... values) {
        // Paths and values travel as two parallel fixed-length arrays, matched by index.
        FREArray array = FREArray.newArray(values.length);
        for (int i = 0; i < values.length; i++) {
            array.setObjectAt(i, str(values[i]));
        }
        return array;
    }

    private static JsonElement json(String text) {
        return JsonParser.parseString(text);
    }

    private JsonElement read(String node) {
        // The second argument is the event code the result is dispatched under.
        JsonObject response = call("readData", str(node), str("read"));
        assertEquals("read", response.get("event").getAsString());
        assertTrue(response.get("success").getAsBoolean());
        return response.get("data");
    }

    @Test
    public void configureSelectsTheDatabaseByUrl() {
        // Writing under the first URL and then switching URLs shows that the second tree has no
        // users/ann. The node reads as JSON null because the response builder keeps null data.
        configure("https://first.example");
        call("setValue", str("users/ann"), str("{\"age\":5}"), str("set"));
        assertEquals(json("{\"age\":5}"), read("users/ann"));

        configure("https://second.example");
        assertTrue(read("users/ann").isJsonNull());
    }

    @Test
    public void setValueThenReadDataReturnsTheStoredObject() {
        JsonObject set = call("setValue", str("users/ann"), str("{\"name\":\"Ann\",\"age\":5}"), str("set-ann"));
        assertEquals("set-ann", set.get("event").getAsString());
        // A successful write reports an empty string as its data, not null.
        assertEquals(json("{\"success\":true,\"data\":\"\",\"event\":\"set-ann\"}"), set);
        assertEquals(json("{\"name\":\"Ann\",\"age\":5}"), read("users/ann"));

        // setValue replaces the whole node, so the age from the earlier write disappears.
        call("setValue", str("users/ann"), str("{\"name\":\"Anne\"}"), str("set-ann"));
        assertEquals(json("{\"name\":\"Anne\"}"), read("users/ann"));

        // Unparsable JSON is reported under the "common" event code with COMMON_001 rather than
        // under the caller's code, and the stored node stays as it was.
        JsonObject malformed = call("setValue", str("users/ann"), str("{\"name\":"), str("set-ann"));
        assertEquals("common", malformed.get("event").getAsString());
        assertEquals("COMMON_001", malformed.get("code").getAsString());
        assertEquals(json("{\"name\":\"Anne\"}"), read("users/ann"));
    }

    @Test
    public void updateChildrenWritesEveryPath() {
        call("setValue", str("users/bob"), str("{\"name\":\"Bob\"}"), str("set"));
        // Each path gets the value at the same index, and "3" is stored as the number 3. Only the
        // listed paths change, so users/bob written beforehand survives beside users/ann.
        JsonObject update = call("updateChildren", array("users/ann", "scores/ann", "scores/bob"),
                array("{\"name\":\"Ann\"}", "{\"best\":7}", "3"), str("update"));
        assertEquals("update", update.get("event").getAsString());
        assertTrue(update.get("success").getAsBoolean());
        assertEquals(json("{\"ann\":{\"name\":\"Ann\"},\"bob\":{\"name\":\"Bob\"}}"), read("users"));
        assertEquals(json("{\"ann\":{\"best\":7},\"bob\":3}"), read("scores"));

        // A value that is not valid JSON fails the whole call with the common error.
        JsonObject malformed = call("updateChildren", array("scores/cy"), array("{"), str("update"));
        assertEquals("common", malformed.get("event").getAsString());
        assertEquals("COMMON_001", malformed.get("code").getAsString());
    }

    @Test
    public void queryReturnsOnlyTheMatchingChildren() {
        // dan has no city child, so no city query can match it.
        call("setValue", str("users"), str("{\"ann\":{\"city\":\"Oslo\"},\"bob\":{\"city\":\"Rome\"},"
                + "\"cy\":{\"city\":\"Oslo\"},\"dan\":{\"age\":5}}"), str("set"));

        JsonObject oslo = call("query", str("users"), str("city"), str("Oslo"), str("query"));
        assertEquals("query", oslo.get("event").getAsString());
        assertEquals(json("{\"ann\":{\"city\":\"Oslo\"},\"cy\":{\"city\":\"Oslo\"}}"), oslo.get("data"));

        // No matching child gives null data rather than an empty object.
        assertTrue(call("query", str("users"), str("city"), str("Paris"), str("query")).get("data").isJsonNull());
        // A number stored by setValue doesn't equal its string.
        assertTrue(call("query", str("users"), str("age"), str("5"), str("query")).get("data").isJsonNull());
    }

    @Test
    public void removeValueDeletesTheNode() {
        call("setValue", str("users/ann"), str("{\"name\":\"Ann\"}"), str("set"));
        // After removal, the node reads back as JSON null.
        JsonObject remove = call("removeValue", str("users/ann"), str("remove"));
        assertEquals("remove", remove.get("event").getAsString());
        assertTrue(remove.get("success").getAsBoolean());
        assertTrue(read("users/ann").isJsonNull());
    }

    @Test
    public void facebookAuthSignsInWithTheToken() {
        // The uid depends only on the token, so signing in again with token-1 must return the same
        // uid.
        JsonObject first = call("facebookAuth", str("token-1"), str("auth"));
        assertEquals("auth", first.get("event").getAsString());
        assertTrue(first.get("success").getAsBoolean());
        String uid = first.get("data").getAsString();
        assertFalse(uid.isEmpty());
        assertEquals(uid, call("facebookAuth", str("token-1"), str("auth")).get("data").getAsString());

        // An empty token fails under the caller's own event code with FB_AUTH_01, unlike argument
        // errors, which go under "common".
        JsonObject failed = call("facebookAuth", str(""), str("auth"));
        assertEquals("auth", failed.get("event").getAsString());
        assertFalse(failed.get("success").getAsBoolean());
        assertEquals("FB_AUTH_01", failed.get("code").getAsString());
    }

    @Test
    public void argumentOfTheWrongTypeSendsCommonError() {
        // An int where a string path is expected makes the argument unreadable, which gives the
        // common COMMON_001 error.
        JsonObject error = call("readData", FREObject.newObject(5), str("read"));
        assertEquals("common", error.get("event").getAsString());
        assertFalse(error.get("success").getAsBoolean());
        assertEquals("COMMON_001", error.get("code").getAsString());
    }
}
