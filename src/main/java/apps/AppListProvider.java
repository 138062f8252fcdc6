package apps;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the installed apps that the user put on the device.
 */
public class AppListProvider {
    private final Context context;

    public AppListProvider(Context context) {
        this.context = context;
    }

    public List<ApplicationInfo> getAppList() {
        return installedApps(context, false);
    }

    /**
     * The installed apps, sorted by package: the system apps, or the others.
     */
    public static List<ApplicationInfo> installedApps(Context context, boolean system) {
        List<ApplicationInfo> apps = new ArrayList<>();
        for (ApplicationInfo app : context.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA)) {
            // Keeps an app only when its system flag matches the requested side, so each app lands
            // in exactly one list.
            if (((app.flags & ApplicationInfo.FLAG_SYSTEM) != 0) == system) {
                apps.add(app);
            }
        }
        // String order is case-sensitive: uppercase letters sort before lowercase ones.
        apps.sort((first, second) -> first.packageName.compareTo(second.packageName));
        return apps;
    }
}
