// Stand-in for CameraX (androidx.camera is not served here, and a camera is a device): only the
// members the app calls, with CameraX's names and signatures. See stubs/camera/README.md.
package androidx.camera.core;

import androidx.annotation.NonNull;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;
import javax.imageio.ImageIO;

/**
 * While bound, delivers the PNG named by the system property tsa.camera.image as a frame about
 * every 100 ms, through the analyzer's executor. Like CameraX's default (keep only latest), the
 * next frame comes only after the previous one was closed. Without the property nothing comes.
 */
public final class ImageAnalysis extends UseCase {
  public interface Analyzer {
    void analyze(@NonNull ImageProxy image);
  }

  private volatile Executor executor;
  private volatile Analyzer analyzer;
  private Thread feeder;
  private final AtomicBoolean frameOpen = new AtomicBoolean(false);

  private ImageAnalysis() {}

  public void setAnalyzer(@NonNull Executor executor, @NonNull Analyzer analyzer) {
    this.executor = executor;
    this.analyzer = analyzer;
  }

  @Override
  public synchronized void onStateAttached() {
    String path = System.getProperty("tsa.camera.image");
    if (path == null || feeder != null) return;
    BufferedImage img;
    try {
      img = ImageIO.read(new File(path));
    } catch (IOException e) {
      img = null;
    }
    if (img == null) throw new IllegalArgumentException("tsa.camera.image: cannot read " + path);
    int w = img.getWidth();
    int h = img.getHeight();
    int[] rgb = img.getRGB(0, 0, w, h, null, 0, w);
    byte[] luma = new byte[w * h];
    for (int i = 0; i < rgb.length; i++) {
      int r = (rgb[i] >> 16) & 0xff;
      int g = (rgb[i] >> 8) & 0xff;
      int b = rgb[i] & 0xff;
      luma[i] = (byte) ((299 * r + 587 * g + 114 * b) / 1000);
    }
    feeder = new Thread(() -> feed(luma, w, h), "camera-standin");
    feeder.setDaemon(true);
    feeder.start();
  }

  @Override
  public synchronized void onStateDetached() {
    if (feeder != null) feeder.interrupt();
    feeder = null;
  }

  private void feed(byte[] luma, int w, int h) {
    try {
      while (!Thread.currentThread().isInterrupted()) {
        Executor ex = executor;
        Analyzer an = analyzer;
        if (ex != null && an != null && frameOpen.compareAndSet(false, true)) {
          ImageProxy frame = new Frame(luma, w, h);
          ex.execute(() -> an.analyze(frame));
        }
        Thread.sleep(100);
      }
    } catch (InterruptedException | RejectedExecutionException e) {
      // unbound, or the analyzer's executor was shut down
    }
  }

  private final class Frame implements ImageProxy {
    private final int w;
    private final int h;
    private final PlaneProxy[] planes;

    Frame(byte[] luma, int w, int h) {
      this.w = w;
      this.h = h;
      ByteBuffer buf = ByteBuffer.wrap(luma).asReadOnlyBuffer();
      planes = new PlaneProxy[] {
        new PlaneProxy() {
          @Override public int getRowStride() { return w; }
          @Override @NonNull public ByteBuffer getBuffer() { return buf; }
        }
      };
    }

    @Override public void close() { frameOpen.set(false); }
    @Override public int getWidth() { return w; }
    @Override public int getHeight() { return h; }
    @Override @NonNull public PlaneProxy[] getPlanes() { return planes; }
  }

  public static final class Builder {
    @NonNull
    public ImageAnalysis build() {
      return new ImageAnalysis();
    }
  }
}
