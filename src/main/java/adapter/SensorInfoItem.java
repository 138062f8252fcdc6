package adapter;

/**
 * One row of the sensor list: the sensor's name and its icon.
 */
public class SensorInfoItem {
    final String name;
    /**
     * A drawable resource id, passed as is to setImageResource.
     */
    final int iconRes;

    public SensorInfoItem(String name, int iconRes) {
        this.name = name;
        this.iconRes = iconRes;
    }
}
