/* Stand-in for the Cling UPnP library (org.teleal.cling 1.0), which Maven Central does not serve: the members the TV engine calls. */
package org.teleal.cling.model.meta;

public class ManufacturerDetails {
    private final String manufacturer;

    public ManufacturerDetails(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getManufacturer() {
        return manufacturer;
    }
}
