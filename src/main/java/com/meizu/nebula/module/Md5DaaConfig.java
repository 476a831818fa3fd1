/*
 * Carries the md5_daa rule and salt, restored from prefs in RedirectModule.onLoad and replaced by
 * parseProxy; both stay null until set.
 */
package com.meizu.nebula.module;

public class Md5DaaConfig {
    String rule;
    String salt;

    public Md5DaaConfig() {
    }

    public String getRule() {
        return rule;
    }

    public String getSalt() {
        return salt;
    }

    @Override
    public String toString() {
        return "Md5DaaExtra { " +
                "rule='" + rule + '\'' +
                ", salt='" + salt + '\'' +
                " }";
    }
}
