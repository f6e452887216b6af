package com.cydanix.zilib.util.android;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cydanix.zilib.util.common.Closer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapKit {

    /**
     * 将Bitmap写入一个文件中,并返回写入文件的绝对路径
     *
     * @param dest   要写入的文件名,含路径
     * @return 写入文件的绝对路径, 失败时返回null
     */
    public static String saveBitmap(Bitmap bitmap, String dest) {
        // Declared outside the try so the finally block can close the stream when compress or
        // flush throws. After a successful close, the second close in finally has no effect.
        FileOutputStream out = null;
        try {
            // 打开文件, 不存在时先创建
            File file = new File(dest);
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            // An existing file is truncated and overwritten.
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            Closer.close(out);
        }
    }

    /**
     * 将Bitmap写入一个文件中,并返回写入文件的绝对路径
     *
     * @param dest   要写入的文件名,含路径
     * @param quality 指定保存图片质量， 0-100， 100为最高
     * @return 写入文件的绝对路径, 失败时返回null
     */
    public static String saveBitmap(Bitmap bitmap, String dest, int quality) {
        // The accepted range is 1 to 100, and 0 is rejected.
        if (quality <= 0 || quality > 100)
            throw new IllegalArgumentException("Quality must be (0-100]");
        FileOutputStream out = null;
        try {
            // 打开文件, 不存在时先创建
            File file = new File(dest);
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
            out.close();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            Closer.close(out);
        }
    }


    /**
     * 质量压缩
     */
    public static Bitmap compressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);//质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        int options = 90;
        // Integer division means the loop stops once the output is at most 1000 KB plus 1023
        // bytes, so 1,025,023 bytes passes. The qualities tried are 90, 80, 70 and so on down to 0.
        while ( baos.toByteArray().length / 1024>1000 && options >= 0) {    //循环判断压缩后图片是否大于1000kb,大于继续压缩
            baos.reset();//重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;//每次都减少10
        }

        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
        // Returns a new bitmap decoded from the compressed bytes and leaves the input bitmap
        // unchanged.
        return BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片
    }
}
