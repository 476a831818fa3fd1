/*
 * Three provisioning modes that the service dispatches on when starting and stopping.
 */
package com.aliyun.alink.business.provision.alisolution;

public enum AlinkWifiSolutionUtils$MODE {
    Broadcast, SoftAP, Router
}
