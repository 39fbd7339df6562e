/*
 * Abstract base that makes subclasses report readiness and find views by id, while fragment
 * creation defaults to Fragment.instantiate with the given class name and arguments.
 */
package com.ralvovio;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

public abstract class FragmentFactory {

    public abstract boolean isReady();

    public abstract View findViewById(int id);

    public Fragment instantiateFragment(Context context, String className, Bundle arguments) {
        return Fragment.instantiate(context, className, arguments);
    }
}
