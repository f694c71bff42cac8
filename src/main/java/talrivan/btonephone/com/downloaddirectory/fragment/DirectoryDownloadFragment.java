package talrivan.btonephone.com.downloaddirectory.fragment;

import android.app.Fragment;

/**
 * Parent class for directory download fragments
 * 
 */
public abstract class DirectoryDownloadFragment extends Fragment {

}
