package images;

import com.zenbefen.android.model.additional.ServerData;

/**
 * Resolves the image addresses of widgets: absolute, file and asset addresses stay as they are,
 * paths are taken from the server the app is connected to (see {@link ServerData#getServerImageUrl}).
 */
public final class ImageLoader {

    private static final ImageLoader instance = new ImageLoader();

    private volatile ServerData serverData;

    public static ImageLoader get() {
        return instance;
    }

    /** Set where the app's server is chosen; until then addresses are returned as they are. */
    public void setServerData(ServerData serverData) {
        this.serverData = serverData;
    }

    public String resolveUrl(String url) {
        ServerData data = serverData;
        if (data == null) {
            return url;
        }
        return data.getServerImageUrl(url);
    }
}
