// Stand-in for EaseUI (Hyphenate's UI kit, not served by the registry): a group listener whose
// events do nothing unless overridden.
package com.hyphenate.easeui.ui;

import com.hyphenate.EMGroupChangeListener;

public abstract class EaseGroupListener implements EMGroupChangeListener {
}
