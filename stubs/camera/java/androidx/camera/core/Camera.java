// Stand-in for CameraX (androidx.camera is not served here, and a camera is a device): only the
// members the app calls, with CameraX's names and signatures. See stubs/camera/README.md.
package androidx.camera.core;

import androidx.annotation.NonNull;

public interface Camera {
  @NonNull
  CameraControl getCameraControl();
}
