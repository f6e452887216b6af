/* Stand-in for MagicIndicator: marks the span of the selected title. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerIndicator {
    void onPageSelected(int left, int right);
}
