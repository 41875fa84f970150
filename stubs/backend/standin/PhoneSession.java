package standin;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * The start of the app: Phone's console. It runs the app under Robolectric (its host here), shows
 * each screen and reads a person's commands from standard input, one a line.
 * Start: mvn -q test-compile exec:java -Dexec.mainClass=standin.PhoneSession
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneSession {
    private static final String HELP = "commands: tap <id-name or shown text> | type <id-name> <text> | back | wait <seconds>"
            + " | pick <image file> | quit";

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(PhoneSession.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void session() throws Exception {
        Phone phone = new Phone();
        phone.start();
        System.out.print(phone.screen());
        System.out.println(HELP);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.trim().split("\\s+", 3);
            try {
                switch (words[0]) {
                    case "tap":
                        phone.tap(line.trim().substring(4).trim());
                        break;
                    case "type":
                        phone.type(words[1], words.length > 2 ? words[2] : "");
                        break;
                    case "back":
                        phone.back();
                        break;
                    case "wait":
                        phone.waitSeconds(Double.parseDouble(words[1]));
                        break;
                    case "pick":
                        phone.pick(new File(line.trim().substring(5).trim()));
                        break;
                    case "quit":
                        phone.stop();
                        return;
                    default:
                        System.out.println(HELP);
                        continue;
                }
            } catch (RuntimeException e) {
                System.out.println("! " + e.getMessage());
            }
            System.out.print(phone.screen());
        }
        phone.stop();
    }
}
