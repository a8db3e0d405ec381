package com.zenbefen.android.model.core.widget.weltera;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The order of the tiles (by device name or creation) and of the tile templates (by name).
 */
public enum SortType {
    DEVICE_NAME_ASC,
    DEVICE_NAME_DESC,
    DEVICE_CREATED_ASC,
    DEVICE_CREATED_DESC,
    TEMPLATE_NAME_ASC,
    TEMPLATE_NAME_DESC;

    private static final Comparator<Tile> DEVICE_NAME =
            Comparator.comparing(tile -> tile.getDeviceName() == null ? "" : tile.getDeviceName(),
                    String.CASE_INSENSITIVE_ORDER);
    private static final Comparator<Tile> DEVICE_CREATED = Comparator.comparingLong(Tile::getCreatedAt);
    private static final Comparator<TileTemplate> TEMPLATE_NAME =
            Comparator.comparing(template -> template.getName() == null ? "" : template.getName(),
                    String.CASE_INSENSITIVE_ORDER);

    /**
     * A new list of the tiles in this order; the template-name orders keep the given order.
     */
    public static ArrayList<Tile> getSortedTiles(List<Tile> tiles, SortType sortType) {
        ArrayList<Tile> sorted = new ArrayList<>(tiles);
        switch (sortType) {
            case DEVICE_NAME_ASC:
                sorted.sort(DEVICE_NAME);
                break;
            case DEVICE_NAME_DESC:
                sorted.sort(DEVICE_NAME.reversed());
                break;
            case DEVICE_CREATED_ASC:
                sorted.sort(DEVICE_CREATED);
                break;
            case DEVICE_CREATED_DESC:
                sorted.sort(DEVICE_CREATED.reversed());
                break;
            default:
                break;
        }
        return sorted;
    }

    /**
     * A new list of the templates by name; the device orders keep the given order.
     */
    public static ArrayList<TileTemplate> getSortedTileTemplates(List<TileTemplate> templates, SortType sortType) {
        ArrayList<TileTemplate> sorted = new ArrayList<>(templates);
        if (sortType == TEMPLATE_NAME_ASC) {
            sorted.sort(TEMPLATE_NAME);
        } else if (sortType == TEMPLATE_NAME_DESC) {
            sorted.sort(TEMPLATE_NAME.reversed());
        }
        return sorted;
    }
}
