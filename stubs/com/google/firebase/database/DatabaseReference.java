// Stand-in for the Firebase Realtime Database reference (see FirebaseDatabase): paths are
// slash-separated, and every write returns a task that has already succeeded.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        super(database, path, null, null);
    }

    /**
     * No key is validated here, whereas the Firebase SDK throws DatabaseException for a path
     * holding '.', '#', '$', '[' or ']'.
     */
    public DatabaseReference child(String path) {
        return new DatabaseReference(database, below(path));
    }

    public Task<Void> setValue(Object value) {
        database.write(Collections.singletonMap(path, value));
        return new Task<>(null, null);
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }

    public Task<Void> updateChildren(Map<String, Object> children) {
        Map<List<String>, Object> writes = new HashMap<>();
        for (Map.Entry<String, Object> child : children.entrySet()) {
            writes.put(below(child.getKey()), child.getValue());
        }
        database.write(writes);
        return new Task<>(null, null);
    }

    private List<String> below(String relativePath) {
        List<String> result = new ArrayList<>(path);
        for (String key : relativePath.split("/")) {
            if (!key.isEmpty()) {
                result.add(key);
            }
        }
        return result;
    }
}
