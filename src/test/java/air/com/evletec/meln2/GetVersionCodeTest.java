/*
 * Checks that GetVersionCode.main prints 63 and nothing else, by capturing standard output in a
 * buffer while main runs.
 */
package air.com.evletec.meln2;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class GetVersionCodeTest {

    @Test
    public void mainPrintsTheVersionCode() {
        PrintStream original = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            GetVersionCode.main(new String[0]);
        } finally {
            // This is restored in finally, so a main that throws doesn't leave later tests writing
            // into the buffer.
            System.setOut(original);
        }
        assertEquals("63", out.toString().trim());
    }
}
