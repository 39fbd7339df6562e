/*
 * Lets subclasses answer framework accessibility-node requests using compat types. The default
 * constructor creates a framework AccessibilityNodeProvider subclass that holds this object, and
 * getProvider hands it out. Each framework call lands in that provider and is forwarded to the
 * matching overridable method here. Any compat node returned is unwrapped back to a framework
 * node. The second constructor instead stores a given object unchanged as the provider.
 */
package com.ralvovio;

import android.os.Build;
import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import java.util.ArrayList;
import java.util.List;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

/**
 * Helper for accessing {@link AccessibilityNodeProvider} in a backwards compatible fashion.
 */
public class AccessibilityNodeProviderCompat {

    private final Object implementation;

    public AccessibilityNodeProviderCompat() {
        // API 26 and up get Api26Impl, which adds the extra-data callback; older versions get
        // Api16Impl.
        if (Build.VERSION.SDK_INT >= 26) {
            implementation = new Api26Impl(this);
        } else {
            implementation = new Api16Impl(this);
        }
    }

    /**
     * The default null is passed on by the provider as a null framework node.
     */
    public AccessibilityNodeInfoCompat createAccessibilityNodeInfo(int virtualViewId) {
        //Overridable
        return null;
    }

    public void addExtraDataToAccessibilityNodeInfo(int virtualViewId,
                                                    AccessibilityNodeInfoCompat info,
                                                    String extraDataKey,
                                                    Bundle arguments) {
        //Overridable
    }

    /**
     * Null here makes the provider return null too. A non-null list must hold
     * AccessibilityNodeInfoCompat elements, since each one is unwrapped.
     */
    public List findAccessibilityNodeInfosByText(String text, int virtualViewId) {
        //Overridable
        return null;
    }

    public AccessibilityNodeInfoCompat findFocus(int focus) {
        //Overridable
        return null;
    }

    /**
     * The default false is reported to the framework as an action not performed.
     */
    public boolean performAction(int virtualViewId, int action, Bundle arguments) {
        //Overridable
        return false;
    }

    /**
     * Returns an {@link AccessibilityNodeProvider} instance that implements
     * the AccessibilityNodeProvider related APIs.
     *
     * @return The {@code AccessibilityNodeProvider} instance.
     */
    public Object getProvider() {
        return implementation;
    }

    /**
     * Creates a new instance wrapping an {@link AccessibilityNodeProvider}.
     *
     * @param provider The framework object.
     */
    public AccessibilityNodeProviderCompat(Object provider) {
        implementation = provider;
    }

    static abstract class ProviderImpl extends AccessibilityNodeProvider {
        /**
         * Back reference through which every override reaches the methods a subclass overrides.
         */
        final AccessibilityNodeProviderCompat compat;

        ProviderImpl(AccessibilityNodeProviderCompat compat) {
            this.compat = compat;
        }

        @Override
        public AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
            final AccessibilityNodeInfoCompat info = compat.createAccessibilityNodeInfo(virtualViewId);
            return info == null ? null : info.unwrap();
        }

        @Override
        public boolean performAction(int virtualViewId, int action, Bundle arguments) {
            return compat.performAction(virtualViewId, action, arguments);
        }

        @Override
        public List findAccessibilityNodeInfosByText(String text, int virtualViewId) {
            List<AccessibilityNodeInfoCompat> compatInfos = compat
                    .findAccessibilityNodeInfosByText(text, virtualViewId);
            if (compatInfos == null) {
                return null;
            }
            // Builds a new list of framework nodes in the same order as the compat list.
            List infos = new ArrayList();
            final int infosCount = compatInfos.size();
            for (int i = 0; i < infosCount; i++) {
                infos.add(compatInfos.get(i).unwrap());
            }
            return infos;
        }
    }

    static class Api16Impl extends ProviderImpl {
        Api16Impl(AccessibilityNodeProviderCompat compat) {
            super(compat);
        }

        @Override
        public AccessibilityNodeInfo findFocus(int focus) {
            final AccessibilityNodeInfoCompat info = compat.findFocus(focus);
            return info == null ? null : info.unwrap();
        }
    }

    /**
     * Inherits findFocus and adds the extra-data callback, wrapping the framework node in
     * AccessibilityNodeInfoCompat before handing it over.
     */
    static class Api26Impl extends Api16Impl {
        Api26Impl(AccessibilityNodeProviderCompat compat) {
            super(compat);
        }

        @Override
        public void addExtraDataToAccessibilityNodeInfo(int virtualViewId, AccessibilityNodeInfo info, String extraDataKey, Bundle arguments) {
            compat.addExtraDataToAccessibilityNodeInfo(virtualViewId, AccessibilityNodeInfoCompat.wrap(info),
                    extraDataKey, arguments);
        }
    }
}
