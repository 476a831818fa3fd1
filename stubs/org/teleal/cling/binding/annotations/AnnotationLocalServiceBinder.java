/* Stand-in for the Cling UPnP library (org.teleal.cling 1.0), which Maven Central does not serve: the members the TV engine calls. */
package org.teleal.cling.binding.annotations;

import org.teleal.cling.model.meta.LocalService;

public class AnnotationLocalServiceBinder {
    public LocalService read(Class<?> clazz) {
        return new LocalService(clazz.getSimpleName());
    }
}
