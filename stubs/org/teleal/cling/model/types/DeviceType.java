/* Stand-in for the Cling UPnP library (org.teleal.cling 1.0), which Maven Central does not serve: the members the TV engine calls. */
package org.teleal.cling.model.types;

public class DeviceType {
    private final String namespace;
    private final String type;
    private final int version;

    public DeviceType(String namespace, String type, int version) {
        this.namespace = namespace;
        this.type = type;
        this.version = version;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getType() {
        return type;
    }

    public int getVersion() {
        return version;
    }

    /** Parses "urn:namespace:device:type:version". */
    public static DeviceType valueOf(String s) {
        String[] p = s.trim().split(":");
        if (p.length != 5 || !"urn".equals(p[0]) || !"device".equals(p[2])) {
            throw new IllegalArgumentException("Can't parse device type string: " + s);
        }
        return new DeviceType(p[1], p[3], Integer.parseInt(p[4]));
    }

    @Override
    public String toString() {
        return "urn:" + namespace + ":device:" + type + ":" + version;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DeviceType && toString().equals(o.toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }
}
