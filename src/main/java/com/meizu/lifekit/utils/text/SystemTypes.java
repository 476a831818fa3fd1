/*
 * Maps a numeric system id to a fixed Chinese-language system name, and only ids 1 to 6 and 10
 * have one.
 */
package com.meizu.lifekit.utils.text;

public class SystemTypes {
    public static String getSystemName(int id) {
        String name = "";
        switch (id) {
            case 1:
                name = "故障监测系统";
                break;
            case 2:
                name = "电源系统";
                break;
            case 3:
                name = "进气系统";
                break;
            case 4:
                name = "怠速控制系统";
                break;
            case 5:
                name = "冷却系统";
                break;
            case 6:
                name = "排放系统";
                break;
            case 10:
                name = "胎压监测系统";
                break;
            // Ids 7 to 9 and any other value leave the name as an empty string.
            default:
        }
        return name;
    }
}
