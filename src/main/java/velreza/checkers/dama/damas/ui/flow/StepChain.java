/*
 * Keeps steps in the order given and, on request, shows only the first one whose canShow returns
 * true, reporting whether any step was shown.
 */
package velreza.checkers.dama.damas.ui.flow;

import velreza.checkers.dama.damas.ui.GameActivity;

import java.util.ArrayList;
import java.util.Arrays;

public class StepChain {
    private final ArrayList<? extends Step> steps;

    public StepChain(Step... steps) {
        this.steps = new ArrayList<>(Arrays.asList(steps));
    }

    public boolean runFirstReady(GameActivity activity) {
        // Order sets priority: once an earlier step is ready, no later step is asked.
        for (Step step : steps) {
            if (step.canShow(activity)) {
                step.show(activity);
                return true;
            }
        }
        return false;
    }
}
