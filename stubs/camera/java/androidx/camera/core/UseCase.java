// Stand-in for CameraX (androidx.camera is not served here, and a camera is a device): only the
// members the app calls, with CameraX's names and signatures. See stubs/camera/README.md.
package androidx.camera.core;

/** Base of the use cases. ProcessCameraProvider calls these on bind and unbind. */
public abstract class UseCase {
  public void onStateAttached() {}

  public void onStateDetached() {}
}
