/*
 * Draws a gauge as a ConstraintLayout whose top child carries an EnhancedGaugeProgressDrawable
 * (arc, line indicator or needle) and whose bottom child may carry an EnhancedGaugeArrowDrawable.
 * setAngleValues turns a delta/value pair into an angle in updateAngle, and setNeedleAngle pushes
 * it, directly or through a ValueAnimator, into both drawables. Style setters share the fields
 * gaugeStyle, indicatorStyle, valueVisible and trendingMode, then rerun updateStrokeAndMargin,
 * updateTrendVisibility and updateIndicatorLayout, which rebuild constraints, label visibility and
 * the container outline. Layout passes recompute sizes and outlines. A double tap or a shake
 * (while enabled and attached) plays a short wiggle of the needle around its current angle.
 */
package cc.zenbefen.dashboard.views.gauge;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Outline;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.hardware.SensorManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.animation.AnticipateOvershootInterpolator;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.view.GestureDetectorCompat;

import cc.zenbefen.dashboard.DashboardLayouts;
import cc.zenbefen.dashboard.ThemeAttrs;
import cc.zenbefen.dashboard.WidgetsGridLayout;

import app.dashboard.binding.WidgetLabelsBinding;
import app.datastream.format.ValueLabel;
import app.util.DeviceUtils;
import app.util.FontScale;

import com.zenbefen.android.model.core.enums.FontSize;
import com.zenbefen.android.model.core.widget.displays.ColorRamp;

import shake.ShakeDetector;

public class EnhancedGaugeView extends ConstraintLayout implements WidgetsGridLayout.FontSizeAwareView {

  private WidgetLabelsBinding binding;
  private GestureDetectorCompat gestureDetector;
  private ShakeDetector sensorHelper;

  //properties
  private CharSequence suffixText;
  /**
   * Packed ARGB color int, used until setTrendColor or setIndicatorColor replaces it.
   */
  private int trendColor = -12303292;
  private int indicatorColor = -12303292;

  private boolean indicatorVisible = true;
  private boolean valueVisible = true;

  // gauge style 0 is the arc
  private int gaugeStyle = 0;
  // indicator style: 0 arrow scale, 1 line, 2 needle
  private int indicatorStyle = 0;
  // trending mode 0 is off
  private int trendingMode = 0;

  private int themeColor;

  //variables
  private boolean reverse;

  private double delta;
  private double value;

  //current angle
  private int angle = -1;
  /**
   * Holds the stroke percentage passed to setStrokeWidth, not pixels; updateStrokeAndMargin scales
   * the maximum stroke by it.
   */
  private int strokeWidth = 20;

  private int viewWidth = 0;
  private int viewHeight = 0;

  private boolean compact = true;
  private int margin = 0;

  private ValueAnimator angleAnimator;
  private ValueAnimator.AnimatorUpdateListener angleUpdateListener;

  //end time of the running angle animation
  private long animationEndTime = -1;
  /**
   * Lazily set to 8dp in pixels by onLayoutChanged, since the view has no resources to convert
   * with before init.
   */
  private int minOutlineOffset = 0;

  public EnhancedGaugeView(Context context) {
    super(context);
    init(context);
  }

  public EnhancedGaugeView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  /**
   * Clips the container to a circle centred in the view, sized from the view width so the arc fits
   * inside it.
   */
  private static class CircleOutlineProvider extends ViewOutlineProvider {

    @Override
    public void getOutline(View view, Outline outline) {
      int widgetWidth = view.getWidth();
      int widgetHeight = view.getHeight();

      // Despite its name this is used as the half-extent of the oval; a 300px-wide view gives 125,
      // so the oval spans 25..275 horizontally and the same 250px around the vertical centre.
      int outlineDiameter = EnhancedGaugeView.calculateOutlineRadius(widgetWidth);

      int left = widgetWidth / 2 - outlineDiameter;
      int top = widgetHeight / 2 - outlineDiameter;

      int right = widgetWidth / 2 + outlineDiameter;
      int bottom = widgetHeight / 2 + outlineDiameter;

      outline.setOval(left, top, right, bottom);
    }
  }

