/*
 * Gson TypeToken that keeps ArrayList<LogLevel> as the full generic type.
 */
package app.locale.alvonor;

import com.google.gson.reflect.TypeToken;

import dramevik.verify.sdk.common.logger.LogLevel;

import java.util.ArrayList;

public final class LogLevelListToken extends TypeToken<ArrayList<LogLevel>>{ }
