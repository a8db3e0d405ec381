package app.communication;

import android.util.SparseArray;

import account.Command173Parser;
import account.Command174Parser;
import account.Command1Parser;
import account.Command2Parser;
import account.Command81Parser;
import automation.Command37Parser;
import automation.Command46Parser;
import automation.Command47Parser;
import automation.Command49Parser;
import automation.Command53Parser;
import automation.Command58Parser;
import automation.Command78Parser;
import automation.Command80Parser;
import automation.Command95Parser;
import basic.Command21Parser;
import basic.Command23Parser;
import basic.Command29Parser;
import basic.Command31Parser;
import basic.Command32Parser;
import basic.Command33Parser;
import basic.Command34Parser;
import basic.Command35Parser;
import basic.Command36Parser;
import basic.Command38Parser;
import basic.Command39Parser;
import basic.Command40Parser;
import datastream.Command112Parser;
import datastream.Command226Parser;
import datastream.Command227Parser;
import datastream.Command228Parser;
import extended.Command102Parser;
import extended.Command108Parser;
import extended.Command120Parser;
import extended.Command124Parser;
import extended.Command145Parser;
import extended.Command14Parser;
import extended.Command168Parser;
import extended.Command207Parser;
import extended.Command208Parser;
import extended.Command214Parser;
import extended.Command84Parser;
import extended.Command94Parser;
import extra.Command100Parser;
import misc.Command13Parser;
import page.Command57Parser;
import page.Command59Parser;
import page.Command61Parser;
import response.Command103Parser;
import response.Command11Parser;
import response.Command130Parser;
import response.Command148Parser;
import response.Command149Parser;
import response.Command180Parser;
import response.Command185Parser;
import response.Command195Parser;
import response.Command26Parser;
import response.Command43Parser;
import response.Command45Parser;
import response.Command4Parser;
import response.Command54Parser;
import response.Command64Parser;
import response.Command74Parser;
import response.Command77Parser;
import response.Command79Parser;
import response.Command82Parser;
import response.Command83Parser;
import rules.Command10Parser;
import rules.Command131Parser;
import rules.Command179Parser;
import rules.Command41Parser;
import rules.Command51Parser;
import rules.Command72Parser;
import widget.Command154Parser;
import widget.Command157Parser;
import widget.Command161Parser;
import widget.Command182Parser;
import widget.Command190Parser;
import widget.Command250Parser;
import widget.Command56Parser;
import widget.Command60Parser;
import widget.Command67Parser;
import widget.Command73Parser;

/**
 * Maps response command codes to parsers. Each cacheable code gets one lazily built parser per
 * factory, reused on every later lookup; any other code gets the shared fallback parser.
 */
public final class AttributeFactory {

  /**
   * Keyed by the short code widened to int. SparseArray has no locking of its own, so lookups and
   * inserts rely on the caller for thread confinement.
   */
  private final SparseArray<ResponseParser> typeCache = new SparseArray<>();
  /**
   * One instance is returned for every code that isCacheable rejects, so it is shared across all
   * those codes.
   */
  private final DefaultResponseParser fallbackType = new DefaultResponseParser();

