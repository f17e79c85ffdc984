/*
 * Renders a string as a QR code bitmap whose unset modules stay transparent.
 * createQRCodeWithOutBackground picks a pixel size that fits the code's module grid exactly and
 * encodes with the highest error correction and no margin. bitMatrix2BitmapWithOutBackground then
 * paints the set modules in one color.
 */
package com.zenrimex.cyvabex.zxing.encoding;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.encoder.ByteMatrix;
import com.google.zxing.qrcode.encoder.Encoder;
import com.cyvabex.ui.BitmapUtil;

import java.util.HashMap;

public abstract class EncodingHandler {

    /**
     * 创建二维码bitmap
     *
     * @param qrString 字符串
     * @param size     尺寸
     * @param color    黑色部分的颜色
     * @return Bitmap
     */
    public static Bitmap createQRCodeWithOutBackground(String qrString, int size, int color) throws WriterException {
        // 容错级别，H级是最高
        ErrorCorrectionLevel level = ErrorCorrectionLevel.H;

        //生成二维码的模式
        QRCodeWriter writer = new QRCodeWriter();
        HashMap<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.MARGIN, 0);//设置二维码边的空度
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, level);

        //二维码需要是一定规则的正方形，不能是长方形，所以算出略小于size的正方形的格子数
        ByteMatrix matrix = Encoder.encode(qrString, level, hints).getMatrix();
        //这里生成的元素的个数，是由边框的长度除以一个格子的长度
        int maxS = size / matrix.getWidth() * matrix.getWidth();
        // The size is first rounded down to a whole multiple of the module count. For example,
        // with size 500 and a 33-module grid, 500 / 33 is 15 and maxS is 495, so every module is
        // exactly 15 pixels.
        BitMatrix bitMatrix = writer.encode(qrString, BarcodeFormat.QR_CODE, maxS, maxS, hints);
        return bitMatrix2BitmapWithOutBackground(bitMatrix, color);
    }

    public static Bitmap bitMatrix2BitmapWithOutBackground(BitMatrix matrix, int qrColor) {
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] rawData = new int[w * h];
        for (int i = 0; i < w; i++) {
            for (int j = 0; j < h; j++) {
                // Index i + j * w stores column i of row j in the row-major order that setPixels
                // expects. Pixels left at 0 are fully transparent.
                if (matrix.get(i, j)) {
                    rawData[i + (j * w)] = qrColor;
                }
            }
        }
        Bitmap bitmap;
        try {
            bitmap = BitmapUtil.createBitmap(w, h);
            bitmap.setPixels(rawData, 0, w, 0, 0, w, h);
            return bitmap;
        } catch (OutOfMemoryError e) {
            // A bitmap too large for memory yields null rather than an error, so callers must
            // handle a null result.
            return null;
        }
    }
}
