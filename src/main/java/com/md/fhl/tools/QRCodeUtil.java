/*
 * Draws QR codes with ZXing and writes them to disk as JPEG files. The main createQRImage encodes
 * the text into a black and white pixel grid, optionally lays a logo over the centre with addLogo,
 * and compresses the result to the given path. The shorter overloads fill in the default URL, a
 * 400x400 size or IMG_DIR as the target. The shared IMG_DIR file is overwritten on every call that
 * uses it.
 */
package com.md.fhl.tools;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Environment;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.md.fhl.R;

import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import unnamed.BitmapUtils;

public class QRCodeUtil {
    public static final String URL = "http://www.app-download.example:8080/down/download.html?channel_id=toutiao";
    /**
     * This path is opened directly as the output file by createQRImage. It is not used as a
     * directory.
     */
    public static final String IMG_DIR = Environment.getExternalStorageDirectory() + "/com.md.fhl/qr_temp";

    /**
     * 在二维码中间添加Logo图案
     */
    public static Bitmap addLogo(Bitmap QR, Bitmap logo) {
        // A missing or zero-sized code returns null. A missing or zero-sized logo returns the code
        // unchanged.
        if (QR == null) {
            return null;
        }
        if (logo == null) {
            return QR;
        }

        int qwidth = QR.getWidth();
        int qheight = QR.getHeight();
        int lwidth = logo.getWidth();
        int lheight = logo.getHeight();

        if (qwidth == 0 || qheight == 0) {
            return null;
        }
        if (lwidth == 0 || lheight == 0) {
            return QR;
        }

        // Logo缩放到二维码宽度的1/3
        float scaleWidth = ((float) qwidth * 1.0f) / (float) 3;
        // The canvas scale factor is chosen so the drawn logo width equals a third of the code
        // width. For example, a 400 wide code and a 200 wide logo give 133.33 / 200 ≈ 0.667.
        float sx = scaleWidth / lwidth; // 计算缩放比

        Bitmap scanBack = Bitmap.createBitmap(qwidth, qheight, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(scanBack);
            canvas.drawBitmap(QR, 0, 0, null);

            // Scaling is centred on the middle of the code. A logo drawn centred in unscaled
            // coordinates therefore stays centred after scaling: with the numbers above, its left
            // edge at 100 maps to 200 + (100 − 200) × 0.667 ≈ 133.3.
            canvas.scale(sx, sx, qwidth / 2, qheight / 2); // 放大缩小

            // The offsets use integer division before the float conversion, so an odd size
            // difference drops half a pixel.
            float sleft = (qwidth - lwidth) / 2;
            float stop = (qheight - lheight) / 2;

            // 将logo画到二维码中间
            canvas.drawBitmap(logo, sleft, stop, null);
            // 保存画布
            canvas.save();
            canvas.restore();

        } catch (Exception e) {
            scanBack = null;
            e.getStackTrace();
        }
        return scanBack;
    }

    /**
     * Always writes a 400x400 image and returns IMG_DIR, even when the write failed.
     */
    public static String createQRImage(String url, Bitmap img) {
        QRCodeUtil.createQRImage(url, 400, 400, img, IMG_DIR);
        return IMG_DIR;
    }

    /**
     * Builds a code for the default URL with the app logo, then reads the written file back
     * through BitmapUtils.getSampled with 400.
     */
    public static Bitmap test(Activity mAct) {
        QRCodeUtil.createQRImage(URL,
                BitmapFactory.decodeResource(mAct.getResources(), R.drawable.def_app_logo));
        return BitmapUtils.getSampled(IMG_DIR, 400);
    }

    public static boolean createQRImage(int QRcodeWidth, int QRcodeHeight, Bitmap logo) {
        return QRCodeUtil.createQRImage(URL, QRcodeWidth, QRcodeHeight, logo, IMG_DIR);
    }

    public static boolean createQRImage(String url, int QRcodeWidth, int QRcodeHeight, Bitmap img, String imgPath) {
        if (url != null && !"".equals(url)) {
            try {
                Map<EncodeHintType, Object> hst = new HashMap<EncodeHintType, Object>();
                hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
                // Error correction level H is used, which lets the code still scan with the centre
                // covered by the logo. A margin of 0 leaves no quiet border.
                hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
                hst.put(EncodeHintType.MARGIN, 0);

                QRCodeWriter writer = new QRCodeWriter();
                BitMatrix matrix = writer.encode(url, BarcodeFormat.QR_CODE, QRcodeWidth, QRcodeHeight, hst);
                // Pixels are stored row by row, at index y × width + x. Set modules are opaque
                // black and the rest are opaque white.
                int[] pixels = new int[QRcodeWidth * QRcodeHeight];
                for (int y = 0; y < QRcodeHeight; y++) {
                    for (int x = 0; x < QRcodeWidth; x++) {
                        if (matrix.get(x, y)) {
                            pixels[y * QRcodeWidth + x] = 0xff000000;
                        } else {
                            pixels[y * QRcodeWidth + x] = 0xffffffff;
                        }
                    }
                }
                Bitmap canvasBitmap = Bitmap.createBitmap(QRcodeWidth, QRcodeHeight, Bitmap.Config.ARGB_8888);
                canvasBitmap.setPixels(pixels, 0, QRcodeWidth, 0, 0, QRcodeWidth, QRcodeHeight);
                if (img != null) {
                    canvasBitmap = QRCodeUtil.addLogo(canvasBitmap, img);
                }
                // A null result from addLogo skips the write and returns false.
                if (canvasBitmap != null) {
                    FileOutputStream out = new FileOutputStream(imgPath);
                    try {
                        // The method returns the result of compress at full JPEG quality. The
                        // finally block closes the stream even when compress throws.
                        return canvasBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    } finally {
                        out.close();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}
