// Stand-in for the device's drawing surface, which Robolectric leaves out: its own SurfaceView holder
// hands out no canvas and never reports the surface created. Registered for every run in
// robolectric.properties. Once the layout gives the view its size, the holder's callbacks get
// surfaceCreated, lockCanvas hands out a canvas on a back buffer, and unlockCanvasAndPost makes that
// buffer the shown frame. destroySurface takes the surface away, as the device does when the window
// hides, until the next layout creates it again.
package brivirex.nagefishing;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowView;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

@Implements(SurfaceView.class)
public class ShadowDeviceSurface extends ShadowView {

    @RealObject private SurfaceView realView;
    private final Holder holder = new Holder();

    /** The window's surface session does not exist here. */
    @Implementation
    protected void onAttachedToWindow() {
    }

    @Implementation
    protected SurfaceHolder getHolder() {
        return holder;
    }

    /** The layout sets the view's frame: the surface takes that size. */
    @Implementation
    protected boolean setFrame(int left, int top, int right, int bottom) {
        boolean changed = reflector(SurfaceViewReflector.class, realView).setFrame(left, top, right, bottom);
        holder.resize(right - left, bottom - top);
        return changed;
    }

    /** The callbacks get surfaceDestroyed, then lockCanvas hands out null. */
    public void destroySurface() {
        holder.destroy();
    }

    /** A copy of the frame last posted, or null before the first post. */
    public Bitmap getShownFrame() {
        return holder.shownFrame();
    }

    /** How many frames have been posted. */
    public int getPostedFrames() {
        return holder.posted;
    }

    @ForType(SurfaceView.class)
    interface SurfaceViewReflector {
        @Direct
        boolean setFrame(int left, int top, int right, int bottom);
    }

    static class Holder implements SurfaceHolder {
        private final List<Callback> callbacks = new CopyOnWriteArrayList<>();
        private final Rect frame = new Rect();
        private Bitmap back;
        private Bitmap front;
        volatile int posted;

        void resize(int width, int height) {
            boolean created;
            synchronized (this) {
                if (width <= 0 || height <= 0 || (width == frame.width() && height == frame.height())) {
                    return;
                }
                created = back == null;
                back = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                front = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                frame.set(0, 0, width, height);
            }
            for (Callback callback : callbacks) {
                if (created) {
                    callback.surfaceCreated(this);
                }
                callback.surfaceChanged(this, PixelFormat.RGBA_8888, width, height);
            }
        }

        void destroy() {
            for (Callback callback : callbacks) {
                callback.surfaceDestroyed(this);
            }
            synchronized (this) {
                back = null;
                frame.setEmpty();
            }
        }

        synchronized Bitmap shownFrame() {
            return posted > 0 ? front.copy(Bitmap.Config.ARGB_8888, false) : null;
        }

        @Override
        public void addCallback(Callback callback) {
            callbacks.add(callback);
        }

        @Override
        public void removeCallback(Callback callback) {
            callbacks.remove(callback);
        }

        @Override
        public boolean isCreating() {
            return false;
        }

        @Override
        public void setType(int type) {
        }

        /** The buffers follow the view's size from the layout. */
        @Override
        public void setFixedSize(int width, int height) {
        }

        @Override
        public void setSizeFromLayout() {
        }

        @Override
        public void setFormat(int format) {
        }

        @Override
        public void setKeepScreenOn(boolean screenOn) {
        }

        @Override
        public synchronized Canvas lockCanvas() {
            return back == null ? null : new Canvas(back);
        }

        @Override
        public Canvas lockCanvas(Rect dirty) {
            return lockCanvas();
        }

        @Override
        public synchronized void unlockCanvasAndPost(Canvas canvas) {
            Bitmap drawn = back;
            back = front;
            front = drawn;
            posted++;
        }

        @Override
        public synchronized Rect getSurfaceFrame() {
            return new Rect(frame);
        }

        @Override
        public Surface getSurface() {
            return null;
        }
    }
}
