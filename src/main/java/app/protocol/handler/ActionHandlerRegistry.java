/*
 * Maps a short server command code to the ServerMessageHandler that processes it, building each
 * handler on first request and caching it per code. getHandler is the entry point: isSupported
 * filters the code first, then the SparseArray cache is checked, and only on a miss does
 * createHandler build a new instance. The cache key is the code, not the handler class, so codes
 * that share a class, such as 2, 18 and 125 all building LoginResponseHandler, end up holding
 * separate instances. Codes that isSupported rejects, including every negative short, yield null.
 */
package app.protocol.handler;

import android.util.SparseArray;

import protocol.handlers.UserAccountHandler;
import accounthandlers.AccountSwitchHandler;
import protocol.handlers.LoginResponseHandler;
import protocol.handlers.ProfileSettingsResponseHandler;
import protocol.handlers.UserAccountResponseHandler;
import protocol.handlers.UserRoleResponseHandler;

import app.response2.DeleteDeviceHandler;
import app.response2.DeviceMetaFieldsProcessor;
import app.response2.DeviceProvisioningProcessor;
import app.response2.DeviceReferenceHandler;
import app.response2.DeviceStatusHandler;
import app.response2.DeleteShareNotificationProcessor;
import app.response2.SetDataStreamAliasHandler;
import app.response2.DataStreamAliasesHandler;
import app.response2.MetaFieldProcessor;
import app.service.response.OutdatedNotificationHandler;
import app.response2.ProvisionTokenHandler;
import app.response2.TileRefreshProcessor;
import app.response2.EditDeviceProcessor;

import app.widgets.handlers.ChartWidgetHandler;
import app.widgets.handlers.ColorSettingsHandler;
import app.zenbefen.handlers.DeviceValueHandler;
import app.zenbefen.handlers.GroupTemplateResponseHandler;
import app.zenbefen.handlers.DeleteGroupTemplateHandler;
import app.zenbefen.handlers.GroupValueHandler;
import app.zenbefen.handlers.GroupWidgetRemoveHandler;
import app.widgets.handlers.ProgressWidgetHandler;
import app.zenbefen.handlers.SetWidgetPropertyHandler;
import app.widgets.handlers.SwitchWidgetHandler;
import app.zenbefen.handlers.TileTemplateHandler;
import app.zenbefen.handlers.TileTemplateResponseHandler;
import app.zenbefen.handlers.DeleteTileTemplateHandler;
import app.zenbefen.handlers.TileWidgetRemoveHandler;
import app.widgets.handlers.TimerWidgetHandler;
import app.zenbefen.handlers.WidgetAddHandler;
import app.zenbefen.handlers.WidgetDashboardResponseHandler;
import app.zenbefen.handlers.WidgetUpdateHandler;

import app.automation3.AutomationDeleteHandler;
import app.automation3.AutomationEntryUpdateHandler;
import app.automation3.AutomationEntryUpsertHandler;
import app.automation3.AutomationListHandler;
import app.automation3.AutomationListRequestHandler;
import app.automation3.AutomationTemplateResponseHandler;

import camerahandlers.CameraConfigHandler;
import camerahandlers.CameraPreviewHandler;
import camerahandlers.CameraSelectionHandler;
import camerahandlers.CameraSettingsHandler;

import app.dashboard.handlers.DeviceDashboardHandler;
import app.dashboard.handlers.GroupDashboardHandler;
import app.dashboard.handlers.PageDashboardHandler;

import app.response2.DeviceResponseProcessor;
import app.service.response.WelteRaHandler;

import app.service.handler.ClientListResponseHandler;
import app.service.handler.OrganizationResponseHandler;
import app.service.handler.OrganizationSelectHandler;
import app.service.handler.OrganizationSwitchHandler;

import app.billing.VerifyPurchaseHandler;

import responses.DataStreamDeleteHandler;
import responses.DataStreamUpdateHandler;
import responses.DataStreamUpsertHandler;
import responses.ProductDataStreamsHandler;
import responses.ProductListHandler;
import responses.ProductUpdateHandler;

import settingshandlers.AppSettingsHandler;
import settingshandlers.DefaultPlaceholderHandler;
import settingshandlers.DeviceSettingsHandler;
import settingshandlers.GestureHandler;
import settingshandlers.NotificationSettingsHandler;
import settingshandlers.ProjectMetadataHandler;
import settingshandlers.SharingHandler;
import settingshandlers.ThemeHandler;

import app.tagsync.TagListHandler;

public final class ActionHandlerRegistry {
    /**
     * Per-registry cache from command code to handler instance, with the short key widened to int.
     * Nothing in this class removes entries, so the cache only grows for as long as the registry
     * lives.
     */
    private final SparseArray<ServerMessageHandler> handlers = new SparseArray<>();

