package app.styles;

/**
 * Styleable attribute ids and indices.
 */
public final class Styleables {

    /**
     * Styleables collection for {@code PieView}
     */
    public static final class PieViewStyleables {

        /**
         * PieView attribute declarations
         */
        public static final int[] PieView = new int[] {
                2130772071,
                2130772072,
                2130772073,
                2130772074,
                2130772075,
        };

        /**
         * Percentage attribute for PieView
         */
        public static final int PieView_percentage = 0;

        /**
         * Percentage font size attribute for PieView
         */
        public static final int PieView_percentage_size = 1;

        /**
         * Padding for the inner pie
         */
        public static final int PieView_inner_pie_padding = 2;

        /**
         * Visibility of the text inside the pie
         */
        public static final int PieView_inner_text_visibility = 3;

        /**
         * Inner text
         */
        public static final int PieView_inner_text = 4;
    }
}
