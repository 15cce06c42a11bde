// Stand-in for the IFTTT SDK's Applet, which no registry serves: an applet (a connection of
// services) with the fields that app/ui/adapter/AppletAdapter shows. The SDK's API interfaces
// (src/main/java/com/valvidor/api) name it as a type.
package com.valvidor;

import java.util.ArrayList;
import java.util.List;

public class Applet {
    public String name;
    public int enabledCount;
    public Status status = Status.unknown;
    public List<Service> services = new ArrayList<>();

    /** Whether the user has the applet on. */
    public enum Status {
        enabled, disabled, never_enabled, unknown
    }
}
