/*
 * Fills list rows from SensorInfoItem entries. Each row comes from the layout given to the
 * constructor, or is a row the list hands back for reuse, and it shows the item's name and icon
 * resource.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsavan.main.myandroid.R;

/**
 * List adapter whose rows show a sensor's icon and its name (sensorinfo).
 */
public class SensorInfoAdapter extends ArrayAdapter<SensorInfoItem> {
    private final int rowLayout;

    public SensorInfoAdapter(Context context, int rowLayout) {
        super(context, rowLayout);
        this.rowLayout = rowLayout;
    }

    public void addItem(SensorInfoItem item) {
        add(item);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A reused row still shows the previous item, so the name and the icon are both set on
        // every call, whichever branch gave the row.
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(rowLayout, parent, false);
        SensorInfoItem item = getItem(position);
        ((TextView) row.findViewById(R.id.sensorinfo)).setText(item.name);
        ((ImageView) row.findViewById(R.id.sensorinfo_icon)).setImageResource(item.iconRes);
        return row;
    }
}
