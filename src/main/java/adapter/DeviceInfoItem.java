package adapter;

/**
 * One row of an information list: a label and its value.
 */
public class DeviceInfoItem {
    /**
     * Read by DeviceInfoAdapter when a row is drawn; never changed after construction.
     */
    final String title;
    final String value;

    public DeviceInfoItem(String title, String value) {
        this.title = title;
        this.value = value;
    }
}
