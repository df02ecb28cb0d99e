// Stand-in for CameraX (androidx.camera is not served here, and a camera is a device): only the
// members the app calls, with CameraX's names and signatures. See stubs/camera/README.md.
package androidx.camera.core;

import androidx.annotation.NonNull;
import java.nio.ByteBuffer;

/**
 * A frame. The stand-in's frames are YUV_420_888 with only plane 0 (luminance, pixel stride 1,
 * row stride = width) filled in.
 */
public interface ImageProxy extends AutoCloseable {
  /** Hands the frame back; the next frame is delivered only after this. */
  @Override
  void close();

  int getWidth();

  int getHeight();

  @NonNull
  PlaneProxy[] getPlanes();

  interface PlaneProxy {
    int getRowStride();

    @NonNull
    ByteBuffer getBuffer();
  }
}
