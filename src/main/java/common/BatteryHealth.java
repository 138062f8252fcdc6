/*
 * Turns a BatteryManager health code into an English label.
 */
package common;

import android.os.BatteryManager;

/**
 * Names of the BatteryManager health codes.
 */
public final class BatteryHealth {
    /**
     * The class only holds a static lookup and is never instantiated.
     */
    private BatteryHealth() {
    }

    public static String getHealthName(int health) {
        switch (health) {
            case BatteryManager.BATTERY_HEALTH_GOOD:
                return "Good";
            case BatteryManager.BATTERY_HEALTH_DEAD:
                return "Dead";
            case BatteryManager.BATTERY_HEALTH_OVERHEAT:
                return "Overheat";
            case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
                return "Over voltage";
            case BatteryManager.BATTERY_HEALTH_COLD:
                return "Cold";
            case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
                return "Failure";
            // Any code outside the six listed gives "Unknown", and so does BATTERY_HEALTH_UNKNOWN.
            default:
                return "Unknown";
        }
    }
}
