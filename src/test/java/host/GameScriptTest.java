/*
 * Runs Game.main on a typed script by swapping System.in and System.out, then searches the
 * captured text. The script sets one day awake, ticks 20 and asks for status (24000 plus 20 gives
 * 24020 on server and client). It then types an unknown verb and quits, so the final status must
 * print nothing.
 */
package host;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class GameScriptTest {

    @Test
    void aTypedScriptRunsThroughTheGame() throws Exception {
        InputStream keyboard = System.in;
        PrintStream screen = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        try {
            System.setIn(new ByteArrayInputStream("/sleeptest 1\ntick 20\nstatus\nfoo\nquit\nstatus\n".getBytes(StandardCharsets.UTF_8)));
            System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
            Game.main(new String[0]);
        } finally {
            System.setIn(keyboard);
            System.setOut(screen);
        }
        String text = printed.toString(StandardCharsets.UTF_8);
        assertTrue(text.contains("[feedback] Time awake set to 1 days (24000 ticks)"), text);
        assertTrue(text.contains("sleep data: server 24020, client 24020 (1 days awake)"), text);
        assertTrue(text.contains("hotbar: 1: Sleep Journal"), text);
        assertTrue(text.contains("> foo\nverbs: "), text);
        assertTrue(text.indexOf("sleep data") == text.lastIndexOf("sleep data"), "nothing runs after quit");
    }
}
