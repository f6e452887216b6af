/*
 * Computes a display size for an image that has to fit between a configured minimum and maximum
 * width and height, together with a scale type saying whether it is shown whole or center-cropped.
 * The limits are set through the chained with* setters before adjust is called; adjust then fills
 * outputWidth, outputHeight and scaleType, which the getters and outPutSize read. Images within
 * both limits keep their size, oversize or undersize images are scaled proportionally to one
 * limit, and images whose aspect ratio lies outside the ratios the limits allow are clamped to the
 * box and marked FIT_CROP_CENTER.
 */
package com.oblerex.watch.mtime.watchturntable.base.kit;

/**
 * 需要根据业务要求对原图尺寸进行调整, 以满足业务多用性的需求，其场景多样
 * 分为如下情况处理：
 * 1、原始宽/高在min-max范围内.
 * 调整后宽/高带入原始宽/高，图像按正常比例显示。
 * 2、原始宽/高超出范围。
 * 调整后宽/高带入最大值/最小值，图像按正常比例显示。
 * 3、原始宽/高超出最大/最小比例范围。
 * 调整后宽/高带入最大值/最小值，图像按剪切比例方式显示。
 */
public class ImageSizeAdjust {
    //尺寸调整:
    private float minWidth; //最小宽(width)
    private float minHeight;//最小高(height)
    private float maxWidth; //最大宽(width)
    private float maxHeight;//最大高(height)

    //原始尺寸:
    private float originalWidth;
    private float originalHeight;

    //输出尺寸:
    private float outputWidth;
    private float outputHeight;

    private ScaleType scaleType = ScaleType.FIT_NORMAL; //显示比例类型

    /**
     * Output size and scale type are left unchanged when the image is zero-sized. An aspect ratio
     * outside the band is cropped to a size within the limits.
     */
    public void adjust(float imgWidth, float imgHeight) {
        // The ratio checks divide by originalHeight, so this guard keeps them from working with
        // infinite or NaN ratios.
        if (imgWidth == 0 || imgHeight == 0) {
            return;
        }
        originalWidth = imgWidth;
        originalHeight = imgHeight;
        // Checked first: an image within both width and height limits is kept as is, whatever its
        // ratio.
        if (isOriginalInRange()) {
            outputWidth = imgWidth;
            outputHeight = imgHeight;
            return;
        }
        // A width at or above maxWidth is enough on its own; a height at or above maxHeight counts
        // only when the ratio lies inside the band, leaving out-of-band ratios to the crop
        // branches further down.
        if (isAboveMaximum()) {
            //宽截取情况 (a very wide image scales by its width too, never above the maximum):
            if (canCropWidth() || isMaxRatioBelowOriginal()) {
                // 输出宽为最大宽,原始宽与输出宽的比例同时切分高
                float nowRatio = imgWidth / maxWidth;
                // E.g. with limits 480x240 to 900x450, 1200x500 has ratio 2.4, above 900/450 = 2,
                // so it is divided by 1200/900 and becomes 900 x 375.
                outputWidth = maxWidth;
                outputHeight = imgHeight / nowRatio;
            } else {
                //高截取情况
                // 输出高为最大高,原始高与输出高的比例同时切分宽
                float nowRatio = imgHeight / maxHeight;
                // E.g. 1000x900 has ratio about 1.11, not above 2 nor 1.875, so it is divided by
                // 900/450 = 2 and becomes 500 x 450.
                outputHeight = maxHeight;
                outputWidth = imgWidth / nowRatio;
            }
            return;
        }
        if (isBelowMinimum()) {
            //高度拉伸情况:
            if (canCropHeight()) {
                // 输出高为最小高,原始高与输出高的比例同时切分宽
                float nowRatio = imgHeight / minHeight;
                // E.g. 300x200 has ratio 1.5, inside the band and below 480/240 = 2, so it is
                // divided by 200/240 and becomes 360 x 240.
                outputHeight = minHeight;
                outputWidth = imgWidth / nowRatio;
            } else {
                //宽度拉伸情况
                // 输出宽为最小宽,原始宽与输出宽的比例同时切分高
                float nowRatio = imgWidth / minWidth;
                outputWidth = minWidth;
                outputHeight = imgHeight / nowRatio;
            }
            return;
        }
        //超百分比情况:
        if (isMaxRatioBelowOriginal()) {
            cropWithinLimits();
            if (imgHeight < minHeight) {
                return;
            } else if (isHeightInRange()) {
                return;
            } else {
                float target = maxHeight;
            }
        }

        //低百分比情况:
        if (isMinRatioAboveOriginal()) {
            // E.g. 500x600 has ratio about 0.83, below 480/450, and is clamped to 500 x 450 and
            // cropped.
            cropWithinLimits();
            if (imgWidth < minWidth) {
                return;
            } else if (isWidthInRange()) {
                return;
            } else {
                if (imgWidth > maxWidth) {
                    return;
                }
            }
        }
    }

