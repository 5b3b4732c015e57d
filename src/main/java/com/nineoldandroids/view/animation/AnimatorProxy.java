/*
 * Lets code change the alpha, 3D rotation, scale and translation of a view by attaching a
 * zero-duration, fill-after Animation. Its applyTransformation rebuilds the view's transform from
 * the stored fields each time it runs. forView keeps one proxy per view in a weak map and replaces
 * it once the view's current animation is no longer that proxy. Each geometric setter records the
 * view's old transformed bounds, stores the new value, then invalidates the union of old and new
 * bounds on the parent so both areas redraw. buildMatrix serves both drawing and bounds
 * calculation, so the drawn transform and the invalidated area are built the same way.
 */
package com.nineoldandroids.view.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

/**
 * Applies alpha, rotation about any axis, scale, and translation to a view through a
 * zero-duration animation that keeps its result (fill after).
 */
public final class AnimatorProxy extends Animation {

  /**
   * Parses Build.VERSION.SDK, the API level as a string, and compares it with the Honeycomb level.
   */
  public static final boolean PRE_HONEYCOMB = Integer.valueOf(Build.VERSION.SDK) < Build.VERSION_CODES.HONEYCOMB;

  /**
   * Weak keys let a view and its entry be collected together; the proxy holds its view only
   * through a WeakReference, so the map value does not keep the key alive.
   */
  private static final WeakHashMap<View, AnimatorProxy> INSTANCES =
      new WeakHashMap<>();

  /**
   * Returns the cached proxy for the view or attaches a new one; the constructor does the
   * attaching, so after this call the returned proxy is the view's animation.
   */
  public static AnimatorProxy forView(View view) {
    AnimatorProxy instance = INSTANCES.get(view);
    // A cached proxy is reused only while it is still the view's animation; if something replaced
    // or cleared it, a new proxy is created and re-attached.
    if (instance == null || instance != view.getAnimation()) {
      instance = new AnimatorProxy(view);
      INSTANCES.put(view, instance);
    }

    return instance;
  }

  /**
   * Scratch camera used only in buildMatrix; save and restore return it to its starting state
   * after each use.
   */
  private final Camera camera = new Camera();

  /**
   * When false, buildMatrix pivots about the view's centre instead of pivotX and pivotY.
   */
  private boolean hasPivot;
  private float pivotX;
  private float pivotY;

  private float alpha = 1f;
  private float rotationX;
  private float rotationY;
  private float rotationZ;
  private float scaleX = 1f;
  private float scaleY = 1f;
  private float translationX;
  private float translationY;

  /**
   * Bounds in parent coordinates before and after a change, reused across calls so a setter
   * allocates no new rectangles.
   */
  private final RectF previousBounds = new RectF();
  private final RectF currentBounds = new RectF();
  /**
   * Scratch matrix for calculateBounds only; applyTransformation writes into the Transformation's
   * own matrix instead.
   */
  private final Matrix matrix = new Matrix();
  /**
   * Weak so the proxy does not keep the view alive; every use checks for null and does nothing
   * once the view is gone.
   */
  private final WeakReference<View> viewRef;

  /**
   * Zero duration with fill after makes the single computed frame persist after the animation
   * ends; attaching to the view here is what lets forView's identity check succeed on the next
   * call.
   */
  private AnimatorProxy(View view) {
    setDuration(0);
    setFillAfter(true);
    view.setAnimation(this);

    viewRef = new WeakReference<>(view);
  }

  public final float getAlpha() {
    return alpha;
  }

  /**
   * Alpha does not change geometry, so only the view itself is invalidated, not a region of the
   * parent.
   */
  public final void setAlpha(float alpha) {
    if (this.alpha != alpha) {
      this.alpha = alpha;

      View view = viewRef.get();
      if (view != null) {
        view.invalidate();
      }
    }
  }

  /**
   * Same pattern as every geometric setter: capture the old bounds before the field changes, then
   * invalidate old plus new; swapping the steps would measure the new transform twice and leave
   * the old area undrawn.
   */
  public final void setRotation(float rotation) {
    if (this.rotationZ != rotation) {
      captureBounds();
      this.rotationZ = rotation;
      invalidateBounds();
    }
  }

  public final void setRotationX(float rotationX) {
    if (this.rotationX != rotationX) {
      captureBounds();
      this.rotationX = rotationX;
      invalidateBounds();
    }
  }

  public final void setRotationY(float rotationY) {
    if (this.rotationY != rotationY) {
      captureBounds();
      this.rotationY = rotationY;
      invalidateBounds();
    }
  }

  public final void setScaleX(float sx) {
    if (this.scaleX != sx) {
      captureBounds();
      this.scaleX = sx;
      invalidateBounds();
    }
  }

  public final void setScaleY(float sy) {
    if (this.scaleY != sy) {
      captureBounds();
      this.scaleY = sy;
      invalidateBounds();
    }
  }

  public final void setTranslationX(float tx) {
    if (this.translationX != tx) {
      captureBounds();
      this.translationX = tx;
      invalidateBounds();
    }
  }

