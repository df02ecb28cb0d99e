// Stand-in for CameraX (androidx.camera is not served here, and a camera is a device): only the
// members the app calls, with CameraX's names and signatures. See stubs/camera/README.md.
package androidx.camera.core;

import androidx.annotation.NonNull;
import com.google.common.util.concurrent.ListenableFuture;

public interface CameraControl {
  /** The stand-in only records the state; the returned future is already done. */
  @NonNull
  ListenableFuture<Void> enableTorch(boolean torch);
}
