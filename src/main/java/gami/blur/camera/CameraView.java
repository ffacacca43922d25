/*
 * Renders one of three image sources through a blur and colour pipeline on the GL thread: a still
 * bitmap, a video from a MediaPlayer, or the camera preview. UI-thread calls (setBitmap,
 * playVideo, openCamera, closeCamera, setFrameCallback) only set fields and ask for a redraw.
 * onDrawFrame then picks the source and draws it into bufferA. It runs eight one-axis blur passes
 * between bufferA and bufferB, applies a colour pass and copies the result, letterboxed, to the
 * screen. onSurfaceCreated must run first, since it makes the buffers, shaders and textures. The
 * player and video surface are shared between threads under the view's own monitor.
 */
package gami.blur.camera;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.net.Uri;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;

import app.camera.BitmapCallback;
import app.camera.ErrorDialogRunnable;
import app.camera.FramebufferTarget;
import app.camera.QuadMesh;
import app.camera.ShaderProgram;

import java.nio.IntBuffer;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

@TargetApi(Build.VERSION_CODES.M)
public class CameraView extends GLSurfaceView implements GLSurfaceView.Renderer  {
    
    public final String TAG = "CameraView";
    
    /**
     * Longest side allowed for a bitmap when scaleLargeBitmaps is set; it is static, so every
     * CameraView shares it.
     */
    public static long maxBitmapSize = 1280;
    
    public Camera camera;
    /**
     * -1 means no camera chosen yet; openCamera then picks the first back-facing camera, or camera
     * 0 if none faces back.
     */
    public int cameraId = -1;
    public SurfaceTexture surfaceTexture;
    public Surface surface;
    /**
     * Two offscreen targets used in turn: the source goes into bufferA, the blur passes bounce
     * between both and finish in bufferA, and bufferB, resized to bufferA's size, is the texture
     * copied to the screen.
     */
    public FramebufferTarget bufferA, bufferB;
    
    /**
     * Texture name behind surfaceTexture; camera preview and video frames both land here and are
     * sampled through the external OES target.
     */
    public int cameraTexture;
    
    public ShaderProgram convPass, blurPass, prefilterPass, flipPass, copyPass, finalPass, linePass;
    
    public int frameWidth, frameHeight;
    public int viewportX, viewportY, viewportWidth, viewportHeight;
    
    public float tiltX, tiltZ, blurRadius, intensity;
    
    public BitmapCallback frameCallback;
    /**
     * Set by setBitmap and onSurfaceCreated, cleared on the GL thread when the bitmap goes into
     * bitmapTexture.
     */
    public boolean bitmapDirty = false;
    /**
     * originalBitmap keeps the bitmap as passed; scaledBitmap is the one drawn, the same object
     * unless it had to be shrunk.
     */
    public Bitmap scaledBitmap = null, originalBitmap = null;
    public int bitmapTexture = -1;
    
    /**
     * False until onSurfaceCreated has made bitmapTexture, so no upload is tried before a GL
     * context exists.
     */
    public boolean bitmapReady = false;
    
    public boolean scaleLargeBitmaps = true;
    
    public MediaPlayer mediaPlayer;
    
    public QuadMesh renderHelper = new QuadMesh();
    
    // Reads the framebuffer, swaps the red and blue channels and flips the rows vertically
    public static Bitmap readScreenBitmap(int x, int y, int w, int h){
        
        int[] pixelMirroredArray = new int[w*(h+y)];
        int[] pixelArray = new int[w*h];
        IntBuffer buf = IntBuffer.wrap(pixelMirroredArray);
        buf.position(0);
        GLES20.glReadPixels(x, 0, w, y+h, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buf);
        for (int i=0; i<h; i++){
            for (int j=0; j<w; j++){
                int pix = pixelMirroredArray[i*w + j];
                int pb=(pix>>16)&0xff;
                int pr=(pix<<16)&0x00ff0000;
                // Bits 16-23 and 0-7 trade places while alpha and green stay: 0xFF112233 becomes
                // 0xFF332211.
                int pix1 = (pix&0xff00ff00) | pr | pb;
                // Row i of the read lands at row h-i-1 because glReadPixels returns the bottom row
                // first.
                pixelArray[(h-i-1)*w+j]=pix1;
            }
        }
        return Bitmap.createBitmap(pixelArray, w, h, Bitmap.Config.ARGB_8888);
    }
    
