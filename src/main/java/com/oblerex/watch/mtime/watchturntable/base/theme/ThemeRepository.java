/*
 * Process-wide holder of the current main and sub themes. On first read each falls back to a
 * preset, white for main and blue for sub, and the setters replace either theme for all later
 * reads.
 */
package com.oblerex.watch.mtime.watchturntable.base.theme;

public class ThemeRepository {

    private boolean resetTheme = false;

    /**
     * 子主题，用于按钮、容器等控件的颜色
     */
    private AppTheme subTheme;
    /**
     * 主主题，包括文字颜色，进度条颜色，Toolbar颜色，背景渐变颜色等
     */
    private AppTheme mainTheme;

    private ThemeRepository() {
    }

    /**
     * InstanceHolder is initialized only on the first call here, and JVM class initialization
     * guarantees that exactly one instance is created.
     */
    public static ThemeRepository getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {

        private static ThemeRepository instance = new ThemeRepository();
    }

    /**
     * Never returns null: if the sub theme is unset, or was set to null, this call builds and
     * caches the blue preset.
     */
    public AppTheme getSubTheme() {
        if (subTheme == null) {
            subTheme = ThemeFactory.createBlue();
        }
        return subTheme;
    }

    public AppTheme getMainTheme() {
        if (mainTheme == null) {
            mainTheme = ThemeFactory.createWhite();
        }
        return mainTheme;
    }

    public boolean isResetTheme() {
        return resetTheme;
    }

    public void setResetTheme(boolean resetTheme) {
        this.resetTheme = resetTheme;
    }

    public void setCurrentMainTheme(AppTheme theme) {
        this.mainTheme = theme;
    }

    public void setCurrentSubTheme(AppTheme theme) {
        this.subTheme = theme;
    }
}
