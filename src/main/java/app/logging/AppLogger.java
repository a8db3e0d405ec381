package app.logging;

import org.slf4j.Logger;

/**
 * Logger type handed out by the logger delegates.
 */
interface AppLogger extends Logger {

}
