// Stand-in for MagicIndicator's ...commonnavigator.abs.CommonNavigatorAdapter: supplies the
// CommonNavigator's title views (the indicator it may return is not drawn).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

public abstract class CommonNavigatorAdapter {
    public abstract int getCount();

    /** The title for page index; must be a View. */
    public abstract IPagerTitleView getTitleView(Context context, int index);

    /** The indicator (a View), or null for none. */
    public abstract IPagerIndicator getIndicator(Context context);
}