  /**
   * Stores the angle and forwards it to whichever drawables are present; the bottom background is
   * null for indicator styles 1 and 2 and when hidden, hence the type checks.
   */
  private void setNeedleAngle(int angle) {
    this.angle = angle;
    Drawable drawable = binding.bottomView.getBackground();
    if (drawable instanceof EnhancedGaugeArrowDrawable) {
      ((EnhancedGaugeArrowDrawable) drawable).setPointerAngle(angle);
    }
    Drawable progress = binding.topView.getBackground();
    if (progress instanceof EnhancedGaugeProgressDrawable) {
      ((EnhancedGaugeProgressDrawable) progress).setProgressAngle(angle);
    }
  }

  /**
   * Skips reloading the constraint set when neither flag nor margin changed, because each load
   * rebuilds the whole layout.
   */
  private void updateMargins(boolean compact, int margin) {
    if (this.compact != compact || this.margin != margin) {
      applyLayoutMargins(compact, margin);
    }
  }

  /**
   * Loads the compact or full constraint set from the layout resource and overrides all four
   * margins of bottomView; applying it replaces the constraints of every child of this layout.
   */
  private void applyLayoutMargins(boolean compact, int margin) {
    this.compact = compact;
    this.margin = margin;

    ConstraintSet set = new ConstraintSet();
    set.load(getContext(), compact ? DashboardLayouts.enhanced_gauge_compact : DashboardLayouts.enhanced_gauge_full);
    set.setMargin(binding.bottomView.getId(), ConstraintSet.START, margin);
    set.setMargin(binding.bottomView.getId(), ConstraintSet.END, margin);
    set.setMargin(binding.bottomView.getId(), ConstraintSet.TOP, margin);
    set.setMargin(binding.bottomView.getId(), ConstraintSet.BOTTOM, margin);

    set.applyTo(this);
  }

  private static int calculateOutlineRadius(int width) {
    // Five sixths of half the width, e.g. width 300 -> 150 * 5 / 6 = 125.
    return (int) (width / 2F * 5 / 6);
  }

  private void init(Context context) {
    setClipChildren(false);
    setClipToPadding(false);

    // Children must be inflated into this view before the binding can find them.
    inflate(context, DashboardLayouts.enhanced_gauge_view, this);

    binding = WidgetLabelsBinding.bind(this);

    TypedValue typedValue = new TypedValue();
    // The gauge theme color is resolved once here and reused whenever an arrow drawable has to be
    // recreated.
    context.getTheme().resolveAttribute(ThemeAttrs.gaugeThemeColor, typedValue, true);
    themeColor = typedValue.data;

    EnhancedGaugeProgressDrawable topDrawable = new EnhancedGaugeProgressDrawable(context);
    binding.topView.setBackground(topDrawable);

    EnhancedGaugeArrowDrawable bottomDrawable = new EnhancedGaugeArrowDrawable(themeColor);
    bottomDrawable.setArrowOn(true);
    binding.bottomView.setBackground(bottomDrawable);

    binding.container.setOutlineProvider(new CircleOutlineProvider());
    binding.container.setClipToOutline(true);
    // Listens on the container, so the bounds handed to onLayoutChanged are the container's, not
    // this view's.
    binding.container.addOnLayoutChangeListener(
        (view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) ->
            onLayoutChanged(view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom));

    GestureDetector.SimpleOnGestureListener listener = new GestureDetector.SimpleOnGestureListener() {

      private boolean longPressed;

      @Override
      public boolean onDown(MotionEvent e) {
        // Returning true claims the gesture so the detector receives the later events needed to
        // recognise taps and double taps.
        return true;
      }

      @Override
      public boolean onDoubleTap(MotionEvent e) {
        animateAngle();
        return true;
      }

      @Override
      public boolean onSingleTapConfirmed(MotionEvent e) {
        return performClick();
      }

      @Override
      public void onLongPress(MotionEvent e) {
        longPressed = false;
      }

      @Override
      public boolean onDoubleTapEvent(MotionEvent e) {
        return longPressed;
      }

    };
    // The double-tap listener is registered separately so onDoubleTap and onSingleTapConfirmed are
    // delivered.
    gestureDetector = new GestureDetectorCompat(context, listener);
    gestureDetector.setOnDoubleTapListener(listener);

    // A shake plays the same wiggle as a double tap; sensing starts only in onAttachedToWindow or
    // setEnabled.
    sensorHelper = new ShakeDetector(() -> animateAngle());
  }

