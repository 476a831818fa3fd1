/*
 * Builds a UPnP local device of type MediaServer, version 1, that publishes a
 * ContentDirectoryService, and starts an HTTP server next to it. The device is named after the
 * Android model and manufacturer, and its UDN comes from Cling's system-identifier generator
 * salted with the device type. The constructor scans ports upward from 8192 and keeps the first
 * port where HttpServer starts. The address passed in is only stored for the host and port
 * getters, and stopHttpServer shuts down the HTTP side.
 */
package com.yunos.lib.tvhelperengine.cling.mediaserver;

import android.os.Build;

import java.io.IOException;
import java.net.InetAddress;

import org.teleal.cling.binding.annotations.AnnotationLocalServiceBinder;
import org.teleal.cling.model.DefaultServiceManager;
import org.teleal.cling.model.ValidationException;
import org.teleal.cling.model.meta.DeviceDetails;
import org.teleal.cling.model.meta.DeviceIdentity;
import org.teleal.cling.model.meta.LocalDevice;
import org.teleal.cling.model.meta.LocalService;
import org.teleal.cling.model.meta.ManufacturerDetails;
import org.teleal.cling.model.meta.ModelDetails;
import org.teleal.cling.model.types.UDADeviceType;
import org.teleal.cling.model.types.UDN;

public class MediaServer {
	
    private final static String LOGTAG = "MediaServer";
	
	private final static String deviceType = "MediaServer";
	
	private final static int version = 1;
	
	private UDN udn = UDN.uniqueSystemIdentifier(deviceType);
	
	private LocalDevice localDevice;

	/**
	 * Assigned by the constructor's port scan and stays null if no port in the range opens.
	 */
	private HttpServer httpServer = null;

    /**
     * Never passed to HttpServer; it is used only to report the host in the getters.
     */
    private InetAddress startedAddress;

	public MediaServer(InetAddress addr) throws ValidationException {
			
		UDADeviceType localDeviceType = new UDADeviceType(deviceType, version);
	
		DeviceDetails localDeviceDetails = new DeviceDetails(
				Build.MODEL, //friendly name, device name
				new ManufacturerDetails(Build.MANUFACTURER), //manufacturer
				new ModelDetails(deviceType, "MediaServer for DLNA", "v1"));
		
		AnnotationLocalServiceBinder binder = new AnnotationLocalServiceBinder(); 
		// Builds the service description from the annotations on ContentDirectoryService; the
		// manager set below lets Cling instantiate that class to handle actions.
		LocalService localService = binder.read(ContentDirectoryService.class); 
		
        localService.setManager(
                new DefaultServiceManager<>(localService, ContentDirectoryService.class));
		
        localDevice = new LocalDevice(
				new DeviceIdentity(udn),
				localDeviceType,
				localDeviceDetails,
				localService);
        startedAddress = addr;
        
        android.util.Log.v(LOGTAG, "MediaServer device created: ");
        android.util.Log.v(LOGTAG, "friendly name: " + localDeviceDetails.getFriendlyName());
        android.util.Log.v(LOGTAG, "manufacturer: " + localDeviceDetails.getManufacturerDetails().getManufacturer());
        android.util.Log.v(LOGTAG, "model: " + localDeviceDetails.getModelDetails().getModelName());
        
		// Tries ports 8192 through 65535 in turn; an IOException moves on to the next port, so if
		// 8192 is taken the server ends up on 8193.
		for (int port = 8192; port < 0x10000; ++port) {

            boolean b = false;
            try {
                httpServer = new HttpServer(port);
                android.util.Log.v(LOGTAG, "MediaServer device created: " + port);
                
                b = true;
            } catch (IOException ioe) {
                System.err.println("Couldn't start server:\n" + ioe);
            }

            if (b) {
                break;
            }
        }
		
		// httpServer is non-null here only if some port opened; otherwise getPort throws a
		// NullPointerException.
		android.util.Log.v(LOGTAG, "Started Http Server on port " + httpServer.getPort());
	}


    public LocalDevice getDevice() {
        return localDevice;
    }
    

    /**
     * Returns null when the server was built with a null address, otherwise the bound HTTP port as
     * text.
     */
    public String getHttpPort() {
        return null == this.startedAddress ? null : String.valueOf(this.httpServer.getPort());
    }

    /**
     * Unlike the two getters around it, this one does not check for a null address.
     */
    public String getStartedHostAddress() {
        return this.startedAddress.getHostAddress();
    }

    /**
     * Joins host and port as host:port, for example host:8192, or returns null when no address was
     * given.
     */
    public String getStartedHostAndPort() {
        String port = getHttpPort();
        return null == port ? null : this.startedAddress.getHostAddress() + ":" + port;
    }

    public void stopHttpServer() {
        if (null != httpServer) {
            httpServer.stop();
        }
        
    }
}
