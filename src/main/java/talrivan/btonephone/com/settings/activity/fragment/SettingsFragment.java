/*
 * Abstract base fragment for settings screens; it adds nothing to Fragment.
 */
package talrivan.btonephone.com.settings.activity.fragment;

import androidx.fragment.app.Fragment;

public abstract class SettingsFragment
        extends Fragment
{
}