  // Creates the parser for a response command code.
  private ResponseParser createType(short type) {
    // Several codes fall through to one parser class. Classes that take the code in their
    // constructor can tell those codes apart; the others cannot. Each code still gets its own
    // instance once cached, e.g. codes 11 and 12 each cache a separate Command11Parser.
    switch (type) {
      case 1:
      case 15:
        return new Command1Parser(type);
      case 2:
      case 18:
      case 125:
        return new Command2Parser();
      case 4:
      case 71:
        return new Command4Parser(type);
      case 10:
        return new Command10Parser();
      case 11:
      case 12:
        return new Command11Parser();
      case 13:
        return new Command13Parser();
      case 14:
        return new Command14Parser();
      case 21:
        return new Command21Parser();
      case 23:
      case 52:
        return new Command23Parser();
      case 26:
      case 42:
      case 50:
      case 106:
        return new Command26Parser(type);
      case 29:
        return new Command29Parser();
      case 31:
        return new Command31Parser();
      case 32:
        return new Command32Parser();
      case 33:
        return new Command33Parser();
      case 34:
        return new Command34Parser();
      case 35:
        return new Command35Parser();
      case 36:
        return new Command36Parser();
      case 37:
        return new Command37Parser();
      case 38:
        return new Command38Parser();
      case 39:
        return new Command39Parser();
      case 40:
        return new Command40Parser();
      case 41:
        return new Command41Parser();
      case 43:
        return new Command43Parser();
      case 45:
        return new Command45Parser();
      case 46:
        return new Command46Parser();
      case 47:
      case 48:
        return new Command47Parser(type);
      case 49:
        return new Command49Parser();
      case 51:
        return new Command51Parser();
      case 53:
        return new Command53Parser();
      case 54:
        return new Command54Parser();
      case 56:
        return new Command56Parser();
      case 57:
        return new Command57Parser();
      case 58:
        return new Command58Parser();
      case 59:
        return new Command59Parser();
      case 60:
      case 166:
        return new Command60Parser();
      case 61:
      case 62:
      case 63:
        return new Command61Parser(type);
      case 64:
        return new Command64Parser();
      case 67:
      case 68:
      case 69:
        return new Command67Parser(type);
      case 72:
        return new Command72Parser();
      case 73:
        return new Command73Parser();
      case 74:
      case 86:
        return new Command74Parser(type);
      case 77:
        return new Command77Parser();
      case 78:
        return new Command78Parser();
      case 79:
        return new Command79Parser();
      case 80:
        return new Command80Parser();
      case 81:
        return new Command81Parser();
      case 82:
        return new Command82Parser();
      case 83:
        return new Command83Parser();
      case 84:
        // Passes the fixed code 84 because only that code reaches this case.
        return new Command84Parser((short) 84);
      case 94:
      case 97:
      case 98:
        return new Command94Parser(type);
      case 95:
        return new Command95Parser();
      case 99:
        // Code 99 maps to the error parser rather than a numbered command parser.
        return new ErrorResponseParser();
      case 100:
        return new Command100Parser();
      case 102:
        return new Command102Parser();
      case 103:
        return new Command103Parser();
      case 108:
        return new Command108Parser();
      case 112:
        // Only code 112 reaches this case, so the fixed value equals the switch code.
        return new Command112Parser((short) 112);
      case 120:
      case 139:
      case 170:
      case 172:
        return new Command120Parser(type);
      case 124:
        return new Command124Parser();
      case 130:
        return new Command130Parser();
      case 131:
        return new Command131Parser();
      case 145:
        return new Command145Parser();
      case 148:
        return new Command148Parser();
      case 149:
        return new Command149Parser();
      case 154:
      case 155:
      case 156:
        return new Command154Parser(type);
      case 157:
      case 158:
      case 159:
        return new Command157Parser(type);
      case 161:
      case 162:
      case 163:
        return new Command161Parser();
      case 168:
        return new Command168Parser();
      case 173:
        return new Command173Parser();
      case 174:
      case 175:
        return new Command174Parser(type);
      case 179:
        return new Command179Parser();
      case 180:
        return new Command180Parser();
      case 182:
      case 183:
      case 184:
        return new Command182Parser();
      case 185:
        return new Command185Parser();
      case 190:
        return new Command190Parser();
      case 195:
        return new Command195Parser();
      case 207:
        return new Command207Parser();
      case 208:
        return new Command208Parser();
      case 214:
        return new Command214Parser();
      case 226:
        return new Command226Parser();
      case 227:
        return new Command227Parser();
      case 228:
      case 229:
      case 230:
        return new Command228Parser(type);
      case 250:
        return new Command250Parser();
      default:
        // Only reached if a code passes isCacheable without a case here. The result would then be
        // cached under that code as a separate default instance.
        return new DefaultResponseParser();
    }
  }

  // Codes whose parsers are created once and cached; all others share the fallback parser.
  private boolean isCacheable(short type) {
    // This list decides what getType caches. A code with a case in createType but missing here
    // never gets its own parser from getType; it receives fallbackType instead.
    switch (type) {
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
      default:
        return false;
    }
  }

  /**
   * Returns the same instance for repeated calls with a cacheable code, so parsers returned here
   * are shared and must not hold per-response state between calls. An unknown or negative code
   * returns fallbackType and never grows the cache.
   */
  public ResponseParser getType(short type) {
    if (isCacheable(type)) {
      ResponseParser factory = typeCache.get(type);
      // A null entry means the parser was not built yet; parsers are created at most once per
      // code.
      if (factory == null) {
        factory = createType(type);
        typeCache.put(type, factory);
      }
      return factory;
    } else {
      return fallbackType;
    }
  }

}