  /**
   * True when the container height left after the title label is below 48% of the top view height,
   * e.g. container 100, label 20, topView 200: 80 < 96, so the needle is shown.
   */
  private boolean shouldShowNeedle() {
    int layoutHeight = binding.container.getMeasuredHeight();
    int labelHeight = 0;
    // A GONE title takes no space, so its height is only subtracted when it is visible or
    // invisible.
    if (binding.titleLabel.getVisibility() != GONE) {
      labelHeight = binding.titleLabel.getMeasuredHeight();
    }
    return layoutHeight - labelHeight < binding.topView.getMeasuredHeight() * 0.48f;
  }

  private void onAngleAnimationUpdate(ValueAnimator animation) {
    setNeedleAngle((int) animation.getAnimatedValue());
  }

  /**
   * Rechecks needle visibility when the container is resized in arc plus needle mode, otherwise
   * trims the trend label when it would overlap the circular clip.
   */
  private void onLayoutChanged(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
    if (gaugeStyle == 0 && indicatorStyle == 2 && valueVisible) {
      Drawable drawable = binding.topView.getBackground();
      if (drawable instanceof EnhancedGaugeProgressDrawable) {
        EnhancedGaugeProgressDrawable progressDrawable = (EnhancedGaugeProgressDrawable) drawable;

        // Bounds here are the container's; the threshold compares against 48% of this whole view's
        // measured height.
        int availableHeight = bottom - top - (binding.titleLabel.getVisibility() == GONE ? 0 : binding.titleLabel.getMeasuredHeight());
        progressDrawable.showNeedle(availableHeight < getMeasuredHeight() * 0.48f);
      }
    } else if (trendingMode != 0) {
      if (binding.container.getOutlineProvider() instanceof CircleOutlineProvider) {
        // Distance between the clip circle and the container edge, e.g. bottomView width 240 gives
        // radius 100, container height 190 gives 95, so the gap is 5px.
        int gapBetweenLabels = calculateOutlineRadius(binding.bottomView.getMeasuredWidth()) - (bottom - top) / 2;
        if (minOutlineOffset == 0) {
          minOutlineOffset = DeviceUtils.dpToPixelsInt(8, getContext());
        }

        // When the gap is under 8dp only the first line of the title is kept; a newline at index 0
        // or no newline leaves the text unchanged.
        if (gapBetweenLabels < minOutlineOffset) {
          CharSequence text = binding.titleLabel.getText();
          int index = text.toString().indexOf('\n');
          if (index > 0) {
            binding.titleLabel.setText(text.subSequence(0, index));
          }
        }
      }
    }
  }

  /**
   * Cancels any running animation and plays a swing of 20 degrees below, then above, then back to
   * the current angle over the long system animation time.
   */
  private void animateAngle() {
    if (angleAnimator != null) {
      if (angleUpdateListener != null) {
        angleAnimator.removeUpdateListener(angleUpdateListener);
      }
      angleAnimator.cancel();
      angleAnimator = null;
    }

    // Clamps the -1 sentinel to 0 so a wiggle before the first value starts from zero.
    int currentAngle = Math.max(angle, 0);

    int animationTime = getResources().getInteger(android.R.integer.config_longAnimTime);
    // Recording the end time makes updateAngle jump directly to new values while the wiggle runs
    // instead of starting a second animation.
    animationEndTime = System.currentTimeMillis() + animationTime;
    angleAnimator = ValueAnimator.ofInt(currentAngle, currentAngle - 20, currentAngle + 20, currentAngle);
    angleAnimator.addUpdateListener(getAngleAnimatorUpdateListener());
    angleAnimator.setInterpolator(new AnticipateOvershootInterpolator());
    angleAnimator.setDuration(animationTime);
    angleAnimator.start();
  }

