/* Stand-in for the Cling UPnP library (org.teleal.cling 1.0), which Maven Central does not serve: the members the TV engine calls. */
package org.teleal.cling.model.types;

import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class UDN {
    private final String identifierString;

    public UDN(String identifierString) {
        this.identifierString = identifierString;
    }

    public String getIdentifierString() {
        return identifierString;
    }

    /** Parses "uuid:..." (the prefix is optional). */
    public static UDN valueOf(String s) {
        String v = s.trim();
        return new UDN(v.startsWith("uuid:") ? v.substring(5) : v);
    }

    /** A UDN that stays the same for this host and salt. */
    public static UDN uniqueSystemIdentifier(String salt) {
        String host;
        try {
            host = InetAddress.getLocalHost().getHostName();
        } catch (Exception e) {
            host = "localhost";
        }
        return new UDN(UUID.nameUUIDFromBytes((host + salt).getBytes(StandardCharsets.UTF_8)).toString());
    }

    @Override
    public String toString() {
        return "uuid:" + identifierString;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof UDN && identifierString.equals(((UDN) o).identifierString);
    }

    @Override
    public int hashCode() {
        return identifierString.hashCode();
    }
}
