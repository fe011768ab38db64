// Stand-in for MagicIndicator's ...commonnavigator.abs.IPagerIndicator: the type of the mark a
// CommonNavigatorAdapter may supply. The project's adapter supplies none, so nothing draws one.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerIndicator {
}
