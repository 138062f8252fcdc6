/*
 * Binds a list of ApplicationInfo to RecyclerView rows. Each row is inflated from applistlayout,
 * and the holder looks up its three views once. Each bind then fills in the app's label, package
 * name and icon through the package manager. The adapter keeps the list it was given and reports
 * that list's size as its item count.
 */
package apps;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telsavan.main.myandroid.R;

import java.util.List;

/**
 * Shows each app of a list with its icon, name and package.
 */
public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.AppViewHolder> {
    private final Context context;
    private final List<ApplicationInfo> apps;

    public AppListAdapter(Context context, List<ApplicationInfo> apps) {
        this.context = context;
        this.apps = apps;
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row to the parent itself.
        return new AppViewHolder(LayoutInflater.from(context).inflate(R.layout.applistlayout, parent, false));
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, int position) {
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo app = apps.get(position);
        // The label and the icon are loaded through the package manager on every bind, on the
        // thread that binds.
        holder.label.setText(app.loadLabel(packageManager));
        holder.packageName.setText(app.packageName);
        holder.icon.setImageDrawable(app.loadIcon(packageManager));
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    static class AppViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView label;
        final TextView packageName;

        /**
         * Each holder runs findViewById once per row view, and later binds reuse the three views.
         */
        AppViewHolder(View row) {
            super(row);
            icon = row.findViewById(R.id.app_icon);
            label = row.findViewById(R.id.app_label);
            packageName = row.findViewById(R.id.app_package);
        }
    }
}
