/* Stand-in for the Cling UPnP library (org.teleal.cling 1.0), which Maven Central does not serve: the members the TV engine calls. */
package org.teleal.cling.controlpoint;

import org.teleal.cling.model.message.header.UpnpHeader;
import org.teleal.cling.model.meta.DeviceDetails;
import org.teleal.cling.model.meta.ManufacturerDetails;
import org.teleal.cling.model.meta.ModelDetails;
import org.teleal.cling.model.meta.RemoteDevice;
import org.teleal.cling.model.meta.RemoteDeviceIdentity;
import org.teleal.cling.model.types.DeviceType;
import org.teleal.cling.model.types.UDN;
import org.teleal.cling.registry.RegistryImpl;
import org.teleal.cling.transport.SwitchableRouterImpl;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

/** Sends SSDP searches, reads search replies and NOTIFY messages, fetches device descriptions. */
public class ControlPointImpl implements ControlPoint, SwitchableRouterImpl.Receiver {

    private final RegistryImpl registry;
    private final SwitchableRouterImpl router;

    public ControlPointImpl(RegistryImpl registry, SwitchableRouterImpl router) {
        this.registry = registry;
        this.router = router;
    }

    @Override
    public void search(UpnpHeader searchType) {
        String msg = "M-SEARCH * HTTP/1.1\r\nHOST: 239.255.255.250:1900\r\nMAN: \"ssdp:discover\"\r\nMX: 3\r\nST: "
                + searchType.getString() + "\r\n\r\n";
        router.broadcast(msg.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public void received(DatagramPacket packet) {
        String text = new String(packet.getData(), packet.getOffset(), packet.getLength(), StandardCharsets.UTF_8);
        String[] lines = text.split("\r?\n");
        if (lines.length == 0) {
            return;
        }
        Map<String, String> headers = new HashMap<String, String>();
        for (int i = 1; i < lines.length; i++) {
            int colon = lines[i].indexOf(':');
            if (colon > 0) {
                headers.put(lines[i].substring(0, colon).trim().toUpperCase(Locale.US), lines[i].substring(colon + 1).trim());
            }
        }
        String usn = headers.get("USN");
        if (usn == null) {
            return;
        }
        UDN udn = UDN.valueOf(usn.split("::")[0]);
        if ("ssdp:byebye".equals(headers.get("NTS"))) {
            registry.removeDevice(udn);
            return;
        }
        final String location = headers.get("LOCATION");
        if (location == null || registry.getDevice(udn) != null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                RemoteDevice device = retrieve(location);
                if (device != null) {
                    registry.addDevice(device);
                }
            }
        }, "cling-retrieve").start();
    }

    static RemoteDevice retrieve(String location) {
        try {
            URL url = new URL(location);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            Document doc;
            InputStream in = conn.getInputStream();
            try {
                DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
                doc = f.newDocumentBuilder().parse(in);
            } finally {
                in.close();
                conn.disconnect();
            }
            String udn = text(doc, "UDN");
            String type = text(doc, "deviceType");
            if (udn == null || type == null) {
                return null;
            }
            DeviceDetails details = new DeviceDetails(text(doc, "friendlyName"),
                    new ManufacturerDetails(text(doc, "manufacturer")),
                    new ModelDetails(text(doc, "modelName"), text(doc, "modelDescription"), text(doc, "modelNumber")));
            return new RemoteDevice(new RemoteDeviceIdentity(UDN.valueOf(udn), url), DeviceType.valueOf(type), details);
        } catch (Exception e) {
            return null;
        }
    }

    private static String text(Document doc, String tag) {
        NodeList list = doc.getElementsByTagName(tag);
        return list.getLength() == 0 ? null : list.item(0).getTextContent().trim();
    }
}