    /**
     * Builds a fresh handler for one code and keeps no cache of its own; getHandler, its only
     * caller here, stores the result. Each call returns a new object, so calling it twice for code
     * 20 gives two distinct DeviceValueHandler instances. A code without a constructing case
     * returns null rather than throwing.
     */
    private ServerMessageHandler createHandler(short command) {
        // The parameter is a short, so only values from -32768 to 32767 can arrive, and every
        // negative one falls through to default.
        switch (command) {
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 14:
            case 15:
            case 16:
            case 17:
            case 22:
            case 24:
            case 29:
            case 33:
            case 35:
            case 37:
            case 39:
            case 41:
            case 44:
            case 45:
            case 53:
            case 54:
            case 55:
            case 64:
            case 65:
            case 66:
            case 70:
            case 73:
            case 75:
            case 76:
            case 77:
            case 78:
            case 79:
            case 81:
            case 84:
            case 85:
            case 87:
            case 88:
            case 89:
            case 90:
            case 91:
            case 92:
            case 93:
            case 94:
            case 95:
            case 96:
            case 97:
            case 98:
            case 99:
            case 101:
            case 104:
            case 105:
            case 107:
            case 108:
            case 109:
            case 110:
            case 111:
            case 113:
            case 114:
            case 115:
            case 116:
            case 117:
            case 118:
            case 119:
            case 120:
            case 121:
            case 122:
            case 123:
            case 124:
            case 126:
            case 127:
            case 128:
            case 129:
            case 131:
            case 132:
            case 133:
            case 134:
            case 135:
            case 136:
            case 137:
            case 138:
            case 140:
            case 141:
            case 142:
            case 143:
            case 144:
            case 145:
            case 146:
            case 147:
            case 148:
            case 149:
            case 150:
            case 151:
            case 152:
            case 153:
            case 160:
            case 164:
            case 165:
            case 167:
            case 168:
            case 169:
            case 171:
            case 176:
            case 177:
            case 178:
            case 180:
            case 181:
            case 186:
            case 187:
            case 188:
            case 189:
            case 191:
            case 192:
            case 193:
            case 194:
            case 195:
            case 196:
            case 197:
            case 198:
            case 199:
            case 200:
            case 201:
            case 202:
            case 203:
            case 204:
            case 205:
            case 206:
            case 207:
            case 208:
            case 209:
            case 210:
            case 211:
            case 212:
            case 213:
            case 214:
            case 215:
            case 216:
            case 217:
            case 218:
            case 219:
            case 220:
            case 221:
            case 222:
            case 223:
            case 224:
            case 231:
            case 232:
            case 233:
            case 234:
            case 235:
            case 236:
            case 237:
            case 238:
            case 239:
            case 240:
            case 241:
            case 242:
            case 243:
            case 244:
            case 245:
            case 246:
            case 247:
            case 248:
            case 249:
            case 251:
            case 252:
            case 253:
            case 254:
            case 255:
            case Short.MAX_VALUE:
            // default shares a branch with the explicit cases listed above it, so those cases,
            // Short.MAX_VALUE and every unlisted code return null. Case order does not affect
            // which case matches, so the constructing cases below still apply to their own codes.
            default:
                return null;
            case 4:
            case 71:
                return new DeviceResponseProcessor();
            case 72:
                return new OutdatedNotificationHandler();
            case 10:
                return new ProfileSettingsResponseHandler();
            case 11:
                return new DeviceMetaFieldsProcessor();
            case 12:
                return new MetaFieldProcessor();
            case 13:
                return new VerifyPurchaseHandler();
            // Codes 2, 18 and 125 build the same class, but getHandler caches by code, so each of
            // these codes receives its own LoginResponseHandler.
            case 2:
            case 18:
            case 125:
                return new LoginResponseHandler();
            case 19:
                return new SetWidgetPropertyHandler();
            // Trace: getHandler(20) followed by getHandler(25) creates two DeviceValueHandler
            // objects, each cached under its own key.
            case 20:
            case 25:
                return new DeviceValueHandler();
            case 26:
                return new TileRefreshProcessor();
            case 43:
                return new EditDeviceProcessor();
            case 179:
                return new AccountSwitchHandler();
            case 21:
                return new SharingHandler();
            // Both 42 and 106 pass isSupported and end up as separate DeviceStatusHandler
            // instances in the cache.
            case 42:
            case 106:
                return new DeviceStatusHandler();
            case 82:
                return new DataStreamAliasesHandler();
            case 83:
                return new SetDataStreamAliasHandler();
            case 185:
                return new DeleteShareNotificationProcessor();
            case 28:
                return new GroupValueHandler();
            case 31:
                return new NotificationSettingsHandler();
            case 32:
                return new GestureHandler();
            case 34:
                return new ProjectMetadataHandler();
            case 36:
                return new AppSettingsHandler();
            case 38:
                return new DeviceSettingsHandler();
            case 40:
                return new ThemeHandler();
            case 46:
                return new AutomationListHandler();
            case 47:
                return new AutomationEntryUpsertHandler();
            case 48:
                return new AutomationEntryUpdateHandler();
            case 49:
                return new AutomationDeleteHandler();
            case 50:
                return new DeviceProvisioningProcessor();
            case 51:
                return new WelteRaHandler();
            // Codes 23 and 52 each get their own DefaultPlaceholderHandler once requested.
            case 23:
            case 52:
                return new DefaultPlaceholderHandler();
            case 174:
                return new UserAccountHandler();
            case 56:
                // Written with its full package name because the imported WelteRaHandler used for
                // code 51 comes from app.service.response. This is a different class with the same
                // simple name, and dropping the package would send code 56 to the other class.
                return new app.dashboard.handlers.WelteRaHandler();
            case 57:
                return new CameraSettingsHandler();
            case 58:
                return new AutomationListRequestHandler();
            case 59:
                return new PageDashboardHandler();
            case 60:
                return new ChartWidgetHandler();
            case 61:
                return new CameraConfigHandler();
            case 62:
                return new CameraPreviewHandler();
            case 63:
                return new CameraSelectionHandler();
            // Codes 67 and 68 share a class but are cached as separate instances.
            case 67:
            case 68:
                return new TileTemplateResponseHandler();
            case 69:
                return new DeleteTileTemplateHandler();
            // Codes 74 and 86 likewise receive separate ProvisionTokenHandler instances.
            case 74:
            case 86:
                return new ProvisionTokenHandler();
            case 80:
                return new AutomationTemplateResponseHandler();
            case 100:
                return new TagListHandler();
            case 102:
                return new ClientListResponseHandler();
            case 103:
                return new DeleteDeviceHandler();
            case 112:
                return new ProductUpdateHandler();
            case 130:
                return new DeviceReferenceHandler();
            case 139:
                return new OrganizationResponseHandler();
            // Codes 154 and 155 map to one class, with one instance cached per code.
            case 154:
            case 155:
                return new GroupTemplateResponseHandler();
            case 156:
                return new DeleteGroupTemplateHandler();
            case 157:
                return new ColorSettingsHandler();
            case 158:
                return new ProgressWidgetHandler();
            case 159:
                return new SwitchWidgetHandler();
            case 161:
                return new WidgetAddHandler();
            case 162:
                return new WidgetUpdateHandler();
            case 163:
                return new GroupWidgetRemoveHandler();
            case 166:
                return new TimerWidgetHandler();
            case 170:
                return new OrganizationSwitchHandler();
            case 172:
                return new OrganizationSelectHandler();
            case 173:
                return new UserRoleResponseHandler();
            case 175:
                return new UserAccountResponseHandler();
            case 182:
                return new TileTemplateHandler();
            case 183:
                return new WidgetDashboardResponseHandler();
            case 184:
                return new TileWidgetRemoveHandler();
            case 190:
                return new DeviceDashboardHandler();
            case 226:
                return new ProductListHandler();
            case 227:
                return new ProductDataStreamsHandler();
            case 228:
                return new DataStreamDeleteHandler();
            case 229:
                return new DataStreamUpsertHandler();
            case 230:
                return new DataStreamUpdateHandler();
            case 250:
                return new GroupDashboardHandler();
        }
    }

