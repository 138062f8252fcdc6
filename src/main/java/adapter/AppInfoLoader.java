/*
 * Loads the installed apps that carry the system flag, sorted by package name, by calling
 * AppListProvider.installedApps with system set to true.
 */
package adapter;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.util.List;

import apps.AppListProvider;

/**
 * Lists the installed system apps.
 */
public class AppInfoLoader {
    private final Context context;

    public AppInfoLoader(Context context) {
        this.context = context;
    }

    public List<ApplicationInfo> loadApps() {
        return AppListProvider.installedApps(context, true);
    }
}
