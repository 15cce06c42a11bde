/*
 * Turns touch drags on a pie or radar chart into rotation, with an optional fling that slows down
 * after release. On ACTION_DOWN, saveStartAngle stores the offset between the finger's angle and
 * the chart's rotation. Once the finger moves past a small distance, updateRotation uses that
 * offset to turn the chart with the finger. While drag deceleration is enabled, addSample keeps a
 * short list of (time, angle) samples. On release, computeVelocity turns those samples into a
 * signed angular velocity. Each decelerate call then lowers that velocity by the chart's friction
 * and rotates the chart until the speed is negligible.
 */
package app.chart.touch;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.PieRadarChartBase;

import java.util.ArrayList;

import chartutils.ChartPoint;
import chartutils.ChartUtils;

public class PieRadarTouchListener extends ChartGestureListener {
  /**
   * Position of the last ACTION_DOWN; ACTION_MOVE measures the distance from here to decide when a
   * drag becomes a rotation.
   */
  private ChartPoint startPoint = ChartPoint.of(0.0F, 0.0F);
  /**
   * Touch angle minus the raw rotation at ACTION_DOWN, so the slice under the finger stays under
   * it while rotating.
   */
  private float startAngle = 0.0F;
  /**
   * Recent touch samples, oldest first; cleared on each ACTION_DOWN and trimmed by addSample to
   * about the last second.
   */
  private ArrayList<VelocitySample> velocitySamples = new ArrayList();
  private long lastTime = 0L;
  /**
   * Signed speed in degrees per second; zero means no fling is running, and decelerate does
   * nothing.
   */
  private float angularVelocity = 0.0F;

  public PieRadarTouchListener(PieRadarChartBase chart) {
    super(chart);
  }

  // Angular velocity in degrees per second, derived from the recorded samples
  private float computeVelocity() {
    // With no samples there is no fling, so the velocity is zero.
    if(this.velocitySamples.isEmpty()) {
      return 0.0F;
    } else {
      ArrayList samples = this.velocitySamples;
      PieRadarTouchListener.VelocitySample firstSample = (PieRadarTouchListener.VelocitySample)samples.get(0);
      samples = this.velocitySamples;
      PieRadarTouchListener.VelocitySample lastSample = (PieRadarTouchListener.VelocitySample)samples.get(this.velocitySamples.size() - 1);
      PieRadarTouchListener.VelocitySample beforeLastSample = firstSample;
      int i = this.velocitySamples.size() - 1;

      // Walks back from the newest sample to the latest one whose angle differs from the last, to
      // get the direction of motion; if all angles match, it ends on the first sample.
      while(i >= 0) {
        beforeLastSample = (PieRadarTouchListener.VelocitySample)this.velocitySamples.get(i);
        if(beforeLastSample.angle != lastSample.angle) {
          break;
        }

        --i;
      }

      // Uses the time across the whole window; a zero span becomes 0.1 s so the division below
      // stays finite.
      float timeDelta = (float)(lastSample.timeMillis - firstSample.timeMillis) / 1000.0F;
      float timeGapCorrection = timeDelta;
      if(timeDelta == 0.0F) {
        timeGapCorrection = 0.1F;
      }

      boolean clockwiseDirection;
      if(lastSample.angle >= beforeLastSample.angle) {
        clockwiseDirection = true;
      } else {
        clockwiseDirection = false;
      }

      // A jump of more than 270 degrees between neighbouring samples means the angle wrapped past
      // 0/360, so the apparent direction is reversed.
      if(Math.abs(lastSample.angle - beforeLastSample.angle) > 270.0D) {
        clockwiseDirection = true ^ clockwiseDirection;
      }

      // Removes the wrap from the span. Example: first 350, last 10 over 0.5 s gives first − last
      // = 340 > 180, so last becomes 370 and the speed is |370 − 350| / 0.5 = 40 deg/s. These
      // assignments change the stored samples in place.
      if(lastSample.angle - firstSample.angle > 180.0F) {
        firstSample.angle = (float)((double)firstSample.angle + 360.0D);
      } else if(firstSample.angle - lastSample.angle > 180.0F) {
        lastSample.angle = (float)((double)lastSample.angle + 360.0D);
      }

      float velocity = Math.abs((lastSample.angle - firstSample.angle) / timeGapCorrection);
      timeDelta = velocity;
      if(!clockwiseDirection) {
        timeDelta = -velocity;
      }

      return timeDelta;
    }
  }

  private void clearSamples() {
    this.velocitySamples.clear();
  }

  /**
   * Records the finger's chart angle at the current animation time.
   */
  private void addSample(float x, float y) {
    long currentTime = AnimationUtils.currentAnimationTimeMillis();
    this.velocitySamples.add(new PieRadarTouchListener.VelocitySample(currentTime, ((PieRadarChartBase)this.chart).getAngleForPoint(x, y)));

    int i;
    // Drops the oldest samples while they are more than 1000 ms older than now, but stops once two
    // samples are left; i tracks the list size.
    for(i = this.velocitySamples.size(); i - 2 > 0 && currentTime - ((PieRadarTouchListener.VelocitySample)this.velocitySamples.get(0)).timeMillis > 1000L; --i) {
      this.velocitySamples.remove(0);
    }

  }

