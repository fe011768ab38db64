// Stand-in for MagicIndicator's ...commonnavigator.abs.IPagerIndicator: the mark (a View) a
// CommonNavigator lays over its titles to show the selected one.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

public interface IPagerIndicator {
    /** The title views, in page order. */
    void onTitlesProvided(List<View> titles);

    void onPageSelected(int position);
}
