/*
 * Prints a message to standard output, but only while the terminal's shared configuration reports
 * a debuggable build; a null message always ends in an exception.
 */
package dramevik.verify.sdk.common.logger;

import dramevik.verify.sdk.terminal.IDVerifyTerminal;

import java.io.PrintStream;

import y5.s.c.i;

public final class VSDKLoggerKt {
    public static final void printLog(String str) {
        if (str == null) {
            i.i("message");
            throw null;
        } else if (IDVerifyTerminal.Companion.getSConfigs().isDebuggable$verify_sdk_release()) {
            PrintStream printStream = System.out;
            printStream.println(str);
        }
    }
}
