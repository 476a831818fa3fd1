/* Stand-in for the Cling UPnP library (org.teleal.cling 1.0), which Maven Central does not serve: the members the TV engine calls. */
package org.teleal.cling.model.meta;

import org.teleal.cling.model.ServiceManager;

public class LocalService<T> {
    private final String serviceId;
    private ServiceManager<T> manager;

    public LocalService(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getServiceId() {
        return serviceId;
    }

    public ServiceManager<T> getManager() {
        return manager;
    }

    public void setManager(ServiceManager<T> manager) {
        this.manager = manager;
    }
}
