/*
 * Maps a short response command code to the ResponseParser that handles it. getParser first asks
 * isCacheable whether the code is known. Known codes are built by createParser on first request
 * and kept in parserCache, so each known code maps to one instance for the life of the registry.
 * Every other code gets the single shared fallbackParser. isCacheable decides what is cached and
 * createParser picks the class, so the two switches must list the same codes.
 */
package app.communication;

import android.util.SparseArray;

import com.zenbefen.android.model.protocol.Action;

import app.user.response2.RoleResponseHandler;
import app.user.response2.AccountResponseHandler;
import app.user.response2.RegisterResponseHandler;
import app.user.response2.LoginResponseHandler;
import app.user.response2.ResetPasswordResponseHandler;
import app.automation.AutomationResponseHandler;
import app.automation.AutomationListResponseHandler;
import app.automation.AutomationDtoResponseHandler;
import app.automation.DeleteAutomationResponseFactory;
import app.automation.AutomationStateResponseHandler;
import app.automation.ExecuteAutomationResponseHandler;
import app.automation.DataStreamListForAutomationResponseHandler;
import app.automation.AutomationTemplateListResponseHandler;
import app.automation.DeviceListForAutomationResponseHandler;
import basic.Command21Parser;
import basic.Command23Parser;
import basic.Command29Parser;
import basic.Command31Parser;
import basic.Command32Parser;
import app.tour.orders.TourOrderListHandler;
import basic.Command34Parser;
import basic.Command35Parser;
import basic.Command36Parser;
import basic.Command38Parser;
import basic.Command39Parser;
import basic.Command40Parser;
import app.communication.product.ProductResponseHandler;
import app.communication.product.ProductListResponseHandler;
import app.communication.product.DataStreamsResponseHandler;
import app.communication.product.DataStreamResponseHandler;
import app.user.response.ClientListResponseHandler;
import app.user.response.OrganizationUsersResponseHandler;
import app.user.response.OrganizationResponseHandler;
import app.user.response.UserInfoHandler;
import app.user.response.SearchUsersHandler;
import app.user.response.PlanWithCountersResponseHandler;
import app.user.response.OrganizationHierarchyResponseHandler;
import app.user.response.OrganizationLocationListResponseHandler;
import app.user.response.CreateOrgLocationResponseHandler;
import app.user.response.CheckOrgLocationNameResponseHandler;
import app.user.response.ClientResponseHandler;
import app.user.response.ContractorResponseHandler;
import app.model.tags.GetTagListHandler;
import misc.Command13Parser;
import app.page.response.ReorderPageResponseFactory;
import app.page.response.PageDashboardResponseHandler;
import app.page.response.PageResponseHandler;
import app.response.DeleteDeviceHandler;
import app.response.DeviceMetaFieldResponder;
import app.response.DeviceReferenceMetaFieldHandler;
import app.response.DeviceTimelineHandler;
import app.response.ResolveLogEventResponder;
import app.response.AllDevicesTimelineHandler;
import app.response.DeleteShareNotificationHandler;
import app.response.LastSeenDtoResponder;
import app.response.DeviceHandler;
import app.response.EditDeviceResponder;
import app.response.DevicesHandler;
import app.response.DeviceStatusChangedHandler;
import app.response.DeviceAutomationStatusesHandler;
import app.response.LogEventResponder;
import app.response.ProvisionTokenResponder;
import app.response.MapDataResponder;
import app.response.DataStreamResponder;
import app.response.DeviceDataStreamAliasesHandler;
import app.response.SetDataStreamAliasResponder;
import rules.Command10Parser;
import rules.Command131Parser;
import rules.Command179Parser;
import rules.Command41Parser;
import rules.Command51Parser;
import rules.Command72Parser;
import app.protocol.widget.GroupTemplateHandler;
import app.protocol.widget.GroupHandler;
import app.protocol.widget.GroupWidgetResponseFactory;
import app.protocol.widget.WidgetResponseFactory;
import app.protocol.widget.DeviceDashboardHandler;
import app.protocol.widget.GroupDashboardHandler;
import app.protocol.widget.WelteRaHandler;
import app.protocol.widget.GraphDataHandler;
import app.protocol.widget.TileTemplateHandler;
import app.protocol.widget.ValueDeltaHandler;

/**
 * Holds no static state: each registry has its own cache, so two registries hand out different
 * parser instances for the same code.
 */
public final class ResponseParserRegistry {

  /**
   * Keyed by the command code widened to int. getParser fills it lazily and nothing clears it, so
   * it holds at most one entry per code that isCacheable accepts.
   */
  private final SparseArray<ResponseParser> parserCache = new SparseArray<>();
  /**
   * Serves every code isCacheable rejects. It is built eagerly with the registry and is a separate
   * object from any DefaultResponseParser that createParser's default branch makes.
   */
  private final DefaultResponseParser fallbackParser = new DefaultResponseParser();