    /**
     * Allow-list consulted before any cache lookup or construction; getHandler returns null
     * straight away for any code rejected here. It depends only on the code and keeps no state.
     */
    private boolean isSupported(short command) {
        switch (command) {
            // For getHandler to produce a handler, a code has to be listed here and also have a
            // constructing case in createHandler.
            case 2:
            case 10:
            case 11:
            case 12:
            case 13:
            case 18:
            case 19:
            case 20:
            case 21:
            case 23:
            case 25:
            case 26:
            case 28:
            case 31:
            case 32:
            case 34:
            case 36:
            case 37:
            case 38:
            case 40:
            case 42:
            case 43:
            case 46:
            case 47:
            case 48:
            case 49:
            case 50:
            case 51:
            case 52:
            case 56:
            case 57:
            case 58:
            case 59:
            case 60:
            case 61:
            case 62:
            case 63:
            case 67:
            case 68:
            case 69:
            case 72:
            case 74:
            case 80:
            case 82:
            case 83:
            case 86:
            case 100:
            case 102:
            case 103:
            case 106:
            case 112:
            case 125:
            case 130:
            case 139:
            case 154:
            case 155:
            case 156:
            case 157:
            case 158:
            case 159:
            case 161:
            case 162:
            case 163:
            case 166:
            case 170:
            case 172:
            case 173:
            case 174:
            case 175:
            case 179:
            case 182:
            case 183:
            case 184:
            case 185:
            case 190:
            case 226:
            case 227:
            case 228:
            case 229:
            case 230:
            case 250:
                return true;
            case 3:
            case 4:
            case 6:
            case 7:
            case 8:
            case 9:
            case 14:
            case 15:
            case 16:
            case 17:
            case 22:
            case 24:
            case 27:
            case 29:
            case 30:
            case 33:
            case 35:
            case 39:
            case 41:
            case 44:
            case 45:
            case 53:
            case 54:
            case 55:
            case 64:
            case 65:
            case 66:
            case 70:
            case 71:
            case 73:
            case 75:
            case 76:
            case 77:
            case 78:
            case 79:
            case 81:
            case 84:
            case 85:
            case 87:
            case 88:
            case 89:
            case 90:
            case 91:
            case 92:
            case 93:
            case 94:
            case 95:
            case 96:
            case 97:
            case 98:
            case 99:
            case 101:
            case 104:
            case 105:
            case 107:
            case 108:
            case 109:
            case 110:
            case 111:
            case 113:
            case 114:
            case 115:
            case 116:
            case 117:
            case 118:
            case 119:
            case 120:
            case 121:
            case 122:
            case 123:
            case 124:
            case 126:
            case 127:
            case 128:
            case 129:
            case 131:
            case 132:
            case 133:
            case 134:
            case 135:
            case 136:
            case 137:
            case 138:
            case 140:
            case 141:
            case 142:
            case 143:
            case 144:
            case 145:
            case 146:
            case 147:
            case 148:
            case 149:
            case 150:
            case 151:
            case 152:
            case 153:
            case 160:
            case 164:
            case 165:
            case 167:
            case 168:
            case 169:
            case 171:
            case 176:
            case 177:
            case 178:
            case 180:
            case 181:
            case 186:
            case 187:
            case 188:
            case 189:
            case 191:
            case 192:
            case 193:
            case 194:
            case 195:
            case 196:
            case 197:
            case 198:
            case 199:
            case 200:
            case 201:
            case 202:
            case 203:
            case 204:
            case 205:
            case 206:
            case 207:
            case 208:
            case 209:
            case 210:
            case 211:
            case 212:
            case 213:
            case 214:
            case 215:
            case 216:
            case 217:
            case 218:
            case 219:
            case 220:
            case 221:
            case 222:
            case 223:
            case 224:
            case 225:
            case 231:
            case 232:
            case 233:
            case 234:
            case 235:
            case 236:
            case 237:
            case 238:
            case 239:
            case 240:
            case 241:
            case 242:
            case 243:
            case 244:
            case 245:
            case 246:
            case 247:
            case 248:
            case 249:
            case 251:
            case 252:
            case 253:
            case 254:
            case 255:
            case Short.MAX_VALUE:
            // Listing a rejected code explicitly has the same effect as leaving it out. Any code
            // not in the true list above, such as 0, 1, 5 or any negative short, is rejected.
            default:
                return false;
        }
    }

    /**
     * Returns the cached handler for a code, building and caching it on first use, so repeated
     * calls for the same code get the same instance once one exists. Callers have to handle null,
     * which comes back for rejected codes and whenever createHandler produced nothing.
     */
    public ServerMessageHandler getHandler(short command) {
        // Rejection happens before the cache is touched, so a rejected code never creates an entry
        // in the SparseArray.
        if (!isSupported(command)) {
            return null;
        }
        // SparseArray.get returns null both for a missing key and for a key stored with a null
        // value, so the two cases look the same here.
        ServerMessageHandler serverMessageHandler = this.handlers.get(command);
        // Cache hit: the instance built on an earlier call is reused for every later response with
        // this code.
        if (serverMessageHandler != null) {
            return serverMessageHandler;
        }
        // Cache miss, so the handler is built here. A null from createHandler is stored as well,
        // and because the lookup above cannot tell it from a miss, later calls for that code run
        // createHandler again.
        ServerMessageHandler handler = createHandler(command);
        // Stored under the original code, so the next call for it returns this exact object
        // without rebuilding.
        this.handlers.put(command, handler);
        return handler;
    }
}
