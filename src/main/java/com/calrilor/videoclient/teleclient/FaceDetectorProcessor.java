package com.calrilor.videoclient.teleclient;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.media.FaceDetector;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Hides the background of outgoing NV21 camera frames: only the head and shoulders around the
 * faces found by android.media.FaceDetector stay visible, the rest is sent black. A frame without
 * a face is sent all black. The camera's own buffer is left untouched.
 */
public class FaceDetectorProcessor {
    /** Faces are looked for on a copy of the frame at most this wide. */
    private static final int DETECT_WIDTH = 320;
    private static final int MAX_FACES = 4;
    /** Detection runs on every DETECT_EVERY-th frame; the frames between reuse its faces. */
    private static final int DETECT_EVERY = 5;

    private final CameraAgent.ImageOutput imageOutput;
    private List<RectF> faceAreas = new ArrayList<>();
    private int frameCount = 0;

    public FaceDetectorProcessor(Context context, CameraAgent.ImageOutput imageOutput) {
        this.imageOutput = imageOutput;
    }

    /**
     * Processes one NV21 frame and hands the result to the ImageOutput. A buffer shorter than the
     * metadata's size is passed on unchanged.
     */
    public void processByteBuffer(ByteBuffer data, FrameMetadata metadata) {
        byte[] frame = new byte[data.remaining()];
        data.get(frame);
        int width = metadata.getWidth();
        int height = metadata.getHeight();
        if (width <= 0 || height <= 0 || frame.length < width * height * 3 / 2) {
            imageOutput.putImage(frame);
            return;
        }
        if (frameCount++ % DETECT_EVERY == 0) {
            faceAreas = findFaceAreas(frame, width, height, metadata.getRotation());
        }
        hideBackground(frame, width, height, faceAreas);
        imageOutput.putImage(frame);
    }

    /**
     * Head-and-shoulders areas around the faces, in frame coordinates.
     */
    private static List<RectF> findFaceAreas(byte[] frame, int width, int height, int rotation) {
        int[] pixels = new int[width * height];
        CameraAgent.decodeYUV420SP(pixels, frame, width, height);
        Bitmap full = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);

        // Scaled down and turned upright; FaceDetector needs an even width and RGB_565.
        float scale = Math.min(1f, DETECT_WIDTH / (float) width);
        Matrix toDetect = new Matrix();
        toDetect.postScale(scale, scale);
        toDetect.postRotate(rotation);
        Bitmap upright = Bitmap.createBitmap(full, 0, 0, width, height, toDetect, true);
        Bitmap detectBitmap = Bitmap.createBitmap(upright.getWidth() & ~1, upright.getHeight(), Bitmap.Config.RGB_565);
        new Canvas(detectBitmap).drawBitmap(upright, 0, 0, null);

        FaceDetector.Face[] faces = new FaceDetector.Face[MAX_FACES];
        int found = new FaceDetector(detectBitmap.getWidth(), detectBitmap.getHeight(), MAX_FACES)
                .findFaces(detectBitmap, faces);

        // createBitmap moved the rotated image to the origin; map the areas back the same way.
        RectF bounds = new RectF(0, 0, width, height);
        toDetect.mapRect(bounds);
        toDetect.postTranslate(-bounds.left, -bounds.top);
        Matrix toFrame = new Matrix();
        toDetect.invert(toFrame);

        List<RectF> areas = new ArrayList<>();
        PointF mid = new PointF();
        for (int i = 0; i < found; i++) {
            faces[i].getMidPoint(mid);
            float eyes = faces[i].eyesDistance();
            RectF area = new RectF(mid.x - 2 * eyes, mid.y - 3 * eyes, mid.x + 2 * eyes, mid.y + 4 * eyes);
            toFrame.mapRect(area);
            areas.add(area);
        }
        full.recycle();
        upright.recycle();
        detectBitmap.recycle();
        return areas;
    }

    /**
     * Sets every pixel outside the areas to black (Y 16, U and V 128).
     */
    private static void hideBackground(byte[] frame, int width, int height, List<RectF> areas) {
        int frameSize = width * height;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (!inside(areas, x, y)) {
                    frame[y * width + x] = 16;
                    if ((x & 1) == 0 && (y & 1) == 0) {
                        int uv = frameSize + (y >> 1) * width + x;
                        frame[uv] = (byte) 128;
                        frame[uv + 1] = (byte) 128;
                    }
                }
            }
        }
    }

    private static boolean inside(List<RectF> areas, int x, int y) {
        for (RectF area : areas) {
            if (area.contains(x, y)) {
                return true;
            }
        }
        return false;
    }
}
