package unnamed;

import com.calnevio.widgets.RssMidlet;

public class MidletStarter implements Runnable {
    private final String message;
    private final RssMidlet midlet;

    public MidletStarter(RssMidlet midlet, String message) {
        this.midlet = midlet;
        this.message = message;
    }

    /**
     * Exceptions from loadCategory are discarded, so run ends without reporting them.
     */
    public void run() {
        try {
            RssMidlet.loadCategory(midlet, message);
        }
        catch (Exception e) {

        }
    }
}
