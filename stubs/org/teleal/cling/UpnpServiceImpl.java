/* Stand-in for the Cling UPnP library (org.teleal.cling 1.0), which Maven Central does not serve: the members the TV engine calls. */
package org.teleal.cling;

import org.teleal.cling.controlpoint.ControlPoint;
import org.teleal.cling.controlpoint.ControlPointImpl;
import org.teleal.cling.registry.Registry;
import org.teleal.cling.registry.RegistryImpl;
import org.teleal.cling.transport.Router;
import org.teleal.cling.transport.SwitchableRouterImpl;

public class UpnpServiceImpl implements UpnpService {

    protected final RegistryImpl registry = new RegistryImpl();
    protected final SwitchableRouterImpl router;
    protected final ControlPointImpl controlPoint;

    public UpnpServiceImpl() {
        this(new SwitchableRouterImpl());
    }

    public UpnpServiceImpl(SwitchableRouterImpl router) {
        this.router = router;
        this.controlPoint = new ControlPointImpl(registry, router);
        router.setReceiver(controlPoint);
        try {
            router.enable();
        } catch (SwitchableRouterImpl.RouterLockAcquisitionException e) {
            // stays disabled until enabled again
        }
    }

    @Override
    public Registry getRegistry() {
        return registry;
    }

    @Override
    public ControlPoint getControlPoint() {
        return controlPoint;
    }

    @Override
    public Router getRouter() {
        return router;
    }

    @Override
    public void shutdown() {
        router.shutdown();
        registry.shutdown();
    }
}
