/*
 * Interface whose perform receives a view and an ActionArguments and returns a boolean. The nested
 * abstract classes are empty ActionArguments subtypes, and any of them can be passed in.
 */
package com.ralvovio;

import android.view.View;

public interface ViewActionCallback {

    boolean perform(View v, ActionArguments action);

    abstract class AlphaArguments extends ActionArguments {
    }

    abstract class BetaArguments extends ActionArguments {
    }

    abstract class GammaArguments extends ActionArguments {
    }

    abstract class DeltaArguments extends ActionArguments {
    }

    abstract class EpsilonArguments extends ActionArguments {
    }

    abstract class ZetaArguments extends ActionArguments {
    }

    abstract class EtaArguments extends ActionArguments {
    }

    abstract class ActionArguments {
    }

}