  public final void setTranslationY(float ty) {
    if (this.translationY != ty) {
      captureBounds();
      this.translationY = ty;
      invalidateBounds();
    }
  }

  /**
   * Converts an absolute x in parent coordinates into a translation from the layout position; for
   * example, left 100 and x 150 give translationX 50.
   */
  public final void setX(float x) {
    View view = viewRef.get();
    if (view != null) {
      setTranslationX(x - view.getLeft());
    }
  }

  public final void setY(float y) {
    View view = viewRef.get();
    if (view != null) {
      setTranslationY(y - view.getTop());
    }
  }

  private void captureBounds() {
    View view = viewRef.get();
    if (view != null) {
      calculateBounds(previousBounds, view);
    }
  }

  /**
   * Without a parent there is nowhere to invalidate, so nothing is redrawn, though the caller has
   * already stored the new value.
   */
  private void invalidateBounds() {
    View view = viewRef.get();
    if (view != null && view.getParent() != null) {
      RectF rect = currentBounds;
      calculateBounds(rect, view);

      // The union covers where the view was and where it is now; for example, old x 0..100 and new
      // x 50..150 invalidate 0..150. floor and ceil then round outward, so edges 10.4..20.2 become
      // 10..21.
      rect.union(previousBounds);
      ((View) view.getParent()).invalidate(
          (int) Math.floor(rect.left),
          (int) Math.floor(rect.top),
          (int) Math.ceil(rect.right),
          (int) Math.ceil(rect.bottom));
    }
  }

  /**
   * Computes the view's transformed rectangle in parent coordinates by mapping its local size
   * through the same matrix used for drawing.
   */
  private void calculateBounds(RectF rect, View view) {
    rect.set(0, 0, view.getWidth(), view.getHeight());

    Matrix m = matrix;
    // reset is needed because, when there is no rotation, buildMatrix only post-multiplies, so a
    // leftover matrix would compound.
    m.reset();
    buildMatrix(m, view);
    m.mapRect(rect);

    // mapRect works in the view's own coordinates; offsetting by left and top moves the result
    // into the parent's coordinates, which the parent's invalidate expects.
    rect.offset(view.getLeft(), view.getTop());

    // Normalize the rectangle so that left <= right and top <= bottom.
    if (rect.right < rect.left) {
      float x = rect.right;
      rect.right = rect.left;
      rect.left = x;
    }
    if (rect.bottom < rect.top) {
      float y = rect.top;
      rect.top = rect.bottom;
      rect.bottom = y;
    }
  }

  /**
   * Builds rotation about the pivot first, then scale about the pivot, then translation, into the
   * given matrix.
   */
  private void buildMatrix(Matrix matrix, View view) {
    final Camera camera = this.camera;
    final float width = view.getWidth();
    final float height = view.getHeight();
    final boolean hasPivot = this.hasPivot;
    // Without an explicit pivot the transform centres on the view; a 200 by 100 view pivots at
    // (100, 50).
    final float pivotX = hasPivot ? this.pivotX : width / 2.0f;
    final float pivotY = hasPivot ? this.pivotY : height / 2.0f;

    float rotationX = this.rotationX;
    float rotationY = this.rotationY;
    float rotationZ = this.rotationZ;
    // Skipped when all rotations are zero, so the matrix keeps what it had, which is identity
    // after calculateBounds' reset.
    if ((rotationX != 0) || (rotationY != 0) || (rotationZ != 0)) {
      camera.save();
      camera.rotateX(rotationX);
      camera.rotateY(rotationY);
      camera.rotateZ(-rotationZ);
      // getMatrix overwrites the whole matrix with the camera's X, then Y, then Z rotation, so
      // rotation comes first and scale and translation are appended after it.
      camera.getMatrix(matrix);
      camera.restore();

      // Pre- and post-translating by the pivot makes the rotation turn about the pivot instead of
      // the view's top-left corner.
      matrix.preTranslate(-pivotX, -pivotY);
      matrix.postTranslate(pivotX, pivotY);
    }

    float sx = scaleX;
    float sy = scaleY;
    if ((sx != 1.0f) || (sy != 1.0f)) {
      // Scaling happens about the origin, and the shift moves it back so the pivot stays fixed;
      // with width 100, pivotX 50 and sx 2, 0..200 shifts by -(50/100)*(200-100) = -50 to
      // -50..150, still centred on 50.
      matrix.postScale(sx, sy);
      matrix.postTranslate(-(pivotX / width) * ((sx * width) - width),
          -(pivotY / height) * ((sy * height) - height));
    }

    // Applied last, so the translation is in parent pixels and is not scaled or rotated.
    matrix.postTranslate(translationX, translationY);
  }

  /**
   * interpolatedTime is ignored: every call produces the full stored state, and fill after keeps
   * it once the zero-length animation ends. If the view is gone, the transformation is left as
   * passed in.
   */
  @Override
  protected final void applyTransformation(float interpolatedTime, Transformation transformation) {
    View view = viewRef.get();
    if (view != null) {
      transformation.setAlpha(alpha);
      buildMatrix(transformation.getMatrix(), view);
    }
  }
}