  //animate Angle
  private void updateAngle(boolean animate) {
    // The arc style starts at 157.5 degrees and sweeps 225; other styles start at 90 and sweep a
    // full 360.
    float startAngle = gaugeStyle == 0 ? 180f - 22.5f : 90f;
    float sweepAngle = gaugeStyle == 0 ? 225f : 360f;

    double value = this.value;
    // Picks the portion of value to show: 0 when delta and value have opposite signs, the full
    // value when delta exceeds it in magnitude, otherwise delta, so delta/value ends up between 0
    // and 1.
    if ((value > 0f && delta < 0f) || (value < 0f && delta > 0f)) {
      value = 0;
    } else {
      if (Math.abs(delta) > Math.abs(value)) {
        value = this.value;
      } else {
        value = delta;
      }
    }

    int angle;
    if (reverse) {
      // Reverse fills from the end of the sweep; for value 50 and delta 10 on the arc, forward
      // gives 157.5 + 45 = 202 and reverse gives 382.5 - 45 = 337.
      angle = (int) (startAngle + sweepAngle - sweepAngle / this.value * value);
    } else {
      angle = (int) (startAngle + sweepAngle / this.value * value);
    }

    // The first angle after creation or reattachment, and any non-animated request, is applied
    // immediately.
    if (this.angle == -1 || !animate) {
      animationEndTime = -1;
      setNeedleAngle(angle);
    } else {
      if (angleAnimator != null) {
        if (angleUpdateListener != null) {
          angleAnimator.removeUpdateListener(angleUpdateListener);
        }
        angleAnimator.cancel();
        angleAnimator = null;
      }

      long now = System.currentTimeMillis();
      // If an earlier animation has not yet finished, the angle jumps straight to its target
      // rather than animating from a half-way point.
      if (now < animationEndTime) {
        animationEndTime = -1;
        setNeedleAngle(angle);
      } else {
        // Duration grows at 4 ms per degree and is capped at the medium system animation time,
        // e.g. 200 -> 270 degrees asks for 280 ms.
        int animationDiff = Math.abs(this.angle - angle);
        int speed = 4;// ms per degree
        int animationTime = speed * animationDiff;
        animationEndTime = now + animationTime;

        angleAnimator = ValueAnimator.ofInt(this.angle, angle);
        angleAnimator.addUpdateListener(getAngleAnimatorUpdateListener());
        angleAnimator.setDuration(Math.min(getResources().getInteger(android.R.integer.config_mediumAnimTime), animationTime));
        angleAnimator.start();
      }
    }
  }

  /**
   * Derives the arc stroke in pixels and the margin around bottomView from the widget size, the
   * stroke percentage and the indicator style.
   */
  private void updateStrokeAndMargin(int strokeAlfa, int widgetWidth, int widgetHeight) {
    // Half of the smaller side, e.g. 400x300 -> 150; the maximum stroke is 20% of this, 30px.
    int size = Math.min(widgetWidth, widgetHeight) / 2;

    float maxStrokeWidth = size * 20 / 100F;

    float strokeWidth = maxStrokeWidth * strokeAlfa / 100F;
    // Never thinner than 1dp, which also covers a zero size before measurement.
    strokeWidth = Math.max(strokeWidth, DeviceUtils.dpToPixels(1, getContext()));

    // The marker is 1.5 times the stroke; with 6px stroke it is 9px, so for the arrow style top is
    // max((150 - 9) / 12, 4dp) = max(11, 4dp).
    float markerHeight = ((strokeWidth * 3) / 2);
    int middleRadius = (int) (markerHeight);

    int top;

    if (indicatorStyle == 0) {
      top = Math.max((size - (int) (markerHeight)) / 12, DeviceUtils.dpToPixelsInt(4, getContext()));
    } else if (indicatorStyle == 2) {
      top = Math.max((size - (int) (markerHeight)) / 6, DeviceUtils.dpToPixelsInt(16, getContext()));
    } else {
      top = (int) (markerHeight) / 3 + DeviceUtils.dpToPixelsInt(4, getContext());
    }
    // Every style adds a further 8dp of space on top of its own spacing.
    top += DeviceUtils.dpToPixelsInt(8, getContext());

    int margin = middleRadius + top;

    Drawable progress = binding.topView.getBackground();
    if (progress instanceof EnhancedGaugeProgressDrawable) {
      ((EnhancedGaugeProgressDrawable) progress).setStrokeWidth(strokeWidth);
    }
    // Keeps the current compact flag; only the margin is changed here.
    updateMargins(compact, margin);
  }

