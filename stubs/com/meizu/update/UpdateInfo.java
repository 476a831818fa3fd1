// Stand-in for the Meizu app-update SDK's UpdateInfo (result of an update check).
package com.meizu.update;

public class UpdateInfo {
    public boolean mExistsUpdate;
    public String mVersionName;
    public String mVersionDesc;
}