    public static Bitmap scaleBitmap(Bitmap original, int newWidth, int newHeight, boolean filter){
        
        Log.i("createScaledBitmap2", newWidth+" "+newHeight);
        Matrix scaleFactor = new Matrix();
        // Example: 2560x1920 to 1280x960 sets both factors to 0.5; filter turns on bilinear
        // sampling for the draw.
        scaleFactor.setScale((float) newWidth / original.getWidth(), (float) newHeight / original.getHeight());
        Bitmap result = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setFilterBitmap(filter);
        canvas.drawBitmap(original, scaleFactor, paint);
        return result;
    }
    
    public CameraView(Context context, AttributeSet attribs){
        super(context, attribs);
        
        // Asks for an OpenGL ES 2.0 context; this has to come before setRenderer.
        setEGLContextClientVersion(2);
        setRenderer(this);
        // Frames are drawn only on requestRender until a camera or video switches the view to
        // continuous drawing.
        setRenderMode(RENDERMODE_WHEN_DIRTY);
        
        requestRender();
    }
    
    public int createTexture(){
        
        // Only reserves a name; its target and parameters come with the first bind, so this must
        // run on the GL thread with a current context.
        int[] id = new int[1];
        GLES20.glGenTextures(1,id,0);
        return id[0];
    }
    
    public int cameraRotation = 0;
    
