// Stand-in for Firebase Cloud Messaging (firebase-messaging), which Maven Central does not serve: a message from
// FCM with its data payload (key -> string value).
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class RemoteMessage {

    private final Map<String, String> data;

    private RemoteMessage(Map<String, String> data) {
        this.data = Collections.unmodifiableMap(new LinkedHashMap<String, String>(data));
    }

    public Map<String, String> getData() {
        return data;
    }

    // The address is only checked: nothing here sends the message on.
    public static class Builder {

        private final Map<String, String> data = new LinkedHashMap<String, String>();

        public Builder(String to) {
            if (to == null || to.isEmpty()) {
                throw new IllegalArgumentException("A message needs a recipient address");
            }
        }

        public Builder addData(String key, String value) {
            data.put(key, value);
            return this;
        }

        public RemoteMessage build() {
            return new RemoteMessage(data);
        }
    }
}