    //超出比例范围: 截取展示, 输出宽/高带入最大值/最小值
    private void cropWithinLimits() {
        // Each side is clamped to its own [min, max] range without regard to the original ratio,
        // which is why the result is marked for center cropping.
        scaleType = ScaleType.FIT_CROP_CENTER;
        outputWidth = Math.min(Math.max(originalWidth, minWidth), maxWidth);
        outputHeight = Math.min(Math.max(originalHeight, minHeight), maxHeight);
    }

    //原始尺寸在范围内
    private boolean isOriginalInRange() {
        return isWidthInRange() && isHeightInRange();
    }

    //尺寸低于或等于最小值
    private boolean isBelowMinimum() {
        return this.originalWidth <= minWidth || (this.originalHeight <= minHeight && isAspectRatioInRange());
    }

    //尺寸高于或等于最大值
    private boolean isAboveMaximum() {
        return this.originalWidth >= maxWidth || (this.originalHeight >= maxHeight && isAspectRatioInRange());
    }

    //原始宽高比在最小比例与最大比例之间
    private boolean isAspectRatioInRange() {
        // The widest and narrowest ratios a box within the limits can have: 900/240 = 3.75 and
        // 480/450 ≈ 1.07 with main's limits.
        float maxRatio = maxWidth / minHeight;
        float minRatio = minWidth / maxHeight;
        float nowRatio = this.originalWidth / this.originalHeight;
        return nowRatio <= maxRatio && nowRatio >= minRatio;
    }

    //原始宽高比大于最大宽与最小宽之比
    private boolean isMaxRatioBelowOriginal() {
        // The bound is maxWidth / minWidth, 900/480 = 1.875 with main's limits, not a
        // width-to-height ratio.
        return maxWidth / minWidth < this.originalWidth / this.originalHeight;
    }

    //原始宽高比小于最小比例值
    private boolean isMinRatioAboveOriginal() {
        return minWidth / maxHeight > this.originalWidth / this.originalHeight;
    }

    //宽度在范围内
    private boolean isWidthInRange() {
        return this.originalWidth <= maxWidth && this.originalWidth >= minWidth;
    }

    //高度在范围内
    private boolean isHeightInRange() {
        return this.originalHeight <= maxHeight && this.originalHeight >= minHeight;
    }

    //可截取最大比例的Width
    private boolean canCropWidth() {
        // True for in-band images wider than the largest box's own ratio (900/450 = 2 in main), so
        // width is the side scaled to its limit.
        float maxRatio = maxWidth / maxHeight;
        float nowRatio = this.originalWidth / this.originalHeight;
        return isAspectRatioInRange() && nowRatio > maxRatio;
    }

    //可截取最小比例的Height
    private boolean canCropHeight() {
        // True for in-band images narrower than the smallest box's ratio (480/240 = 2 in main), so
        // height is the side raised to its minimum.
        float minRatio = minWidth / minHeight;
        float nowRatio = this.originalWidth / this.originalHeight;
        return isAspectRatioInRange() && nowRatio < minRatio;
    }

    /**
     * All four limits start at 0 and the ratio checks divide by them, so each one needs a setter
     * call before adjust.
     */
    public ImageSizeAdjust withMinWidth(float minWidth) {
        this.minWidth = minWidth;
        return this;
    }

    public ImageSizeAdjust withMinHeight(float minHeight) {
        this.minHeight = minHeight;
        return this;
    }

    public ImageSizeAdjust withMaxWidth(float maxWidth) {
        this.maxWidth = maxWidth;
        return this;
    }

    public ImageSizeAdjust withMaxHeight(float maxHeight) {
        this.maxHeight = maxHeight;
        return this;
    }

    public float getOutputWidth() {
        return outputWidth;
    }

    public float getOutputHeight() {
        return outputHeight;
    }

    public ScaleType getScaleType() {
        return scaleType;
    }

    public String outPutSize() {
        return "原始:" + originalWidth + " * " + originalHeight + "  调整: " + outputWidth + " * " + outputHeight + " , 展示类型: " + scaleType.getName();
    }

    public enum ScaleType {
        FIT_NORMAL("正常显示"),
        FIT_CROP_CENTER("截取展示");

        private String name;

        ScaleType(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Here 400x600 has a width under 480 and a ratio outside the band, so it goes through the
     * below-minimum width branch: it is divided by 400/480 and prints 480 x 720 with the normal
     * scale type.
     */
    public static void main(String[] args) {
        ImageSizeAdjust adjust = new ImageSizeAdjust()
                .withMinWidth(480f)
                .withMinHeight(240f)
                .withMaxWidth(900f)
                .withMaxHeight(450f);
        adjust.adjust(400f, 600f);
        System.out.println(adjust.outPutSize());

    }
}
