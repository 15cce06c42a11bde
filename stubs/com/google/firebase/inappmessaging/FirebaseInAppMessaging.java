// Stand-in for Firebase In-App Messaging, which no registry here serves: a marketing-message
// service. Events the app triggers are kept; no campaign exists here, so no message is shown.
package com.google.firebase.inappmessaging;

import java.util.ArrayList;
import java.util.List;

public class FirebaseInAppMessaging {

    private static final FirebaseInAppMessaging INSTANCE = new FirebaseInAppMessaging();

    private final List<String> triggeredEvents = new ArrayList<>();

    public static FirebaseInAppMessaging getInstance() {
        return INSTANCE;
    }

    public void triggerEvent(String eventName) {
        triggeredEvents.add(eventName);
    }
}