  // Creates the parser for a response command code.
  private ResponseParser createParser(short code) {
    // Several codes fall through to one parser class. Classes that take the code in their
    // constructor can tell those codes apart; the others cannot. Each code still gets its own
    // instance once cached, e.g. codes 11 and 12 each cache a separate DeviceMetaFieldResponder.
    switch (code) {
      // Codes 1 and 15 pass the code on, so their two cached RegisterResponseHandler instances
      // differ by the value they were built with.
      case 1:
      case 15:
        return new RegisterResponseHandler(code);
      // No code is passed here, so the instances cached for 2, 18 and 125 are built alike.
      case 2:
      case 18:
      case 125:
        return new LoginResponseHandler();
      case 4:
      case 71:
        // DeviceStatusChangedHandler is told whether it serves 4 or 71.
        return new DeviceStatusChangedHandler(code);
      case 10:
        return new Command10Parser();
      case 11:
      case 12:
        return new DeviceMetaFieldResponder();
      case 13:
        return new Command13Parser();
      case 14:
        return new PlanWithCountersResponseHandler();
      case 21:
        return new Command21Parser();
      case 23:
      case 52:
        return new Command23Parser();
      // Four codes share DeviceHandler. For example, getParser(42) and getParser(106) each build
      // their own DeviceHandler carrying their own code on first use.
      case 26:
      case 42:
      case 50:
      case 106:
        return new DeviceHandler(code);
      case 29:
        return new Command29Parser();
      case 31:
        return new Command31Parser();
      case 32:
        return new Command32Parser();
      case 33:
        return new TourOrderListHandler();
      case 34:
        return new Command34Parser();
      case 35:
        return new Command35Parser();
      case 36:
        return new Command36Parser();
      case 37:
        return new AutomationResponseHandler();
      case 38:
        return new Command38Parser();
      case 39:
        return new Command39Parser();
      case 40:
        return new Command40Parser();
      case 41:
        return new Command41Parser();
      case 43:
        return new EditDeviceResponder();
      case 45:
        return new DevicesHandler();
      case 46:
        return new AutomationListResponseHandler();
      // These three codes get separate but identically built GroupWidgetResponseFactory instances,
      // since no code is passed.
      case 47:
      case 48:
        return new AutomationDtoResponseHandler(code);
      case 49:
        return new DeleteAutomationResponseFactory();
      case 51:
        return new Command51Parser();
      case 53:
        return new AutomationStateResponseHandler();
      case 54:
        return new DeviceAutomationStatusesHandler();
      case 56:
        return new WelteRaHandler();
      case 57:
        return new ReorderPageResponseFactory();
      case 58:
        return new ExecuteAutomationResponseHandler();
      case 59:
        return new PageDashboardResponseHandler();
      case 60:
      case 166:
        return new GraphDataHandler();
      case 61:
      case 62:
      case 63:
        // PageResponseHandler receives 61, 62 or 63 and so can tell these three apart.
        return new PageResponseHandler(code);
      case 64:
        return new LogEventResponder();
      case 67:
      case 68:
      case 69:
        return new TileTemplateHandler(code);
      case 72:
        return new Command72Parser();
      case 73:
        return new ValueDeltaHandler();
      case 74:
      case 86:
        return new ProvisionTokenResponder(code);
      case 77:
        return new MapDataResponder();
      case 78:
        return new DataStreamListForAutomationResponseHandler();
      case 79:
        return new DataStreamResponder();
      case 80:
        return new AutomationTemplateListResponseHandler();
      case 81:
        return new ResetPasswordResponseHandler();
      case 82:
        return new DeviceDataStreamAliasesHandler();
      case 83:
        return new SetDataStreamAliasResponder();
      case 84:
        // Passes the fixed code EDIT_CLIENT_INVITE because only that code reaches this case.
        return new ClientResponseHandler(Action.EDIT_CLIENT_INVITE);
      case 94:
      case 97:
      case 98:
        return new ContractorResponseHandler(code);
      case 95:
        return new DeviceListForAutomationResponseHandler();
      case 99:
        // Code 99 maps to ErrorResponseParser, a class distinct from both DefaultResponseParser
        // and the fallback.
        return new ErrorResponseParser();
      case 100:
        return new GetTagListHandler();
      case 102:
        return new ClientListResponseHandler();
      case 103:
        return new DeleteDeviceHandler();
      case 108:
        return new OrganizationUsersResponseHandler();
      case 112:
        // Only CREATE_PRODUCT reaches this case, so the fixed value equals the switch code.
        return new ProductResponseHandler(Action.CREATE_PRODUCT);
      case 120:
      case 139:
      case 170:
      case 172:
        // OrganizationResponseHandler serves four codes and gets the code, so the instances for
        // 120, 139, 170 and 172 each know theirs.
        return new OrganizationResponseHandler(code);
      case 124:
        return new UserInfoHandler();
      case 130:
        return new DeviceReferenceMetaFieldHandler();
      case 131:
        return new Command131Parser();
      case 145:
        return new SearchUsersHandler();
      case 148:
        return new DeviceTimelineHandler();
      case 149:
        return new ResolveLogEventResponder();
      case 154:
      case 155:
      case 156:
        // GroupTemplateHandler for 154 to 156 and GroupHandler for 157 to 159 each get the code,
        // making six cached instances in total.
        return new GroupTemplateHandler(code);
      case 157:
      case 158:
      case 159:
        return new GroupHandler(code);
      case 161:
      case 162:
      case 163:
        return new GroupWidgetResponseFactory();
      case 168:
        return new OrganizationHierarchyResponseHandler();
      case 173:
        return new RoleResponseHandler();
      case 174:
      case 175:
        return new AccountResponseHandler(code);
      case 179:
        return new Command179Parser();
      case 180:
        return new AllDevicesTimelineHandler();
      case 182:
      case 183:
      case 184:
        // Like 161 to 163, codes 182 to 184 get code-free instances that are built identically.
        return new WidgetResponseFactory();
      case 185:
        return new DeleteShareNotificationHandler();
      case 190:
        return new DeviceDashboardHandler();
      case 195:
        return new LastSeenDtoResponder();
      case 207:
        return new OrganizationLocationListResponseHandler();
      case 208:
        return new CreateOrgLocationResponseHandler();
      case 214:
        return new CheckOrgLocationNameResponseHandler();
      case 226:
        return new ProductListResponseHandler();
      case 227:
        return new DataStreamsResponseHandler();
      case 228:
      case 229:
      case 230:
        // DataStreamResponseHandler is built with 228, 229 or 230.
        return new DataStreamResponseHandler(code);
      case 250:
        return new GroupDashboardHandler();
      // Both switches list the same codes, so behind getParser's isCacheable check this branch is
      // not reached. If a code were added to isCacheable alone, the cache would store a fresh
      // DefaultResponseParser for it rather than reuse fallbackParser.
      default:
        return new DefaultResponseParser();
    }
  }

