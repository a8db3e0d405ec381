package cc.zenbefen.dashboard;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenbefen.android.model.additional.GridMode;
import com.zenbefen.android.model.core.WidgetList;
import com.zenbefen.android.model.core.datastream.WidgetDataStream;
import com.zenbefen.android.model.core.enums.DashBoardType;
import com.zenbefen.android.model.core.widget.weltera.Group;
import com.zenbefen.android.model.core.widget.weltera.WelteRa;

/**
 * The dashboard the user works with: widgets show their devices' values and take input.
 */
public class ActiveWidgetsDashboardLayout extends AbstractWidgetsDashboardLayout {

    public ActiveWidgetsDashboardLayout(@NonNull Context context) {
        super(context);
    }

    public ActiveWidgetsDashboardLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ActiveWidgetsDashboardLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isPlayMode() {
        return true;
    }

    /**
     * Shows a group's dashboard: its widgets on the grid of the group's template, their data
     * streams standing for the group's shared streams.
     */
    public void showGroup(@NonNull WelteRa tiles, @NonNull Group group, @NonNull WidgetList widgets,
                          @Nullable WidgetDataStream[] sharedStreams) {
        setDashboardType(DashBoardType.GROUP, null, -1);
        GridMode gridMode = GridMode.get(tiles.getGroupTemplateById(group.getTemplateId()));
        showWidgets(widgets, gridMode, sharedStreams);
    }
}
