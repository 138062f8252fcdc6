package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.telsavan.main.myandroid.R;

/**
 * List adapter whose rows show a label (deviceinfo) and its value (deviceinfo_value). Items added
 * after the adapter is set on a list show at once.
 */
public class DeviceInfoAdapter extends ArrayAdapter<DeviceInfoItem> {
    private final int rowLayout;

    /**
     * The same layout serves every row and must hold the deviceinfo and deviceinfo_value text
     * views.
     */
    public DeviceInfoAdapter(Context context, int rowLayout) {
        super(context, rowLayout);
        this.rowLayout = rowLayout;
    }

    public void addItem(DeviceInfoItem item) {
        add(item);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row; inflating with attach false lets the parent lay it out later.
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(rowLayout, parent, false);
        DeviceInfoItem item = getItem(position);
        ((TextView) row.findViewById(R.id.deviceinfo)).setText(item.title);
        ((TextView) row.findViewById(R.id.deviceinfo_value)).setText(item.value);
        return row;
    }
}
