package yc.com.building.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

import app.utils.NoiseGeometry;

/**
 * Local image captcha: each getBitmap() draws a new random four-character code with noise lines
 * and dots, and getCode() returns the code of the last image drawn.
 */
public class CaptchaManager {
    private static final char[] CHARS = "23456789abcdefghjkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ".toCharArray();
    private static final int WIDTH = 180;
    private static final int HEIGHT = 72;
    private static final int CODE_LENGTH = 4;

    private static CaptchaManager instance;

    private final Random random = new Random();
    private String code = "";

    public static synchronized CaptchaManager getInstance() {
        if (instance == null) {
            instance = new CaptchaManager();
        }
        return instance;
    }

    public Bitmap getBitmap() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < CODE_LENGTH; i++) {
            builder.append(CHARS[random.nextInt(CHARS.length)]);
        }
        code = builder.toString();

        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(HEIGHT / 2f);
        int x = WIDTH / 10;
        for (int i = 0; i < CODE_LENGTH; i++) {
            paint.setColor(Color.rgb(random.nextInt(150), random.nextInt(150), random.nextInt(150)));
            canvas.drawText(String.valueOf(code.charAt(i)), x, NoiseGeometry.getTextY(HEIGHT), paint);
            x += WIDTH / 5;
        }
        paint.setStrokeWidth(2f);
        for (int i = 0; i < 3; i++) {
            int[] line = NoiseGeometry.getLine(HEIGHT, WIDTH);
            canvas.drawLine(line[0], line[1], line[2], line[3], paint);
        }
        for (int i = 0; i < 60; i++) {
            int[] point = NoiseGeometry.getPoint(HEIGHT, WIDTH);
            canvas.drawCircle(point[0], point[1], 1f, paint);
        }
        return bitmap;
    }

    public String getCode() {
        return code;
    }
}
