/*
 * Runs RssMidlet.loadCategory for the stored midlet and category name on whichever thread executes
 * it, and discards any exception the load throws.
 */
package unnamed;

import com.calnevio.widgets.RssMidlet;

public class LoadCategoryTask implements Runnable {
    private final String categoryName;
    private final RssMidlet midlet;

    public LoadCategoryTask(RssMidlet midlet, String categoryName) {
        this.midlet = midlet;
        this.categoryName = categoryName;
    }

    public void run() {
        try {
            RssMidlet.loadCategory(midlet, categoryName);
        }
        catch (Exception e) {

        }
    }
}