  /**
   * Advances one fling frame: friction first, then rotation by speed × elapsed time. Example:
   * coefficient 0.9 and speed 100 give 90 deg/s, and 16 ms of elapsed time then adds 1.44 degrees.
   */
  public void decelerate() {
    if(this.angularVelocity != 0.0F) {
      long currentTime = AnimationUtils.currentAnimationTimeMillis();
      this.angularVelocity *= ((PieRadarChartBase)this.chart).getDragDecelerationFrictionCoef();
      float timeInterval = (float)(currentTime - this.lastTime) / 1000.0F;
      Chart view = this.chart;
      ((PieRadarChartBase)view).setRotationAngle(((PieRadarChartBase)view).getRotationAngle() + this.angularVelocity * timeInterval);
      this.lastTime = currentTime;
      // Schedules another frame while the speed is at least 0.001, and otherwise ends the fling.
      if(Math.abs(this.angularVelocity) >= 0.001D) {
        ChartUtils.postInvalidateOnAnimation(this.chart);
      } else {
        this.stopDeceleration();
      }
    }

  }

  @Override
  public void onLongPress(MotionEvent me) {
    this.lastGesture = GestureType.LONG_PRESS;
    ((PieRadarChartBase)this.chart).getOnChartGestureListener();
  }

  @Override
  public boolean onSingleTapConfirmed(MotionEvent e) {
    return true;
  }

  @Override
  public boolean onSingleTapUp(MotionEvent e) {
    this.lastGesture = GestureType.SINGLE_TAP;
    ((PieRadarChartBase)this.chart).getOnChartGestureListener();
    if (((PieRadarChartBase)this.chart).isHighlightPerTapEnabled()) {
      this.performHighlight(((PieRadarChartBase)this.chart)
          .getHighlightByTouchPoint(e.getX(), e.getY()), e);

      return true;
    } else {
      return false;
    }
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    // Taps and long presses go to the gesture detector first; if it consumes the event, no
    // rotation handling happens.
    if (this.gestureDetector.onTouchEvent(event)) {
      return true;
    } else if (((PieRadarChartBase)this.chart).isRotationEnabled()) {
      float x = event.getX();
      float y = event.getY();
      switch(event.getAction()) {
        default:
          break;
        // A new touch stops any running fling and starts a fresh sample window and rotation
        // anchor.
        case MotionEvent.ACTION_DOWN:
          this.saveTouchStart(event);
          this.stopDeceleration();
          this.clearSamples();
          if (((PieRadarChartBase)this.chart).isDragDecelerationEnabled()) {
            this.addSample(x, y);
          }

          this.saveStartAngle(x, y);
          this.startPoint.x = x;
          this.startPoint.y = y;
          break;
        case MotionEvent.ACTION_MOVE:
          if (((PieRadarChartBase)this.chart).isDragDecelerationEnabled()) {
            this.addSample(x, y);
          }

          // Rotation only starts after an 8 dp move from the touch point; from then on, mode 6
          // drives updateRotation and blocks parent scrolling.
          if (this.touchMode == 0 && ChartGestureListener
              .distance(x, this.startPoint.x, y, this.startPoint.y) > ChartUtils
              .convertDpToPixel(8.0F)) {
            this.lastGesture = GestureType.ROTATE;
            this.touchMode = 6;
            ((PieRadarChartBase)this.chart).disableScroll();
          } else if (this.touchMode == 6) {
            this.updateRotation(x, y);
            this.chart.invalidate();
          }

          this.performHighlightDrag(event);
          break;
        // On release, a final sample is added and the velocity is computed; a nonzero result
        // starts the fling clock and requests the first frame.
        case MotionEvent.ACTION_UP:
          if (((PieRadarChartBase)this.chart).isDragDecelerationEnabled()) {
            this.stopDeceleration();
            this.addSample(x, y);
            this.angularVelocity = this.computeVelocity();
            if (this.angularVelocity != 0.0F) {
              this.lastTime = AnimationUtils.currentAnimationTimeMillis();
              ChartUtils.postInvalidateOnAnimation(this.chart);
            }
          }

          ((PieRadarChartBase)this.chart).enableScroll();
          this.touchMode = 0;
          this.performHighlightDrag(event);
      }
    }

    // Returns true even when rotation is disabled, so this listener keeps receiving the rest of
    // the gesture.
    return true;
  }

  public void saveStartAngle(float x, float y) {
    // Example: touching at 100 degrees with a raw rotation of 30 stores 70, so later moves set the
    // rotation to the touch angle − 70.
    this.startAngle = ((PieRadarChartBase)this.chart).getAngleForPoint(x, y) - ((PieRadarChartBase)this.chart).getRawRotationAngle();
  }

  public void stopDeceleration() {
    this.angularVelocity = 0.0F;
  }

  /**
   * Moving the finger to 130 degrees then gives a rotation of 60, keeping the grabbed point under
   * the finger.
   */
  public void updateRotation(float x, float y) {
    ((PieRadarChartBase)this.chart).setRotationAngle(((PieRadarChartBase)this.chart).getAngleForPoint(x, y) - this.startAngle);
  }

  private class VelocitySample {
    public float angle;
    public long timeMillis;

    public VelocitySample(long time, float angle) {
      this.timeMillis = time;
      this.angle = angle;
    }
  }
}
