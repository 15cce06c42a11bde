// Stand-in for the IFTTT SDK's Service, which no registry serves: a service that an applet
// connects, with what app/ui/adapter/AppletAdapter shows of it (name, brand colour, icon).
package com.valvidor;

public class Service {
    public String name;
    public int brandColor;
    public String colorIconUrl;
}