    public void updateCameraRotation(){
        
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        
        Activity activity = (Activity)getContext();
        // getRotation gives 0 to 3 quarter turns, so this is 0, 90, 180 or 270 degrees.
        int windowRotation = activity.getWindowManager().getDefaultDisplay().getRotation() * 90;
        
        // Front example: orientation 270 with window 0 gives (360-270)%360 = 90; back example:
        // orientation 90 with window 90 gives (90-90+360)%360 = 0.
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT){
            cameraRotation = (360 - ((info.orientation + windowRotation) % 360)) % 360;
        }else{
            cameraRotation = (info.orientation - windowRotation + 360) % 360;
        }
    }
    
    public void openCamera(){
        
        // While a player exists the call does nothing and the camera stays closed.
        if (mediaPlayer != null){
            
        }else{
            
            releaseVideo();
            
            Log.i(TAG,"createCamera");
            
            requestRender();
            // A camera that is already open is kept as is; nothing is reopened or reconfigured.
            if (camera == null){
                
                if (cameraId < 0)
                {
                    cameraId = 0;
                    for (int i = 0; i < Camera.getNumberOfCameras(); i++)
                    {
                        Camera.CameraInfo info = new Camera.CameraInfo();
                        Camera.getCameraInfo(i, info);
                        if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK)
                        {
                            cameraId = i;
                            break;
                        }
                    }
                }
                
                int cnt = Camera.getNumberOfCameras();
                // Wraps a stored id into range, e.g. id 3 with 2 cameras becomes 1; with no
                // cameras the divisor is 1, so the modulo never divides by zero.
                cameraId %= cnt > 0 ? cnt : 1;
                
                // Reads only CameraInfo, so it works before open, and the first drawn frame
                // already uses the right rotation.
                updateCameraRotation();
                
                try
                {
                    camera = Camera.open(cameraId);
                    Camera.Parameters params = camera.getParameters();
                    params.setRecordingHint(true);
                    
                    List<String> focusModes = params.getSupportedFocusModes();
                    // Continuous-picture focus is set only where listed; otherwise the camera
                    // keeps its default mode.
                    if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE))
                    {
                        params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                    }
                    
                    for(Camera.Size sz : params.getSupportedPreviewSizes())
                    {
                        
                    }
                    
                    params.setAutoWhiteBalanceLock(false);
                    List<String> whiteBalanceModes = params.getSupportedWhiteBalance();
                    // A camera without white balance settings reports null instead of a list.
                    if (whiteBalanceModes != null && whiteBalanceModes.contains(Camera.Parameters.WHITE_BALANCE_AUTO))
                    {
                        params.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_AUTO);
                    }
                    
                    // All parameter changes take effect in this one call, before the preview
                    // starts.
                    camera.setParameters(params);
                    camera.startPreview();
                    
                    // Preview frames keep arriving on their own, so the view now redraws
                    // continuously instead of on request.
                    setRenderMode(RENDERMODE_CONTINUOUSLY);
                }
                catch (Throwable e)
                {
                    e.printStackTrace();
                    // A camera that opened but failed to start is released, so Retry opens it anew.
                    closeCamera();
                    ((Activity)getContext()).runOnUiThread(new ErrorDialogRunnable(this, e));
                }
            }
        }
    }
    
    public void closeCamera(){
        
        Log.i(TAG,"destroyCamera");
        if (camera != null){
            camera.stopPreview();
            camera.release();
        }
        camera = null;
        // Back to on-demand drawing, with one request so a frame without the camera is drawn.
        setRenderMode(RENDERMODE_WHEN_DIRTY);
        requestRender();
    }
    
    public void uploadBitmapTexture(){
        
        // Cleared before the bitmap is read, so a setBitmap that comes during the upload marks
        // its bitmap for the next frame.
        bitmapDirty = false;
        // Local copy, so a concurrent setBitmap can't swap the bitmap between the null check and
        // the upload.
        Bitmap bitmap = scaledBitmap;
        
        if (bitmap != null && bitmapReady){
            
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, bitmapTexture);
            // Nearest filtering with edge clamping and no mipmaps, which GLES 2 needs for textures
            // whose sides aren't powers of two.
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,GLES20.GL_TEXTURE_MIN_FILTER,GLES20.GL_NEAREST);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,GLES20.GL_TEXTURE_MAG_FILTER,GLES20.GL_NEAREST);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,GLES20.GL_TEXTURE_WRAP_S,GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,GLES20.GL_TEXTURE_WRAP_T,GLES20.GL_CLAMP_TO_EDGE);
            
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        }
    }
    
    /**
     * Synchronized on the view, like playVideo and the blocks in onSurfaceCreated and
     * updateVideoTexture, so releasing the player or surface can't overlap their use on the GL
     * thread.
     */
    public synchronized void releaseVideo(){
        
        if (mediaPlayer != null){
            
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        
        if (surface != null){
            
            surface.release();
            surface = null;
        }
    }
    
    public synchronized void playVideo(Uri uri){
        
        closeCamera();
        releaseVideo();
        
        // Clearing the bitmap is what lets onDrawFrame reach the video branch, since a bitmap
        // takes priority.
        setBitmap(null);
        
        // MediaPlayer.create returns a prepared player or null on failure; the surface and start
        // come later, on the GL thread, in updateVideoTexture.
        mediaPlayer = MediaPlayer.create(getContext(), uri);
        
        setRenderMode(RENDERMODE_CONTINUOUSLY);
    }
    
    public void setFrameCallback(BitmapCallback callback){
        
        // One-shot: onDrawFrame takes and clears the callback, so each call yields at most one
        // bitmap.
        frameCallback = callback;
        requestRender();
    }
    
    public double lastFrameTime = System.currentTimeMillis() * 0.001;
    
    public void onDrawFrame(GL10 unused){
        
        double time = System.currentTimeMillis() * 0.001;
        float dt = (float)(time - lastFrameTime);
        lastFrameTime = time;
        
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        GLES20.glDisable(GLES20.GL_CULL_FACE);
        GLES20.glDisable(GLES20.GL_BLEND);
        
        GLES20.glEnableVertexAttribArray(0);
        
        // Source priority is bitmap, then video, then camera preview; with none of them the method
        // returns before drawing anything.
        Bitmap sb = scaledBitmap;
        
        if (sb != null){
            
            frameWidth = sb.getWidth();
            frameHeight = sb.getHeight();
            
            if (bitmapDirty){
                bitmapDirty = false;
                uploadBitmapTexture();
            }
            
            // A bitmap is processed at its own size.
            bufferA.resize(frameWidth, frameHeight);
            
            flipPass.use();
            flipPass.setUniform4f("m", 0.5,-0.5,0.0,0.0);
            flipPass.setTexture("s", bitmapTexture);
        }else{
        
            if (updateVideoTexture()){
                
                bufferA.resize(frameWidth, frameHeight);
                convPass.use();
                // Video frames come upright, as the camera's do at rotation 0.
                convPass.setUniform4f("m", 0.5,-0.5,0.0,0.0);
            }else{
        
                Camera.Size size = null;
                if (camera == null) return;
                if (surfaceTexture == null) return;
                try{
                    // Set on every frame; any exception here is swallowed and leaves size null, so
                    // the frame is skipped below.
                    camera.setPreviewTexture(surfaceTexture);
                    surfaceTexture.updateTexImage();
                    size = camera.getParameters().getPreviewSize();
                }catch (Exception e){
                }
            
                if (camera == null) return;
                if (size == null) return;
                if (surfaceTexture == null) return;
            
                // Snaps to a quarter turn, e.g. 100 becomes 90; at 90 and 270 width and height
                // trade places, so a 1920x1080 preview gives a 1080x1920 frame.
                int rotation = (cameraRotation / 90) % 4 * 90;
            
                convPass.use();
                
                if (rotation == 0){
                    frameWidth = size.width;
                    frameHeight = size.height;
                    convPass.setUniform4f("m", 0.5,-0.5,0.0,0.0);
                }
                
                if (rotation == 90){
                    frameHeight = size.width;
                    frameWidth = size.height;
                    convPass.setUniform4f("m", 0.0,0.0,-0.5,-0.5);
                }
                
                if (rotation == 180){
                    frameWidth = size.width;
                    frameHeight = size.height;
                    convPass.setUniform4f("m", -0.5,0.5,0.0,0.0);
                }
                
                if (rotation == 270){
                    frameHeight = size.width;
                    frameWidth = size.height;
                    convPass.setUniform4f("m", 0.0,0.0,0.5,0.5);
                }
                
                bufferA.resize(frameWidth, frameHeight);
            }
            
            // Video and camera both read cameraTexture through the external OES target that
            // SurfaceTexture requires.
            convPass.bindTexture("s", cameraTexture, 0, GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
        }
        
        renderHelper.draw();
        
        // Eight passes alternate targets, so the blurred result ends in bufferA, which the colour
        // pass reads.
        runBlurPasses();
        
        bufferB.resize(bufferA.width, bufferA.height);
        
        finalPass.use();
        
        finalPass.setTexture("s", bufferA.getTextureId());
        
        // With k = 1.25*intensity and ai = 1-k, each component position sums to ai+k = 1 across
        // cx, cy and cz. At intensity 0 every vector repeats one weight (0.3086, 0.6094, 0.0820),
        // at 0.8 ai is 0 and the three vectors form the identity, and above 0.8 ai turns negative.
        float ai = 1.0f - intensity * 1.25f;
        
        finalPass.setUniform3f("cx", ai*0.3086f + intensity*1.25f, ai*0.3086f,                ai*0.3086f);
        finalPass.setUniform3f("cy", ai*0.6094f,                   ai*0.6094f + intensity*1.25f, ai*0.6094f);
        finalPass.setUniform3f("cz", ai*0.0820f,                   ai*0.0820f,                ai*0.0820f + intensity*1.25f);
        
        renderHelper.draw();
        
        // Taken and cleared before use, so a callback set during the read waits for the next
        // frame.
        BitmapCallback callback = frameCallback;
        frameCallback = null;
        
        if (callback != null){
            
            // Reads frameWidth by frameHeight pixels at the origin before the default framebuffer
            // is cleared and drawn below.
            Bitmap result = readScreenBitmap(0, 0, frameWidth, frameHeight);
            callback.onBitmapReady(result);
            // Recycled as soon as the callback returns, so a callback that keeps the pixels must
            // copy them.
            result.recycle();
            // Requests one more frame so the screen updates while in on-demand mode.
            requestRender();
        }
        
        FramebufferTarget.clearDefault(getWidth(), getHeight());
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        
        // Letterbox the frame inside the view while keeping its aspect ratio
        if ((double)frameWidth/frameHeight > (double)getWidth()/getHeight()){
            
            // Example: a 1280x720 frame in a 1080x1920 view has ratio 1.78 > 0.56, so width 1080,
            // height 1080*720/1280 = 607 and y = (1920-607)/2 = 656; integer division rounds down.
            viewportHeight = getWidth()*frameHeight/frameWidth;
            viewportWidth = getWidth();
            viewportX = 0;
            viewportY = (getHeight() - viewportHeight)/2;
        }else{
            
            viewportHeight = getHeight();
            viewportWidth = getHeight()*frameWidth/frameHeight;
            viewportX = (getWidth() - viewportWidth)/2;
            viewportY = 0;
        }
        
        GLES20.glViewport(viewportX, viewportY, viewportWidth, viewportHeight);
        
        copyPass.use();
        copyPass.setTexture("s", bufferB.getTextureId());
        renderHelper.draw();
    }
    
    public void setBitmap(Bitmap bitmap){
        
        releaseVideo();
        
        originalBitmap = bitmap;
        
        if (bitmap != null && scaleLargeBitmaps)
        {
            // Example: 4000x3000 becomes 1280x960; the long math keeps width*1280 from overflowing
            // an int. A null bitmap skips this and clears the bitmap source.
            if (bitmap.getWidth() > maxBitmapSize || bitmap.getHeight() > maxBitmapSize){
                
                long maxSize = Math.max(bitmap.getWidth(), bitmap.getHeight());
                
                bitmap = scaleBitmap( bitmap, (int)((long)bitmap.getWidth() * maxBitmapSize/maxSize),
                        (int)((long)bitmap.getHeight() * maxBitmapSize/maxSize), true);
            }
        }
        
        scaledBitmap = bitmap;
        // The upload waits for the next frame on the GL thread.
        bitmapDirty = true;
        
        requestRender();
    }
    
    public void onSurfaceCreated(GL10 unused, EGLConfig config){
        
        // Runs for each new GL context, including after a lost one; every GL object is made anew
        // because names from an old context are no longer valid.
        bufferA = new FramebufferTarget();
        bufferB = new FramebufferTarget();
        
        convPass = new ShaderProgram(getContext(), R.raw.flip, R.raw.conv);
        blurPass = new ShaderProgram(getContext(), R.raw.btex, R.raw.blur);
        finalPass = new ShaderProgram(getContext(), R.raw.quad, R.raw.fina);
        flipPass = new ShaderProgram(getContext(), R.raw.flip, R.raw.copy);
        copyPass = new ShaderProgram(getContext(), R.raw.quad, R.raw.copy);
        linePass = new ShaderProgram(getContext(), R.raw.line_vert, R.raw.line_frag);
        prefilterPass = new ShaderProgram(getContext(), R.raw.prefilter_vert, R.raw.prefilter_frag);
        
        cameraTexture = createTexture();
        
        // Camera preview and video both render into this one texture. The old context's texture
        // goes, and with it the video surface, which updateVideoTexture makes anew on this one.
        synchronized (this){
            if (surface != null){
                surface.release();
                surface = null;
            }
            if (surfaceTexture != null) surfaceTexture.release();
            surfaceTexture = new SurfaceTexture(cameraTexture);
        }
        
        bitmapTexture = createTexture();
        
        bitmapReady = true;
        // The new bitmap texture is empty, so the current bitmap is marked for upload again.
        bitmapDirty = true;
        
        renderHelper.upload();
    }
    
    public void applyBlurPass(FramebufferTarget src, FramebufferTarget dst, float x, float y){
        
        // With flushEnabled the CPU waits for all queued GPU work before each pass.
        if (flushEnabled){
            
            GLES20.glFlush();
            GLES20.glFinish();
        }
        
        // Each target is sized to the current frame before it is drawn into.
        dst.resize(frameWidth, frameHeight);
        blurPass.setTexture("s", src.getTextureId());
        // o is the sample offset; runBlurPasses always passes 0 for one axis, so each pass blurs
        // along a single axis.
        blurPass.setUniform2f("o", x, y);
        renderHelper.draw();
    }
    
    public boolean flushEnabled = false;
    
    // Two rounds of horizontal and vertical blur, alternating between the two buffers
    public void runBlurPasses(){
        
        blurPass.use();
        
        // The tilt values go to the blur shader as uniforms y and z.
        blurPass.setUniform1f("y", tiltX);
        blurPass.setUniform1f("z", tiltZ);
        
        // Example: blurRadius 8 on a 1280x720 frame gives r = 1, x = 0.5625 and y = 1; scaling x
        // by height/width makes both offsets span r*frameHeight pixels. Each axis gets a
        // one-eighth step and then a full step.
        float r = blurRadius * (1.0f/8.0f);
        
        float x = r / frameWidth * frameHeight;
        float y = r;
        
        applyBlurPass(bufferA, bufferB, x*(1.0f/8.0f), 0.0f);
        applyBlurPass(bufferB, bufferA, x*(1.0f/1.0f), 0.0f);
        applyBlurPass(bufferA, bufferB, 0.0f, y*(1.0f/8.0f));
        applyBlurPass(bufferB, bufferA, 0.0f, y*(1.0f/1.0f) );
        
        applyBlurPass(bufferA, bufferB, x*(1.0f/8.0f), 0.0f);
        applyBlurPass(bufferB, bufferA, x*(1.0f/1.0f), 0.0f);
        applyBlurPass(bufferA, bufferB, 0.0f, y*(1.0f/8.0f));
        applyBlurPass(bufferB, bufferA, 0.0f, y*(1.0f/1.0f) );
    }
    
    /**
     * Nothing is cached on resize; onDrawFrame reads getWidth and getHeight every frame for the
     * letterbox.
     */
    public void onSurfaceChanged(GL10 unused, int w, int h){
        
    }
    
    public final boolean updateVideoTexture(){
        
        // The unlocked check skips the lock when no video plays; it is repeated inside the lock
        // because releaseVideo may clear the player in between.
        if (mediaPlayer == null) return false;
        
        synchronized (this){
            
            if (mediaPlayer == null) return false;
            
            // The surface is made on the GL thread, once per player and GL context, and playback
            // starts looping on the first frame.
            if (surface == null){
                
                surface = new Surface(surfaceTexture);
                mediaPlayer.setSurface(surface);
                mediaPlayer.setLooping(true);
                mediaPlayer.start();
            }
            
            // Latches the newest video frame into cameraTexture.
            surfaceTexture.updateTexImage();
            
            // Video is always processed at 640x360, whatever the file's own size.
            frameWidth = 640;
            frameHeight = 360;
            
            setRenderMode(RENDERMODE_CONTINUOUSLY);
        }
        
        return true;
    }
}
