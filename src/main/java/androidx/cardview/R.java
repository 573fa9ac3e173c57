package androidx.cardview;

public final class R {
    private R() {}

    public static final class attr {
        public static final int cardBackgroundColor = 2130837580;
        public static final int cardCornerRadius = 2130837581;
        public static final int cardElevation = 2130837582;
        public static final int cardMaxElevation = 2130837583;
        public static final int cardPreventCornerOverlap = 2130837584;
        public static final int cardUseCompatPadding = 2130837585;
        public static final int cardViewStyle = 2130837586;
        public static final int contentPadding = 2130837616;
        public static final int contentPaddingBottom = 2130837617;
        public static final int contentPaddingLeft = 2130837618;
        public static final int contentPaddingRight = 2130837619;
        public static final int contentPaddingTop = 2130837620;

        private attr() {}
    }

    public static final class color {
        public static final int cardview_dark_background = 2130968653;
        public static final int cardview_light_background = 2130968654;
        public static final int cardview_shadow_end_color = 2130968655;
        public static final int cardview_shadow_start_color = 2130968656;

        private color() {}
    }

    public static final class dimen {
        public static final int cardview_compat_inset_shadow = 2131034214;
        public static final int cardview_default_elevation = 2131034215;
        public static final int cardview_default_radius = 2131034216;

        private dimen() {}
    }

    public static final class style {
        public static final int Base_CardView = 2131820557;
        public static final int CardView = 2131820709;
        public static final int CardView_Dark = 2131820710;
        public static final int CardView_Light = 2131820711;

        private style() {}
    }

