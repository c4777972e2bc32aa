/*
 * Shows the local camera in a SurfaceView by running all camera work on a HandlerThread that lives
 * from surfaceCreated to surfaceDestroyed. Open, switch and close requests are posted as Runnables
 * to that thread's Handler. Each preview frame is posted there as well, turned into a Bitmap by
 * CameraAgent.onCapturedFrame, stored in mBmp and drawn by doDraw on the locked canvas. The thread
 * must be started and prepareHandler called before any postTask, since postTask uses mHandler
 * directly.
 */
package com.calrilor.videoclient.teleclient;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.calrilor.videoclient.R;

class CameraVideoSurfaceRenderer extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * Written on the camera thread by processFrame and read by doDraw.
     */
    public Bitmap mBmp = null;
    Paint paint = new Paint();
    private CameraHandlerThread cameraThread = null;
    /**
     * Set by the surface callbacks. doDraw draws only while the surface exists.
     */
    private boolean isSurface = false;
    private String TAG = "cam-surf";
    private SurfaceHolder mHolder;
    private Context context;

    public CameraVideoSurfaceRenderer(int width, int height, boolean isMainFrontSurface, Context context) {
        super(context);
        mHolder = getHolder();
        mHolder.addCallback(this);
        mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        if (isMainFrontSurface)
            setZOrderOnTop(isMainFrontSurface);

        if (width > 0)
            measure(width, height);
        this.context = context;
    }

    public void doDraw(Canvas canvas) {
        if ((isSurface) && (mBmp != null)) {
            canvas.drawBitmap(mBmp, 0, 0, null);
            Log.w(TAG, "doDraw");
        }
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        try {
            Log.i(TAG, "surfaceChanged");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void surfaceCreated(SurfaceHolder holder) {
        Log.i(TAG, "surfaceCreated");

        try {
            isSurface = true;
            // A new thread and CameraAgent are created for each surface. The previous thread ends
            // through closeRunnable.
            cameraThread = new CameraHandlerThread("cameraThread", mHolder, this);
            cameraThread.start();
            // HandlerThread.getLooper() waits until the started thread has its looper, so this
            // must follow start() and come before any post.
            cameraThread.prepareHandler();
            cameraThread.postStartTask();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        try {
            isSurface = false;
            // If surfaceCreated failed before cameraThread was assigned, the NullPointerException
            // here is caught and printed.
            cameraThread.postCloseTask();
            Log.i(TAG, "surfaceDestroyed");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void switchFrontBackCameras() {
        cameraThread.postSwitchCamera();
    }

    class CameraHandlerThread extends HandlerThread implements Camera.PreviewCallback {

        CameraAgent mCamAgent = null;
        private Handler mHandler = null;
        private SurfaceHolder surfaceHolder;
        private CameraVideoSurfaceRenderer panel;
        /**
         * -1 means never opened, 0 closed and 1 open. Opening acts only at 0 or below, while
         * closing and switching act only above 0, so repeated requests are harmless.
         */
        private int camstatus = -1;

        private final Runnable openRunnable =
                new Runnable() {

                    public void run() {
                        try {
                            initializeCameraAgent();
                        } catch (Exception ex) {
                            Log.e(TAG, "problem opening camera");
                            ex.printStackTrace();
                        }
                    }
                };

        private final Runnable restartCamPreviewRunnable =
                new Runnable() {

                    public void run() {
                        try {
                            initializeCameraAgent();
                        } catch (Exception ex) {
                            Log.e(TAG, "problem restart preview");
                            ex.printStackTrace();
                        }
                    }
                };

        private final Runnable rotateCameraRunnable =
                new Runnable() {

                    public void run() {
                        try {
                            initializeCameraSwitch();
                        } catch (Exception ex) {
                            Log.e(TAG, "problem opening camera");
                            ex.printStackTrace();
                        }
                    }
                };

        private final Runnable PauseCamPreviewRunnable =
                new Runnable() {

                    public void run() {
                        try {
                            closeCameraAgent();
                        } catch (Exception ex) {
                            Log.e(TAG, "problem stop preview");
                            ex.printStackTrace();
                        }
                    }
                };

        /**
         * Releases the camera, drops every pending task, including queued frames, and then stops
         * the looper, ending the thread.
         */
        private final Runnable closeRunnable =
                new Runnable() {

                    public void run() {
                        closeCameraAgent();
                        mHandler.removeCallbacksAndMessages(null);
                        CameraHandlerThread.this.quit();
                    }
                };

        CameraHandlerThread(String name, SurfaceHolder holder, CameraVideoSurfaceRenderer VideoPanel) {
            super(name);
            // The agent is created on the thread that called surfaceCreated. Opening the camera
            // happens later on this thread.
            mCamAgent = new CameraAgent(context);
            surfaceHolder = holder;
            panel = VideoPanel;
        }


        public void closeCameraAgent() {
            if (camstatus > 0) {
                camstatus = 0;
                mCamAgent.releaseCameraAndPreview();
            }
        }

        /**
         * Prefers the front camera (facing 1) when one exists, otherwise the back one. Passing the
         * non-null holder selects plain preview callbacks, in which case onCapturedFrame returns
         * null.
         */
        public void initializeCameraAgent() {
            if (camstatus <= 0) {
                int id = mCamAgent.isFrontCamUsable() ? 1 : 0;
                mCamAgent.safeCameraOpen(id);
                mCamAgent.startPreviewOnSurface(mHolder, this);
                camstatus = 1;
            }
        }

        public void initializeCameraSwitch() {
            Log.d(TAG, "initialize Camera Switch");
            if (camstatus > 0) {
                // switchCamera reopens the other facing and restarts the preview with the same
                // holder and callback. camstatus stays 1 whether or not both facings exist.
                mCamAgent.switchCamera(mHolder, this);
                camstatus = 1;
            }
        }

        /**
         * Frames are reposted to the handler, and camstatus is checked when the task runs, so
         * frames queued before a close are skipped.
         */
        public void onPreviewFrame(final byte[] data, final android.hardware.Camera camera) {
            // Locks the thread object, the same monitor the post methods use.
            synchronized (this) {
                if (mHandler != null) {
                    this.postTask(
                            new Runnable() {

                                public void run() {
                                    if (camstatus > 0)
                                        processFrame(data, camera);
                                }
                            });
                }
            }
        }

        public void postCloseTask() {
            synchronized (this) {
                this.postTask(closeRunnable);
            }
        }

        public void postStartTask() {
            synchronized (this) {
                this.postTask(openRunnable);
            }
        }

        public void postSwitchCamera() {
            Log.d(TAG, "CAMERA Switch !!! ");
            synchronized (this) {
                this.postTask(rotateCameraRunnable);
            }
        }

        public void postTask(Runnable task) {
            mHandler.post(task);
        }

        public void prepareHandler() {
            mHandler = new Handler(this.getLooper());
        }

        public void processFrame(byte[] data, Camera camera) {
            Canvas c = null;

            // Both values come from the view's resources. Whatever onCapturedFrame returns, null
            // included, replaces the previous bitmap.
            panel.mBmp = mCamAgent.onCapturedFrame(data, getResources()
                    .getDimensionPixelOffset(R.dimen.small_h), getResources()
                    .getDimensionPixelOffset(R.dimen.small_w));

            // mBmp here is the outer view's field, the same object as panel.mBmp, since the
            // renderer passes itself as the panel.
            if (mBmp == null) {
                return;
            }
            try {
                // lockCanvas can return null. The finally block unlocks only a canvas that was
                // actually obtained.
                c = surfaceHolder.lockCanvas(null);
                synchronized (surfaceHolder) {
                    panel.doDraw(c);
                }

            } finally {
                if (c != null) {
                    surfaceHolder.unlockCanvasAndPost(c);
                }
            }
        }
    }
}
