// Stand-in for the Firebase Realtime Database query (see FirebaseDatabase): equalTo selects the
// children whose child named by orderByChild equals the given string.
package com.google.firebase.database;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Query {

    final FirebaseDatabase database;
    final List<String> path;
    private final String orderKey;
    private final String equalTo;

    Query(FirebaseDatabase database, List<String> path, String orderKey, String equalTo) {
        this.database = database;
        this.path = path;
        this.orderKey = orderKey;
        this.equalTo = equalTo;
    }

    public Query orderByChild(String key) {
        return new Query(database, path, key, equalTo);
    }

    public Query equalTo(String value) {
        return new Query(database, path, orderKey, value);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        Object value = database.read(path);
        if (orderKey != null && equalTo != null) {
            value = select(value);
        }
        // The listener runs at once on the calling thread, whereas the Firebase SDK calls it
        // later, on the main thread.
        listener.onDataChange(new DataSnapshot(value));
    }

    private Object select(Object value) {
        Map<String, Object> matches = new HashMap<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> child : ((Map<?, ?>) value).entrySet()) {
                if (child.getValue() instanceof Map && equalTo.equals(((Map<?, ?>) child.getValue()).get(orderKey))) {
                    matches.put((String) child.getKey(), child.getValue());
                }
            }
        }
        return matches.isEmpty() ? null : matches;
    }
}
