/*
 * Holds one Wi-Fi network's status flag, password, name, encryption and SSID as a LitePal model
 * that is also Uploadable. getMac returns the SSID as the identifier, and isReUploadable returns
 * true. equals compares only the content fields, so a freshly fetched copy can be matched against
 * a stored one.
 */
package com.meizu.lifekit.entity.mzhome.routerMini;

import com.meizu.lifekit.utils.timing.Uploadable;

import org.litepal.crud.DataSupport;

public class WifiStatusData extends DataSupport implements Uploadable {
    private boolean status;
    private String password;
    private String name;
    private String encryption;
    private String ssid;
    private int uploaded;

    @Override
    public boolean equals(Object o) {
        // Compares status, password, name, encryption and ssid and treats two nulls as equal.
        // uploaded is left out, so records that differ only in upload state count as equal.
        if (this == o) return true;
        // The getClass check means an instance of a subclass never equals a WifiStatusData, even
        // with the same field values.
        if (o == null || getClass() != o.getClass()) return false;

        final WifiStatusData that = (WifiStatusData) o;
        if (status != that.isStatus()) return false;
        if (password != null ? !password.equals(that.getPassword()) : that.getPassword() != null) return false;
        if (name != null ? !name.equals(that.getName()) : that.getName() != null) return false;
        if (encryption != null ? !encryption.equals(that.getEncryption()) : that.getEncryption() != null) return false;
        if (ssid != null ? !ssid.equals(that.getSsid()) : that.getSsid() != null) return false;
        return true;
    }

    public String getEncryption() {
        return encryption;
    }

    @Override
    public String getMac() {
        return ssid;
    }

    public String getName() {
        return name;
    }

    public String getPassword() {
        return password;
    }

    public String getSsid() {
        return ssid;
    }

    public int getUploaded() {
        return uploaded;
    }

    @Override
    public boolean isReUploadable() {
        return true;
    }

    public boolean isStatus() {
        return status;
    }

    public void setEncryption(String encryption) {
        this.encryption = encryption;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    @Override
    public void setUploaded(int uploaded) {
        this.uploaded = uploaded;
    }
}
