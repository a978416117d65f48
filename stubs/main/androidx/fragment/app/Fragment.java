/*
 * Stand-in for androidx's Fragment, which is not served to Maven: the framework's own Fragment,
 * hosted through getFragmentManager().
 */
package androidx.fragment.app;

public class Fragment extends android.app.Fragment {
}
