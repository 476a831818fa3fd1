/*
 * String keys for kinds of sport, meant to be compared by exact value. RUN holds running and
 * HIGH_JUMP contains a space, so neither value matches its constant name.
 */
package com.meizu.lifekit.entity.health.movement;

public class SportType {
    public  static final String WALK = "walk";
    public static final String RUN = "running";
    public static final String CYCLING = "cycling";
    public static final String BADMITON = "badminton";
    public static final String BASKETBALL = "basketball";
    public static final String SWIM = "swim";
    public static final String HIGH_JUMP = "high jump";
}
