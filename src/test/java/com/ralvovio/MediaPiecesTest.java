/*
 * Robolectric tests for the project's image and animation pieces built on Glide and Lottie. They
 * cover decoding a PNG from a ByteBuffer at a requested size, disk cache strategy choices, showing
 * a bitmap in an ImageView target, a listener group that forwards lifecycle calls, and parsing
 * Lottie keyframe and shape fill JSON. Robolectric supplies the Android application, resources and
 * views, while java.awt ImageIO produces real PNG bytes on the plain JVM.
 */
package com.ralvovio;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.content.ShapeFill;
import com.airbnb.lottie.parser.moshi.JsonReader;
import com.airbnb.lottie.value.Keyframe;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import javax.imageio.ImageIO;

import okio.Buffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MediaPiecesTest {
    /**
     * Wraps the text in an okio Buffer so that Lottie's JsonReader can read it as a stream.
     */
    private static JsonReader json(String text) {
        return JsonReader.of(new Buffer().writeUtf8(text));
    }

    @Test
    public void decodesPngFromByteBufferAtRequestedSize() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 40 by 20 RGB image is encoded as real PNG bytes for the decoder.
        ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", png);
        // The Downsampler gets the default header parser, Robolectric's display metrics, Glide's
        // pool adapter and a fresh array pool.
        ByteBufferResourceDecoder decoder = new ByteBufferResourceDecoder(new Downsampler(
                Collections.singletonList(new DefaultImageHeaderParser()),
                RuntimeEnvironment.getApplication().getResources().getDisplayMetrics(),
                new BitmapPoolAdapter(), new LruArrayPool()));
        ByteBuffer source = ByteBuffer.wrap(png.toByteArray());
        assertTrue(decoder.handles((Object) source, new Options()));
        // Asking for 20 by 10 from a 40 by 20 source is an exact halving, so the bitmap must come
        // back 20 wide and 10 high.
        Bitmap bitmap = (Bitmap) decoder.decode((Object) source, 20, 10, new Options()).get();
        assertEquals(20, bitmap.getWidth());
        assertEquals(10, bitmap.getHeight());
    }

    @Test
    public void diskCacheStrategiesChooseWhatToCache() {
        // ALL caches remote data but not a resource that came from the memory cache. DATA caches
        // local data, and NONE caches no resources.
        assertTrue(DiskCacheStrategy.ALL.isDataCacheableFrom(DataSource.REMOTE));
        assertFalse(DiskCacheStrategy.ALL.shouldCacheResource(false, DataSource.MEMORY_CACHE, EncodeStrategy.SOURCE));
        assertTrue(DiskCacheStrategy.DATA.isDataCacheableFrom(DataSource.LOCAL));
        assertFalse(DiskCacheStrategy.NONE.isResourceCacheable());
        // AUTOMATIC caches a transformed resource from local data but not from remote data. With
        // the first argument true and data from the data disk cache, it does cache the resource.
        assertTrue(DiskCacheStrategy.AUTOMATIC.shouldCacheResource(false, DataSource.LOCAL, EncodeStrategy.TRANSFORMED));
        assertFalse(DiskCacheStrategy.AUTOMATIC.shouldCacheResource(false, DataSource.REMOTE, EncodeStrategy.TRANSFORMED));
        assertTrue(DiskCacheStrategy.AUTOMATIC.shouldCacheResource(true, DataSource.DATA_DISK_CACHE, EncodeStrategy.TRANSFORMED));
    }

    @Test
    public void imageViewTargetShowsBitmap() {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        new ImageViewBitmapTarget(view).onResourceReady(bitmap, null);
        // The bitmap must end up inside the BitmapDrawable set on the view.
        assertSame(bitmap, ((BitmapDrawable) view.getDrawable()).getBitmap());
    }

    @Test
    public void listenerGroupForwardsLifecycleToTrackedTargets() {
        StringBuilder calls = new StringBuilder();
        // A local target that records only its lifecycle callbacks into calls.
        class Recorder extends CustomTarget<Object> {
            @Override public void onResourceReady(Object resource, Transition<? super Object> t) { }
            @Override public void onLoadCleared(android.graphics.drawable.Drawable placeholder) { }
            @Override public void onStart() { calls.append("start "); }
            @Override public void onStop() { calls.append("stop "); }
            @Override public void onDestroy() { calls.append("destroy "); }
        }
        ListenerGroup group = new ListenerGroup();
        Recorder kept = new Recorder();
        Recorder removed = new Recorder();
        // kept is added twice, and removed is added and then removed. A single start stop destroy
        // sequence shows that the duplicate is stored once and that the removal took effect.
        group.addListener(kept);
        group.addListener(kept);
        group.addListener(removed);
        group.removeListener(removed);
        group.onStart();
        group.onStop();
        group.onDestroy();
        assertEquals("start stop destroy ", calls.toString());
        // clearListeners leaves the tracked set empty.
        group.clearListeners();
        assertTrue(group.getListeners().isEmpty());
    }

    @Test
    public void parsesPathKeyframeAndGivesItsPath() throws Exception {
        // A keyframe at time 0 moving from (0,0) to (10,5), with the to and ti tangent arrays and
        // easing handles o and i.
        PathKeyframe moving = JsonObjectParser.parseObject(json(
                "{\"t\":0,\"s\":[0,0],\"e\":[10,5],\"to\":[2,0],\"ti\":[-2,0],"
                        + "\"o\":{\"x\":0.3,\"y\":0},\"i\":{\"x\":0.7,\"y\":1}}"), new LottieComposition());
        assertEquals(new PointF(10, 5), moving.endValue);
        // With distinct start and end points, the keyframe builds a non-empty path between them.
        Path path = moving.getPath();
        assertNotNull(path);
        assertFalse(path.isEmpty());
        // When start and end are the same point and no tangents are given, getPath returns null.
        PathKeyframe still = JsonObjectParser.parseObject(json("{\"t\":0,\"s\":[3,3],\"e\":[3,3]}"), new LottieComposition());
        assertNull(still.getPath());
    }

    @Test
    public void parsesShapeFillWithDefaultOpacity() throws Exception {
        // The color is static (a is 0) with its value in k, r 2 selects even-odd fill, hd marks
        // the fill hidden, and x is an extra key. Because there is no o key, the opacity is
        // expected to be 100.
        JsonReader reader = json("{\"nm\":\"Fill 1\",\"c\":{\"a\":0,\"k\":[1,0,0,1]},\"r\":2,\"hd\":true,\"x\":7}");
        // The object is opened here because parse is called with the reader already positioned
        // inside it.
        reader.beginObject();
        ShapeFill fill = ShapeFillParser.parse(reader, new LottieComposition());
        assertEquals("Fill 1", fill.getName());
        assertEquals(Path.FillType.EVEN_ODD, fill.getFillType());
        assertTrue(fill.isHidden());
        assertNotNull(fill.getColor());
        assertEquals(100, ((Keyframe) fill.getOpacity().getKeyframes().get(0)).startValue);
    }
}
