// Stand-in: dagger-android-support 2.23.2's HasSupportFragmentInjector, typed on AndroidX's Fragment
// (the served artifact is typed on the old support Fragment).
package dagger.android.support;

import androidx.fragment.app.Fragment;
import dagger.android.AndroidInjector;

public interface HasSupportFragmentInjector {
    AndroidInjector<Fragment> supportFragmentInjector();
}
