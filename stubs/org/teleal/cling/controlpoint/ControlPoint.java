/* Stand-in for the Cling UPnP library (org.teleal.cling 1.0), which Maven Central does not serve: the members the TV engine calls. */
package org.teleal.cling.controlpoint;

import org.teleal.cling.model.message.header.UpnpHeader;

public interface ControlPoint {
    void search(UpnpHeader searchType);
}
