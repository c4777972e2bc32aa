/*
 * Opens a device camera through the legacy Camera API, picks a preview size, and turns each NV21
 * preview frame into an upright frame for TelepmxProxy. The frame goes to the proxy directly, or
 * first through FaceDetectorProcessor when TelepmxProxy.getVBHModeId() is 1 or more. Calls must
 * come in order: safeCameraOpen, then startPreviewOnSurface, which calls configureCamera to set
 * camW, camH and pixels, before onCapturedFrame. If the preview starts without a SurfaceHolder,
 * the agent runs in buffered-callback mode, hands each frame buffer back to the camera and builds
 * a scaled ARGB Bitmap per frame.
 */
package com.calrilor.videoclient.teleclient;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.util.Log;
import android.view.Display;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import java.nio.ByteBuffer;
import java.util.List;

public class CameraAgent {
    public int camH;
    public int camW;
    // The size of the last frame after its rotation: camW x camH, or camH x camW when turned
    // by 90 or 270 degrees.
    private int outW, outH;
    /**
     * This is how many callback buffers are queued in buffered mode, and also the bound of the
     * loop that clears them on release.
     */
    private final int NUM_CAMERA_PREVIEW_BUFFERS = 8;
    /**
     * Becomes true when startPreviewOnSurface is given a null holder. onCapturedFrame builds a
     * Bitmap and requeues buffers only while it is true.
     */
    boolean isBufferCallback = false;
    private Camera mCamera;
    private Context context;
    /**
     * Holds the Camera.open index of the camera openCameraType last opened successfully.
     * Orientation is computed for this camera.
     */
    private int currentCameraId;
    private TelepmxProxy pmxclient;
    private byte[][] mVideoSourceBuffs;
    private int[] pixels;
    private FaceDetectorProcessor faceDetect;
    boolean frontCamUsable = false;
    boolean backCamUsable = false;
    /**
     * Holds the facing value passed to safeCameraOpen by switchCamera: 1 is front and 0 is back,
     * as in Camera.CameraInfo.
     */
    int currentCam = 1;
    private final String TAG = "cam-agent";

    public CameraAgent(Context context) {
        pmxclient = new TelepmxProxy();
        // outW and outH are read when the detector delivers output, so they give the size of the
        // frame it was handed.
        faceDetect = new FaceDetectorProcessor(context, new ImageOutput() {
            @Override
            public void putImage(byte[] imgData) {
                // send output to proxy
                pmxclient.produceOutBoundDataTelepmx(imgData, outW, outH);
            }
        });
        this.context = context;
        // Records which facings exist, so switchCamera can tell whether toggling is possible.
        testCameras();
    }