    public static final class styleable {
        /**
         * Attributes that can be used with a CardView.
         *
         * <p>Includes the following attributes:</p>
         *
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Attribute</th><th>Description</th></tr>
         * <tr><td><code>{@link #CardView_android_minWidth android:minWidth}</code></td><td></td></tr>
         * <tr><td><code>{@link #CardView_android_minHeight android:minHeight}</code></td><td></td></tr>
         * <tr><td><code>{@link #CardView_cardBackgroundColor cardBackgroundColor}</code></td><td>Background color for CardView.</td></tr>
         * <tr><td><code>{@link #CardView_cardCornerRadius cardCornerRadius}</code></td><td>Corner radius for CardView.</td></tr>
         * <tr><td><code>{@link #CardView_cardElevation cardElevation}</code></td><td>Elevation for CardView.</td></tr>
         * <tr><td><code>{@link #CardView_cardMaxElevation cardMaxElevation}</code></td><td>MaxElevation for CardView.</td></tr>
         * <tr><td><code>{@link #CardView_cardPreventCornerOverlap cardPreventCornerOverlap}</code></td><td>Add padding to CardView on v20 and before to prevent intersections between
         *  the Card content and rounded corners.</td></tr>
         * <tr><td><code>{@link #CardView_cardUseCompatPadding cardUseCompatPadding}</code></td><td>Add padding in API v21+ as well to have the same measurements with previous
         *  versions.</td></tr>
         * <tr><td><code>{@link #CardView_contentPadding contentPadding}</code></td><td>Inner padding between the edges of the Card and children of the
         CardView.</td></tr>
         * <tr><td><code>{@link #CardView_contentPaddingBottom contentPaddingBottom}</code></td><td>Inner padding between the bottom edge of the Card and children of the
         CardView.</td></tr>
         * <tr><td><code>{@link #CardView_contentPaddingLeft contentPaddingLeft}</code></td><td>Inner padding between the left edge of the Card and children of the
         CardView.</td></tr>
         * <tr><td><code>{@link #CardView_contentPaddingRight contentPaddingRight}</code></td><td>Inner padding between the right edge of the Card and children of the
         CardView.</td></tr>
         * <tr><td><code>{@link #CardView_contentPaddingTop contentPaddingTop}</code></td><td>Inner padding between the top edge of the Card and children of the
         CardView.</td></tr>
         * </table>
         * @see #CardView_android_minWidth
         * @see #CardView_android_minHeight
         * @see #CardView_cardBackgroundColor
         * @see #CardView_cardCornerRadius
         * @see #CardView_cardElevation
         * @see #CardView_cardMaxElevation
         * @see #CardView_cardPreventCornerOverlap
         * @see #CardView_cardUseCompatPadding
         * @see #CardView_contentPadding
         * @see #CardView_contentPaddingBottom
         * @see #CardView_contentPaddingLeft
         * @see #CardView_contentPaddingRight
         * @see #CardView_contentPaddingTop
         */
        public static final int[] CardView = {
            0x0101013f, 0x01010140, 0x7f02004c, 0x7f02004d,
            0x7f02004e, 0x7f02004f, 0x7f020050, 0x7f020051,
            0x7f020070, 0x7f020071, 0x7f020072, 0x7f020073,
            0x7f020074
        };
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#minWidth}
         * attribute's value can be found in the {@link #CardView} array.
         *
         *
         * <p>Must be a dimension value, which is a floating point number appended with a
         * unit such as <code>"14.5sp"</code>.
         * Available units are: px (pixels), dp (density-independent pixels),
         * sp (scaled pixels based on preferred font size), in (inches), and mm (millimeters).
         *
         * <p>This may also be a reference to a resource (in the form
         * <code>"@[<i>package</i>:]<i>type</i>:<i>name</i>"</code>) or
         * theme attribute (in the form
         * <code>"?[<i>package</i>:][<i>type</i>:]<i>name</i>"</code>)
         * containing a value of this type.
         * @attr name android:minWidth
         */
        public static final int CardView_android_minWidth = 0;
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#minHeight}
         * attribute's value can be found in the {@link #CardView} array.
         *
         * <p>Must be a dimension value, which is a floating point number appended with a
         * unit such as <code>"14.5sp"</code>.
         * Available units are: px (pixels), dp (density-independent pixels),
         * sp (scaled pixels based on preferred font size), in (inches), and mm (millimeters).
         *
         * <p>This may also be a reference to a resource (in the form
         * <code>"@[<i>package</i>:]<i>type</i>:<i>name</i>"</code>) or
         * theme attribute (in the form
         * <code>"?[<i>package</i>:][<i>type</i>:]<i>name</i>"</code>)
         * containing a value of this type.
         *
         * @attr name android:minHeight
         */
        public static final int CardView_android_minHeight = 1;
        /**
         * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#cardBackgroundColor}
         * attribute's value can be found in the {@link #CardView} array.
         *
         *
         * <p>Must be a color value, in the form of "<code>#<i>rgb</i></code>",
         * "<code>#<i>argb</i></code>", "<code>#<i>rrggbb</i></code>", or
         * "<code>#<i>aarrggbb</i></code>".
         *
         * <p>This may also be a reference to a resource (in the form
         * <code>"@[<i>package</i>:]<i>type</i>:<i>name</i>"</code>) or
         * theme attribute (in the form
         * <code>"?[<i>package</i>:][<i>type</i>:]<i>name</i>"</code>)
         * containing a value of this type.
         * @attr ref androidx.cardview.R.styleable#CardView_cardBackgroundColor
         */
        public static final int CardView_cardBackgroundColor = 2;
        /**
         * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#cardCornerRadius}
         * attribute's value can be found in the {@link #CardView} array.
         *
         *
         * <p>Must be a dimension value, which is a floating point number appended with a
         * unit such as <code>"14.5sp"</code>.
         * Available units are: px (pixels), dp (density-independent pixels),
         * sp (scaled pixels based on preferred font size), in (inches), and mm (millimeters).
         *
         * <p>This may also be a reference to a resource (in the form
         * <code>"@[<i>package</i>:]<i>type</i>:<i>name</i>"</code>) or
         * theme attribute (in the form
         * <code>"?[<i>package</i>:][<i>type</i>:]<i>name</i>"</code>)
         * containing a value of this type.
         * @attr ref androidx.cardview.R.styleable#CardView_cardCornerRadius
         */
        public static final int CardView_cardCornerRadius = 3;
        /**
         * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#cardElevation}
         * attribute's value can be found in the {@link #CardView} array.
         *
         *
         * <p>Must be a dimension value, which is a floating point number appended with a
         * unit such as <code>"14.5sp"</code>.
         * Available units are: px (pixels), dp (density-independent pixels),
         * sp (scaled pixels based on preferred font size), in (inches), and mm (millimeters).
         *
         * <p>This may also be a reference to a resource (in the form
         * <code>"@[<i>package</i>:]<i>type</i>:<i>name</i>"</code>) or
         * theme attribute (in the form
         * <code>"?[<i>package</i>:][<i>type</i>:]<i>name</i>"</code>)
         * containing a value of this type.
         * @attr ref androidx.cardview.R.styleable#CardView_cardElevation
         */
        public static final int CardView_cardElevation = 4;
        /**
         * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#cardMaxElevation}
         * attribute's value can be found in the {@link #CardView} array.
         *
         *
         * <p>Must be a dimension value, which is a floating point number appended with a
         * unit such as <code>"14.5sp"</code>.
         * Available units are: px (pixels), dp (density-independent pixels),
         * sp (scaled pixels based on preferred font size), in (inches), and mm (millimeters).
         *
         * <p>This may also be a reference to a resource (in the form
         * <code>"@[<i>package</i>:]<i>type</i>:<i>name</i>"</code>) or
         * theme attribute (in the form
         * <code>"?[<i>package</i>:][<i>type</i>:]<i>name</i>"</code>)
         * containing a value of this type.
         * @attr ref androidx.cardview.R.styleable#CardView_cardMaxElevation
         */
        public static final int CardView_cardMaxElevation = 5;
        /**
         * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#cardPreventCornerOverlap}
         * attribute's value can be found in the {@link #CardView} array.
         *
         *
         * <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".
         *
         * <p>This may also be a reference to a resource (in the form
         * <code>"@[<i>package</i>:]<i>type</i>:<i>name</i>"</code>) or
         * theme attribute (in the form
         * <code>"?[<i>package</i>:][<i>type</i>:]<i>name</i>"</code>)
         * containing a value of this type.
         * @attr ref androidx.cardview.R.styleable#CardView_cardPreventCornerOverlap
         */
        public static final int CardView_cardPreventCornerOverlap = 6;
        /**
         * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#cardUseCompatPadding}
         * attribute's value can be found in the {@link #CardView} array.
         *
         *
         * <p>Must be a boolean value, either "<code>true</code>" or "<code>false</code>".
         *
         * <p>This may also be a reference to a resource (in the form
         * <code>"@[<i>package</i>:]<i>type</i>:<i>name</i>"</code>) or
         * theme attribute (in the form
         * <code>"?[<i>package</i>:][<i>type</i>:]<i>name</i>"</code>)
         * containing a value of this type.
         * @attr ref androidx.cardview.R.styleable#CardView_cardUseCompatPadding
         */
        public static final int CardView_cardUseCompatPadding = 7;
        /**
         * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#contentPadding}
         * attribute's value can be found in the {@link #CardView} array.
         *
         *
         * <p>Must be a dimension value, which is a floating point number appended with a
         * unit such as <code>"14.5sp"</code>.
         * Available units are: px (pixels), dp (density-independent pixels),
         * sp (scaled pixels based on preferred font size), in (inches), and mm (millimeters).
         *
         * <p>This may also be a reference to a resource (in the form
         * <code>"@[<i>package</i>:]<i>type</i>:<i>name</i>"</code>) or
         * theme attribute (in the form
         * <code>"?[<i>package</i>:][<i>type</i>:]<i>name</i>"</code>)
         * containing a value of this type.
         * @attr ref androidx.cardview.R.styleable#CardView_contentPadding
         */
        public static final int CardView_contentPadding = 8;
        /**
         * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#contentPaddingBottom}
         * attribute's value can be found in the {@link #CardView} array.
         *
         *
         * <p>Must be a dimension value, which is a floating point number appended with a
         * unit such as <code>"14.5sp"</code>.
         * Available units are: px (pixels), dp (density-independent pixels),
         * sp (scaled pixels based on preferred font size), in (inches), and mm (millimeters).
         *
         * <p>This may also be a reference to a resource (in the form
         * <code>"@[<i>package</i>:]<i>type</i>:<i>name</i>"</code>) or
         * theme attribute (in the form
         * <code>"?[<i>package</i>:][<i>type</i>:]<i>name</i>"</code>)
         * containing a value of this type.
         * @attr ref androidx.cardview.R.styleable#CardView_contentPaddingBottom
         */
        public static final int CardView_contentPaddingBottom = 9;
        /**
         * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#contentPaddingLeft}
         * attribute's value can be found in the {@link #CardView} array.
         *
         *
         * <p>Must be a dimension value, which is a floating point number appended with a
         * unit such as <code>"14.5sp"</code>.
         * Available units are: px (pixels), dp (density-independent pixels),
         * sp (scaled pixels based on preferred font size), in (inches), and mm (millimeters).
         *
         * <p>This may also be a reference to a resource (in the form
         * <code>"@[<i>package</i>:]<i>type</i>:<i>name</i>"</code>) or
         * theme attribute (in the form
         * <code>"?[<i>package</i>:][<i>type</i>:]<i>name</i>"</code>)
         * containing a value of this type.
         * @attr ref androidx.cardview.R.styleable#CardView_contentPaddingLeft
         */
        public static final int CardView_contentPaddingLeft = 10;
        /**
         * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#contentPaddingRight}
         * attribute's value can be found in the {@link #CardView} array.
         *
         *
         * <p>Must be a dimension value, which is a floating point number appended with a
         * unit such as <code>"14.5sp"</code>.
         * Available units are: px (pixels), dp (density-independent pixels),
         * sp (scaled pixels based on preferred font size), in (inches), and mm (millimeters).
         *
         * <p>This may also be a reference to a resource (in the form
         * <code>"@[<i>package</i>:]<i>type</i>:<i>name</i>"</code>) or
         * theme attribute (in the form
         * <code>"?[<i>package</i>:][<i>type</i>:]<i>name</i>"</code>)
         * containing a value of this type.
         * @attr ref androidx.cardview.R.styleable#CardView_contentPaddingRight
         */
        public static final int CardView_contentPaddingRight = 11;
        /**
         * <p>This symbol is the offset where the {@link androidx.cardview.R.attr#contentPaddingTop}
         * attribute's value can be found in the {@link #CardView} array.
         *
         *
         * <p>Must be a dimension value, which is a floating point number appended with a
         * unit such as <code>"14.5sp"</code>.
         * Available units are: px (pixels), dp (density-independent pixels),
         * sp (scaled pixels based on preferred font size), in (inches), and mm (millimeters).
         *
         * <p>This may also be a reference to a resource (in the form
         * <code>"@[<i>package</i>:]<i>type</i>:<i>name</i>"</code>) or
         * theme attribute (in the form
         * <code>"?[<i>package</i>:][<i>type</i>:]<i>name</i>"</code>)
         * containing a value of this type.
         * @attr ref androidx.cardview.R.styleable#CardView_contentPaddingTop
         */
        public static final int CardView_contentPaddingTop = 12;

        private styleable() {}
    }
}
