package cc.zenbefen.dashboard.views.weltera.tile;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.GestureDetectorCompat;

import com.zenbefen.android.model.core.widget.weltera.TileTemplate;

import app.stream.cache.ChipStateListener;
import cc.zenbefen.dashboard.DashboardStrings;
import cc.zenbefen.theme.material.ZenbefenMaterialChip;

/**
 * A device tile: the device's name on top, its state below, and a status line while the device is
 * offline. A tap on the tile reports it to the list (to open the device, or the template to edit);
 * a long press reports it as the one to remove. Tiles that switch their device on a tap take the
 * tap themselves (see {@link #onTileClick}).
 * <p>
 * Status: 0 online, 1 offline, 2 a template's preview. A disabled tile shows its off state and
 * takes no values.
 */
public abstract class ObnoRenView extends ObnoRenViewBase {

    // No initializers: subclasses set these from onInit, which runs in the super constructor.
    private TextView titleView;
    private TextView statusView;
    private View space;
    private boolean disabled;
    private int status;
    private OnTileSelectedListener onTileClickListener;
    /** Styles the status chip of an offline device (injected). */
    ChipStateListener statusHelper;
    private GestureDetectorCompat gestureDetector;

    public ObnoRenView(Context context) {
        super(context);
    }

    public ObnoRenView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextView getTitleView() {
        return titleView;
    }

    public void setTitleView(TextView titleView) {
        this.titleView = titleView;
    }

    public TextView getStatusView() {
        return statusView;
    }

    public void setStatusView(TextView statusView) {
        this.statusView = statusView;
    }

    public View getSpace() {
        return space;
    }

    public void setSpace(View space) {
        this.space = space;
    }

    public boolean getDisabled() {
        return disabled;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
        applyStatus(status);
    }

    @Nullable
    public CharSequence getTitle() {
        return titleView == null ? null : titleView.getText();
    }

    public void setTitle(@Nullable CharSequence title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /** A template's preview shows the template's name. */
    public void setTitle(@NonNull TileTemplate template) {
        setTitle(template.getName());
    }

    @Nullable
    public OnTileSelectedListener getOnTileClickListener() {
        return onTileClickListener;
    }

    public void setOnTileClickListener(@Nullable OnTileSelectedListener onTileClickListener) {
        this.onTileClickListener = onTileClickListener;
    }

    /** Shows the status line for an offline device; online tiles and previews have none. */
    protected void applyStatus(int status) {
        if (statusView == null) {
            return;
        }
        if (status == 1) {
            if (statusHelper != null && statusView instanceof ZenbefenMaterialChip) {
                statusHelper.setChipState((ZenbefenMaterialChip) statusView, status);
            } else {
                statusView.setText(DashboardStrings.tileOffline);
            }
            statusView.setVisibility(View.VISIBLE);
        } else if (statusView.getVisibility() != View.GONE) {
            statusView.setVisibility(View.GONE);
        }
    }

    /** A tap on the tile; reported to the list unless a subclass takes it. */
    protected void onTileClick(@Nullable MotionEvent event) {
        notifyTileClick(false);
    }

    /** A long press on the tile; reported to the list as the tile to remove. */
    protected void onTileLongClick(@Nullable MotionEvent event) {
        notifyTileClick(true);
    }

    /** Tells the list of a tap (selected) or a long press (not selected) on this tile. */
    protected void notifyTileClick(boolean longClick) {
        if (onTileClickListener != null) {
            onTileClickListener.onSelected(this, !longClick);
        }
    }

    private GestureDetectorCompat getGestureDetector() {
        if (gestureDetector == null) {
            gestureDetector = new GestureDetectorCompat(getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    return true;
                }

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // A tile with its own click listener reports its taps itself.
                    if (!hasOnClickListeners()) {
                        onTileClick(e);
                    }
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    onTileLongClick(e);
                }
            });
        }
        return gestureDetector;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return super.onTouchEvent(event);
        }
        boolean handled = getGestureDetector().onTouchEvent(event);
        return super.onTouchEvent(event) || handled;
    }
}
