// Stand-in for MagicIndicator's net.lucode.hackware.magicindicator.abs.IPagerNavigator:
// the view a MagicIndicator shows, told about the pager's page changes.
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {
    /** Called when set on a MagicIndicator: build the titles. */
    void onAttachToMagicIndicator();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