  /**
   * Moves indicator drawing between the two drawables to match indicatorVisible and
   * indicatorStyle, and picks the outline and constraint set that go with it. Styles other than 0,
   * 1 and 2 change nothing.
   */
  private void updateIndicatorLayout() {
    Drawable bottomDrawable = binding.bottomView.getBackground();

    Drawable topDrawable = binding.topView.getBackground();

    boolean arcOn = gaugeStyle == 0;
    if (indicatorVisible) {
      switch (indicatorStyle) {
        case 2: {
          if (topDrawable instanceof EnhancedGaugeProgressDrawable) {
            EnhancedGaugeProgressDrawable progressDrawable = (EnhancedGaugeProgressDrawable) topDrawable;
            if (valueVisible) {
              if (arcOn) {
                // The needle only appears with the arc, a visible value and enough room, as
                // decided by shouldShowNeedle.
                progressDrawable.showNeedle(shouldShowNeedle());
              } else {
                progressDrawable.showNeedle(false);
              }
            } else {
              progressDrawable.showNeedle(false);
            }
            progressDrawable.setIndicatorColor(indicatorColor);
            progressDrawable.setProgressAngle(angle);
          }
          binding.bottomView.setBackground(null);

          // Needle and line styles clip to the view bounds instead of the circle, and the arrow is
          // removed.
          binding.container.setOutlineProvider(ViewOutlineProvider.BOUNDS);
          // The arc with a needle uses the full constraint set; any other gauge style uses the
          // compact one.
          updateMargins(!arcOn, margin);
          break;
        }
        case 1: {
          if (topDrawable instanceof EnhancedGaugeProgressDrawable) {
            EnhancedGaugeProgressDrawable progressDrawable = (EnhancedGaugeProgressDrawable) topDrawable;
            progressDrawable.setIndicatorColor(indicatorColor);
            progressDrawable.showIndicator();
          }
          binding.bottomView.setBackground(null);

          binding.container.setOutlineProvider(ViewOutlineProvider.BOUNDS);
          updateMargins(true, margin);
          break;
        }
        // Arrow style reuses the existing arrow drawable, or builds a new one because the other
        // styles set the bottom background to null.
        case 0: {
          if (topDrawable instanceof EnhancedGaugeProgressDrawable) {
            EnhancedGaugeProgressDrawable progressDrawable = (EnhancedGaugeProgressDrawable) topDrawable;
            progressDrawable.hideIndicatorAndNeedle();
          }

          if (bottomDrawable instanceof EnhancedGaugeArrowDrawable) {
            EnhancedGaugeArrowDrawable arrowDrawable = (EnhancedGaugeArrowDrawable) bottomDrawable;
            arrowDrawable.setArrowOn(true);
            arrowDrawable.setArrowColor(indicatorColor);
            arrowDrawable.setPointerAngle(angle);
          } else {
            EnhancedGaugeArrowDrawable arrowDrawable = new EnhancedGaugeArrowDrawable(themeColor);
            arrowDrawable.setArrowOn(true);
            arrowDrawable.setArrowColor(indicatorColor);
            arrowDrawable.setPointerAngle(angle);

            binding.bottomView.setBackground(arrowDrawable);
          }

          // A new provider restores the circular clip that the needle and line styles replaced
          // with BOUNDS.
          binding.container.setOutlineProvider(new CircleOutlineProvider());
          updateMargins(true, margin);
          break;
        }
      }
    } else {
      // With the indicator hidden both drawables stop drawing it; the container outline is left as
      // it was.
      if (topDrawable instanceof EnhancedGaugeProgressDrawable) {
        EnhancedGaugeProgressDrawable progressDrawable = (EnhancedGaugeProgressDrawable) topDrawable;
        progressDrawable.hideIndicatorAndNeedle();
      }
      binding.bottomView.setBackground(null);

      updateMargins(true, margin);
    }
  }

  /**
   * Recomputes stroke and margin only when the stroke percentage or size changed, so repeated
   * layout passes at the same size cost nothing.
   */
  private void updateSize(int strokeAlfa, int widgetWidth, int widgetHeight) {
    if (this.strokeWidth != strokeAlfa || this.viewWidth != widgetWidth || this.viewHeight != widgetHeight) {
      this.strokeWidth = strokeAlfa;
      this.viewWidth = widgetWidth;
      this.viewHeight = widgetHeight;
      updateStrokeAndMargin(strokeAlfa, widgetWidth, widgetHeight);
    }
  }

