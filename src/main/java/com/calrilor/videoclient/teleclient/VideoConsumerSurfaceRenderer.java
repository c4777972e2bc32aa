package com.calrilor.videoclient.teleclient;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Renders a surface and calls the TelePMX client relaying the final calls 
 * for the native layer to do its thing. Also spawns a worker thread that
 * consumes the inbound data.
 *
 */

class VideoConsumerSurfaceRenderer extends SurfaceView implements
		SurfaceHolder.Callback {

	private String TAG="main-surf";
	public Bitmap mBmp=null;
	private SurfaceHolder mHolder=null;
	Paint paint=new Paint();
	private TelepmxProxy pmxclient=new TelepmxProxy();
	private SmallThread _customWorkerThread=null;
	/**
	 * Set true before the worker starts and false before it is joined. The worker checks it on
	 * every pass.
	 */
	private final AtomicBoolean isPlaying=new AtomicBoolean();
	public VideoConsumerSurfaceRenderer( int _width, int _height, boolean _top, Context context) {
		super(context);
	      // Install a SurfaceHolder.Callback so we get notified when the
        // underlying surface is created and destroyed.
		mHolder = getHolder();
	    mHolder.addCallback(this);
	    mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	    if(_top){
	    	setZOrderOnTop(_top);
        }
	    if(_width>0){
	    	this.measure(_width, _height);
	    }
	    // A Thread starts only once, so surfaceCreated makes a fresh worker for each surface.
	    _customWorkerThread =new SmallThread(mHolder, this);
	}
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		Log.i(TAG, "surfaceChanged");
		try {
			// Runs on every size or format change, and always after surfaceCreated.
			pmxclient.setupNativeWindowTelepmx(holder.getSurface(), format, width, height);			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		Log.i(TAG, "surfaceCreated");
		try {
            			
			isPlaying.set(true);
			_customWorkerThread = new SmallThread(holder, this);
			_customWorkerThread.start();	
			
        } catch (Exception e) {
            e.printStackTrace();
        }
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		try {
			// Join waits out the worker's current consume pass and sleep of at most 60 ms, so the
			// native window is released only after polling stops. Interrupts are retried.
			boolean retry = true;
			isPlaying.set(false);
	        while (retry) {
	            try {
	            	_customWorkerThread.join();
	                retry = false;
	            } catch (InterruptedException e) {
	                // we will try it again and again...
	            }
	        }
	        Log.i(TAG, "surfaceDestroyed");
        	int o=pmxclient.releaseNativeWindowTelepmx();
        	Log.i(TAG, "--------------------->IS RELEASED: "+o);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}	
	
	
	class SmallThread extends Thread{

		 private SurfaceHolder _surfaceHolder;
		 private VideoConsumerSurfaceRenderer _panel;
		 public SmallThread(SurfaceHolder surfaceHolder, VideoConsumerSurfaceRenderer panel){
			 _surfaceHolder=surfaceHolder;
			 _panel=panel;
		 }
		@Override
		public void run() {
        // Polls about every 60 ms, at most around 16 passes a second. Exceptions are printed and
        // polling continues.
        while (getIsPlaying(VideoConsumerSurfaceRenderer.this).get()) {
           try {
        			getPmxClient(_panel).consumeInboundDataTelepmx();

            } catch (Exception e) {
                e.printStackTrace();
            }

            /* let threads run */
            try {
                Thread.sleep(60);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        _panel = null;

		}
	
	}

	static AtomicBoolean getIsPlaying(VideoConsumerSurfaceRenderer videoConsumerSurfaceRenderer) {
		return videoConsumerSurfaceRenderer.isPlaying;
	}

	static TelepmxProxy getPmxClient(VideoConsumerSurfaceRenderer videoConsumerSurfaceRenderer) {
		return videoConsumerSurfaceRenderer.pmxclient;
	}

}
