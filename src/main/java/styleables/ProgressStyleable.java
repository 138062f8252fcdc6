package styleables;

import com.telsavan.main.myandroid.R;

/**
 * The attributes of RoundedHorizontalProgressBar, in ascending id order (pinned in public.xml).
 */
public final class ProgressStyleable {
    private ProgressStyleable() {
    }

    /** 0: rounded corners, 1: progress colour, 9: background colour; 2 to 8 are not read. */
    public static final int[] roundedProgressBar = {
            R.attr.rhpb_rounded_corners,
            R.attr.rhpb_progress_color,
            R.attr.rhpb_reserved_2,
            R.attr.rhpb_reserved_3,
            R.attr.rhpb_reserved_4,
            R.attr.rhpb_reserved_5,
            R.attr.rhpb_reserved_6,
            R.attr.rhpb_reserved_7,
            R.attr.rhpb_reserved_8,
            R.attr.rhpb_background_color,
    };
}