    /**
     * Returns true at the first camera whose facing matches. With no cameras the loop never runs
     * and the result is false.
     */
    private static boolean checkCameraFacing(final int facing) {
        final int cameraCount = Camera.getNumberOfCameras();
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < cameraCount; i++) {
            Camera.getCameraInfo(i, info);
            if (facing == info.facing) {
                return true;
            }
        }
        return false;
    }

    /**
     * Converts an NV21 frame (a full Y plane, then interleaved V/U bytes) into ARGB ints using
     * fixed-point math with 10 fractional bits, since 1192/1024 is about 1.164. For example, Y=235
     * with neutral chroma gives 219*1192 = 261048 for every channel, which shifts down to 254, so
     * that pixel becomes 0xFFFEFEFE.
     */
    public static void decodeYUV420SP(int[] rgba, byte[] yuv420sp, int width, int height) {
        final int frameSize = width * height;

        int r, g, b, y1192, y, i, uvp, u, v;

        int pp = 0;

        for (int j = 0; j < height; j++) {

            // Each chroma row serves two luma rows, so rows 0 and 1 both start their V/U pairs at
            // frameSize.
            uvp = frameSize + (j >> 1) * width;
            u = 0;
            v = 0;
            try {
                for (i = 0; i < width; i++, pp++) {

                    y = (0xff & (yuv420sp[pp])) - 16;
                    if (y < 0) y = 0;

                    // One V,U pair covers two horizontal pixels, so it is read only on even
                    // columns and reused on the odd one. V comes first, as NV21 orders it.
                    if ((i & 1) == 0) {
                        v = (0xff & yuv420sp[uvp++]) - 128;
                        u = (0xff & yuv420sp[uvp++]) - 128;
                    }

                    y1192 = 1192 * y;
                    r = (y1192 + 1634 * v);
                    g = (y1192 - 833 * v - 400 * u);
                    b = (y1192 + 2066 * u);

                    // Each clamp caps a channel at 18 bits (2^18 - 1). The shifts on the next
                    // lines then keep its top 8 bits in place.
                    if (r < 0) r = 0;
                    else if (r > 262143) r = 262143;
                    if (g < 0) g = 0;
                    else if (g > 262143) g = 262143;
                    if (b < 0) b = 0;
                    else if (b > 262143) b = 262143;

                    // output pixels are ARGB_8888
                    rgba[pp] = 0xff000000 | ((r << 6) & 0xff0000) | ((g >> 2) & 0xff00) | ((b >> 10) & 0xff);
                }
            } catch (ArrayIndexOutOfBoundsException e) {
                // A buffer shorter than width*height*3/2 ends decoding here. The rgba entries not
                // yet written keep their earlier values.
                return;
            }
        }
    }

    /**
     * First searches with min equal to max equal to the preferred size, so only an exact match
     * succeeds. Otherwise it takes the largest size between the preferred and maximum bounds, and
     * failing that the first supported size. Example: preferred 320x240, max 640x480, supported
     * [1280x720, 640x480, 352x288]. No exact match exists, 1280x720 is over the max, and 640x480
     * is picked.
     */
    private Camera.Size findBestResolution(int frameWidth, int frameHeight, int frameMaxWidth, int frameMaxHeight) {
        List<Camera.Size> sizes = mCamera.getParameters().getSupportedPreviewSizes();
        Camera.Size size = isResolutionFound(sizes, frameWidth, frameHeight, frameWidth, frameHeight);

        // A 0x0 result from isResolutionFound means no supported size fit the bounds.
        if ((size.width != frameWidth) || (size.height != frameHeight)) {
            size = isResolutionFound(sizes, frameWidth, frameHeight, frameMaxWidth, frameMaxHeight);

            if ((size.width == 0) || (size.height == 0)) {
                size = sizes.get(0);
            }
        }
        return size;
    }

    /**
     * Any rotation value outside the four constants leaves degrees at 0.
     */
    private int getCameraDegrees() {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int degrees = 0; // normal
        switch (display.getRotation()) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        return degrees;
    }

    private Camera.CameraInfo getCameraInfo(int cameraId) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        return info;
    }

    public static boolean hasBackFacingCamera() {
        final int CAMERA_FACING_BACK = 0;
        return checkCameraFacing(CAMERA_FACING_BACK);
    }

    public static boolean hasFrontFacingCamera() {
        final int CAMERA_FACING_FRONT = 1;
        return checkCameraFacing(CAMERA_FACING_FRONT);
    }

    /**
     * A size replaces the current pick only if it is at least as large in both dimensions, so the
     * result can depend on list order. Given 640x360 and then 480x480, the second is rejected
     * because its width is smaller.
     */
    private Camera.Size isResolutionFound(List<Camera.Size> sizes, int frameWidth, int frameHeight, int frameMaxWidth, int frameMaxHeight) {
        int maxWidth = 0;
        int maxHeight = 0;
        // The 0x0 Size is the "nothing found" marker. Building it uses the mCamera instance, so a
        // camera must already be open.
        Camera.Size selectSize = mCamera.new Size(0, 0);

        for (Camera.Size size : sizes) {
            if ((size.width < frameWidth) || (size.height < frameHeight) || (size.width > frameMaxWidth) || (size.height > frameMaxHeight)) {
                continue;
            }
            if ((size.width >= maxWidth) && (size.height >= maxHeight)) {
                selectSize = size;
                maxWidth = size.width;
                maxHeight = size.height;
            }
        }
        return selectSize;
    }

    /**
     * Opens the first camera with the wanted facing that succeeds. A camera that throws on open is
     * logged and the search moves on to the next match. The result is null if nothing opened, and
     * currentCameraId changes only on success.
     */
    private Camera openCameraType(int faceDesired) {
        Camera myCam = null;
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();

        int numberOfCameras = Camera.getNumberOfCameras();
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == faceDesired) {
                try {
                    myCam = Camera.open(i);
                    currentCameraId = i;
                    break;
                } catch (RuntimeException e) {
                    Log.e(TAG, "Camera failed to open: " + e.getLocalizedMessage());
                }
            }
        }

        return myCam;
    }

    /**
     * Rotates an NV21 frame clockwise by 0, 90, 180 or 270 degrees. At 90 the pixel at (i, j)
     * moves to (height-1-j, i), and the output is height wide.
     */
    public static byte[] rotateNV21(byte[] input, int width, int height, int rotation) {
        // With no rotation the same array is returned, not a copy.
        if (rotation == 0) return input;
        if (rotation % 90 != 0 || rotation < 0 || rotation > 270) {
            throw new IllegalArgumentException("0 <= rotation < 360, rotation % 90 == 0");
        }

        byte[] output = new byte[input.length];
        int frameSize = width * height;
        boolean swap = rotation % 180 != 0;
        // xflip is true for 90 and 180, and yflip for 180 and 270. Together with swap these give
        // the three rotations.
        boolean xflip = rotation % 270 != 0;
        boolean yflip = rotation >= 180;

        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                int yIn = j * width + i;
                // i & ~1 rounds to the even column of the pair. Each chroma pair is therefore
                // copied four times, once for each pixel of its 2x2 block, always with the same
                // value.
                int uIn = frameSize + (j >> 1) * width + (i & ~1);
                int vIn = uIn + 1;

                int wOut = swap ? height : width;
                int hOut = swap ? width : height;
                int iSwapped = swap ? j : i;
                int jSwapped = swap ? i : j;
                int iOut = xflip ? wOut - iSwapped - 1 : iSwapped;
                int jOut = yflip ? hOut - jSwapped - 1 : jSwapped;

                int yOut = jOut * wOut + iOut;
                int uOut = frameSize + (jOut >> 1) * wOut + (iOut & ~1);
                int vOut = uOut + 1;

                output[yOut] = (byte) (0xff & input[yIn]);
                output[uOut] = (byte) (0xff & input[uIn]);
                output[vOut] = (byte) (0xff & input[vIn]);
            }
        }
        return output;
    }

    public void addCaptureBuffer(byte[] frame) {
        mCamera.addCallbackBuffer(frame);
    }

    /**
     * Returns the byte size that each buffered-mode callback buffer is allocated with. It is
     * computed from the bits per pixel of the preview format the camera reports before NV21 is
     * set. A 12-bit format at 320x240 gives 320*240*12/8 = 115200 bytes.
     */
    public int configureCamera(int frameWidth, int frameHeight, int frameMaxWidth, int frameMaxHeight) {
        Camera.Size size = findBestResolution(frameWidth, frameHeight, frameMaxWidth, frameMaxHeight);
        PixelFormat temp = new PixelFormat();
        PixelFormat.getPixelFormatInfo(mCamera.getParameters().getPreviewFormat(), temp);

        int camBuffSize = (size.width * size.height * temp.bitsPerPixel) / 8;

        Camera.Parameters cameraParams = mCamera.getParameters();
        cameraParams.setPreviewSize(size.width, size.height);

        cameraParams.setPreviewFormat(ImageFormat.NV21);

        mCamera.setParameters(cameraParams);


        camW = size.width;
        camH = size.height;
        // pixels must hold a whole decoded frame. A rotated frame has the same pixel count, so
        // this size still fits after rotation.
        pixels = new int[camW * camH];

        Log.i(TAG, "Camw: " + camW + "camH: " + camH);
        return camBuffSize;
    }

    /**
     * Front cameras add the display rotation and then mirror the result, while back cameras
     * subtract it. Examples: a front camera with orientation 270 at display rotation 0 gives 270,
     * then (360-270)%360 = 90. A back camera with orientation 90 at rotation 90 gives 0.
     */
    protected int getCameraDisplayOrientation(int cameraId) {
        Camera.CameraInfo info = getCameraInfo(cameraId);
        int degrees = getCameraDegrees();
        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360;  // compensate the mirror
        } else {  // back-facing
            result = (info.orientation - degrees + 360) % 360;
        }
        return result;
    }


    public boolean isFrontCamUsable() {
        return frontCamUsable;
    }

    Bitmap onCapturedFrame(byte[] in_frame, int frameWidth, int frameHeight) {

        // The rotation is recomputed for every frame, so a change in display rotation takes effect
        // on the next frame.
        int rotation = getCameraDisplayOrientation(currentCameraId);
        byte[] rawData = rotateNV21(in_frame, camW, camH, rotation);
        outW = (rotation % 180 == 0) ? camW : camH;
        outH = (rotation % 180 == 0) ? camH : camW;
        // In detector mode the frame is sent by the ImageOutput set up in the constructor, using
        // outW and outH. Otherwise it goes to the proxy right away.
        if (TelepmxProxy.getVBHModeId() >= 1) {
            FrameMetadata metadata =
                    new FrameMetadata.Builder()
                            .setWidth(outW)
                            .setHeight(outH)
                            .setRotation(0)
                            .build();
            ByteBuffer imgByteBuffer = ByteBuffer.wrap(rawData);
            faceDetect.processByteBuffer(imgByteBuffer, metadata);
        } else {
            pmxclient.produceOutBoundDataTelepmx(rawData, outW, outH);
        }
        // Only buffered mode produces a Bitmap. With a preview surface the method returns null
        // after forwarding the frame.
        if (isBufferCallback) {
            decodeYUV420SP(pixels, rawData, outW, outH);
            // Hands a buffer back so the camera can keep delivering frames. When rotation is not
            // 0, rawData is the new array from rotateNV21 rather than the buffer that came in.
            addCaptureBuffer(rawData);

            // The Bitmap is decoded at outW x outH and then scaled to the requested size without
            // filtering.
            return Bitmap.createScaledBitmap(Bitmap.createBitmap(pixels, outW, outH, Bitmap.Config.ARGB_8888),
                    frameWidth,
                    frameHeight,
                    false);
        }

        return null;
    }

    /**
     * Every exception here is swallowed. Because mCamera is set to null once released, a repeated
     * call does nothing.
     */
    public void releaseCameraAndPreview() {
        try {
            if (mCamera != null) {
                mCamera.stopPreview();
                if (isBufferCallback) {
                    mCamera.setPreviewCallbackWithBuffer(null);
                    for (int i = 0; i < NUM_CAMERA_PREVIEW_BUFFERS; i++)
                        mVideoSourceBuffs[i] = null;
                } else
                    mCamera.setPreviewCallback(null);
                mCamera.release();
                mCamera = null;
            }
        } catch (Exception e) {

        }
    }

    /**
     * id is a facing value (0 back, 1 front), not a camera index. If no camera opens, mCamera is
     * null, setDisplayOrientation throws, the catch logs it and false is returned. camW and camH
     * stay 0 until configureCamera runs.
     */
    public boolean safeCameraOpen(int id) {
        boolean qOpened = false;

        try {
            releaseCameraAndPreview();
            camW = 0;
            camH = 0;
            mCamera = openCameraType(id);
            qOpened = (mCamera != null);
            mCamera.setDisplayOrientation(getCameraDisplayOrientation(currentCameraId));
        } catch (Exception e) {
            Log.e(TAG, "failed to open Camera");
            e.printStackTrace();
        }

        return qOpened;
    }

    /**
     * Asks for 320x240 and accepts up to 640x480. With a holder, the camera draws the preview and
     * uses a plain callback. With a null holder, eight preallocated buffers are queued for
     * setPreviewCallbackWithBuffer. Any failure is only logged, and the preview is then not
     * started.
     */
    public void startPreviewOnSurface(SurfaceHolder holder, Camera.PreviewCallback callback) {
        final int preview_width = 320;
        final int preview_height = 240;

        final int max_preview_width = 640;
        final int max_preview_height = 480;
        try {

            mCamera.setPreviewDisplay(holder);
            int bufSize = configureCamera(preview_width, preview_height, max_preview_width, max_preview_height);

            if (holder != null) {
                mCamera.setPreviewCallback(callback);
            } else {
                isBufferCallback = true;
                mCamera.setPreviewCallbackWithBuffer(callback);

                mVideoSourceBuffs = new byte[NUM_CAMERA_PREVIEW_BUFFERS][];

                for (int i = 0; i < NUM_CAMERA_PREVIEW_BUFFERS; i++) {
                    mVideoSourceBuffs[i] = new byte[bufSize];
                }

                for (int i = 0; i < NUM_CAMERA_PREVIEW_BUFFERS; i++) {
                    addCaptureBuffer(mVideoSourceBuffs[i]);
                }

            }

            mCamera.startPreview();

        } catch (Exception e) {
            Log.d(TAG, "Error starting camera preview: " + e.getMessage());
        }
    }

    public void switchCamera(SurfaceHolder holder, Camera.PreviewCallback callback) {
        // Toggling needs both facings. Otherwise the call does nothing and currentCam keeps its
        // value.
        if (frontCamUsable && backCamUsable) {
            currentCam = (currentCam == 1) ? 0 : 1;
            releaseCameraAndPreview();
            safeCameraOpen(currentCam);
            startPreviewOnSurface(holder, callback);
        }
    }

    public void testCameras() {
        frontCamUsable = hasFrontFacingCamera();
        backCamUsable = hasBackFacingCamera();

        Log.d(TAG, "frontCamUsable = " + frontCamUsable);
        Log.d(TAG, "backCamUsable = " + backCamUsable);
    }

    /**
     * Receives the bytes of a processed frame. The constructor's implementation passes them to the
     * proxy with outW and outH.
     */
    public interface ImageOutput {
        void putImage(byte[] imgData);
    }

}