  private void updateTrendVisibility() {
    // Modes 1 and 2 show the suffix text in the title label; any other mode hides the label.
    if (trendingMode == 1
        || trendingMode == 2) {
      binding.titleLabel.setText(suffixText);
      if (binding.titleLabel.getVisibility() != VISIBLE) {
        binding.titleLabel.setVisibility(VISIBLE);
      }
    } else {
      if (gaugeStyle == 0 && indicatorStyle == 2) {
        // Arc plus needle keeps the hidden title INVISIBLE so it still takes its space in the
        // layout; otherwise it is GONE and onLayoutChanged stops subtracting its height.
        binding.titleLabel.setVisibility(INVISIBLE);
      } else {
        binding.titleLabel.setVisibility(GONE);
      }
    }
  }

  /**
   * Ignores repeated identical pairs; a change recomputes the angle and animates only when asked
   * and an angle is already shown.
   */
  public void setAngleValues(double delta, double value, boolean animate) {
    if (this.delta != delta || this.value != value) {
      this.delta = delta;
      this.value = value;

      updateAngle(animate);
    }
  }

  public void setTrendMode(int trendMode, CharSequence suffixText) {
    // Runs when the mode changes or a non-null suffix arrives; setTrending passes null, so
    // changing the mode that way also clears the title text.
    if (this.trendingMode != trendMode || suffixText != null) {
      this.trendingMode = trendMode;
      this.suffixText = suffixText;
      updateTrendVisibility();
    }
  }

  /**
   * Sets the value text and puts the same styled suffix into both suffix labels; a null or empty
   * suffix clears both.
   */
  public void setValueAndSuffix(CharSequence value, String suffix) {
    binding.secondLabel.setText(value);

    CharSequence suffixLabel = null;
    if (!TextUtils.isEmpty(suffix)) {
      suffixLabel = ValueLabel.Companion.styleSuffix(suffix);
    }
    binding.thirdLabel.setText(suffixLabel);
    binding.firstLabel.setText(suffixLabel);
  }

  @Override
  public boolean isAutoFontSize() {
    return true;
  }

  /**
   * Created once so removeUpdateListener can detach exactly the instance that was added.
   */
  public ValueAnimator.AnimatorUpdateListener getAngleAnimatorUpdateListener() {
    if (angleUpdateListener == null) {
      angleUpdateListener = this::onAngleAnimationUpdate;
    }
    return angleUpdateListener;
  }

  @Override
  public int getFontFamilyId() {
    return binding.secondLabel.getFontFamilyId();
  }

  @Override
  public Typeface getFontTypeface() {
    return binding.secondLabel.getFontTypeface();
  }

  public String getThemeFont() {
    return binding.secondLabel.getThemeFont();
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Shake sensing runs only while enabled; setEnabled starts and stops it later.
    if (isEnabled()) {
      SensorManager sensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);

      sensorHelper.start(sensorManager, 1);
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Stops sensing and the animation, and resets the angle so the first value after reattaching
    // is set without animating.
    sensorHelper.stop();
    if (angleAnimator != null) {
      if (angleUpdateListener != null) {
        angleAnimator.removeUpdateListener(angleUpdateListener);
      }
      angleAnimator.cancel();
    }
    angle = -1;
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent e) {
    // While enabled, every touch is taken from the children so the gesture detector in
    // onTouchEvent sees it.
    return isEnabled();
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    int currentWidth = right - left;
    int currentHeight = bottom - top;

    // The stored stroke percentage is reused so only a size change triggers updateStrokeAndMargin.
    updateSize(strokeWidth, currentWidth, currentHeight);

    // Outlines are cached by the framework, so they must be invalidated for the circle to follow
    // the new size.
    binding.bottomView.invalidateOutline();
    binding.container.invalidateOutline();
  }