  // Codes whose parsers are created once and cached; all others share the fallback parser.
  private boolean isCacheable(short code) {
    // This list decides what getParser caches. A code with a case in createParser but missing
    // here never gets its own parser from getParser; it receives fallbackParser instead.
    switch (code) {
      // Every code here also has a case in createParser. Gaps such as 3, 5 to 9 and 44 return
      // false and go to fallbackParser.
      case 1:
      case 2:
      case 4:
      case 10:
      case 11:
      case 12:
      case 13:
      case 14:
      case 15:
      case 18:
      case 21:
      case 23:
      case 26:
      case 29:
      case 31:
      case 32:
      case 33:
      case 34:
      case 35:
      case 36:
      case 37:
      case 38:
      case 39:
      case 40:
      case 41:
      case 42:
      case 43:
      case 45:
      case 46:
      case 47:
      case 48:
      case 49:
      case 50:
      case 51:
      case 52:
      case 53:
      case 54:
      case 56:
      case 57:
      case 58:
      case 59:
      case 60:
      case 61:
      case 62:
      case 63:
      case 64:
      case 67:
      case 68:
      case 69:
      case 71:
      case 72:
      case 73:
      case 74:
      case 77:
      case 78:
      case 79:
      case 80:
      case 81:
      case 82:
      case 83:
      case 84:
      case 86:
      case 94:
      case 95:
      case 97:
      case 98:
      case 99:
      case 100:
      case 102:
      case 103:
      case 106:
      case 108:
      case 112:
      case 120:
      case 124:
      case 125:
      case 130:
      case 131:
      case 139:
      case 145:
      case 148:
      case 149:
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
      case 168:
      case 170:
      case 172:
      case 173:
      case 174:
      case 175:
      case 179:
      case 180:
      case 182:
      case 183:
      case 184:
      case 185:
      case 190:
      case 195:
      case 207:
      case 208:
      case 214:
      case 226:
      case 227:
      case 228:
      case 229:
      case 230:
      case 250:
        return true;
      // Zero, negative codes and anything above 250 all land here.
      default:
        return false;
    }
  }

  /**
   * Returns the same instance for repeated calls with a cacheable code, so parsers returned here
   * are shared and must not hold per-response state between calls. An unknown or negative code
   * returns fallbackParser and never grows the cache.
   */
  public ResponseParser getParser(short code) {
    // For example, on a fresh registry getParser(47) finds nothing at 47, builds
    // AutomationDtoResponseHandler(47) and stores it. A later getParser(47) returns that same
    // object, while getParser(48) builds and stores its own instance.
    if (isCacheable(code)) {
      ResponseParser parser = parserCache.get(code);
      // SparseArray.get yields null for a missing key. Every createParser branch returns a new
      // object, so a stored entry is never rebuilt.
      if (parser == null) {
        parser = createParser(code);
        parserCache.put(code, parser);
      }
      return parser;
    } else {
      // For example, getParser((short) 5) skips the cache entirely and returns fallbackParser, as
      // do 0 and 300.
      return fallbackParser;
    }
  }

}
