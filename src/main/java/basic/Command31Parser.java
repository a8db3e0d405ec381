package basic;

import app.communication.DefaultResponseParser;

/**
 * Parser for command 31. The app has no model for this reply, so it is kept as a status or as the
 * raw body string, like any unregistered command.
 */
public class Command31Parser extends DefaultResponseParser {
}