  @SuppressLint("ClickableViewAccessibility")
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    return gestureDetector.onTouchEvent(event);
  }

  public void hideMinMaxLabels() {
    Drawable background = binding.topView.getBackground();
    if (background instanceof EnhancedGaugeProgressDrawable) {
      EnhancedGaugeProgressDrawable progressDrawable = (EnhancedGaugeProgressDrawable) background;
      progressDrawable.hideMinMax();
    }
  }

  /**
   * This and the other drawable setters do nothing if the top background is not the progress
   * drawable.
   */
  public void setColorRamp(ColorRamp ramp) {
    Drawable background = binding.topView.getBackground();
    if (background instanceof EnhancedGaugeProgressDrawable) {
      EnhancedGaugeProgressDrawable progressDrawable = (EnhancedGaugeProgressDrawable) background;

      progressDrawable.setColorRamp(ramp);
    }
  }

  public void setDashWidth(int width) {
    Drawable background = binding.topView.getBackground();
    if (background instanceof EnhancedGaugeProgressDrawable) {
      EnhancedGaugeProgressDrawable progressDrawable = (EnhancedGaugeProgressDrawable) background;

      progressDrawable.setDashWidth(width);
    }
  }

  @Override
  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    if (enabled) {
      SensorManager sensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
      sensorHelper.start(sensorManager, 1);
    } else {
      sensorHelper.stop();
    }
  }

  public void setFontSize(FontSize fontSize) {
    binding.secondLabel.setFontSize(fontSize);
    binding.thirdLabel.setFontSize(fontSize);
    binding.firstLabel.setFontSize(fontSize);
  }

  @Override
  public void setFontSizeFactorHelper(FontScale fontSizeHelper) {
    binding.secondLabel.setFontSizeFactorHelper(fontSizeHelper);
    binding.thirdLabel.setFontSizeFactorHelper(fontSizeHelper);
    binding.firstLabel.setFontSizeFactorHelper(fontSizeHelper);
  }

  public void setGapWidth(int width) {
    Drawable background = binding.topView.getBackground();
    if (background instanceof EnhancedGaugeProgressDrawable) {
      EnhancedGaugeProgressDrawable progressDrawable = (EnhancedGaugeProgressDrawable) background;

      progressDrawable.setGapWidth(width);
    }
  }

  /**
   * Order matters: the angle depends on the new start and sweep, margin and trend label must be
   * set before updateIndicatorLayout, which reads the margin and may switch constraint sets.
   */
  public void setGaugeStyle(int gaugeStyle) {
    if (this.gaugeStyle != gaugeStyle) {
      this.gaugeStyle = gaugeStyle;
      Drawable background = binding.topView.getBackground();
      if (background instanceof EnhancedGaugeProgressDrawable) {
        EnhancedGaugeProgressDrawable progressDrawable = (EnhancedGaugeProgressDrawable) background;
        // The drawable draws its arc only for style 0.
        progressDrawable.setArcOn(gaugeStyle == 0);
      }

      updateAngle(false);
      updateStrokeAndMargin(strokeWidth, viewWidth, viewHeight);
      updateTrendVisibility();
      updateIndicatorLayout();
    }
  }

  public void setIndicatorColor(int indicatorColor) {
    // Kept in a field so updateIndicatorLayout can color an arrow drawable created later.
    this.indicatorColor = indicatorColor;
    Drawable progressDrawable = binding.topView.getBackground();
    if (progressDrawable instanceof EnhancedGaugeProgressDrawable) {
      EnhancedGaugeProgressDrawable drawable = (EnhancedGaugeProgressDrawable) progressDrawable;

      drawable.setIndicatorColor(indicatorColor);
    }
    Drawable bottomLayoutBackground = binding.bottomView.getBackground();
    if (bottomLayoutBackground instanceof EnhancedGaugeArrowDrawable) {
      EnhancedGaugeArrowDrawable arrowDrawable = (EnhancedGaugeArrowDrawable) bottomLayoutBackground;

      arrowDrawable.setArrowColor(indicatorColor);
    }
  }

  public void setIndicatorStyle(int indicatorStyle) {
    if (this.indicatorStyle != indicatorStyle) {
      this.indicatorStyle = indicatorStyle;

      Drawable gaugeBackgroundDrawable = binding.topView.getBackground();
      if (gaugeBackgroundDrawable instanceof EnhancedGaugeProgressDrawable) {
        EnhancedGaugeProgressDrawable backgroundProgressDrawable = (EnhancedGaugeProgressDrawable) gaugeBackgroundDrawable;
        // Smaller min/max labels are requested only for the arrow style.
        backgroundProgressDrawable.setSmallMinMax(indicatorStyle == 0);
      }

      updateStrokeAndMargin(strokeWidth, viewWidth, viewHeight);
      updateTrendVisibility();
      updateIndicatorLayout();
      // The angle is pushed last, after the new drawables for this style are in place.
      updateAngle(false);
    }
  }

  public void setIndicatorValueColor(boolean indicatorColorOnValue) {
    Drawable progressDrawable = binding.topView.getBackground();
    if (progressDrawable instanceof EnhancedGaugeProgressDrawable) {
      EnhancedGaugeProgressDrawable drawable = (EnhancedGaugeProgressDrawable) progressDrawable;

      drawable.setIndicatorValueColor(indicatorColorOnValue);
    }
  }

  public void setIndicatorVisible(boolean indicatorVisible) {
    if (this.indicatorVisible != indicatorVisible) {
      this.indicatorVisible = indicatorVisible;

      // Layout first, then the angle, so a restored arrow receives the current pointer angle.
      updateIndicatorLayout();
      updateAngle(false);
    }
  }

  public void setReverse(boolean reverse) {
    if (this.reverse != reverse) {
      this.reverse = reverse;
      Drawable background = binding.topView.getBackground();
      if (background instanceof EnhancedGaugeProgressDrawable) {
        EnhancedGaugeProgressDrawable progressDrawable = (EnhancedGaugeProgressDrawable) background;

        progressDrawable.setReverse(reverse);
      }

      updateAngle(false);
    }
  }

  /**
   * Uses the measured size; before measurement both are 0, which gives the 1dp minimum stroke.
   */
  public void setStrokeWidth(int strokeWidth) {
    updateSize(strokeWidth, getMeasuredWidth(), getMeasuredHeight());
  }

  public void setSuffixColor(int suffixColor) {
    binding.thirdLabel.setThemeDependantTextColor(suffixColor);
  }

  @Override
  public void setTextSizeMax(float textSizeMax) {
    binding.secondLabel.setTextSizeMax(textSizeMax);
    // Both suffix labels are capped at half the value label's maximum size.
    binding.thirdLabel.setTextSizeMax(textSizeMax / 2);
    binding.firstLabel.setTextSizeMax(textSizeMax / 2);
  }

  public void setTrendColor(int trendColor) {
    if (this.trendColor != trendColor) {
      this.trendColor = trendColor;
      binding.titleLabel.setThemeDependantTextColor(trendColor);
    }
  }

  public void setTrending(int trending) {
    setTrendMode(trending, null);
  }

  public void setValue(CharSequence value) {
    setValueAndSuffix(value, null);
  }

  public void setValueColor(int valueColor) {
    binding.secondLabel.setThemeDependantTextColor(valueColor);
  }

  public void setValueVisible(boolean valueVisible) {
    if (this.valueVisible != valueVisible) {
      // The margin is recomputed before the labels are toggled.
      this.valueVisible = valueVisible;
      updateStrokeAndMargin(strokeWidth, viewWidth, viewHeight);
      if (this.valueVisible) {
        // Labels switch only between VISIBLE and INVISIBLE, so hidden labels keep their space and
        // GONE labels are left untouched.
        if (binding.secondLabel.getVisibility() == INVISIBLE) {
          binding.secondLabel.setVisibility(VISIBLE);
        }
        if (binding.thirdLabel.getVisibility() == INVISIBLE) {
          binding.thirdLabel.setVisibility(VISIBLE);
        }
      } else {
        if (binding.secondLabel.getVisibility() == VISIBLE) {
          binding.secondLabel.setVisibility(INVISIBLE);
        }
        if (binding.thirdLabel.getVisibility() == VISIBLE) {
          binding.thirdLabel.setVisibility(INVISIBLE);
        }
      }
    }
  }

  public void setMinMaxLabels(String minLabel, String maxLabel) {
    Drawable background = binding.topView.getBackground();
    if (background instanceof EnhancedGaugeProgressDrawable) {
      EnhancedGaugeProgressDrawable progressDrawable = (EnhancedGaugeProgressDrawable) background;
      progressDrawable.showMinMax(minLabel, maxLabel);
    }
  }

}
